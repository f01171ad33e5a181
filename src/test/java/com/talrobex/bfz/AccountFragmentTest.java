/*
 * Opens the account tab with consent already stored and waits for its five rows. It checks the
 * titles and the divider at position 2. Clicking the divider must start nothing, while the help
 * row must open its web page.
 */
package com.talrobex.bfz;

import static com.talrobex.bfz.AppTestSupport.row;
import static com.talrobex.bfz.AppTestSupport.text;
import static com.talrobex.bfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.views.AccountDividerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void accountListsTheRowsAndOpensTheirPages() throws Exception {
        MainActivity main = AppTestSupport.startAgreed(R.id.navigation_account);
        RecyclerView list = AppTestSupport.currentFragment(main).getView().findViewById(R.id.recyclerView);
        // Five adapter items: titled rows at 0, 1 and 3, a divider at 2, and a fifth row that is
        // counted but not inspected.
        waitFor("the rows", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("My orders", text(row(list, 0), R.id.titleView));
        assertEquals("Favourites", text(row(list, 1), R.id.titleView));
        assertTrue(row(list, 2) instanceof AccountDividerView);
        assertEquals("Help", text(row(list, 3), R.id.titleView));

        row(list, 2).performClick();
        // Robolectric returns null when no activity was started, so the divider click must launch
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(list, 3).performClick();
        // This consumes the intent started by the help row's click.
        AppTestSupport.assertOpensWebPage(main, "https://www.shop.example/help");
    }
}
