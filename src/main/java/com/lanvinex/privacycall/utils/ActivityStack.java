package com.lanvinex.privacycall.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's activities, oldest first. BaseActivity registers each one from onCreate to onDestroy,
 * and its resume/pause so that isRunning() tells whether one of them is in the foreground.
 */
public class ActivityStack {

    private static final String TAG = ActivityStack.class.getSimpleName();

    private static class ActivityStackLazy {
        public static final ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return ActivityStackLazy.instance;
    }

    private final ArrayList<Activity> activityStack = new ArrayList<>();
    private Activity resumedActivity;

    private ActivityStack() {
    }

    public synchronized void regOnCreateState(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void regOnResumeState(Activity activity) {
        resumedActivity = activity;
    }

    public synchronized void regOnPauseState(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public synchronized void regOnDestroyState(Activity activity) {
        activityStack.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /**
     * True while one of the app's activities is resumed.
     */
    public synchronized boolean isRunning() {
        return resumedActivity != null;
    }

    /**
     * True if an activity of this class is on the stack and not finishing.
     */
    public synchronized boolean isAliveActivity(Class<? extends Activity> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The most recently created activity still on the stack, or null if there is none.
     */
    public synchronized Activity getTopActivityStack() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Finishes every activity on the stack, newest first; each leaves the stack in its onDestroy.
     */
    public synchronized void finishActivityStack() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        LogUtils.v(TAG, "finishActivityStack : " + activityStack.size());
    }

    /**
     * Finishes every activity on the stack and empties it at once.
     */
    public synchronized void clearActivityStack() {
        finishActivityStack();
        activityStack.clear();
        resumedActivity = null;
    }
}
