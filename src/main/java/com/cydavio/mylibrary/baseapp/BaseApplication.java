/*
 * Stores the running application in a static field when it starts, and gives static access to it
 * as a Context and to its Resources.
 */
package com.cydavio.mylibrary.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application base of the library: keeps the one application instance so that code with no
 * context of its own (utils, beans, static helpers) can reach the application context and its
 * resources. The app's own application class extends this one.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set as soon as the application starts, before any screen is created.
        baseApplication = this;
    }

    /**
     * The application context; null until the application's onCreate has run.
     */
    public static Context getAppContext() {
        return baseApplication;
    }

    public static Resources getAppResources() {
        // Throws NullPointerException if called before onCreate has run.
        return baseApplication.getResources();
    }
}
