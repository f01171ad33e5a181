/*
 * Binds the activity_web_view layout, whose ConstraintLayout root holds a BfWebView. inflate
 * delegates to bind. bind throws NullPointerException naming webview if that child is missing.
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

public final class ActivityWebViewBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final BfWebView webview;

	private ActivityWebViewBinding(
			ConstraintLayout rootView,
			BfWebView webview) {
		this.rootView = rootView;
		this.webview = webview;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityWebViewBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// root is used only for layout params here; when attachToRoot is true, the view is added
		// afterwards, so root must then be non-null.
		View rootView = inflater.inflate(R.layout.activity_web_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static ActivityWebViewBinding bind(View rootView) {
		int id;
		id = R.id.webview;
		BfWebView webview = ViewBindings.findChildViewById(rootView, id);
		if (webview == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.webview);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
		return new ActivityWebViewBinding((ConstraintLayout) rootView, webview);
	}
}
