/*
 * Lifecycle hooks with empty defaults, so implementers override only the steps they need;
 * BaseActivity calls each after the matching framework step.
 */
package com.elmetra.phone.headphone.ui.base;

import android.os.Bundle;

public interface ActivityLifecycleCallbacks {

    default void onActivityCreated(Bundle savedInstanceState) {

    }

    default void onActivitySaveInstanceState(Bundle outState) {
    }

    default void onActivityStarted() {

    }

    default void onActivityRestarted() {

    }

    default void onActivityResumed() {

    }

    default void onActivityPaused() {

    }

    default void onActivityStopped() {

    }


    default void onActivityDestroyed() {

    }
}
