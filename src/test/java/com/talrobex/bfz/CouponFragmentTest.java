/*
 * Checks the coupon tab against the local shop server's data. The tab shows thirteen entries under
 * three category headers, and its tabs both scroll the grid to their header and follow manual
 * scrolling. A tap on a coupon opens its page. Two further tests use CouponViewModel directly. One
 * checks the order and catPosition of the grouped data. The other checks that an HTML error page
 * gives an empty list without an uncaught exception, while a later model still loads normally.
 */
package com.talrobex.bfz;

import static com.talrobex.bfz.AppTestSupport.row;
import static com.talrobex.bfz.AppTestSupport.text;
import static com.talrobex.bfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrobex.bfz.model.uibeans.CouponResponse;
import com.talrobex.bfz.ui.coupon.CouponViewModel;
import com.talrobex.bfz.views.CouponCatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    @Test
    public void couponsShowUnderTabbedHeadersThatFollowTheScrolling() throws Exception {
        MainActivity main = AppTestSupport.startAgreed(R.id.navigation_coupon);
        View coupons = AppTestSupport.currentFragment(main).getView();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // 13 = three headers plus ten coupons, matching the expected array in the next test.
        waitFor("the coupons", () -> list.getAdapter().getItemCount() == 13);
        TabLayout tabs = coupons.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Food", tabs.getTabAt(0).getText().toString());
        assertEquals("Digital", tabs.getTabAt(2).getText().toString());
        assertTrue(row(list, 0) instanceof CouponCatView);
        assertEquals("Food", text(row(list, 0), R.id.titleView));
        assertEquals("Coffee beans", text(row(list, 1), R.id.titleView));
        assertEquals("29.0", text(row(list, 1), R.id.priceView));

        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        tabs.selectTab(tabs.getTabAt(2));
        // Food takes positions 0–3 and Beauty 4–6, so the Digital header sits at 7 and selecting
        // tab 2 brings it to the top.
        waitFor("the Digital header on top", () -> layout.findFirstVisibleItemPosition() == 7);
        tabs.selectTab(tabs.getTabAt(0));
        waitFor("the top", () -> layout.findFirstVisibleItemPosition() == 0);

        long now = SystemClock.uptimeMillis();
        // A touch-down is dispatched on the list first, so the scrolling that follows begins the
        // way a finger would begin it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The list scrolls in 10 px steps, at most 1000 px, until the Beauty header at position 4
        // is the first visible item.
        for (int i = 0; i < 100 && layout.findFirstVisibleItemPosition() < 4; i++) {
            list.scrollBy(0, 10);
        }
        assertEquals(4, layout.findFirstVisibleItemPosition());
        assertEquals(1, tabs.getSelectedTabPosition());

        // Position 5 is "Face cream", the first coupon under Beauty.
        row(list, 5).performClick();
        AppTestSupport.assertOpensWebPage(main, "https://coupon.shop.example/c3");
    }

    @Test
    public void couponsAreGroupedInCategoryOrderAndUnknownCategoriesDropped() throws Exception {
        AppTestSupport.awaitShop();
        // The model is used here without any fragment; getItems starts the load with the
        // application context.
        LiveData<List<CouponResponse.Data>> items = new CouponViewModel().getItems(RuntimeEnvironment.getApplication());
        waitFor("the coupons", () -> items.getValue().size() == 13);
        String[] expected = {"Food", "Coffee beans", "Honey", "Oat milk", "Beauty", "Face cream", "Lip balm",
                "Digital", "USB cable", "Phone stand", "Power bank", "Mouse pad", "Screen cleaner"};
        // catPosition is the tab index of the group, and a header and its coupons share it.
        int[] positions = {0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2};
        for (int i = 0; i < expected.length; i++) {
            CouponResponse.Data data = items.getValue().get(i);
            assertEquals(expected[i], data.getProductName());
            assertEquals(positions[i], data.getCatPosition());
        }
        // Position 4 is the Beauty header: it has no id but carries its category id.
        assertNull(items.getValue().get(4).getId());
        assertEquals("11", items.getValue().get(4).getCatId());
    }

    @Test
    public void anErrorPageLeavesTheListEmptyWithoutACrash() throws Exception {
        AppTestSupport.awaitShop();
        List<Throwable> crashes = AppTestSupport.recordCrashes();
        // Only the first request whose url contains "itemlist" gets the error page.
        CountDownLatch broken = AppTestSupport.errorPageOnce("itemlist");
        CouponViewModel model = new CouponViewModel();
        LiveData<List<CouponResponse.Data>> items = model.getItems(RuntimeEnvironment.getApplication());
        // Both conditions are required. The reply must have been sent, and the model must have
        // finished handling it.
        waitFor("the error page", () -> broken.getCount() == 0 && !model.isLoading());
        // A second model's request goes direct to the server. Waiting for it also gives the first
        // model's result time to be posted.
        LiveData<List<CouponResponse.Data>> next = new CouponViewModel().getItems(RuntimeEnvironment.getApplication());
        waitFor("the next request", () -> next.getValue().size() == 13);
        // An empty list, not null, is expected; isEmpty would throw on null.
        assertTrue(items.getValue().isEmpty());
        assertTrue(crashes.isEmpty());
    }
}
