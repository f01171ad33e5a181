/*
 * Binds the activity_product layout, exposing its FragmentContainerView under a ConstraintLayout
 * root. inflate delegates to bind. bind throws NullPointerException naming fragmentContainerView
 * if that child is absent.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

public final class ActivityProductBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final FragmentContainerView fragmentContainerView;

	private ActivityProductBinding(
			ConstraintLayout rootView,
			FragmentContainerView fragmentContainerView) {
		this.rootView = rootView;
		this.fragmentContainerView = fragmentContainerView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityProductBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityProductBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflates unattached so layout params come from root, then adds the view manually if
		// asked. That path needs a non-null root.
		View rootView = inflater.inflate(R.layout.activity_product, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static ActivityProductBinding bind(View rootView) {
		int id;
		id = R.id.fragmentContainerView;
		FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
		if (fragmentContainerView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.fragmentContainerView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// Throws ClassCastException if the root is not a ConstraintLayout, after the child check
		// has passed.
		return new ActivityProductBinding((ConstraintLayout) rootView, fragmentContainerView);
	}
}
