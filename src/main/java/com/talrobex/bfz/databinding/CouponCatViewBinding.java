/*
 * Gives typed access to a category header row, namely its root and its title text. inflate builds
 * the view tree from coupon_cat_view and hands it to bind, which finds the title by id. bind fails
 * at once if the title is missing.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

/**
 * Binds coupon_cat_view, a category header row.
 */
public final class CouponCatViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final TextView titleView;

	private CouponCatViewBinding(
			ConstraintLayout rootView,
			TextView titleView) {
		this.rootView = rootView;
		this.titleView = titleView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static CouponCatViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static CouponCatViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Passing root lets the inflater resolve the root's layout attributes against it. The view
		// is still added to root only when attachToRoot asks for it.
		View rootView = inflater.inflate(R.layout.coupon_cat_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * bind also works on views that were inflated elsewhere. A missing title throws
	 * NullPointerException naming its resource id. A root that is not a ConstraintLayout fails at
	 * the cast below.
	 */
	public static CouponCatViewBinding bind(View rootView) {
		int id;
		id = R.id.titleView;
		TextView titleView = ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.titleView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new CouponCatViewBinding((ConstraintLayout) rootView, titleView);
	}
}
