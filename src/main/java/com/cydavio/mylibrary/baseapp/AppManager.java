/*
 * Tracks open activities in a single static stack that BaseActivity pushes to in onCreate and
 * removes from in onDestroy. finishActivity, finishAllActivity and AppExit finish screens.
 * Finishing a screen later calls its onDestroy, which calls removeActivity again; that is harmless
 * because remove on a missing entry does nothing.
 */
package com.cydavio.mylibrary.baseapp;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities: BaseActivity adds each screen when it is created and removes it
 * when it is destroyed, so any code can find the screen on top, check whether a screen is open
 * and close screens by class.
 */
public class AppManager {

    /**
     * Static, so the stack is shared by every caller whether or not it went through getAppManager.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the manager on first call and returns the same one after.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops the first equal entry, so a screen added twice keeps one entry.
            activityStack.remove(activity);
        }
    }

    /**
     * The screen added last, or null when none is open.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // The last element is the most recently created screen still open.
        return activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish for a screen that is already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen of this class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack, and removing while
        // iterating the stack itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the exact class only, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; the onDestroy calls that follow find nothing to remove.
        activityStack.clear();
    }

    /**
     * Leaves the app: every screen is finished; unless the app is to stay in the background, its
     * process ends too.
     */
    public static void AppExit(Context context, Boolean isBackground) {
        finishAllActivity();
        // isBackground is unboxed here, so a null value throws NullPointerException after the
        // screens are already finished.
        if (!isBackground) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
