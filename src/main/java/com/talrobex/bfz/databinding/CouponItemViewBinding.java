/*
 * Gives typed access to one coupon row: its root, image, price and title. inflate builds the tree
 * from coupon_item_view and passes it to bind. bind resolves each child by id in turn and stops at
 * the first one that is missing.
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
import com.talrobex.bfz.views.NetImageView;

/**
 * Binds coupon_item_view, one coupon row.
 */
public final class CouponItemViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * A NetImageView, so the row's picture is fetched from a url rather than set from a resource.
	 */
	public final NetImageView imageView;

	public final TextView priceView;

	public final TextView titleView;

	private CouponItemViewBinding(
			ConstraintLayout rootView,
			NetImageView imageView,
			TextView priceView,
			TextView titleView) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.priceView = priceView;
		this.titleView = titleView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static CouponItemViewBinding inflate(LayoutInflater inflater) {
		// With a null parent, the root's layout attributes have nothing to resolve against and are
		// dropped. Rows inside a list keep them only through the three-argument form.
		return inflate(inflater, null, false);
	}

	public static CouponItemViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflating detached and then adding by hand keeps one path for both values of
		// attachToRoot.
		View rootView = inflater.inflate(R.layout.coupon_item_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The checks run in this order: image, price, title. The first gap throws, so a layout missing
	 * both priceView and titleView reports only priceView.
	 */
	public static CouponItemViewBinding bind(View rootView) {
		int id;
		id = R.id.imageView;
		NetImageView imageView = ViewBindings.findChildViewById(rootView, id);
		if (imageView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.imageView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.priceView;
		TextView priceView = ViewBindings.findChildViewById(rootView, id);
		if (priceView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.priceView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.titleView;
		TextView titleView = ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.titleView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new CouponItemViewBinding((ConstraintLayout) rootView, imageView, priceView, titleView);
	}
}
