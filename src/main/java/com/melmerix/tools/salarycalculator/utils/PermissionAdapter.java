/*
 * Wraps Android runtime permission checks for one Activity. Each request method stores the
 * caller's callback and checks its permission group with ContextCompat. If every permission in the
 * group is granted, it calls onPermissionGet at once; otherwise it asks the system through
 * ActivityCompat.requestPermissions with that group's request code. The hosting Activity must
 * forward its own onRequestPermissionsResult to this class, which then reports granted or lost on
 * the stored callback and clears it. Only one callback is held, so a request made before the
 * previous result arrives replaces the earlier callback.
 */
package com.melmerix.tools.salarycalculator.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionAdapter {
    /**
     * Request codes 1 to 8, one per permission group, are sent with requestPermissions and matched
     * again in onRequestPermissionsResult; any other code reaching that method falls to the
     * default branch and is ignored.
     */
    private final int REQ_PERMISSION_SMS = 1;
    private final int REQ_PERMISSION_PHONE = 2;
    private final int REQ_PERMISSION_LOCATION = 3;
    private final int REQ_PERMISSION_CONTACTS = 4;
    private final int REQ_PERMISSION_CAMERA = 5;
    private final int REQ_PERMISSION_MICROPHONE = 6;
    private final int REQ_PERMISSION_STORAGE = 7;
    private final int REQ_PERMISSION_CALENDAR = 8;
    /**
     * Callback of the most recent request. Every request method overwrites it, and a delivered
     * result sets it back to null.
     */
    private PermissionVerifyCallBack permissionCallback;
    /**
     * Used both for the permission checks and as the Activity that shows the system dialog; the
     * system returns the answer to that Activity, not to this class.
     */
    private Activity context;

    public PermissionAdapter(Activity context) {
        this.context = context;
    }

    /*
      检测是否所有的权限都已经授权
      @param (int[]) 授权结果
     */
    public boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as denied; Android delivers one when the request is interrupted
        // before the user answers.
        if (grantResults.length < 1) {
            return false;
        }

        // All or nothing: for {GRANTED, DENIED} the loop returns false at the second element.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Immediate success needs both read and write calendar access; if either is missing, both are
     * requested together under code 8.
     */
    public void requestCalendarPermission(PermissionVerifyCallBack
            permissionSuccess) {
        this.permissionCallback = permissionSuccess;

        int readCalendar = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR);
        int writeCalendar = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR);
        if (readCalendar == PackageManager.PERMISSION_GRANTED && writeCalendar
                == PackageManager.PERMISSION_GRANTED) {
            // Called synchronously, and the callback is not cleared on this path; it stays stored
            // until a later result clears it.
            permissionCallback.onPermissionGet();
        } else {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR},
                    REQ_PERMISSION_CALENDAR);
        }

    }

    /**
     * Immediate success needs both permissions. The request uses code 6, which
     * requestMicrophonePermission also uses; the result handler treats every listed code the same
     * way.
     */
    public void requestCameraAndMicrophonePermission(final
                                                     PermissionVerifyCallBack
                                                             permissionSuccess) {

        this.permissionCallback = permissionSuccess;
        int microphoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        int cameraState = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (microphoneState == PackageManager.PERMISSION_GRANTED && cameraState == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionGet();
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, REQ_PERMISSION_MICROPHONE);
        }
    }

    /**
     * Same decision as the other single-permission methods with the branches in the opposite
     * order: request when not granted, otherwise succeed at once.
     */
    public void requestMicrophonePermission(final PermissionVerifyCallBack permissionSuccess) {

        this.permissionCallback = permissionSuccess;
        int microphoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

        if (microphoneState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, REQ_PERMISSION_MICROPHONE);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    public void requestCameraPermission(final PermissionVerifyCallBack permissionSuccess) {
        this.permissionCallback = permissionSuccess;
        int cameraState = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (cameraState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION_CAMERA);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    // 请求联系人权限
    public void requestContactsPermission(PermissionVerifyCallBack
                                                  permissionSuccess) {
        this.permissionCallback = permissionSuccess;

        // Only GET_ACCOUNTS is checked and requested here, despite the variable name.
        int readContacts = ContextCompat.checkSelfPermission(context,
                Manifest.permission.GET_ACCOUNTS);

        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    REQ_PERMISSION_CONTACTS);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * Fine and coarse location must both be granted; if either is missing, both are requested
     * under code 3.
     */
    public void requestLocationPermission(final PermissionVerifyCallBack permissionSuccess) {
        this.permissionCallback = permissionSuccess;
        int locatinState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocatinState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locatinState == PackageManager.PERMISSION_GRANTED && coarseLocatinState == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionGet();
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_PERMISSION_LOCATION);
        }
    }

    /**
     * A single permission, READ_PHONE_STATE, decides between the immediate callback and a request
     * under code 2.
     */
    public void requestPhonePermission(final PermissionVerifyCallBack
                                               permissionSuccess) {

        this.permissionCallback = permissionSuccess;
        int phoneState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);

        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_PERMISSION_PHONE);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    public void requestStoragePermission(final PermissionVerifyCallBack
                                                 permissionSuccess) {


        // Write and read external storage must both be granted; otherwise both are requested
        // together under code 7.
        this.permissionCallback = permissionSuccess;
        int writeStorageState = ContextCompat.checkSelfPermission(this.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorageState = ContextCompat.checkSelfPermission(context,
                Manifest.permission
                        .READ_EXTERNAL_STORAGE);
        if (writeStorageState == PackageManager.PERMISSION_GRANTED &&
                readStorageState == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionGet();
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest
                    .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_EXTERNAL_STORAGE}, REQ_PERMISSION_STORAGE);
        }

    }

    public void requestSmsPermission(final PermissionVerifyCallBack
                                             permissionSuccess) {
        // All three SMS permissions must be granted; if any one is missing, all three are
        // requested again under code 1.
        this.permissionCallback = permissionSuccess;
        int sendState = ContextCompat.checkSelfPermission(context, Manifest
                .permission.SEND_SMS);
        int readSmsState = ContextCompat.checkSelfPermission(context, Manifest
                .permission.READ_SMS);
        int receiveState = ContextCompat.checkSelfPermission(context, Manifest
                .permission.RECEIVE_SMS);
        if (sendState == PackageManager.PERMISSION_GRANTED && readSmsState ==
                PackageManager
                        .PERMISSION_GRANTED && receiveState == PackageManager
                .PERMISSION_GRANTED) {
            permissionCallback.onPermissionGet();
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest
                    .permission.SEND_SMS, Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS}, REQ_PERMISSION_SMS);
        }

    }

    /*
      处理权限请求结果，并回调对应的结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {

        // All eight codes share one branch, so the outcome depends only on grantResults and never
        // on which group was asked for.
        switch (requestCode) {
            case REQ_PERMISSION_SMS:
            case REQ_PERMISSION_PHONE:
            case REQ_PERMISSION_LOCATION:
            case REQ_PERMISSION_CONTACTS:
            case REQ_PERMISSION_CAMERA:
            case REQ_PERMISSION_MICROPHONE:
            case REQ_PERMISSION_STORAGE:
            case REQ_PERMISSION_CALENDAR:

                // Null when no request is pending or when this result was already delivered, so a
                // repeated result for the same request is ignored.
                if (permissionCallback != null) {

                    // The permissions array is not consulted; the decision rests only on
                    // grantResults through verifyPermissions.
                    if (this.verifyPermissions(grantResults)) {
                        permissionCallback.onPermissionGet();
                    } else {
                        permissionCallback.onPermissionLost();
                    }

                    // Clearing makes each callback one-shot: it fires once with either get or
                    // lost, and then no further result reaches it.
                    permissionCallback = null;
                }
                break;

            default:
                break;
        }
    }

    /*
    权限检测接口
     */
    public interface PermissionVerifyCallBack {
        /**
         * Called either synchronously from a request method when everything is already granted, or
         * later from onRequestPermissionsResult; onPermissionLost is reached only from that result
         * path.
         */
        void onPermissionGet();

        void onPermissionLost();
    }
}
