/*
 * Exercises the home tab on a fixed 360×800 dp screen. It covers the four category tabs, paging in
 * the two-column grid, the extras sent on a product click, per-category state kept across tab
 * switches, and the banner. The HomeViewModel tests check that asking past the last page adds
 * nothing, that a page answered with 500 is requested again, that a deflate-encoded reply is
 * decoded, and that an HTML error page ends loading without a crash.
 */
package com.talrobex.bfz;

import static com.talrobex.bfz.AppTestSupport.row;
import static com.talrobex.bfz.AppTestSupport.text;
import static com.talrobex.bfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrobex.bfz.ui.home.HomeViewModel;
import com.talrobex.bfz.views.NetImageView;
import com.talrobex.bfz.views.ProductView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeFragmentTest {

    @Test
    public void homeShowsCategoriesProductsPagesAndBanner() throws Exception {
        MainActivity main = AppTestSupport.startAgreed(R.id.navigation_home);
        View home = AppTestSupport.currentFragment(main).getView();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Recommended", tabs.getTabAt(0).getText().toString());
        assertEquals("Food", tabs.getTabAt(1).getText().toString());

        RecyclerView grid = home.findViewById(R.id.recyclerView);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        waitFor("page 1 of category 0", () -> grid.getAdapter().getItemCount() == 6);
        ProductView first = (ProductView) row(grid, 0);
        AppTestSupport.assertShowsRiceCooker(first);
        NetImageView image = first.findViewById(R.id.imageView);
        waitFor("the product image", () -> image.getDrawable() != null);
        // A 120 px width shows that the bitmap was decoded from the fetched image.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        first.performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("iid"));
        assertEquals("Rice cooker", product.getStringExtra("title"));
        // The extra carries the url as the server sent it, without a scheme, unlike the https form
        // that ProductView loads.
        assertEquals("//static.shop.example/goods/circle.png", product.getStringExtra("imgUrl"));
        assertEquals("15.5", product.getStringExtra("price"));
        // titlePrice is the bare number, without the "Original price" wording the row shows.
        assertEquals("20.9", product.getStringExtra("titlePrice"));
        assertEquals("4", product.getStringExtra("coupon"));
        assertEquals("2.0", product.getStringExtra("redPacket"));

        // Scrolling far past the last row asks for page 2, which adds two products: 6 + 2 = 8.
        grid.scrollBy(0, 10000);
        waitFor("page 2 appended", () -> grid.getAdapter().getItemCount() == 8);
        assertEquals("Notebook", text(row(grid, 7), R.id.titleView));
        // The first visible position is kept to compare after switching tabs back.
        int left = layout.findFirstVisibleItemPosition();
        assertTrue(left > 0);

        tabs.selectTab(tabs.getTabAt(1));
        waitFor("category 1", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Green tea", text(row(grid, 0), R.id.titleView));
        tabs.selectTab(tabs.getTabAt(0));
        // Both the 8 loaded products and the scroll offset must come back. The category's state is
        // restored, not reloaded from page 1.
        waitFor("category 0 where it was left", () -> grid.getAdapter().getItemCount() == 8
                && layout.findFirstVisibleItemPosition() == left);

        NetImageView banner = home.findViewById(R.id.bannerView);
        waitFor("the banner", () -> banner.getDrawable() != null);
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        banner.performClick();
        AppTestSupport.assertOpensWebPage(main, "https://www.shop.example/login?from=guide");
    }

    @Test
    public void aPagePastTheEndAddsNothingAndLoadingEnds() throws Exception {
        AppTestSupport.awaitShop();
        HomeViewModel model = new HomeViewModel();
        LiveData<HomeViewModel.CatContext> category = model.getItems(0);
        // The wait needs loading to have ended too, so the next getNextPage call does not overlap
        // page 1.
        waitFor("page 1", () -> category.getValue().items.size() == 6 && !model.isLoading());
        model.getNextPage(0);
        waitFor("page 2", () -> category.getValue().items.size() == 8 && !model.isLoading());
        model.getNextPage(0);
        waitFor("page 3", () -> !model.isLoading());
        // The page counter reaches 3 even though the third page added nothing, so the list stays
        // at 8.
        assertEquals(3, category.getValue().page);
        assertEquals(8, category.getValue().items.size());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndABrokenOneEndsLoading() throws Exception {
        AppTestSupport.awaitShop();
        List<Throwable> crashes = AppTestSupport.recordCrashes();
        HomeViewModel model = new HomeViewModel();
        LiveData<HomeViewModel.CatContext> category = model.getItems(0);
        waitFor("page 1", () -> category.getValue().items.size() == 6 && !model.isLoading());

        // The first request for "page=2" gets a 500 with an empty body; later requests go to the
        // server.
        CountDownLatch failed = AppTestSupport.answerOnce("page=2", "HTTP/1.1 500 Internal Server Error", new byte[0]);
        model.getNextPage(0);
        waitFor("the 500", () -> failed.getCount() == 0 && !model.isLoading());

        // The retry is answered deflated, one of the encodings the request accepts.
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write("{\"data\":{\"items\":[{\"title\":\"Deflated\"}]}}".getBytes(StandardCharsets.UTF_8));
        }
        // This is safe only because the earlier answerOnce has already restored the selector: its
        // latch was awaited first.
        AppTestSupport.answerOnce("page=2", "HTTP/1.1 200 OK\r\nContent-Encoding: deflate", deflated.toByteArray());
        model.getNextPage(0);
        // 6 + 1 deflated item = 7. This shows page 2 itself was asked for again after the 500, not
        // page 3.
        waitFor("page 2 asked for again", () -> category.getValue().items.size() == 7);
        assertEquals("Deflated", category.getValue().items.get(6).getTitle());

        CountDownLatch broken = AppTestSupport.errorPageOnce("page=3");
        model.getNextPage(0);
        waitFor("the error page", () -> broken.getCount() == 0 && !model.isLoading());
        // The wait on category 1 shows the model still serves requests after the broken page.
        LiveData<HomeViewModel.CatContext> food = model.getItems(1);
        waitFor("the next request", () -> food.getValue().items.size() == 3);
        // The error page added nothing to category 0.
        assertEquals(7, category.getValue().items.size());
        assertTrue(crashes.isEmpty());
    }
}
