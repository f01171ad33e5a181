/*
 * Checks NetImageView and the HTTP cache beneath it. Images load and are cached under the external
 * cache directory. A cached copy still shows when the server no longer has the url, and a view
 * that was reset never receives its earlier picture. BaseModel's handler is checked for its
 * sequence of calls on fresh, cached, ETag-only and failed requests. A final test writes an
 * HttpFile and reads it back.
 */
package com.talrobex.bfz;

import static com.talrobex.bfz.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.talrobex.bfz.model.BaseModel;
import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.file.HttpCacheFile;
import com.talrobex.bfz.model.file.HttpFile;
import com.talrobex.bfz.views.NetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetImageViewTest {
    private static final String IMAGE = "https://static.shop.example/goods/square.png";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the cache file for a url from HttpFile.pathFromUrl. The tests wait on this path, so
     * it must name the file the loader writes.
     */
    private static HttpCacheFile cacheOf(Application app, String url) {
        return new HttpCacheFile(app, HttpFile.pathFromUrl(url));
    }

    @Test
    public void imagesShowCacheAndShowFromTheCache() throws Exception {
        AppTestSupport.awaitShop();
        NetImageView view = new NetImageView(app);
        view.loadUrl(IMAGE);
        waitFor("the image", () -> view.getDrawable() != null);
        assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        // The loader's cache file is expected at this path, under the external cache directory.
        File cached = new File(cacheOf(app, IMAGE).getPath());
        waitFor("the cache file", cached::isFile);
        assertTrue(cached.getPath().startsWith(app.getExternalCacheDir().getPath()));

        // A url the stand-in no longer has (404) still shows its cached copy; one never cached
        // leaves the view empty.
        String gone = "https://static.shop.example/goods/gone.png";
        // Copying the cached bytes to the "gone" url's cache path gives a url that is cached but
        // missing on the server.
        Files.copy(cached.toPath(), new File(cacheOf(app, gone).getPath()).toPath());
        NetImageView fromCache = new NetImageView(app);
        fromCache.loadUrl(gone);
        NetImageView unknown = new NetImageView(app);
        unknown.loadUrl("https://static.shop.example/goods/unknown.png");
        NetImageView last = new NetImageView(app);
        last.loadUrl(IMAGE);
        // The null check on unknown runs only after a load started later has shown. This treats
        // the requests as answered in the order they were made.
        waitFor("the queued requests", () -> last.getDrawable() != null && fromCache.getDrawable() != null);
        assertNull(unknown.getDrawable());

        // A recycled view that moved on keeps its own picture.
        NetImageView recycled = new NetImageView(app);
        recycled.loadUrl(IMAGE);
        recycled.resetImageView();
        // After the reset, the earlier load of IMAGE must not paint this view, and the unknown url
        // leaves it blank.
        recycled.loadUrl("https://static.shop.example/goods/unknown.png");
        NetImageView after = new NetImageView(app);
        after.loadUrl(IMAGE);
        waitFor("the queued requests", () -> after.getDrawable() != null);
        assertNull(recycled.getDrawable());
    }

    @Test
    public void aCachedImageMakesTheRequestConditional() throws Exception {
        AppTestSupport.awaitShop();
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        // Each call is recorded as "source:code", with "none" for a missing response. The handler
        // reports success only for a non-null 200.
        BaseModel.ResponseHandler handler = (response, source) -> {
            answers.add(source + ":" + (response == null ? "none" : response.getResponseCode()));
            return response != null && response.getResponseCode() == 200;
        };
        BaseModel model = new BaseModel(app);
        String url = "https://static.shop.example/goods/circle.png";
        model.executeWithUrlString(url, cacheOf(app, url), BaseModel.RequestOptions.RequestOptionNone, handler);
        // The first answer is detected by its cache file appearing.
        waitFor("the first answer", () -> new File(cacheOf(app, url).getPath()).isFile());
        assertEquals(List.of("2:200"), answers);

        answers.clear();
        model.executeWithUrlString(url, cacheOf(app, url), BaseModel.RequestOptions.RequestOptionNone, handler);
        waitFor("the cached copy and the 304", () -> answers.size() == 2);
        // A cached request gets two handler calls, in this order: a 200 with source 1, then a 304
        // with source 3.
        assertEquals(List.of("1:200", "3:304"), answers);

        // A cached copy known only by its ETag is checked by that ETag.
        HttpResponse cached = cacheOf(app, url).readResponse();
        // The cache is rewritten with only the ETag header, dropping every other header, to show
        // that the ETag alone makes the request conditional.
        Map<String, List<String>> etagOnly = Map.of("ETag", List.of(cached.getFirstHeader("ETag")));
        assertTrue(cacheOf(app, url).writeResponse(new HttpResponse(200, etagOnly, cached.getBody())));
        answers.clear();
        model.executeWithUrlString(url, cacheOf(app, url), BaseModel.RequestOptions.RequestOptionNone, handler);
        waitFor("the cached copy and the 304", () -> answers.size() == 2);
        assertEquals(List.of("1:200", "3:304"), answers);

        // A request that fails is told to the handler.
        answers.clear();
        String missing = "https://static.shop.example/goods/missing.png";
        model.executeWithUrlString(missing, cacheOf(app, missing), BaseModel.RequestOptions.RequestOptionNone, handler);
        waitFor("the failed request's answer", () -> answers.size() == 1);
        // A missing image gives one call with a null response.
        assertEquals(List.of("2:none"), answers);
    }

    @Test
    public void aWrittenResponseReadsBackWithItsHeadersAndBody() {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Last-Modified", List.of("Thu, 17 Dec 2026 19:27:15 GMT"));
        // Two values under one header must read back in their order.
        headers.put("Set-Cookie", List.of("a=1", "b=2"));
        byte[] body = {1, 2, 3, 4, 5};
        HttpFile file = new HttpFile(app, "round-trip");
        assertTrue(file.writeResponse(new HttpResponse(200, headers, body)));
        HttpResponse back = file.readResponse();
        assertEquals(200, back.getResponseCode());
        assertEquals("Thu, 17 Dec 2026 19:27:15 GMT", back.getFirstHeader("Last-Modified"));
        assertEquals(List.of("a=1", "b=2"), back.getHeader("Set-Cookie"));
        // The body must survive byte for byte.
        assertArrayEquals(body, back.getBody());
    }
}
