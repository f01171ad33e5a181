/*
 * Binds the activity_main layout, exposing the root ConstraintLayout (also as container) and the
 * bottom navigation view. Both inflate overloads go through bind. bind fails with
 * NullPointerException naming nav_view if that child is missing.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout container;

	public final BottomNavigationView navView;

	private ActivityMainBinding(
			ConstraintLayout rootView,
			ConstraintLayout container,
			BottomNavigationView navView) {
		this.rootView = rootView;
		this.container = container;
		this.navView = navView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityMainBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflates unattached so layout params still come from root, then adds the view by hand.
		// Attaching requires a non-null root.
		View rootView = inflater.inflate(R.layout.activity_main, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static ActivityMainBinding bind(View rootView) {
		// container is the root itself, so a root that is not a ConstraintLayout throws
		// ClassCastException before nav_view is looked up.
		ConstraintLayout container = (ConstraintLayout) rootView;

		int id;
		id = R.id.nav_view;
		BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
		if (navView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.nav_view);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// rootView and container hold the same object.
		return new ActivityMainBinding((ConstraintLayout) rootView, container, navView);
	}
}
