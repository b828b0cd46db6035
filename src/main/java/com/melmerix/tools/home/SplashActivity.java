/*
 * Shows a full-screen splash layout, logs an "app_splash" statistics event, starts the app config
 * and ad control requests, and then opens HomeProActivity. The move on is gated by the canJump
 * flag, which is shared by a one-second delayed call, the splash ad's finish callback and the
 * pause/resume callbacks. HomeProActivity starts only on the second call to goToMainActivity while
 * the activity is resumed. This way the move never happens while the activity is in the
 * background, and a timer that fired while it was hidden still leads on when the user returns.
 */
package com.melmerix.tools.home;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.privevia.assemble.permission.PermissionListener;
import com.privevia.assemble.permission.PermissionUtil;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.advertisement.api.AdApi;
import com.privevia.shell.advertisement.api.domain.AdControlDO;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.privevia.shell.advertisement.base.SplashAdListener;
import com.privevia.shell.appconfig.AppConfigApi;
import com.privevia.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;

/**
 * 闪屏界面
 */
public class SplashActivity extends AppCompatActivity{
    /**
     * Container into which the splash ad is loaded; it is looked up in initView.
     */
    private FrameLayout adLayout;
    private static final String TAG = "SplashActivity";
    /**
     * False while paused and before the first resume. The first caller of goToMainActivity only
     * arms it, and the next caller performs the jump.
     */
    private boolean canJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        StatisticsUtil.onEvent(this,"app_splash");
        loadAppConfig();
        loadAdControl();
        initView();
        // Fallback timer. If the activity is resumed when it fires, onResume has already set
        // canJump, so HomeProActivity starts after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        },1000);
    }

    private void loadAppConfig(){
        new AppConfigApi().loadAppConfig();
    }

    private void loadAdControl() {
        // The result is only logged on failure; the success callback takes no action here.
        new AdApi().getAdControl(new AdApi.ApiAdControlCallBack() {
            @Override
            public void onFail() {
                LogUtil.d("onFail");
            }

            @Override
            public void onSuccess(AdControlDO acdo) {
            }
        });
    }

    private void initView() {
        adLayout = findViewById(R.id.fl_adlayout);
    }

    private void loadSplashAd(){
        // From Android M onward the permissions are asked for at runtime. Both the grant and the
        // deny callback load the ad, so the ad does not depend on the user's answer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            PermissionUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    realLoadSplashAd();
                }

                @Override
                public void onPermissionDenyed() {
                    realLoadSplashAd();
                }
            }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE});
        }else{
            realLoadSplashAd();
        }
    }

    void realLoadSplashAd(){
        // When the ad finishes, it goes through the same canJump gate as the timer.
        new LionAdManager(this).setGdtAdPosition("GDT_SPLASH_POSITION_ID").setTtAdPosition("TT_SPLASH_POSITION_ID").loadSplash(adLayout, new SplashAdListener() {
            @Override
            public void onFinish() {
                goToMainActivity();
            }
        });
    }

    /**
     * Trace: onResume sets canJump to true, then the timer calls this method and the jump happens.
     * If the timer fires while paused, canJump was false, so it is only set to true here, and the
     * next onResume sees true and jumps.
     */
    private void goToMainActivity(){
        if(canJump) {
            HomeProActivity.start(SplashActivity.this);
            finish();
        }else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a timer or ad callback that arrives while the activity is hidden does
        // not start the home screen in the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a jump that a callback requested while the activity was paused.
        if(canJump){
            goToMainActivity();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back (and Home, where it is delivered) keeps the user on the splash until the
        // jump happens.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode ==KeyEvent.KEYCODE_HOME)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
