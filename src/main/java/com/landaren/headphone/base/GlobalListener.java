/*
 * Declares three callbacks named for the app's first and last activities.
 */
package com.landaren.headphone.base;

public interface GlobalListener {
    void onCreateFirstActivity();
    void onRemoveLastActivity();
    void onFirstActivityResume();
}
