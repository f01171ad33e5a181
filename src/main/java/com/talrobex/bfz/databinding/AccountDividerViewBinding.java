/*
 * Binds the account_divider_view layout to typed fields, so callers skip their own view lookups.
 * Both inflate overloads end in bind, which requires the divider child and wraps the root.
 * frameLayout and the root are the same ConstraintLayout object.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

public final class AccountDividerViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final View divider;

	public final ConstraintLayout frameLayout;

	private AccountDividerViewBinding(
			ConstraintLayout rootView,
			View divider,
			ConstraintLayout frameLayout) {
		this.rootView = rootView;
		this.divider = divider;
		this.frameLayout = frameLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static AccountDividerViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static AccountDividerViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflates with attachToRoot false so layout params still come from root, then adds the
		// view by hand. root must be non-null whenever attachToRoot is true.
		View rootView = inflater.inflate(R.layout.account_divider_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static AccountDividerViewBinding bind(View rootView) {
		int id;
		id = R.id.divider;
		View divider = ViewBindings.findChildViewById(rootView, id);
		// A missing child fails here with its full resource name in the message, not later at
		// first use.
		if (divider == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.divider);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
		ConstraintLayout frameLayout = (ConstraintLayout) rootView;
		return new AccountDividerViewBinding((ConstraintLayout) rootView, divider, frameLayout);
	}
}
