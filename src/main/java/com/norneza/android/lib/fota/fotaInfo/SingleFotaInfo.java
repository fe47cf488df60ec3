/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.norneza.android.lib.fota.fotaInfo;

public class SingleFotaInfo
{
}
