/*
 * Gives typed access to the account screen's root and its row list. inflate builds
 * fragment_account and passes it to bind, which finds the RecyclerView by id and throws if it is
 * missing.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;

/**
 * Binds fragment_account, whose only required child is the row list.
 */
public final class FragmentAccountBinding implements ViewBinding {
	/**
	 * Returned by getRoot. This is the view a fragment hands back as its content.
	 */
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;

	private FragmentAccountBinding(
			ConstraintLayout rootView,
			RecyclerView recyclerView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static FragmentAccountBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentAccountBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// root serves only for layout attributes unless attachToRoot asks for the view to be added
		// to it.
		View rootView = inflater.inflate(R.layout.fragment_account, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * One lookup. A layout without recyclerView throws NullPointerException naming that id, and a
	 * root that is not a ConstraintLayout throws at the cast.
	 */
	public static FragmentAccountBinding bind(View rootView) {
		int id;
		id = R.id.recyclerView;
		RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
		if (recyclerView == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.recyclerView);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		return new FragmentAccountBinding((ConstraintLayout) rootView, recyclerView);
	}
}
