/*
 * Row view that shows one title string. Every constructor calls init, which inflates the bound
 * layout into this container. updateData then writes the title. Because each constructor sets
 * binding, updateData can be called any time after construction.
 */
package com.talrobex.bfz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.bfz.databinding.AccountItemViewBinding;

public class AccountItemView extends ConstraintLayout {
    private AccountItemViewBinding binding;

    public AccountItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = AccountItemViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void updateData(String title) {
        // A null title is shown as empty text rather than passed to setText.
        binding.titleView.setText(title == null ? "" : title);
    }
}
