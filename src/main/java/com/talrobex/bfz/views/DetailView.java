/*
 * Product detail header. It inflates its bound layout on construction, and updateData fills the
 * image, title, current price, struck-through original price, coupon text and red-packet text. The
 * original price, coupon and red-packet texts come from format string resources, with the passed
 * string as the argument. imageUrl must be non-null, because startsWith is called on it first.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.R;
import com.talrobex.bfz.databinding.DetailViewBinding;

public class DetailView extends ConstraintLayout {

    private DetailViewBinding binding;

    public DetailView(Context context) {
        super(context);
        init(null, 0);
    }

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = DetailViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(String imageUrl, String title, String orgPrice, String price, String coupon, String redPacket) {
        binding.imageView.resetImageView();
        if (imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        binding.imageView.loadUrl(imageUrl);
        // The title is logged at info level, with the literal "null" when it is absent.
        Log.i("DetailView", title == null ? "null" : title);
        binding.titleView.setText(title);
        binding.priceView.setText(price);

        // orgPrice fills the title_price format resource; coupon and redPacket are inserted into
        // their resources the same way below.
        String orgPriceText = getContext().getResources().getString(R.string.title_price, orgPrice);
        binding.orgPriceView.setText(orgPriceText);
        // The strike-through flag is ORed into the existing paint flags, so other flags stay set
        // and repeated calls leave it on.
        binding.orgPriceView.getPaint().setFlags(binding.orgPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String couponText = getContext().getResources().getString(R.string.coupon, coupon);
        binding.couponView.setText(couponText);
        String redPacketText = getContext().getResources().getString(R.string.red_package, redPacket);
        binding.redPacketView.setText(redPacketText);
    }
}
