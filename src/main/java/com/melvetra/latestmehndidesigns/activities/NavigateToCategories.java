/*
 * A no-argument Kotlin lambda handed to the ad manager as the action to run after the
 * interstitial; invoking it opens the categories screen and finishes the splash activity.
 */
package com.melvetra.latestmehndidesigns.activities;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class NavigateToCategories extends Lambda implements Function0 {
    final SplashActivity activity;

    NavigateToCategories(SplashActivity splashActivity) {
        super(0);
        this.activity = splashActivity;
    }

    @Override
    public Object invoke() {
        navigate();
        return Unit.INSTANCE;
    }

    public final void navigate() {
        this.activity.startActivity(new Intent(this.activity, CategoriesActivity.class));
        // Finishing removes the splash from the back stack.
        this.activity.finish();
    }
}
