/*
 * Declares a public class named Handle that has no members.
 */
package com.landaren.headphone.ui.settings;

public class Handle{
}
