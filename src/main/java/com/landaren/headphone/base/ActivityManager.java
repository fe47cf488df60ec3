/*
 * Tracks the app's live activities through lifecycle callbacks. Each created activity is appended
 * to a list in creation order and removed when destroyed, while a weak reference follows the
 * latest one created or resumed. Bulk methods finish and drop every listed activity except those
 * of a kept type. A GlobalListener is told when an add leaves one entry, when a resume sees one
 * entry, and when a bulk method empties the list. One ReentrantLock guards list changes; it must
 * be reentrant because addActivity calls setCurrentActivity while holding it.
 */
package com.landaren.headphone.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.landaren.headphone.MainActivity;
import com.landaren.headphone.activity.initialpage.ConnectBluetoothActivity;
import com.landaren.headphone.utils.log.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ActivityManager implements Application.ActivityLifecycleCallbacks{

    private static final String TAG = "HP.AM";
    private ArrayList<Activity> activityList = new ArrayList<Activity>();
    /**
     * Being weak, this reference does not keep the current activity from being garbage collected.
     */
    private WeakReference<Activity> activityReference;
    private Lock lock = new ReentrantLock();
    private GlobalListener listener;


    public GlobalListener getListener() {
        return listener;
    }

    public void setListener(GlobalListener listener){
        this.listener = listener;
    }


    /**
     * Returns null before any activity was created or resumed, or after the referenced one has
     * been collected.
     */
    public Activity getCurrentActivity() {
        if(activityReference != null)
            return activityReference.get();
        else
            return null;
    }

    private void setCurrentActivity(Activity activity) {
        try {
            lock.lock();
            activityReference = new WeakReference<>(activity);
        } catch (Exception e) {
            TLog.d(TAG, "setCurrentActivity error: " + e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * contains() prevents duplicate entries. The first-activity callback fires whenever an add
     * leaves exactly one entry, so it fires again if the list empties and refills.
     */
    private void addActivity(Activity activity) {
        try {
            lock.lock();
            setCurrentActivity(activity);
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }

            if(activityList.size() == 1 && listener != null) {
                listener.onCreateFirstActivity();
            }
        } catch (Exception e) {
            TLog.d(TAG, "addActivity error: " + e);
        } finally {
            lock.unlock();
        }
    }


    /**
     * Called on destroy. An activity already dropped by a bulk method is simply not found, and no
     * listener call is made here even if the list empties.
     */
    private void removeActivity(Activity activity) {
        try {
            lock.lock();
            if (activityList != null) {
                activityList.remove(activity);
            }
        } catch (Exception e) {
            TLog.d(TAG, "removeActivity error: " + e);
        } finally {
            lock.unlock();
        }
    }



    public void exitApp() {
        try {
            lock.lock();
            if (activityList != null) {
                // Each entry is removed through the iterator before finish(), which avoids a
                // ConcurrentModificationException and leaves nothing for the later destroy
                // callback to remove.
                Iterator<Activity> iterator = activityList.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    iterator.remove();
                    activity.finish();
                    if(listener != null && activityList.isEmpty()) {
                        listener.onRemoveLastActivity();
                    }
                }
            }
        } catch (Exception e) {
            TLog.d(TAG, "exitApp error: " + e);
        } finally {
            lock.unlock();
        }

    }
    public void unConnectBle() {
        try {
            lock.lock();
            if (activityList != null) {
                Iterator<Activity> iterator = activityList.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    // ConnectBluetoothActivity instances stay listed and running, so with any
                    // present the list never empties and onRemoveLastActivity is not called. For
                    // example, [MainActivity, A, ConnectBluetoothActivity] ends as
                    // [ConnectBluetoothActivity].
                    if(activity instanceof ConnectBluetoothActivity){
                        continue;
                    }
                    iterator.remove();
                    activity.finish();
                    if(listener != null && activityList.isEmpty()) {
                        listener.onRemoveLastActivity();
                    }
                }
            }
        } catch (Exception e) {
            TLog.d(TAG, "unConnectBle error: " + e);
        } finally {
            lock.unlock();
        }

    }
    public void exitLogin() {
        try {
            lock.lock();
            if (activityList != null) {
                Iterator<Activity> iterator = activityList.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    // Same walk as unConnectBle, but MainActivity instances are the ones kept.
                    if(activity instanceof MainActivity){
                        continue;
                    }
                    iterator.remove();
                    activity.finish();
                    if(listener != null && activityList.isEmpty()) {
                        listener.onRemoveLastActivity();
                    }
                }
            }
        } catch (Exception e) {
            TLog.d(TAG, "exitLogin error: " + e);
        } finally {
            lock.unlock();
        }

    }
    public void enterMainActivity() {
        try {
            lock.lock();
            if (activityList != null) {
                Activity mainActivity = null;
                Iterator<Activity> iterator = activityList.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity instanceof MainActivity) {
                        // If several MainActivity instances are listed, the last one in creation
                        // order is the one kept.
                        mainActivity = activity;
                        continue;
                    }
                    iterator.remove();
                    activity.finish();
                    if(listener != null && activityList.isEmpty()) {
                        listener.onRemoveLastActivity();
                    }
                }
                // The list is rebuilt here after the loop, so it ends holding at most
                // one MainActivity.
                activityList.clear();
                if (mainActivity != null) {
                    activityList.add(mainActivity);
                }
            }
        } catch (Exception e) {
            TLog.d(TAG, e.toString());
        } finally {
            lock.unlock();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation comes before resume, so the new activity is already listed when
        // onActivityResumed checks the size.
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming makes the activity current again, for example when the one above it was
        // finished.
        setCurrentActivity(activity);
        if(listener != null && activityList.size() == 1) {
            listener.onFirstActivityResume();
        }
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
        // Only the list entry is dropped; the weak current reference is left unchanged.
        removeActivity(activity);
    }

}
