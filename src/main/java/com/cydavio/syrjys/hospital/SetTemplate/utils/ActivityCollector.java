/*
 * Keeps a static list of open activities so the end of a flow can finish all earlier steps at
 * once.
 */
package com.cydavio.syrjys.hospital.SetTemplate.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens of one template-editing flow. Each step registers itself on the way forward, and a
 * successful save closes all of them at once.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Finished or destroyed screens are dropped first, so the static list does not keep them
        // alive.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity registered = it.next();
            if (registered.isFinishing() || registered.isDestroyed()) {
                it.remove();
            }
        }
        // A step reached twice is held once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered screen that is still open and forgets them all.
     */
    public static void finishActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for screens already finishing, so the next flow starts empty.
        activities.clear();
    }
}
