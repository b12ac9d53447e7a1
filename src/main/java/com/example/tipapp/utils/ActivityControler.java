/*
 * Keeps one static list fed by the application's lifecycle callbacks: creation appends, resuming
 * moves an activity to the end, destruction removes it. The tail is therefore the activity most
 * recently created or resumed that is still alive.
 */
package com.example.tipapp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were last resumed, so code without an
 * activity at hand can reach the one on top. init registers it once, from AppStatus.
 */
public class ActivityControler {
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A new activity goes to the end even before it resumes, so during its creation it
                // already counts as top.
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing first keeps each activity in the list once; for [A, B], resuming A
                // gives [B, A], making A the top.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Pause and stop leave the entry in place; only destruction drops it, so the list
                // never holds a destroyed activity.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
        });
    }

    /** The activity resumed last that is still alive, or null when there is none. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
