/*
 * Holds a shared string constant named for a detected-activity broadcast.
 */
package com.ixdario.arlibrary

object Constants {

    const val BROADCAST_DETECTED_ACTIVITY = "activity_intent"
}
