/*
 * A file in the cache directory that adds nothing to AppFile.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;

public class CacheFile extends AppFile {
    public CacheFile(Context context, String name){
        super(context, name);
    }
}
