package com.talrobex.bfz.ui;

import java.net.URL;
import java.util.Map;

/**
 * Subclasses implement run() using the target URL, the option flags and the request headers.
 */
public abstract class HttpRequestRunnable implements Runnable {
    protected URL url;
    protected Map<String, String> requestHeaders;
    protected int options;

    public HttpRequestRunnable(URL url, int options, Map<String, String> requestHeaders) {
        this.url = url;
        this.options = options;
        this.requestHeaders = requestHeaders;
    }
}
