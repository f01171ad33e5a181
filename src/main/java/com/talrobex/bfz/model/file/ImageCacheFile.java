/*
 * An ImageFile subclass whose url argument is used directly as the file path.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;

public class ImageCacheFile extends ImageFile {
    public ImageCacheFile(Context context, String url) {
        super(context, url);
    }
}
