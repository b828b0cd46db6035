/*
 * Robolectric tests that drive the BMI screen the way a user would: type height and weight, press
 * calculate, then read the result texts, the sound played and the history screen. setUp registers
 * a listener that records every media player the activity creates. `playing()` reports which of
 * those players are started at the moment it is called. Because `playing()` then advances the
 * clock past the end of each clip, every later check sees only the sounds started by the latest
 * calculation. The history checks press the history button and build the activity from the intent
 * it started.
 */
package com.melmerix.tools.bmi;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.bmi.ui.BmiActivity;
import com.melmerix.tools.bmi.ui.ViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BmiActivityTest {

    /**
     * Filled by the create listener in setUp, so it holds every player made during a test, whether
     * or not it was ever started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private BmiActivity activity;

    @Before
    public void setUp() {
        // Robolectric plays no audio: every raw sound is known as a 100 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Without this hook the test could not reach the players the activity creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(BmiActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks calculate. The button reads whatever text is in the fields at
     * click time, so earlier values are simply overwritten.
     */
    private void calculate(String height, String weight) {
        ((EditText) activity.findViewById(R.id.user_height)).setText(height);
        ((EditText) activity.findViewById(R.id.user_weight)).setText(weight);
        activity.findViewById(R.id.BMI_calculate).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The raw sounds now playing; each clip then runs to its end. */
    private List<Integer> playing() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // Only players in the STARTED state count. A player whose clip already ended in an
            // earlier `playing()` call is no longer reported.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                sounds.add(player.getSourceResId());
            }
        }
        // One second is well past the 100 ms clip length set in setUp, so every started clip
        // finishes before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return sounds;
    }

    @Test
    public void categoryValueAndSoundFollowTheBmi() {
        calculate("170", "60");
        assertEquals("\n\t正常体质", text(R.id.result_content1));
        // 170 cm is 1.7 m, and 1.7 squared is 2.89, so the BMI is 60 / 2.89 ≈ 20.76. The expected
        // text is built from the same double expression, so its digits match Java's own formatting
        // of the value.
        assertEquals("\tBMI值：" + 60 / 2.89, text(R.id.result_content2));
        assertEquals(Collections.singletonList(R.raw.yahou), playing());

        // At 90 / 2.89 ≈ 31.14 the category switches, and a different sound is the only one
        // started.
        calculate("170", "90");
        assertEquals("\n\t肥胖体质", text(R.id.result_content1));
        assertEquals(Collections.singletonList(R.raw.ko), playing());
    }

    @Test
    public void emptyOrPartialHeightOrWeightOnlyShowsItsToast() {
        calculate("", "60");
        assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());
        calculate("170", "");
        assertEquals("体重不能为空", ShadowToast.getTextOfLatestToast());
        // A lone "." is non-empty but not a number, so it gets the format toast rather than an
        // empty-field toast.
        calculate(".", "60");
        assertEquals("请输入正确的身高和体重", ShadowToast.getTextOfLatestToast());

        // After three rejected inputs the result stays blank, no sound starts, and the history
        // list opened below has no entries.
        assertEquals("", text(R.id.result_content1));
        assertEquals(Collections.emptyList(), playing());
        activity.findViewById(R.id.BMI_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(ViewActivity.class, history).setup().get().findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void historyButtonListsEveryCalculation() {
        calculate("170", "60");
        calculate("170", "90");
        activity.findViewById(R.id.BMI_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), history.getComponent().getClassName());

        ListView list = Robolectric.buildActivity(ViewActivity.class, history).setup().get().findViewById(R.id.list_view);
        List<String> results = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView result = list.getAdapter().getView(i, null, list).findViewById(R.id.bmi_item_result);
            results.add(result.getText().toString());
        }
        // History rows keep calculation order, and each row shows the BMI text without the leading
        // tab that the main result view has.
        assertEquals(Arrays.asList("BMI值：" + 60 / 2.89, "BMI值：" + 90 / 2.89), results);
    }
}
