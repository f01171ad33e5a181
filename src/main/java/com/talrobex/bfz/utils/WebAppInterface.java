/*
 * Bridge whose annotated methods page JavaScript can call. They open a URL in a new
 * WebViewActivity, launch an app by URI with a web fallback, or finish the hosting activity. All
 * three act on the activity passed to the constructor.
 */
package com.talrobex.bfz.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.talrobex.bfz.WebViewActivity;

public class WebAppInterface {

    Activity mActivity;

    public WebAppInterface(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void open(String url) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public boolean openApp(String appUrl, String webUrl) {
        try {
            // Any exception here, such as no app handling the URI, falls through to opening webUrl
            // in WebViewActivity and returning false.
            Uri uri = Uri.parse(appUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
            return true;
        }
        catch (Exception e) {
            try {
                // Errors from the fallback are swallowed, so the JavaScript caller still receives
                // false.
                open(webUrl);
            }
            catch (Exception ignored) {
            }
            return false;
        }
    }

    @JavascriptInterface
    public void close() {
        mActivity.finish();
    }
}
