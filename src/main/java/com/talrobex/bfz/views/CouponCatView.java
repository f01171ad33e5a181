/*
 * Category label view. Every constructor inflates the bound layout into this container through
 * init. After that, updateData sets the single title text; it depends on binding, which
 * construction always fills.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.databinding.CouponCatViewBinding;

public class CouponCatView extends ConstraintLayout {
    private CouponCatViewBinding binding;

    public CouponCatView(Context context) {
        super(context);
        init(null, 0);
    }

    public CouponCatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CouponCatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = CouponCatViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(String title) {
        // Null becomes an empty string, so the label clears instead of receiving null.
        binding.titleView.setText(title == null ? "" : title);
    }
}
