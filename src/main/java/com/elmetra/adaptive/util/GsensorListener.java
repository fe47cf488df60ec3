/*
 * Callback receiving a new three-axis reading as x, y and z floats.
 */
package com.elmetra.adaptive.util;

public interface GsensorListener {
    void onValueChange(float x, float y, float z);
}
