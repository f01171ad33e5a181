/*
 * Single-image view for a detail page. The constructors inflate the bound layout into this
 * container, and updateData loads one image URL into it. A null URL leaves the image reset and
 * loads nothing.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.databinding.DetailImgViewBinding;

public class DetailImgView extends ConstraintLayout {
    private DetailImgViewBinding binding;

    public DetailImgView(Context context) {
        super(context);
        init(null, 0);
    }

    public DetailImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DetailImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = DetailImgViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(String imageUrl) {
        // The reset comes before the null check, so updateData(null) still clears any earlier
        // image.
        binding.imageView.resetImageView();
        if (imageUrl == null) {
            return;
        }
        if (imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        binding.imageView.loadUrl(imageUrl);
    }
}
