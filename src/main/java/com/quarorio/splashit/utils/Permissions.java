/*
 * Checks runtime permissions for the camera and external storage and asks the system for any that
 * are missing. Below Android 6.0 (API 23), where these permissions come with install, each check
 * returns true without asking. On API 23 and up, a missing permission starts an asynchronous
 * request and the check returns false at once. The answer arrives later through the activity's
 * permission result callback under the matching request code.
 */
package com.quarorio.splashit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class Permissions {
    /**
     * Request codes 0x47 to 0x4a, one for each check, let the result callback tell which request
     * it is answering.
     */
    private static final int RQST_CODE_CAMERA_PERMISSIONS = 0x47;
    private static final int RQST_CODE_STORAGE_PERMISSIONS = 0x48;
    private static final int RQST_CODE_READ_PERMISSIONS = 0x49;
    private static final int RQST_CODE_WRITE_PERMISSIONS = 0x4a;

    /**
     * When the permission is missing, the context must be an Activity because it is cast for the
     * request; any other context throws ClassCastException at that point.
     */
    public static boolean checkCameraPermission(Context ctx) {
        boolean hasCameraPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.CAMERA}, RQST_CODE_CAMERA_PERMISSIONS);
                hasCameraPermission = false;
            }
        }
        return hasCameraPermission;
    }

    public static boolean checkStoragePermission(Activity activity) {
        boolean hasStoragePermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for both storage permissions in one request if either is missing, so the result
            // may grant one and deny the other.
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        RQST_CODE_STORAGE_PERMISSIONS);
                hasStoragePermission = false;
            }
        }
        return hasStoragePermission;
    }

    /**
     * Same flow as checkCameraPermission, applied to reading external storage;
     * checkWritePermission below does the same for writing.
     */
    public static boolean checkReadPermission(Context ctx) {
        boolean hasReadPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RQST_CODE_READ_PERMISSIONS);
                hasReadPermission = false;
            }
        }
        return hasReadPermission;
    }

    public static boolean checkWritePermission(Context ctx) {
        boolean hasWritePermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RQST_CODE_WRITE_PERMISSIONS);
                hasWritePermission = false;
            }
        }
        return hasWritePermission;
    }

}
