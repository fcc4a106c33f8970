/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission): checks permissions with
 * Android and asks the user for the ones not granted, from the activity in front (followed through
 * the Application's activity callbacks, see InitProvider), then tells the listener what the
 * system answered. With no activity in front nothing can be asked, and the listener hears the
 * permissions' current state.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String FRAGMENT_TAG = "soul_permission_request";
    private static SoulPermission instance;
    private Application application;
    private Activity topActivity;

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        if (instance.application == null) {
            // InitProvider did not run (not declared): take the Application the process runs; the
            // activities are then followed from the next one that comes to the front.
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    instance.init((Application) app);
                }
            } catch (ReflectiveOperationException ignored) {
                // no Application to be had: permissions then count as not granted
            }
        }
        return instance;
    }

    void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public void checkAndRequestPermission(String permission, final CheckRequestPermissionListener listener) {
        checkAndRequestPermissions(Permissions.build(permission), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                listener.onPermissionOk(allPermissions[0]);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                listener.onPermissionDenied(refusedPermissions[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        final String[] names = permissions.getPermissionsString();
        Context context = topActivity != null ? topActivity : application;
        int[] results = new int[names.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            results[i] = context == null ? PackageManager.PERMISSION_DENIED : context.checkSelfPermission(names[i]);
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                missing.add(names[i]);
            }
        }
        Activity activity = topActivity;
        if (missing.isEmpty() || activity == null || activity.isFinishing()) {
            answer(names, results, listener);
            return;
        }
        PermissionFragment fragment = PermissionFragment.create(names, new PermissionFragment.Answer() {
            @Override
            public void onAnswer(String[] asked, int[] grantResults) {
                answer(asked, grantResults, listener);
            }
        });
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static void answer(String[] names, int[] results, CheckRequestPermissionsListener listener) {
        Permission[] all = new Permission[names.length];
        List<Permission> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            int result = i < results.length ? results[i] : PackageManager.PERMISSION_DENIED;
            all[i] = new Permission(names[i], result);
            if (!all[i].isGranted()) {
                refused.add(all[i]);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all);
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }
}
