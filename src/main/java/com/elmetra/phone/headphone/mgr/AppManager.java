package com.elmetra.phone.headphone.mgr;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the open screens: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy. The last one added is the current one.
 */
public class AppManager {
    private static final AppManager sInstance = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Null when no screen is open.
     */
    public Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of this class.
     */
    public void finishActivity(Class<?> cls) {
        finishIf(cls, true);
    }

    public void finishAllActivity() {
        finishIf(null, false);
    }

    /**
     * Finishes every open screen except those of this class. Called right after starting that
     * screen, so the new one becomes the only one left.
     */
    public void popBeforeActivity(Class<?> cls) {
        finishIf(cls, false);
    }

    /**
     * Finishes the screens whose class equals cls (match true) or differs from it (match false),
     * and drops them from the stack.
     */
    private void finishIf(Class<?> cls, boolean match) {
        for (Iterator<Activity> it = mActivities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls) == match) {
                it.remove();
                activity.finish();
            }
        }
    }
}
