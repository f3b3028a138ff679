package com.sydato.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;

/**
 * Checks and requests the runtime permissions the app uses.
 */
public class PermissionsUtil {

    public static final int CAMERA_REQUEST_CODE = 1;

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera permission. The message explains why first when alwaysExplain is set
     * or when Android says an explanation is due (the user declined before); the activity gets
     * the answer in onRequestPermissionsResult with CAMERA_REQUEST_CODE.
     */
    public static void showCameraRequest(final Activity activity, int messageRes, boolean alwaysExplain) {
        if (alwaysExplain || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(activity)
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCamera(activity);
                        }
                    })
                    .show();
        } else {
            requestCamera(activity);
        }
    }

    private static void requestCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
    }
}
