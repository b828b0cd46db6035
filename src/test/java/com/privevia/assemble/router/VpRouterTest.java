/*
 * Drives VpRouter jumps from a Robolectric activity and checks the started Intent or the result
 * callback. The callback counts successes and collects failure messages in fields of the test
 * instance, which JUnit creates afresh for each test, so every test starts from zero.
 */
package com.privevia.assemble.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privevia.assemble.router.i.IRouterInterceptor;
import com.privevia.assemble.router.i.IRouterResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpRouterTest {

    private Activity activity;
    private final List<String> failures = new ArrayList<>();
    private int successes;
    /**
     * Shared result callback: onSuccess counts, and onFail keeps the message text for comparison
     * with RouterError messages.
     */
    private final IRouterResultCallback callback = new IRouterResultCallback() {
        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFail(String message) {
            failures.add(message);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void intentJumpCarriesExtrasAndFlags() {
        Intent target = new Intent(activity, Activity.class);
        // Extras of different types and the flag set on the builder are all copied into the target
        // Intent, and one success is reported.
        VpRouter.getInst().activity(activity).extra("name", "value").extra("floats", new float[]{1.5f})
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setResultCallback(callback).jump(target);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("value", started.getStringExtra("name"));
        assertEquals(1.5f, started.getFloatArrayExtra("floats")[0], 0f);
        // getFlags equals exactly CLEAR_TOP, so the router adds no flags of its own to this jump.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertEquals(1, successes);
    }

    @Test
    public void schemaQueryReachesTheExtrasAsWritten() {
        // The schema host maps to an activity class, and each query pair becomes a String extra
        // with its key case kept, so "Id" stays "Id".
        VpRouter.getInst().activity(activity).jump("tools://bmi?from=HomePage&Id=A7");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.melmerix.tools.bmi.ui.BmiActivity", started.getComponent().getClassName());
        assertEquals("HomePage", started.getStringExtra("from"));
        assertEquals("A7", started.getStringExtra("Id"));
    }

    @Test
    public void failuresReachTheCallback() {
        // Three failing jumps: an unknown schema path, an interceptor whose cancel returns true,
        // and a string that is not a schema.
        VpRouter.getInst().activity(activity).setResultCallback(callback).jump("tools://nowhere");
        VpRouter.getInst().activity(activity).setResultCallback(callback).setInterceptor(new IRouterInterceptor() {
            @Override
            public boolean cancel() {
                return true;
            }

            @Override
            public Bundle addExtras() {
                return null;
            }
        }).jump(new Intent(activity, Activity.class));
        VpRouter.getInst().activity(activity).setResultCallback(callback).jump("not a schema");

        // Each failure reports once with its own RouterError message, and none of the three starts
        // an activity.
        assertEquals(3, failures.size());
        assertTrue(failures.contains(RouterError.get(18)));
        assertTrue(failures.contains(RouterError.get(17)));
        assertTrue(failures.contains(RouterError.get(5)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
