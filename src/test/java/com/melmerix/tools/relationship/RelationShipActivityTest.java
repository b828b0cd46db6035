/*
 * Robolectric tests of the kinship calculator. `tap()` clicks buttons by id in order and then
 * drains the main looper, so results and speech are settled before any assertion. `names()`
 * compares "/"-separated results as sets, so neither the order of names nor a leading or trailing
 * "/" matters. The tests cover chaining steps, the reverse view, clearing, stepping back, a chain
 * too long or impossible to resolve, and whether the speech engine receives the formula and
 * result.
 */
package com.melmerix.tools.relationship;

import android.os.Looper;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.melmerix.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelationShipActivityTest {

    private static final String TOO_FAR = "关系太遥远了，暂不支持查询";
    private RelationShipActivity activity;
    private TextView formula;
    private TextView result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RelationShipActivity.class).setup().get();
        formula = (TextView) activity.findViewById(R.id.tv_formula);
        result = (TextView) activity.findViewById(R.id.tv_result);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> names(String text) {
        // Splitting "/a/b" yields an empty first element, which is removed so it cannot make sets
        // unequal.
        Set<String> set = new HashSet<>(Arrays.asList(text.split("/")));
        set.remove("");
        return set;
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /** The last text the app handed to the speech engine. */
    private static String spoken() {
        return SpeechSynthesizer.getInstance().getText();
    }

    @Test
    public void chainResolvesRevertsAndClears() {
        tap(R.id.tv_father, R.id.tv_old_brother);
        // Each tap appends "的" plus the relative to the formula, which starts from "我".
        assertEquals("我的爸爸的哥哥", formula.getText().toString());
        tap(R.id.tv_equal);
        assertEquals(set("伯父", "伯伯"), names(result.getText().toString()));

        tap(R.id.tv_revert);
        String revert = result.getText().toString();
        assertTrue(revert.startsWith("她/他称呼我 \n "));
        // The reverse text has a fixed prefix. Only the part after it is compared as names.
        assertEquals(set("侄子", "侄女"), names(revert.substring("她/他称呼我 \n ".length())));

        tap(R.id.tv_clear);
        assertEquals("", formula.getText().toString());
        assertEquals("", result.getText().toString());

        // After a clear, a new chain starts from an empty formula.
        tap(R.id.tv_mother, R.id.tv_mother, R.id.tv_equal);
        assertEquals("我的妈妈的妈妈", formula.getText().toString());
        assertEquals(set("外婆", "姥姥"), names(result.getText().toString()));
    }

    @Test
    public void lastStepDropsTheLastTapButNeverTheFirst() {
        // Father, older brother, then son is past what the calculator resolves, so it returns the
        // fixed too-far text.
        tap(R.id.tv_father, R.id.tv_old_brother, R.id.tv_son, R.id.tv_equal);
        assertEquals(TOO_FAR, result.getText().toString());

        // Stepping back removes the last relative and recomputes the result for the shorter chain.
        tap(R.id.tv_laststep);
        assertEquals("我的爸爸的哥哥", formula.getText().toString());
        assertEquals(set("伯父", "伯伯"), names(result.getText().toString()));

        tap(R.id.tv_laststep);
        assertEquals("我的爸爸", formula.getText().toString());
        assertEquals(set("爸爸", "父亲"), names(result.getText().toString()));

        // With only one relative left, stepping back leaves the formula and result unchanged.
        tap(R.id.tv_laststep);
        assertEquals("我的爸爸", formula.getText().toString());
        assertEquals(set("爸爸", "父亲"), names(result.getText().toString()));
    }

    @Test
    public void stepWithNoSuchRelativeIsTooFar() {
        // A husband has no husband: the father after it is not looked up on the husband.
        tap(R.id.tv_husband, R.id.tv_husband, R.id.tv_father, R.id.tv_equal);
        assertEquals(TOO_FAR, result.getText().toString());
    }

    @Test
    public void voiceSpeaksFormulaAndResultUnlessToggled() throws Exception {
        // Each tap speaks the current formula, and = speaks the result.
        tap(R.id.tv_mother);
        assertEquals("我的妈妈", spoken());
        tap(R.id.tv_equal);
        assertEquals(set("妈妈", "母亲"), names(spoken()));

        // Voice is toggled off here. After this, nothing the later taps produce reaches the speech
        // engine, so the last spoken text stays the same.
        tap(R.id.btn_voice);
        String before = spoken();
        Thread.sleep(600);
        tap(R.id.tv_clear, R.id.tv_father, R.id.tv_equal, R.id.tv_revert, R.id.tv_laststep);
        assertEquals(set("爸爸", "父亲"), names(result.getText().toString()));
        assertEquals(before, spoken());
    }
}
