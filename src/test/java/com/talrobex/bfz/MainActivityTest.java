/*
 * Follows the app's first starts. Declining consent finishes MainActivity and stores no consent. A
 * second start shows an empty home grid until consent is given. The privacy page is served from
 * the app's assets through the WebView client, and agreeing lets the products load. A third start
 * asks for nothing. Finally the bottom navigation switches fragments and the action bar title.
 */
package com.talrobex.bfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrobex.bfz.ui.account.AccountFragment;
import com.talrobex.bfz.ui.coupon.CouponFragment;
import com.talrobex.bfz.ui.home.HomeFragment;
import com.talrobex.bfz.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startAsksForConsentThenShowsTheTabs() throws Exception {
        AppTestSupport.awaitShop();
        // No consent is stored yet in the fresh test application, so MainActivity asks for it.
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.answerPrivacy(declined, false);
        assertTrue(declined.isFinishing());
        // Declining finishes the activity and leaves consent unset.
        assertFalse(ActivityHelper.isPrivacyAgreed(declined));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        HomeFragment home = (HomeFragment) AppTestSupport.currentFragment(main);
        RecyclerView grid = home.getView().findViewById(R.id.recyclerView);
        // The grid is empty because nothing loads before consent is given.
        assertEquals(0, grid.getAdapter().getItemCount());

        PrivacyActivity privacy = AppTestSupport.answerPrivacy(main, true);
        assertEquals(privacy.getString(R.string.privacy_title), privacy.getSupportActionBar().getTitle().toString());
        WebView page = privacy.findViewById(R.id.webview);
        String url = "https://appassets.androidplatform.net/assets/privacy.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The client is called directly because the Robolectric WebView records the url without
        // fetching it. The client must serve the bundled file for that url.
        WebResourceResponse served = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, url);
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = served.getData()) {
            in.transferTo(html);
        }
        assertTrue(html.toString("UTF-8").contains("Privacy policy"));

        assertFalse(main.isFinishing());
        assertTrue(ActivityHelper.isPrivacyAgreed(main));
        // Products appear only after agreeing.
        AppTestSupport.waitFor("the home products", () -> grid.getAdapter().getItemCount() > 0);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With consent stored, a new start asks for nothing.
        assertNull(shadowOf(again).getNextStartedActivityForResult());

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_coupon);
        AppTestSupport.waitFor("the coupon tab", () -> AppTestSupport.currentFragment(main) instanceof CouponFragment);
        // The action bar title follows the selected destination.
        assertEquals(main.getString(R.string.title_coupon), main.getSupportActionBar().getTitle().toString());
        nav.setSelectedItemId(R.id.navigation_account);
        AppTestSupport.waitFor("the account tab", () -> AppTestSupport.currentFragment(main) instanceof AccountFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        AppTestSupport.waitFor("the home tab", () -> AppTestSupport.currentFragment(main) instanceof HomeFragment);
        assertNotNull(main.getSupportActionBar());
    }
}
