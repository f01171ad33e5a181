/*
 * An AppFile under the cache directory, plus a static method mapping a url to a path.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;

public class ImageFile extends AppFile {
    public ImageFile(Context context, String path) {
        super(context, path);
    }

    public static String pathFromUrl(String url) {
        return null;
    }
}
