/*
 * Gives typed access to the product row at the top of the detail list. That row holds the title,
 * the image, several price texts, a coupon text and a red packet text. inflate builds detail_view
 * and passes the tree to bind. bind resolves all six children by id before it builds the binding,
 * so a returned binding never holds a null field. Any missing child throws NullPointerException,
 * and no binding is made.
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
 * Binds detail_view, the product row at the top of the detail list.
 */
public final class DetailViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * Each child field is final and set once by bind, so holders can cache a binding and reuse it
	 * while the row is recycled.
	 */
	public final TextView couponView;

	/**
	 * A NetImageView, so the product picture is loaded from a url.
	 */
	public final NetImageView imageView;

	public final TextView orgPriceView;

	public final TextView priceView;

	public final TextView redPacketView;

	public final TextView titleView;

	private DetailViewBinding(
			ConstraintLayout rootView,
			TextView couponView,
			NetImageView imageView,
			TextView orgPriceView,
			TextView priceView,
			TextView redPacketView,
			TextView titleView) {
		this.rootView = rootView;
		this.couponView = couponView;
		this.imageView = imageView;
		this.orgPriceView = orgPriceView;
		this.priceView = priceView;
		this.redPacketView = redPacketView;
		this.titleView = titleView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static DetailViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static DetailViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflated detached. It is added to root only when attachToRoot is true, and a null root
		// with true would throw there.
		View rootView = inflater.inflate(R.layout.detail_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The six lookups run in alphabetical order of field name: couponView, imageView,
	 * orgPriceView, priceView, redPacketView, titleView. If several ids are missing, only the
	 * earliest in that order is named in the exception.
	 */
	public static DetailViewBinding bind(View rootView) {
		int id;
		id = R.id.couponView;
		TextView couponView = ViewBindings.findChildViewById(rootView, id);
		if (couponView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.couponView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.imageView;
		NetImageView imageView = ViewBindings.findChildViewById(rootView, id);
		if (imageView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.imageView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.orgPriceView;
		TextView orgPriceView = ViewBindings.findChildViewById(rootView, id);
		if (orgPriceView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.orgPriceView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.priceView;
		TextView priceView = ViewBindings.findChildViewById(rootView, id);
		if (priceView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.priceView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.redPacketView;
		TextView redPacketView = ViewBindings.findChildViewById(rootView, id);
		if (redPacketView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.redPacketView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.titleView;
		TextView titleView = ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.titleView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// The constructor takes the children in the same alphabetical order as the lookups above.
		return new DetailViewBinding((ConstraintLayout) rootView, couponView, imageView, orgPriceView, priceView, redPacketView, titleView);
	}
}
