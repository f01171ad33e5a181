/*
 * Checks how WebViewActivity sets up its WebView and the JavaScript bridge it registers under the
 * name Android. The tests fetch that bridge from the shadow WebView and call its methods directly,
 * as page script would. They then read the intents the activity started. Every launch passes PAGE
 * as the url extra.
 */
package com.talrobex.bfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talrobex.bfz.utils.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://www.shop.example/help";
    private static final String OTHER = "https://www.shop.example/about";

    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebAppInterface bridge(WebViewActivity activity) {
        WebView view = activity.findViewById(R.id.webview);
        // If nothing was added under the name Android, this returns null, and the test fails with
        // a NullPointerException at the first bridge call.
        return (WebAppInterface) shadowOf(view).getJavascriptInterface("Android");
    }

    @Test
    public void showsTheUrlWithJavaScriptAndTheBridge() {
        WebViewActivity activity = open();
        WebView view = activity.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());

        bridge(activity).open(OTHER);
        AppTestSupport.assertOpensWebPage(activity, OTHER);
        // Robolectric leaves activity checks off by default, so starting the shopapp intent
        // succeeds and openApp must report true.
        assertTrue(bridge(activity).openApp("shopapp://item/1001", OTHER));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("shopapp://item/1001", app.getDataString());
        bridge(activity).close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAppWithNoAppForItOpensTheWebPage() {
        // With checks on, no activity resolves the shopapp URI. openApp must then return false and
        // start the fallback page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewActivity activity = open();
        assertFalse(bridge(activity).openApp("shopapp://item/1001", OTHER));
        AppTestSupport.assertOpensWebPage(activity, OTHER);
    }
}
