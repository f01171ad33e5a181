/*
 * WebView subclass that changes only its answer to the text-editor check. On the main thread it
 * defers to WebView; on any other thread it reports false. Each constructor passes straight to the
 * matching WebView constructor.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BfWebView extends WebView {
    public BfWebView(Context context) {
        super(context);
    }

    public BfWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BfWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BfWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Looper.myLooper() is null on a thread without a looper. That null also fails this
        // comparison and takes the false branch.
        if(Looper.myLooper() == Looper.getMainLooper()){
            return super.onCheckIsTextEditor();
        }
        else {
            return false;
        }
    }
}
