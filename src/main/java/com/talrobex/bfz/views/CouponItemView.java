/*
 * Coupon product card. It inflates its bound layout on construction, and updateData fills the
 * image, product name and price from one CouponResponse.Data. The last data passed is kept in
 * item. Passing null resets the image and empties both texts.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.databinding.CouponItemViewBinding;
import com.talrobex.bfz.model.uibeans.CouponResponse;

public class CouponItemView extends ConstraintLayout {
    private CouponItemViewBinding binding;
    /**
     * Holds the most recent data given to updateData; it is null before the first call and after a
     * null update.
     */
    private CouponResponse.Data item = null;

    public CouponItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = CouponItemViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(CouponResponse.Data data) {
        item = data;
        if (item != null) {
            // The image is reset on both branches; a new URL is loaded only when data is present.
            binding.imageView.resetImageView();
            String mainPic = item.getMainPic();
            String imageUrl;
            if (mainPic.startsWith("//")) {
                imageUrl = "https:" + mainPic;
            }
            else {
                imageUrl = mainPic;
            }
            binding.imageView.loadUrl(imageUrl);
            binding.titleView.setText(item.getProductName());
            // getPrice must return non-null; its toString text is shown as-is, with no formatting.
            binding.priceView.setText(item.getPrice().toString());
        }
        else {
            binding.imageView.resetImageView();
            binding.titleView.setText("");
            binding.priceView.setText("");
        }
    }
}
