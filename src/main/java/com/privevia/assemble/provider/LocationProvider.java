/*
 * Picks an enabled location provider, GPS before network, when the object is built.
 * startLoadLocation then seeds the cached location from the last known fix and registers a
 * listener that keeps overwriting it, and getLocation returns whatever was cached last, which may
 * be null. If no provider is enabled, it shows a toast and posts a delayed message that reselects
 * a provider and calls startLoadLocation again, so it keeps retrying while none is enabled. stop
 * cancels any pending retry and unregisters the listener. The Handler is built with the no-arg
 * constructor, so it binds to the looper of the thread that constructs this object.
 */
package com.privevia.assemble.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.privevia.assemble.utils.LogUtil;

import java.util.List;

/**
 * 定位基类
 */
public class LocationProvider {


    /**
     * Message code the handler reacts to; it marks a delayed retry of provider selection and
     * loading.
     */
    private final int RELOAD = 33;

    /**
     * Passed straight to requestLocationUpdates as milliseconds and metres; being public static, a
     * change affects every later registration from every instance.
     */
    public static long MIN_TIME = 5000;
    public static long MIN_DISTANCE = 1;
    /**
     * Delay in milliseconds before a retry when no provider was enabled.
     */
    private int RELOAD_TIME = 5000;

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Retry path: the provider is chosen again first, because the enabled set may have
            // changed since the last attempt.
            if(msg.what == RELOAD){
                createProvider();
                startLoadLocation();
            }
        }
    };

    public LocationProvider(Activity activity) {
        this.activity = activity;
        // The provider is chosen once here; if none is enabled, mLocationProvider stays null and
        // startLoadLocation takes the retry branch.
        createProvider();
    }


    /**
     * 从android23开始，使用LocationManager需要请求运行时权限。
     */
    private final Activity activity;
    private LocationManager mLocationManager;
    private String mLocationProvider;
    private Location location;


    //LocationManager设置
    private void createProvider() {
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Passing true asks only for providers that are currently enabled.
        List<String> providers = mLocationManager.getProviders(true);
        if (providers == null) return;

        // If neither GPS nor network is enabled, mLocationProvider keeps its previous value, which
        // on a retry is still empty.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {//优先使用gps方式定位
            mLocationProvider = LocationManager.GPS_PROVIDER;
        }//获取网络定位方式
        else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            mLocationProvider = LocationManager.NETWORK_PROVIDER;
        }
    }

    /**
     * 开启定位
     */
    public void startLoadLocation() {
        LogUtil.d("startLoadLocation...");
        if (mLocationManager == null) {//get LocationManager instance
            LogUtil.e("fail to get LocationManager instance");
            return;
        }
        if (TextUtils.isEmpty(mLocationProvider)) {
            LogUtil.d("try to open wifi and gps");
            Toast.makeText(activity, "为了定位准确，请尝试打开wifi和gps", Toast.LENGTH_SHORT).show();
            // Each retry calls startLoadLocation again, which posts another message if still
            // empty, so the loop runs every RELOAD_TIME ms until a provider appears or stop
            // removes the message.
            handler.sendEmptyMessageDelayed(RELOAD, RELOAD_TIME);
            return;
        }
        // Without a location permission the calls that follow would throw, so loading stops here.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("LocationProvider can not startLoadLocation please granted location permission");
            return;
        }
        // Seeding from the last fix lets getLocation return a value before the listener's first
        // callback.
        Location lastKnownLocation = mLocationManager.getLastKnownLocation(mLocationProvider);
        if (lastKnownLocation != null) {
            this.location = lastKnownLocation;
        }
        mLocationManager.requestLocationUpdates(mLocationProvider, MIN_TIME, MIN_DISTANCE, locationListener);
    }


    /**
     * 获取经纬度
     */

    public Location getLocation() {
        // Null until either a last known fix or a listener update has been stored.
        return location;
    }

    /**
     * 关闭定位
     */

    public void stop() {
        LogUtil.d("stop...");
        // Removing the pending retry keeps a queued message from restarting updates after stop.
        handler.removeMessages(RELOAD);
        if (mLocationManager != null) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            mLocationManager.removeUpdates(locationListener);
        }
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.d("onLocationChanged... location Latitude:" + location.getLatitude() + ",Longitude:" + location.getLongitude());
            if (location != null) {
                // The parameter shadows the field, so the outer instance is named explicitly to
                // update the cache.
                LocationProvider.this.location = location;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.d("onStatusChanged...");
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.d("onProviderEnabled...");
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d("onProviderDisabled...");
        }
    };

}
