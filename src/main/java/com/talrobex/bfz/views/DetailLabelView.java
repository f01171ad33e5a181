/*
 * Static label view. Each constructor hands off to init, which inflates the bound layout and
 * attaches it under this ConstraintLayout. Nothing further is set at runtime, and init ignores
 * attrs and defStyle.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.databinding.DetailLabelViewBinding;

public class DetailLabelView extends ConstraintLayout {
    private DetailLabelViewBinding binding;

    public DetailLabelView(Context context) {
        super(context);
        init(null, 0);
    }

    public DetailLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DetailLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = DetailLabelViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
