/*
 * Opens a single web page. It inflates the layout, applies the shared WebView settings, adds a
 * WebAppInterface bound to this activity for the page's scripts, and then loads the "url" extra.
 */
package com.talrobex.bfz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrobex.bfz.databinding.ActivityWebViewBinding;
import com.talrobex.bfz.utils.WebAppInterface;
import com.talrobex.bfz.utils.WebViewHelper;

/**
 * Shows the page of the "url" extra, with WebAppInterface as the page's "Android" bridge.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The settings go in before loading, so JavaScript is already on when the page's scripts
        // first run.
        WebViewHelper.initWebView(binding.webview);
        // The bridge is added before loadUrl, so it already exists when the first page loads.
        binding.webview.addJavascriptInterface(new WebAppInterface(this), "Android");
        binding.webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
