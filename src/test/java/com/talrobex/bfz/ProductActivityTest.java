/*
 * Drives ProductActivity under Robolectric on a 360x800 dp screen. Each test launches it with the
 * same fixed extras plus an id and a title, then checks what the detail list shows or what the buy
 * button leads to. The buy helper clicks and waits for one of two outcomes, a queued activity
 * start or a toast, so the assertions after it read whichever happened. Shadow settings such as
 * checkActivities(true) stay in force for the later launches within the same test.
 */
package com.talrobex.bfz;

import static com.talrobex.bfz.AppTestSupport.row;
import static com.talrobex.bfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.views.DetailImgView;
import com.talrobex.bfz.views.DetailLabelView;
import com.talrobex.bfz.views.DetailView;
import com.talrobex.bfz.views.NetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductActivityTest {
    /**
     * The product page expected in two places: as the h5Url parameter of the deep link, and as the
     * web page opened when the deep link cannot be started.
     */
    private static final String LINK = "https://item.shop.example/item.htm?id=1001";

    /** ProductActivity with the extras HomeFragment puts for a product of the stand-in. */
    private ProductActivity open(String iid, String title) throws Exception {
        AppTestSupport.awaitShop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class);
        intent.putExtra("iid", iid);
        intent.putExtra("title", title);
        intent.putExtra("imgUrl", "//static.shop.example/goods/circle.png");
        intent.putExtra("price", "15.5");
        intent.putExtra("titlePrice", "20.9");
        intent.putExtra("coupon", "4");
        intent.putExtra("redPacket", "2.0");
        // setup() takes the activity through create, start and resume, so its views can be found
        // by id when this returns.
        return Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
    }

    private void buy(ProductActivity product) throws Exception {
        product.findViewById(R.id.buyButton).performClick();
        // peekNextStartedActivity leaves the intent queued, so the caller can still take it with
        // getNextStartedActivity. The latest toast is never cleared here, so a toast shown earlier
        // in the same test would also end this wait.
        waitFor("the link's answer", () -> shadowOf(product).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void detailShowsTheProductThenTheLabelThenItsSmallImages() throws Exception {
        ProductActivity product = open("1001", "Rice cooker");
        RecyclerView list = product.findViewById(R.id.recyclerView);
        // Five rows are expected: the product, a label and three small images, which is why the
        // loop below covers rows 2 to 4.
        waitFor("the small images", () -> list.getAdapter().getItemCount() == 5);

        DetailView detail = (DetailView) row(list, 0);
        AppTestSupport.assertShowsRiceCooker(detail);
        assertTrue(row(list, 1) instanceof DetailLabelView);
        for (int i = 2; i < 5; i++) {
            NetImageView image = row(list, i).findViewById(R.id.imageView);
            assertTrue(row(list, i) instanceof DetailImgView);
            // Each image row must end up with a drawable set, not just exist, so the test waits on
            // every row in turn.
            waitFor("small image " + i, () -> image.getDrawable() != null);
        }
    }

    @Test
    public void buyOpensTheDeepLinkOrTheWebPageOrSaysWhyNot() throws Exception {
        ProductActivity inStock = open("1001", "Rice cooker");
        buy(inStock);
        // getNextStartedActivity removes the intent from the queue, so the later assertNull sees
        // only what the sold-out click started.
        Intent deepLink = shadowOf(inStock).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        Uri uri = deepLink.getData();
        assertEquals("tbopen", uri.getScheme());
        assertEquals(LINK, uri.getQueryParameter("h5Url"));

        // From here on, startActivity throws for an intent that no activity resolves, so this
        // launch exercises the path where the deep link has no app to open it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ProductActivity noApp = open("1001", "Rice cooker");
        buy(noApp);
        AppTestSupport.assertOpensWebPage(noApp, LINK);

        ProductActivity soldOut = open("1003", "Wireless earbuds");
        buy(soldOut);
        // A sold-out product gives its reason as a toast and starts nothing.
        assertEquals("Sold out: Wireless earbuds", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(soldOut).getNextStartedActivity());
    }

    @Test
    public void anErrorPageForTheDetailOrTheLinkLeavesThemToAskAgain() throws Exception {
        // The list must still be empty at the end, after both error pages.
        List<Throwable> crashes = AppTestSupport.recordCrashes();
        CountDownLatch detail = AppTestSupport.errorPageOnce("ajaxGetTljDetailGoods");
        ProductActivity product = open("1001", "Rice cooker");
        waitFor("the detail's error page", () -> detail.getCount() == 0);

        CountDownLatch link = AppTestSupport.errorPageOnce("ajaxGetTljLink");
        // This is a plain click rather than buy, because it is expected to meet the error page;
        // the test waits on the latch instead of on a started activity or a toast.
        product.findViewById(R.id.buyButton).performClick();
        waitFor("the link's error page", () -> link.getCount() == 0);
        // The second click meets no error page, so asking again must now start the deep link.
        buy(product);
        assertEquals(Intent.ACTION_VIEW, shadowOf(product).getNextStartedActivity().getAction());
        assertTrue(crashes.isEmpty());
    }
}
