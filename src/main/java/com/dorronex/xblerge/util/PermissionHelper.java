/*
 * Checks three runtime permissions against the activity and drives the grant flow.
 * applyPermissions either notifies at once or asks for the denied ones. The host activity must
 * forward onRequestPermissionsResult and onActivityResult here, since each of them re-checks the
 * live permission state to decide. A refusal opens the app's system settings page, and returning
 * from it with any permission still missing finishes the activity.
 */
package com.dorronex.xblerge.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage and phone-state permissions. The listener hears only once every one is
 * granted; a refusal sends the user to the app's settings page, and coming back still refused
 * closes the activity.
 */
public class PermissionHelper {
    /**
     * Separate request codes let each forwarded callback ignore results that belong to the
     * activity's other requests.
     */
    private static final int REQUEST_PERMISSIONS = 1001;
    private static final int REQUEST_SETTINGS = 1002;
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private Activity activity;
    private OnApplyPermissionListener onApplyPermissionListener;

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        this.onApplyPermissionListener = onApplyPermissionListener;
    }

    public boolean isAllRequestedPermissionGranted() {
        return deniedPermissions().isEmpty();
    }

    public void applyPermissions() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            notifyGranted();
        } else {
            // Only the still-denied permissions are asked for; the answer comes back through
            // onRequestPermissionsResult with REQUEST_PERMISSIONS.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // The decision comes from a fresh check of all three permissions, so a partial grant still
        // counts as a refusal.
        if (isAllRequestedPermissionGranted()) {
            notifyGranted();
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SETTINGS) {
            return;
        }
        if (isAllRequestedPermissionGranted()) {
            notifyGranted();
        } else {
            // Ends the activity when the user comes back from settings without granting every
            // permission.
            activity.finish();
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void notifyGranted() {
        // With no listener set, a full grant goes unreported.
        if (onApplyPermissionListener != null) {
            onApplyPermissionListener.onAfterApplyAllPermission();
        }
    }
}
