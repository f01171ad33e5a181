/*
 * An HttpFile in the cache directory that adds nothing to it.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;

public class HttpCacheFile extends HttpFile {
    public HttpCacheFile(Context context, String path){
        super(context, path);
    }
}
