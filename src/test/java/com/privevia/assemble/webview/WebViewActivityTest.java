/*
 * Checks that VpRouter sends an https URL to WebViewActivity, and that the activity, built from
 * the started Intent, loads that exact URL in its WebView with JavaScript and DOM storage enabled.
 */
package com.privevia.assemble.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.privevia.assemble.R;
import com.privevia.assemble.router.VpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void httpJumpOpensTheWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://example.com/news?id=7";
        VpRouter.getInst().activity(activity).jump(url);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the web activity from the router's own Intent, so the URL arrives however the
        // router stores it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.bm_web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
    }
}
