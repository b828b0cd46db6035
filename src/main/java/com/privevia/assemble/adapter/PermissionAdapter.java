/*
 * Checks and requests Android runtime permissions for groups such as SMS, location or storage.
 * Each request method stores its callback in one shared field. It then calls onPermissionGet
 * immediately if every permission in the group is already held, or else asks the system for the
 * whole group under that group's request code. The Activity must forward
 * onRequestPermissionsResult here; that method reports grant or denial and then clears the
 * callback. Because only one callback is stored, starting a second request before the first
 * resolves replaces the first callback.
 */
package com.privevia.assemble.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionAdapter {
    /**
     * 运行时权限处理
     */
    //所有需要申请的权限
    private Activity context;
    /**
     * Request codes distinguish the groups; the camera-plus-microphone request reuses code 6 from
     * the microphone group.
     */
    private final int  REQ_PERMISSION_SMS=1;//短信 权限
    private final int  REQ_PERMISSION_PHONE=2;//手机电话状态 权限
    private final int  REQ_PERMISSION_LOCATION=3;//位置 权限
    private final int  REQ_PERMISSION_CONTACTS=4;//电话簿 权限
    private final int  REQ_PERMISSION_CAMERA=5;//相机 权限
    private final int  REQ_PERMISSION_MICROPHONE=6;//语音 权限
    private final int  REQ_PERMISSION_STORAGE =7;//文件 权限
    private final int  REQ_PERMISSION_CALENDAR =8;//日历 权限

    //申请权限结果的回调
    public interface PermissionVerifyCallBack{
        public void onPermissionGet();
        public void onPermissionLost();
    }

    public PermissionAdapter(Activity activity){
        this.context=activity;
    }


    /**
     * 校验用户授权结果
     */
    public boolean verifyPermissions(int[] ret){
        // An empty result array counts as denial; Android returns empty arrays when the request
        // dialog is cancelled.
        if (ret.length < 1){return false;}
        // For example, {GRANTED, DENIED} returns false, and only an all-granted array returns
        // true.
        for (int r : ret) {
            // A single denied entry fails the whole group.
            if (r != PackageManager.PERMISSION_GRANTED){return false;}
        }
        return true;
    }

    /**
     * One pending callback shared by every request method; each call overwrites it, and a
     * delivered system result clears it.
     */
    private PermissionVerifyCallBack permissionCallback;
    /**
     * Both calendar permissions must be held; if either is missing, both are requested together.
     */
    public void requestCalendarPermission(PermissionVerifyCallBack cb){
        permissionCallback=cb;
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.READ_CALENDAR)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_CALENDAR)==PackageManager.PERMISSION_GRANTED ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR},REQ_PERMISSION_CALENDAR);
        }
    }
//摄像头权限和麦克风权限
    public void requestCameraAndMicrophonePermission(PermissionVerifyCallBack cb){
        permissionCallback=cb;
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA},REQ_PERMISSION_MICROPHONE);
        }
    }

    public void requestMicrophonePermission(PermissionVerifyCallBack cb){
        permissionCallback=cb;
        // The branches are in the opposite order from the grouped methods, but the behavior is the
        // same: request if missing, otherwise report success.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED ){
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.RECORD_AUDIO},REQ_PERMISSION_MICROPHONE);
        }else{
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }
    }

    public void requestCameraPermission(PermissionVerifyCallBack cb){
        permissionCallback=cb;
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED ){
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.CAMERA},REQ_PERMISSION_CAMERA);
        }else{
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }
    }

    /**
     * 请求联系人权限
     */
    public void requestContactsPermission(PermissionVerifyCallBack cb){
        permissionCallback=cb;
        // Both read and write contacts must already be granted; otherwise the pair is requested.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.READ_CONTACTS)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_CONTACTS)==PackageManager.PERMISSION_GRANTED ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS},REQ_PERMISSION_CONTACTS);
        }
    }

    /**
     * 请求地理位置权限
     */
    public void requestLocationPermission(PermissionVerifyCallBack cb) {
        permissionCallback=cb;
        // Fine and coarse location are checked and requested as one group.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},REQ_PERMISSION_LOCATION);
        }
    }

    /**
     * 请求手机电话权限
     */
    public void requestPhonePermission(PermissionVerifyCallBack cb) {
        permissionCallback=cb;
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED  ){
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.READ_PHONE_STATE},REQ_PERMISSION_PHONE);
        }else{
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }
    }

    /**
     * 请求外部存储读写权限
     */
    public void requestStoragePermission(PermissionVerifyCallBack cb) {
        permissionCallback=cb;
        // Write and read external storage are treated as one group.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED  ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQ_PERMISSION_STORAGE);
        }
    }

    /**
     * 请求 发送 读取 接收 的短信权限
     */
    public void requestSmsPermission(PermissionVerifyCallBack cb) {
        permissionCallback=cb;
        // All three SMS permissions must be held; one missing triggers a request for all three.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.SEND_SMS)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.READ_SMS)==PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(context,Manifest.permission.RECEIVE_SMS)==PackageManager.PERMISSION_GRANTED  ){
            if (permissionCallback!=null) {
                permissionCallback.onPermissionGet();
            }
        }else{
            ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.SEND_SMS,Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS},REQ_PERMISSION_SMS);
        }
    }

    /**
     * 申请权限结果的回调，需在Activity的onRequestPermissionsResult()中调用
     * 该方法统一处理积极型(有回调)申请权限结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All eight codes share one handling path; the switch only filters out request codes from
        // elsewhere, which leave the pending callback untouched.
        switch (requestCode){
            case REQ_PERMISSION_SMS:
            case REQ_PERMISSION_PHONE:
            case REQ_PERMISSION_LOCATION:
            case REQ_PERMISSION_CONTACTS:
            case REQ_PERMISSION_CAMERA:
            case REQ_PERMISSION_MICROPHONE:
            case REQ_PERMISSION_STORAGE:
            case REQ_PERMISSION_CALENDAR:

                if (permissionCallback != null) {
                    // Only grantResults decides the outcome; the permissions array is not
                    // consulted.
                    if (verifyPermissions(grantResults)) {
                        permissionCallback.onPermissionGet();
                    } else {
                        permissionCallback.onPermissionLost();
                    }
                    // Cleared so that a later result without a new request cannot fire this
                    // callback again.
                    permissionCallback = null;
                }
                break;
        }
    }
    
}
