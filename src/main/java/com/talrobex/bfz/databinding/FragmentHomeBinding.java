/*
 * Gives typed access to the home screen: its root, a banner image, the category tabs and the
 * product list. inflate builds fragment_home and passes it to bind. bind resolves the banner, the
 * list and then the tabs, in that order, before it constructs the binding. A missing child throws
 * NullPointerException with its resource name, so a returned binding always has all three
 * children.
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
import com.talrobex.bfz.views.NetImageView;

/**
 * Binds fragment_home: the banner over the category tabs and the product grid.
 */
public final class FragmentHomeBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * A NetImageView, so the banner is loaded from a url rather than a resource.
	 */
	public final NetImageView bannerView;

	public final RecyclerView recyclerView;

	public final TabLayout tabLayout;

	private FragmentHomeBinding(
			ConstraintLayout rootView,
			NetImageView bannerView,
			RecyclerView recyclerView,
			TabLayout tabLayout) {
		this.rootView = rootView;
		this.bannerView = bannerView;
		this.recyclerView = recyclerView;
		this.tabLayout = tabLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static FragmentHomeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentHomeBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// The view is inflated detached and added to root only when attachToRoot is true.
		// Otherwise root only lends its layout parameters.
		View rootView = inflater.inflate(R.layout.fragment_home, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The lookup order is bannerView, recyclerView, tabLayout. If several are missing, the
	 * earliest in that order is the one reported.
	 */
	public static FragmentHomeBinding bind(View rootView) {
		int id;
		id = R.id.bannerView;
		NetImageView bannerView = ViewBindings.findChildViewById(rootView, id);
		if (bannerView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.bannerView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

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

		// The cast assumes the layout's root tag is a ConstraintLayout. Any other root type throws
		// ClassCastException here.
		return new FragmentHomeBinding((ConstraintLayout) rootView, bannerView, recyclerView, tabLayout);
	}
}
