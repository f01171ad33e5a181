/*
 * Gives typed access to the detail screen: its root, the buy button and the list of detail rows.
 * inflate builds fragment_detail and passes it to bind, which resolves the button and then the
 * list, and throws at the first one that is missing.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

/**
 * Binds fragment_detail: the detail rows over the buy button.
 */
public final class FragmentDetailBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * A plain Button found by id. Its click handling is left to whoever holds the binding.
	 */
	public final Button buyButton;

	public final RecyclerView recyclerView;

	private FragmentDetailBinding(
			ConstraintLayout rootView,
			Button buyButton,
			RecyclerView recyclerView) {
		this.rootView = rootView;
		this.buyButton = buyButton;
		this.recyclerView = recyclerView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static FragmentDetailBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentDetailBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// When attachToRoot is true, root must be non-null because addView is called on it.
		View rootView = inflater.inflate(R.layout.fragment_detail, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * The button is checked before the list. If both are missing, the exception names buyButton. A
	 * root that is not a ConstraintLayout fails at the cast.
	 */
	public static FragmentDetailBinding bind(View rootView) {
		int id;
		id = R.id.buyButton;
		Button buyButton = ViewBindings.findChildViewById(rootView, id);
		if (buyButton == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.buyButton);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.recyclerView;
		RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
		if (recyclerView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.recyclerView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new FragmentDetailBinding((ConstraintLayout) rootView, buyButton, recyclerView);
	}
}
