/*
 * Binds the activity_privacy layout, exposing the two buttons, their LinearLayout and a BfWebView
 * under a ConstraintLayout root. inflate delegates to bind. bind requires all four children and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;
import com.talrobex.bfz.views.BfWebView;

public final class ActivityPrivacyBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final Button agreePrivacy;

	public final LinearLayout buttons;

	public final Button disagreePrivacy;

	public final BfWebView webview;

	private ActivityPrivacyBinding(
			ConstraintLayout rootView,
			Button agreePrivacy,
			LinearLayout buttons,
			Button disagreePrivacy,
			BfWebView webview) {
		this.rootView = rootView;
		this.agreePrivacy = agreePrivacy;
		this.buttons = buttons;
		this.disagreePrivacy = disagreePrivacy;
		this.webview = webview;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static ActivityPrivacyBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityPrivacyBinding inflate(
			LayoutInflater inflater,
			ViewGroup root,
			boolean attachToRoot) {
		// root only provides layout params during inflation; when attachToRoot is true, the view
		// is added explicitly, so root must then be non-null.
		View rootView = inflater.inflate(R.layout.activity_privacy, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	/**
	 * Children are checked in the order agreePrivacy, buttons, disagreePrivacy, webview. If
	 * several are missing, only the earliest in that order is reported.
	 */
	public static ActivityPrivacyBinding bind(View rootView) {
		int id;
		id = R.id.agreePrivacy;
		Button agreePrivacy = ViewBindings.findChildViewById(rootView, id);
		if (agreePrivacy == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.agreePrivacy);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.buttons;
		LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
		if (buttons == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.buttons);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.disagreePrivacy;
		Button disagreePrivacy = ViewBindings.findChildViewById(rootView, id);
		if (disagreePrivacy == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.disagreePrivacy);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		id = R.id.webview;
		BfWebView webview = ViewBindings.findChildViewById(rootView, id);
		if (webview == null) {
			String resourceName = rootView.getResources().getResourceName(R.id.webview);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
		// and this happens only after all four children are found.
		return new ActivityPrivacyBinding((ConstraintLayout) rootView, agreePrivacy, buttons, disagreePrivacy, webview);
	}
}
