/*
 * Binds the views of one appointment detail row: a title, a name, a date and time, a registration
 * time, a payment plan name, a status text and two icons. inflate builds the layout and passes its
 * root to bind, which looks up each child by id and throws on the first missing one. Unlike the
 * dashboard rows, the root is a LinearLayout and is not exposed as a separate named field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ItemAppointmentDetailBinding implements ViewBinding {
  /**
   * The row's root; getRoot returns it, and no other field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final GMTextView tvDateTime;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvPaymentPlanName;

  @NonNull
  public final GMTextView tvRegTime;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvTitle;

  private ItemAppointmentDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull ImageView ivStatus, @NonNull GMTextView tvDateTime, @NonNull GMTextView tvName,
      @NonNull GMTextView tvPaymentPlanName, @NonNull GMTextView tvRegTime,
      @NonNull GMTextView tvStatus, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.ivStatus = ivStatus;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
    this.tvPaymentPlanName = tvPaymentPlanName;
    this.tvRegTime = tvRegTime;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below so bind always receives
    // the row root.
    View root = inflater.inflate(R.layout.item_appointment_detail, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; the return inside
    // the block skips the throw.
    missingId: {
      // No root cast comes before the lookups here, so the children are checked first.
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      GMTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      id = R.id.tvRegTime;
      GMTextView tvRegTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes every lookup and
      // then fails with a ClassCastException rather than the missing-view message.
      return new ItemAppointmentDetailBinding((LinearLayout) rootView, ivInfo, ivStatus, tvDateTime,
          tvName, tvPaymentPlanName, tvRegTime, tvStatus, tvTitle);
    }
    // The message names the first missing id in lookup order; with both tvName and tvTitle absent,
    // tvName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
