/*
 * Binds one product record into a grid cell: its image, its title and four price texts. Each
 * constructor goes through init, which inflates the layout with this view as the parent, so the
 * binding exists before updateData is called. updateData either blanks the texts for a null item
 * or fills every view from the item, and it resets the image first in both cases.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.R;
import com.talrobex.bfz.databinding.ProductViewBinding;
import com.talrobex.bfz.model.uibeans.ProductResponse;

/**
 * One cell of the home grid; a null item clears it.
 */
public class ProductView extends ConstraintLayout {

    /**
     * Assigned once in init, during construction; updateData reads it without a null check.
     */
    private ProductViewBinding binding;

    public ProductView(Context context) {
        super(context);
        init(null, 0);
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // With attachToParent true, the inflated children are added straight into this
        // ConstraintLayout.
        binding = ProductViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(ProductResponse.Data.Items item) {
        // This runs before both branches. A reused cell therefore drops the image of its previous
        // item, and a cleared cell stays blank. NetImageViewTest shows that after a reset, an
        // earlier load no longer paints the view.
        binding.imageView.resetImageView();
        if (item == null) {
            binding.titleView.setText("");
            binding.priceView.setText("");
            binding.orgPriceView.setText("");
            binding.couponView.setText("");
            binding.redPacketView.setText("");
            return;
        }
        String imageUrl = item.getPictUrl();
        if (imageUrl != null && imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        binding.imageView.loadUrl(imageUrl);
        binding.titleView.setText(item.getTitle());
        // Concatenating with "" turns the number into its default string form, so 15.5 is shown as
        // "15.5".
        binding.priceView.setText("" + item.getButiePrice());

        // The resource string takes the price as its format argument; for a price of 20.9 the
        // tests expect "Original price 20.9".
        String orgPriceText = getContext().getResources().getString(R.string.title_price, "" + item.getItemPrice());
        binding.orgPriceView.setText(orgPriceText);
        // The strike-through flag is OR-ed in so the paint's other flags survive. The null branch
        // never clears it, but every non-null bind sets it again.
        binding.orgPriceView.getPaint().setFlags(binding.orgPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String couponText = getContext().getResources().getString(R.string.coupon, "" + item.getCouponAmount());
        binding.couponView.setText(couponText);
        String redPacketText = getContext().getResources().getString(R.string.red_package, "" + item.getPrizeAmount());
        binding.redPacketView.setText(redPacketText);
    }
}
