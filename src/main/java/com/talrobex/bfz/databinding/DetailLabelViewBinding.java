/*
 * Wraps detail_label_view and keeps only its root, since no child has an id to bind. inflate
 * builds the view and bind wraps it.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrobex.bfz.R;

/**
 * Binds detail_label_view, whose label has no id, so only the root is kept.
 */
public final class DetailLabelViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	private DetailLabelViewBinding(
			ConstraintLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static DetailLabelViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static DetailLabelViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		View rootView = inflater.inflate(R.layout.detail_label_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static DetailLabelViewBinding bind(View rootView) {
		// With no child lookups, bind cannot fail on a missing view. Only the cast can throw, if
		// the root is not a ConstraintLayout.
		return new DetailLabelViewBinding((ConstraintLayout) rootView);
	}
}
