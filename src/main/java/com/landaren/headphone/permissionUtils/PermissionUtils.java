/*
 * Asks the user for Android runtime permissions through XXPermissions and reports the result to a
 * caller's PermissionListener. The three convenience methods only build a fixed permission array
 * and hand it to requestPermission. requestPermission maps the library's granted and denied
 * callbacks onto onSuccess or onDeny. A permanent refusal opens the app's permission settings
 * screen instead of telling the listener.
 */
package com.landaren.headphone.permissionUtils;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.landaren.headphone.utils.log.TLog;

import java.util.List;

public class PermissionUtils {

    private static final String TAG = "HP.PermissionUtils";

    /**
     * The listener may be null. In that case results are dropped, apart from the settings redirect
     * on permanent refusal.
     */
    public static void requestPermission(final Activity activity, final String[] permission, final PermissionListener listener) {

        XXPermissions.with(activity).permission(permission).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (listener == null) {
                    return;
                }
                // Only a full grant counts as success. When the library reports just part of the
                // list as granted, the caller gets onDeny with the same fixed message as an
                // outright refusal.
                if (all) {
                    listener.onSuccess();
                    TLog.d(TAG, "success to granted.");
                } else {
                    listener.onDeny("失敗");
                    TLog.d(TAG, "fail to granted.");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // On this branch the listener is never called, so a caller waiting for onSuccess
                // or onDeny gets no reply.
                if (never) {
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    TLog.d(TAG, "all permissions always denied by User.");
                    XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    if (listener != null) {
                        listener.onDeny("失敗");
                    }
                    TLog.d(TAG, "all permissions denied by User.");
                }
            }

        });
    }

    public static void requestStoragePermission(final Activity activity, final PermissionListener listener) {
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(activity, permission, listener);
    }

    public static void requestCameraPermission(final Activity activity, final PermissionListener listener) {
        String[] permission = {
                Manifest.permission.CAMERA};
        requestPermission(activity, permission, listener);
    }

    public static void requestLocationPermission(final Activity activity, final PermissionListener listener) {
        String[] permission = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        requestPermission(activity, permission, listener);
    }

    /**
     * onDeny always receives one fixed message from requestPermission, so it carries nothing about
     * which permission failed.
     */
    public interface PermissionListener {

        void onSuccess();

        void onDeny(String msg);
    }
}
