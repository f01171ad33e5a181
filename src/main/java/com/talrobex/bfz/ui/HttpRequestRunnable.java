package com.talrobex.bfz.ui;

import com.alibaba.fastjson.JSONObject;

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

    /**
     * The body as a JSON object, or null when it is not JSON (an error page, say). toJavaObject
     * maps null to null, which the callers already treat as no data.
     */
    protected static JSONObject parseJson(String body) {
        try {
            return JSONObject.parseObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
