/*
 * Keeps the running Application in a static field and starts the app-open ad manager, calling its
 * onStart once right away so a first ad load begins at launch.
 */
package com.melvetra.latestmehndidesigns;

import android.app.Application;
import android.content.Context;

import com.melvetra.latestmehndidesigns.utilities.AppOpenManager;

import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {
    private static Application instance;

    public static final Companion Companion = new Companion();

    public static final Application getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        // Set before AppOpenManager is built, since its code reads the context through
        // Companion.getContext.
        instance = this;
        new AppOpenManager(this).onStart();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            Application application = App.getInstance();
            if (application != null) {
                return application;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }
    }
}
