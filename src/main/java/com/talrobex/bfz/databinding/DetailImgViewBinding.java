/*
 * Gives typed access to one image row of the detail list. inflate builds detail_img_view and bind
 * finds its NetImageView by id. bind throws if that image is missing or if the root is not a
 * ConstraintLayout.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;
import com.talrobex.bfz.views.NetImageView;

/**
 * Binds detail_img_view, one image row of the detail list.
 */
public final class DetailImgViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final NetImageView imageView;

	private DetailImgViewBinding(
			ConstraintLayout rootView,
			NetImageView imageView) {
		this.rootView = rootView;
		this.imageView = imageView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static DetailImgViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static DetailImgViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// root is used only to resolve layout attributes here. It becomes the parent only when
		// attachToRoot is true, and then it must not be null.
		View rootView = inflater.inflate(R.layout.detail_img_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The single lookup means the only failures are a missing imageView, reported by resource
	 * name, or a cast error on the root.
	 */
	public static DetailImgViewBinding bind(View rootView) {
		int id;
		id = R.id.imageView;
		NetImageView imageView = ViewBindings.findChildViewById(rootView, id);
		if (imageView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.imageView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new DetailImgViewBinding((ConstraintLayout) rootView, imageView);
	}
}
