/*
 * Binds the product item layout to typed fields: inflate builds the view tree, and bind looks up
 * each required child by id, failing fast on the first one that is absent. The root itself must be
 * a ConstraintLayout and is exposed both through getRoot and as frameLayout.
 */
package com.talrobex.bfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrobex.bfz.R;
import com.talrobex.bfz.views.NetImageView;

/**
 * Holds one reference per required child view; all are resolved once in bind and never reassigned.
 */
public final class ProductViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView couponView;

  /**
   * Same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NetImageView imageView;

  @NonNull
  public final TextView orgPriceView;

  @NonNull
  public final TextView priceLabelView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView redPacketView;

  @NonNull
  public final TextView titleView;

  private ProductViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView couponView,
      @NonNull ConstraintLayout frameLayout, @NonNull NetImageView imageView,
      @NonNull TextView orgPriceView, @NonNull TextView priceLabelView, @NonNull TextView priceView,
      @NonNull TextView redPacketView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.couponView = couponView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.orgPriceView = orgPriceView;
    this.priceLabelView = priceLabelView;
    this.priceView = priceView;
    this.redPacketView = redPacketView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching,
    // when requested, happens through addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup breaks out with id still set, so the message
    // names the first missing view.
    int id;
    missingId: {
      id = R.id.couponView;
      TextView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      NetImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.orgPriceView;
      TextView orgPriceView = ViewBindings.findChildViewById(rootView, id);
      if (orgPriceView == null) {
        break missingId;
      }

      id = R.id.priceLabelView;
      TextView priceLabelView = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.redPacketView;
      TextView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ProductViewBinding((ConstraintLayout) rootView, couponView, frameLayout, imageView,
          orgPriceView, priceLabelView, priceView, redPacketView, titleView);
    }
    // Reached only through a break; a layout lacking priceView, for example, reports a name of the
    // form <package>:id/priceView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
