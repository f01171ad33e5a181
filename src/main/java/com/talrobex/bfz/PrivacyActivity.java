/*
 * Shows a privacy text in a WebView and returns the user's choice as the activity result. onCreate
 * takes the content from the launching intent's extras in the order url, html, res. The first
 * extra present wins and the rest are ignored. A res value is served from packaged assets through
 * a WebViewAssetLoader, which the nested client consults for every request. Each button passes
 * ActivityHelper its own result code.
 */
package com.talrobex.bfz;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import com.talrobex.bfz.utils.ActivityHelper;
import com.talrobex.bfz.utils.WebViewHelper;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getSupportActionBar().setTitle(R.string.privacy_title);

        WebView wv = findViewById(R.id.webview);
        WebViewHelper.initWebView(wv);

        // If the intent carries none of url, html or res, the WebView stays empty, but both
        // buttons still set a result.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            wv.loadUrl(url);
        } else {
            String html = getIntent().getStringExtra("html");
            if (html != null) {
                wv.loadData(html, "text/html", "UTF-8");
            } else {
                String res = getIntent().getStringExtra("res");
                if (res != null) {
                    // Paths under /assets/ are answered from the app's assets and paths under
                    // /res/ from its resources. Any other URL gets no local response.
                    final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                            .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                            .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                            .build();
                    // The client must be set before loadUrl; otherwise the first request for the
                    // asset URL would not pass through the loader.
                    wv.setWebViewClient(new LocalContentWebViewClient(assetLoader));
                    wv.loadUrl("https://appassets.androidplatform.net/assets/"+res);
                }
            }
        }
        Button agreeButton = findViewById(R.id.agreePrivacy);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two buttons differ only in the result code passed.
                ActivityHelper.setResultAndFinish(PrivacyActivity.this, ActivityHelper.ResultCode_Agree_Privacy);
            }
        });

        Button disagreeButton = findViewById(R.id.disagreePrivacy);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.setResultAndFinish(PrivacyActivity.this, ActivityHelper.ResultCode_Disagree_Privacy);
            }
        });

    }

    /**
     * Forwards requests to the asset loader. When the loader returns null, the WebView fetches the
     * URL itself.
     */
    private static class LocalContentWebViewClient extends WebViewClientCompat {

        private final WebViewAssetLoader mAssetLoader;

        LocalContentWebViewClient(WebViewAssetLoader assetLoader) {
            mAssetLoader = assetLoader;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mAssetLoader.shouldInterceptRequest(request.getUrl());
        }

        /**
         * This string-URL overload parses the URL into a Uri, so both overloads reach the same
         * loader lookup.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mAssetLoader.shouldInterceptRequest(Uri.parse(url));
        }
    }
}
