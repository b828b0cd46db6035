/*
 * Shows a three-dot pager screen where ProPagerAdapter supplies the pages and each selection calls
 * slideDot to highlight the matching ImageView dot. The toolbar gets the app name and a colour
 * string, and a second back press within two seconds is needed to leave.
 */
package com.melmerix.tools.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.ToastUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.ProPagerAdapter;

public class HomeProActivity extends BaseActivity {

    public static void start(Context context){
        Intent starter = new Intent(context, HomeProActivity.class);
        context.startActivity(starter);
    }

    private ViewPager viewPager;
    private ProPagerAdapter adapter;
    private ImageView iv_dot1;
    private ImageView iv_dot2;
    private ImageView iv_dot3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        showToolbar(getString(R.string.app_name), "#D6000000", true);
        initView();
    }

    private void initView(){
        viewPager = findViewById(R.id.viewPager);
        iv_dot1 = findViewById(R.id.iv_dot1);
        iv_dot2 = findViewById(R.id.iv_dot2);
        iv_dot3 = findViewById(R.id.iv_dot3);
        adapter = new ProPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                slideDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Only positions 0, 1 and 2 change the dots. Any other position keeps the previous highlight,
     * so more pages in the adapter need more branches and dot views here.
     */
    void slideDot(int position){
        if(position == 0){
            iv_dot1.setImageResource(R.drawable.icon_circle_dot);
            iv_dot2.setImageResource(R.drawable.icon_circle_dot_normal);
            iv_dot3.setImageResource(R.drawable.icon_circle_dot_normal);
        }else if(position == 1){
            iv_dot1.setImageResource(R.drawable.icon_circle_dot_normal);
            iv_dot2.setImageResource(R.drawable.icon_circle_dot);
            iv_dot3.setImageResource(R.drawable.icon_circle_dot_normal);
        }else if(position == 2){
            iv_dot1.setImageResource(R.drawable.icon_circle_dot_normal);
            iv_dot2.setImageResource(R.drawable.icon_circle_dot_normal);
            iv_dot3.setImageResource(R.drawable.icon_circle_dot);
        }
    }


    /**
     * clickTime starts at 0, so the first press always sees a gap above 2000 ms and only shows the
     * prompt.
     */
    long clickTime = 0;
    @Override
    public void onBackPressed() {
        // A press within 2000 ms of the stored time falls through to the default back handling.
        // Presses at t and t+1500 exit, while presses at t and t+2500 just store the new time
        // again.
        if(System.currentTimeMillis() - clickTime > 2000){
            clickTime = System.currentTimeMillis();
            ToastUtil.showCenter("在按一次退出");
        }else{
            super.onBackPressed();
        }
    }
}
