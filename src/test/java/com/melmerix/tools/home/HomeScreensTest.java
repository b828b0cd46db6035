/*
 * Robolectric tests covering the home flow: the splash timer, the card pager with its page dots
 * and double-back exit, the function grid and its routes, the exit event, and the voice
 * calculator. `startedClass` reads the next intent an activity started, and `drawableOf` reports
 * the resource id an ImageView's drawable was created from. `key` finds keypad buttons by their
 * label, so keys can be pressed without knowing their view ids. The voice checks read the speech
 * synthesizer's last text and speaking state after each key.
 */
package com.melmerix.tools.home;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.melmerix.tools.R;
import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.entity.Icon;
import com.privevia.assemble.eventbus.BasicEvent;
import com.privevia.assemble.router.RouterTable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The Button under root whose text is text, or null. */
    public static Button key(View root, String text) {
        // Depth-first search in child order that returns the first Button whose text matches, so a
        // duplicate label resolves to the earliest one in the tree.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = key(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashOpensHomeProAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 900 ms nothing has started yet. The next 100 ms reaches one second and triggers the
        // switch.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(HomeProActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeProPagesCardsAndBack() {
        HomeProActivity activity = Robolectric.buildActivity(HomeProActivity.class).setup().get();
        View calcCard = ((ViewGroup) activity.findViewById(R.id.layout_wrapper)).getChildAt(0);
        assertEquals("语音计算器", ((TextView) calcCard.findViewById(R.id.tv_title)).getText().toString());
        calcCard.findViewById(R.id.iv_background).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(activity));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        int[] dots = {R.id.iv_dot1, R.id.iv_dot2, R.id.iv_dot3};
        // Pages are visited from last to first so every dot changes at least once. For each page,
        // exactly the dot with that index has the selected drawable.
        for (int page = 2; page >= 0; page--) {
            pager.setCurrentItem(page);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page ? R.drawable.icon_circle_dot : R.drawable.icon_circle_dot_normal,
                        drawableOf(activity, dots[i]));
            }
        }


        // The first back press only shows the toast. A second press right after it finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeGridListsFunctionsAndExitEventClosesHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = null;
        // The grid lives inside a fragment, so it is found through the fragment manager after
        // setup has attached it.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstScreenFragment) {
                grid = fragment.getView().findViewById(R.id.gridView);
            }
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Icon) grid.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("语音计算器", "进制转换器", "个税计算器(2019新)", "房贷计算器", "长度计算器",
                "体积计算器", "字节计算器", "面积计算器", "温度计算器", "重量计算器", "亲戚关系计算器", "肥胖计算器",
                "大写转换", "倒数日计算器", "生命时钟", "科学计算器"), names);
        // Tile 0, the voice calculator, opens `MainActivity`.
        grid.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), startedClass(home));
        // Every tile's route has a rule whose Activity the manifest declares.
        for (int i = 0; i < names.size(); i++) {
            // For each tile index, the route path from `FunctionManager` is looked up in the
            // router table.
            String clazz = RouterTable.get().getRule(FunctionManager.getMgr(home).getRoutePathOfFirstScreen(i)).getClazz();
            // `getActivityInfo` throws NameNotFoundException for a class the manifest does not
            // declare, which fails the test through `throws Exception`.
            home.getPackageManager().getActivityInfo(new ComponentName(home, clazz), 0);
        }

        // Both activities receive the same bus event, and each finishes itself.
        EventBus.getDefault().post(new BasicEvent("eventtype_exit_homeactivity"));
        assertTrue(home.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainTogglesPagesAndVoiceCalculatorComputesAndSpeaks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView title = main.findViewById(R.id.tv_title);
        // Each click flips between page 0 and page 1 and swaps both the title and the icon, so two
        // clicks restore the starting state.
        main.findViewById(R.id.iv_all).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("全部功能", title.getText().toString());
        assertEquals(R.drawable.icon_calculator, drawableOf(main, R.id.iv_all));
        main.findViewById(R.id.iv_all).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("语音计算器", title.getText().toString());
        assertEquals(R.drawable.icon_type, drawableOf(main, R.id.iv_all));

        View calc = main.findViewById(R.id.ll_keypad);
        TextView result = main.findViewById(R.id.tv_result);
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        List<String> spoken = new ArrayList<>();
        // The synthesizer text is captured after every key, so the list records what each press
        // spoke.
        for (String k : new String[]{"1", "2", "+", "3", "×", "4", "="}) {
            key(calc, k).performClick();
            spoken.add(synthesizer.getText());
        }
        assertEquals("12+3×4", ((TextView) main.findViewById(R.id.tv_expression)).getText().toString());
        // Multiplication binds first: 3×4 is 12, plus 12 is 24.
        assertEquals("24", result.getText().toString());
        // Digits are spoken as typed, operators as words, and = speaks the result.
        assertEquals(Arrays.asList("1", "2", "加", "3", "乘", "4", "24"), spoken);
        assertTrue(synthesizer.isSpeaking());
        // Losing window focus stops speech that is in progress.
        main.onWindowFocusChanged(false);
        assertFalse(synthesizer.isSpeaking());

        // C clears the earlier expression, so 5÷0 is evaluated on its own.
        for (String k : new String[]{"C", "5", "÷", "0", "="}) {
            key(calc, k).performClick();
        }
        // The divide-by-zero message replaces a numeric result and is also what gets spoken.
        assertEquals(main.getString(R.string.home_calc_error_divide_zero), result.getText().toString());
        assertEquals(result.getText().toString(), synthesizer.getText());
    }
}
