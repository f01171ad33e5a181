package com.talrobex.bfz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.talrobex.bfz.utils.ActivityHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would and waits for the shop stand-in's answers. */
public class AppTestSupport {

    /** Waits until the stand-in (started by the build) accepts connections. */
    public static void awaitShop() throws Exception {
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the shop stand-in is not up on 127.0.0.1:443");
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** MainActivity started after consent was given on an earlier start. */
    public static MainActivity startAgreed() throws Exception {
        awaitShop();
        ActivityHelper.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Fragment currentFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
