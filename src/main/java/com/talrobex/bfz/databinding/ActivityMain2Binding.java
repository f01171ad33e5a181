/*
 * Binds the activity_main2 layout, whose root is a ConstraintLayout holding a BfWebView. inflate
 * hands off to bind, which requires the webview child and throws NullPointerException with its
 * resource name if it is absent.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;
import com.talrobex.bfz.views.BfWebView;

public final class ActivityMain2Binding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final BfWebView webview;

	private ActivityMain2Binding(
			ConstraintLayout rootView,
			BfWebView webview) {
		this.rootView = rootView;
		this.webview = webview;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityMain2Binding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityMain2Binding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// root supplies layout params only; it is attached afterwards when requested, so root must
		// be non-null in that case.
		View rootView = inflater.inflate(R.layout.activity_main2, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static ActivityMain2Binding bind(View rootView) {
		int id;
		id = R.id.webview;
		BfWebView webview = ViewBindings.findChildViewById(rootView, id);
		if (webview == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.webview);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// Throws ClassCastException if the inflated root is not a ConstraintLayout.
		return new ActivityMain2Binding((ConstraintLayout) rootView, webview);
	}
}
