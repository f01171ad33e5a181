/*
 * Gives typed access to the coupon screen: its root, the category tab bar and the coupon list.
 * inflate builds fragment_coupon and hands it to bind. bind resolves the list first and then the
 * tabs, and throws at the first one that is missing.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import com.talrobex.bfz.R;

/**
 * Binds fragment_coupon: the category tabs over the coupon list.
 */
public final class FragmentCouponBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;

	/**
	 * A Material TabLayout. It is a child of the root, not the activity's app bar.
	 */
	public final TabLayout tabLayout;

	private FragmentCouponBinding(
			ConstraintLayout rootView,
			RecyclerView recyclerView,
			TabLayout tabLayout) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.tabLayout = tabLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static FragmentCouponBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentCouponBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// Inflated detached so that root only supplies layout attributes. It is attached by hand
		// only on request.
		View rootView = inflater.inflate(R.layout.fragment_coupon, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The list is checked before the tabs. If both are missing, the exception names recyclerView.
	 */
	public static FragmentCouponBinding bind(View rootView) {
		int id;
		id = R.id.recyclerView;
		RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
		if (recyclerView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.recyclerView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.tabLayout;
		TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
		if (tabLayout == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.tabLayout);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new FragmentCouponBinding((ConstraintLayout) rootView, recyclerView, tabLayout);
	}
}
