// Helper of the Google Mobile Ads SDK stand-ins (not an SDK class; the SDK itself is not
// served from any registry here): tells whether the app has an activity on screen.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/** Keeps the app's started activities, from the first ad load on. */
public final class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Application watched;
    private static final Set<Activity> started = new HashSet<>();

    private Foreground() {
    }

    /**
     * Starts watching the context's application, once per application.
     *
     * @param context a context of the app
     */
    public static synchronized void watch(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (application != watched) {
            watched = application;
            started.clear();
            application.registerActivityLifecycleCallbacks(new Foreground());
        }
    }

    /** @return whether an activity of the app is started */
    public static synchronized boolean has() {
        return !started.isEmpty();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (Foreground.class) {
            started.add(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (Foreground.class) {
            started.remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
