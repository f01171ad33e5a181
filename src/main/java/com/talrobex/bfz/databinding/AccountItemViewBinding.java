/*
 * Binds the account_item_view layout, exposing its root ConstraintLayout (also as frameLayout) and
 * its image and title views. inflate delegates to bind. bind requires both children and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

public final class AccountItemViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout frameLayout;

	public final ImageView imageView;

	public final TextView titleView;

	private AccountItemViewBinding(
			ConstraintLayout rootView,
			ConstraintLayout frameLayout,
			ImageView imageView,
			TextView titleView) {
		this.rootView = rootView;
		this.frameLayout = frameLayout;
		this.imageView = imageView;
		this.titleView = titleView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static AccountItemViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static AccountItemViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflated unattached so root only supplies layout params; the view is added afterwards
		// when attachToRoot is true, which then needs a non-null root.
		View rootView = inflater.inflate(R.layout.account_item_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static AccountItemViewBinding bind(View rootView) {
		// The cast runs before any child lookup, so a root that is not a ConstraintLayout fails
		// with ClassCastException before any missing-view check.
		ConstraintLayout frameLayout = (ConstraintLayout) rootView;

		int id;
		id = R.id.imageView;
		ImageView imageView = ViewBindings.findChildViewById(rootView, id);
		if (imageView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.imageView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// imageView is checked first, so if both children are missing, the message names imageView
		// only.
		id = R.id.titleView;
		TextView titleView = ViewBindings.findChildViewById(rootView, id);
		if (titleView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.titleView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// rootView and frameLayout point to the same view object.
		return new AccountItemViewBinding((ConstraintLayout) rootView, frameLayout, imageView, titleView);
	}
}
