/*
 * Builds fixed API endpoint URLs as compile-time constants from the protocol, host and a path;
 * URL_PRODUCTS and URL_DEVICE resolve to the same address.
 */
package com.talrobex.bfz.model.beans;

public class ModelUrls {
    public static final String API_PROTOCOL = "https";

    public static final String API_HOST = "api.shopapp.example";
    public static final String API_HOST_IP = "";

    public static final String URL_ENTRY = API_PROTOCOL + "://" + API_HOST + "/entry.htm";
    public static final String URL_LOGIN = API_PROTOCOL + "://" + API_HOST + "/app/login.htm";
    public static final String URL_SEARCH = API_PROTOCOL + "://" + API_HOST + "/search.htm";
    public static final String URL_PRODUCTS = API_PROTOCOL + "://" + API_HOST + "/search/welfare/ajaxGetTaolijinList";
    public static final String URL_REQUEST = API_PROTOCOL + "://" + API_HOST + "/go.htm";
    public static final String URL_DEVICE = API_PROTOCOL + "://" + API_HOST + "/search/welfare/ajaxGetTaolijinList";

}
