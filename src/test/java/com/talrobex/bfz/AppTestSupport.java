/*
 * Helpers shared by the Robolectric tests. They wait for the local HTTPS shop server, start
 * MainActivity past the consent screen, and drive the main looper until asynchronous loads land.
 * They also read rows and texts from lists and check the intents that were started. answerOnce
 * replaces the JVM-wide ProxySelector so that one matching request goes to a loopback proxy. That
 * proxy ends TLS with the trust store's own key, sends a scripted reply and then restores the
 * previous selector. recordCrashes replaces the default uncaught-exception handler for the rest of
 * the run.
 */
package com.talrobex.bfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrobex.bfz.utils.ActivityHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/** Starts the app as a user would and waits for the shop stand-in's answers. */
public class AppTestSupport {

    /** Waits until the stand-in (started by the build) accepts connections. */
    public static void awaitShop() throws Exception {
        // There are up to 300 probes with a 100 ms sleep between them, about 30 s in all.
        // try-with-resources closes each probe socket at once.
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
        // Each round advances the looper's clock to run posted callbacks, then sleeps in real time
        // so that network threads can make progress. Both steps are needed, since results come
        // from background threads and are then posted to the main looper.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs even when the condition held from the start. This flushes callbacks
        // posted just before the check, and the condition is then evaluated once more for the
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** MainActivity started after consent was given on an earlier start, on the given tab. */
    public static MainActivity startAgreed(int tab) throws Exception {
        awaitShop();
        // The flag is stored before the activity is built, so MainActivity starts without asking
        // for consent, as the "again" start in MainActivityTest shows.
        ActivityHelper.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Shows the consent screen MainActivity asks for, answers it, and hands the result back. */
    public static PrivacyActivity answerPrivacy(MainActivity main, boolean agree) throws Exception {
        // This takes the next startActivityForResult intent that the shadow recorded. If
        // MainActivity asked for nothing, the next line throws a NullPointerException.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PrivacyActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("privacy.html", asked.getStringExtra("res"));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, asked).setup().get();
        privacy.findViewById(agree ? R.id.agreePrivacy : R.id.disagreePrivacy).performClick();
        assertTrue(privacy.isFinishing());
        // The shadow hands the privacy screen's result code back to main, with no data intent, as
        // if the consent screen had returned.
        shadowOf(main).receiveResult(asked, shadowOf(privacy).getResultCode(), null);
        return privacy;
    }

    /** The product row or detail row of the stand-in's product 1001, with its struck-through price. */
    public static void assertShowsRiceCooker(View row) {
        assertEquals("Rice cooker", text(row, R.id.titleView));
        assertEquals("15.5", text(row, R.id.priceView));
        assertEquals("Original price 20.9", text(row, R.id.orgPriceView));
        // This tests the bit that ProductView ORs into the paint flags.
        assertTrue((((TextView) row.findViewById(R.id.orgPriceView)).getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Coupon 4", text(row, R.id.couponView));
        // The amounts appear in their default string forms, which is why the coupon reads "4" but
        // the red packet reads "2.0".
        assertEquals("Red packet 2.0", text(row, R.id.redPacketView));
    }

    /** The row view at an adapter position, scrolled into view first when it is not laid out. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The loop below therefore idles the looper, up
        // to 100 times 50 ms, until the holder is bound. If it never binds, the return line throws
        // a NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
        }
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        // This throws a ClassCastException if the id is not a TextView, or a NullPointerException
        // if it is missing under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Checks that the activity's next started activity is WebViewActivity showing the url. */
    public static void assertOpensWebPage(Activity from, String url) {
        // Each call consumes one started intent, so two calls in a row check two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    public static Fragment currentFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The NavHostFragment's child manager marks the destination currently shown as its primary
        // navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Collects what escapes any thread from now on: on a device, each one would end the app. */
    public static List<Throwable> recordCrashes() {
        // The list is synchronized because the handler may run on any thread while the test thread
        // reads it. Each call replaces the handler, so only the most recent list keeps collecting.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        return crashes;
    }

    /**
     * Answers the next request whose url contains urlPart in place of the stand-in: a one-off
     * proxy on this machine takes the connection and replies with head (status line and headers),
     * Content-Length and body. The latch opens once the reply is sent.
     */
    public static CountDownLatch answerOnce(String urlPart, String head, byte[] body) throws Exception {
        // Port 0 picks a free port, and the backlog of 1 suits the single connection this proxy
        // accepts. The socket is bound to loopback only.
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AtomicBoolean armed = new AtomicBoolean(true);
        // The current selector is kept so that the finally block can put it back. Calls must
        // therefore not overlap: a second answerOnce started before the first one finishes would
        // be undone by the first one's restore.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // getAndSet(false) lets exactly one matching URI through the proxy, even with
                // concurrent lookups. For example, with "page=2" the first such request is proxied
                // and a retry goes direct.
                if (uri.toString().contains(urlPart) && armed.getAndSet(false)) {
                    return List.of(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
                }
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        CountDownLatch sent = new CountDownLatch(1);
        Thread thread = new Thread(() -> {
            // The server socket is closed together with the tunnel, so this proxy never accepts a
            // second connection.
            try (ServerSocket server = proxy; Socket tunnel = server.accept()) {
                // The client's CONNECT head is read and discarded. The 200 reply that follows
                // tells the client to start TLS over this same socket.
                readHead(tunnel.getInputStream());
                tunnel.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                KeyStore keys = KeyStore.getInstance("PKCS12");
                // Both javax.net.ssl.trustStore and its password property must be set, or these
                // lines fail. The trust store, loaded as PKCS12, also serves as key material, so
                // the client is shown a certificate it already trusts.
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
                try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                SSLContext tls = SSLContext.getInstance("TLS");
                // Null trust managers and null randomness fall back to the defaults; only the
                // server key is needed here.
                tls.init(keyManagers.getKeyManagers(), null, null);
                // TLS is layered over the existing tunnel. autoClose false leaves the tunnel open
                // until the outer try closes it.
                try (SSLSocket shop = (SSLSocket) tls.getSocketFactory().createSocket(tunnel, null, tunnel.getPort(), false)) {
                    // Server mode makes this side answer the client's handshake.
                    shop.setUseClientMode(false);
                    // This reads the decrypted request head; any request body is left unread.
                    readHead(shop.getInputStream());
                    OutputStream out = shop.getOutputStream();
                    // head must end without a trailing CRLF. This line adds Content-Length from
                    // the body, Connection: close and the blank line. For example, a 500 with an
                    // empty body gets "Content-Length: 0".
                    out.write((head + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body);
                    out.flush();
                }
            } catch (Exception e) {
                // Failures are only printed. The finally block below still restores the selector
                // and opens the latch.
                e.printStackTrace();
            } finally {
                ProxySelector.setDefault(direct);
                // The latch opens even after an error, so tests waiting for getCount() == 0 never
                // hang.
                sent.countDown();
            }
        });
        // A daemon thread still blocked in accept, when no request matched, does not keep the JVM
        // alive.
        thread.setDaemon(true);
        thread.start();
        return sent;
    }

    /** answerOnce with a 200 that carries an HTML error page instead of JSON. */
    public static CountDownLatch errorPageOnce(String urlPart) throws Exception {
        // The status is 200 with an HTML body, so it is the parsing of the body, not the HTTP
        // status, that has to reject it.
        return answerOnce(urlPart, "HTTP/1.1 200 OK\r\nContent-Type: text/html",
                "<html>Busy</html>".getBytes(StandardCharsets.UTF_8));
    }

    private static void readHead(InputStream in) throws IOException {
        String end = "\r\n\r\n";
        // Bytes are read one at a time until CRLF CRLF or the end of the stream, so nothing after
        // the head is consumed. That matters because the TLS handshake follows the CONNECT head on
        // the same stream. matched counts how much of the terminator has been seen, and a stray
        // '\r' restarts the count at 1. Trace of "\r\n\r\r\n\r\n": 1, 2, 3, then '\r' mismatches
        // and gives 1, then 2, 3, 4 and the loop stops.
        for (int matched = 0, b; matched < end.length() && (b = in.read()) >= 0; ) {
            matched = b == end.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
    }
}
