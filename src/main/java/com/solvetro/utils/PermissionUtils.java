/*
 * Singleton wrapper around the support library's permission calls for three fixed groups:
 * location, phone call, and camera with external storage. Each has method reports whether every
 * permission in its group is already granted. Each request method asks for its group under its own
 * request code, and isPermissionPermitted interprets the result delivered back to the activity.
 */
package com.solvetro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests. Results come back to the activity's
 * onRequestPermissionsResult with the request codes below.
 */
public class PermissionUtils {

    /**
     * These request codes are private, so code outside this class cannot reference them by name.
     */
    private static final int REQUEST_LOCATION = 73;
    private static final int REQUEST_PHONE_CALL = 75;
    private static final int REQUEST_CAMERA = 77;

    /**
     * Both location permissions are requested together, and hasLocationPermission needs both
     * granted.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PHONE_CALL = {Manifest.permission.CALL_PHONE};
    /**
     * Camera access also needs read and write external storage granted before hasCameraPermission
     * returns true.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static PermissionUtils instance;

    private PermissionUtils() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * True only when every requested permission was granted; an empty result (request cancelled)
     * counts as refused.
     */
    public boolean isPermissionPermitted(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasLocationPermission(Context context) {
        return hasAll(context, LOCATION);
    }

    public void requestLocation(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION, REQUEST_LOCATION);
    }

    public boolean hasPhoneCallPermission(Context context) {
        return hasAll(context, PHONE_CALL);
    }

    public void requestPhoneCallPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PHONE_CALL, REQUEST_PHONE_CALL);
    }

    public boolean hasCameraPermission(Context context) {
        return hasAll(context, CAMERA);
    }

    public void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA, REQUEST_CAMERA);
    }

    private boolean hasAll(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
