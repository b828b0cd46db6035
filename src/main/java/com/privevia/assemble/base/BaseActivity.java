/*
 * Registers each screen with the default EventBus from onCreate to onDestroy. setContentView puts
 * every layout inside a shared frame that holds the toolbar and a content slot. The toolbar
 * reference is only set by that method, so showToolbar must be called after it. getViewModel gives
 * subclasses ViewModels scoped to this Activity.
 */
package com.privevia.assemble.base;

import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.privevia.assemble.R;
import com.privevia.assemble.eventbus.BasicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Puts each screen's layout below a toolbar that stays hidden until showToolbar is called, and
 * keeps the screen registered with EventBus while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String DEFAULT_TOOLBAR_COLOR = "#D6000000";

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class without any @Subscribe method; the empty onEvent
        // below keeps registration valid for subclasses that declare none.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.bm_activity_base);
        mToolbar = findViewById(R.id.bm_toolbar);
        ViewGroup content = findViewById(R.id.bm_content);
        // The screen's layout is attached to bm_content, so ids from both layouts are reachable
        // through findViewById.
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    public void showToolbar(String title) {
        showToolbar(title, false);
    }

    public void showToolbar(String title, boolean isTop) {
        showToolbar(title, DEFAULT_TOOLBAR_COLOR, isTop);
    }

    /**
     * Home screens (isTop) show no back arrow; the others get one that acts as the back key.
     */
    public void showToolbar(String title, String bgColor, boolean isTop) {
        // mToolbar stays null if setContentView(int) never ran, for example when a subclass uses
        // the View overload.
        if (mToolbar == null) {
            return;
        }
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setTitle(title);
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        mToolbar.setBackgroundColor(Color.parseColor(bgColor));
        if (isTop) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(R.drawable.bm_ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the arrow through onBackPressed, so overrides such as the calculator's
                    // reward-video exit also apply to it.
                    onBackPressed();
                }
            });
        }
    }

    protected <T extends BaseViewModel> T getViewModel(Class<T> clazz) {
        Application application = getApplication();
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        // For the same class, the same instance is returned across configuration changes of this
        // Activity.
        return new ViewModelProvider(this, factory).get(clazz);
    }

    /**
     * Runs on the main thread; subclasses override it to react to posted BasicEvents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasicEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed screen and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
