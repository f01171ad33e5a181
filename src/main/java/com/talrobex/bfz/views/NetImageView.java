package com.talrobex.bfz.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrobex.bfz.model.BaseModel;
import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.file.HttpCacheFile;
import com.talrobex.bfz.model.file.HttpFile;

import java.net.HttpURLConnection;

/**
 * An ImageView that loads its picture through BaseModel and keeps it in an HttpCacheFile. A cached
 * copy shows at once and makes the request conditional; a 304 or an error keeps what shows.
 */
public class NetImageView extends AppCompatImageView {
    private String url;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void resetImageView() {
        url = null;
        setImageDrawable(null);
    }

    public void loadUrl(String url) {
        this.url = url;
        BaseModel model = new BaseModel(getContext());
        model.executeWithUrlString(url, new HttpCacheFile(getContext(), HttpFile.pathFromUrl(url)),
                BaseModel.RequestOptions.RequestOptionNone, new BaseModel.ResponseHandler() {
            @Override
            public boolean handleResponse(HttpResponse response, int dataSourceType) {
                // Only a 200, live or cached, carries a picture; true lets it be cached.
                if (response == null || response.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                byte[] body = response.getBody();
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    return false;
                }
                BaseModel.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view that moved on to another url keeps its own picture.
                        if (url.equals(NetImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
                return true;
            }
        });
    }
}
