/*
 * Wraps the additional_detail_baseset_old layout in an object holding its LinearLayout root and
 * typed references to six required child views. Both inflate overloads end in bind, which looks up
 * the children in a fixed order and builds the instance through the private constructor. A missing
 * child stops the lookup and throws a NullPointerException naming that ID, so any binding that is
 * returned has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class AdditionalDetailBasesetOldBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it was given, so after inflate
   * it is the inflated layout's top view, never the parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final MsTextView toggleStatusTextView;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsContainer;

  @NonNull
  public final View workoutDetailAdditionalDetailsLine;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsToggler;

  @NonNull
  public final ImageView workoutDetailAdditionalDetailsTogglerImage;

  /**
   * Private, so bind is the only way to build an instance and every argument has already been
   * checked for null.
   */
  private AdditionalDetailBasesetOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraContainer, @NonNull MsTextView toggleStatusTextView,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsContainer,
      @NonNull View workoutDetailAdditionalDetailsLine,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsToggler,
      @NonNull ImageView workoutDetailAdditionalDetailsTogglerImage) {
    this.rootView = rootView;
    this.extraContainer = extraContainer;
    this.toggleStatusTextView = toggleStatusTextView;
    this.workoutDetailAdditionalDetailsContainer = workoutDetailAdditionalDetailsContainer;
    this.workoutDetailAdditionalDetailsLine = workoutDetailAdditionalDetailsLine;
    this.workoutDetailAdditionalDetailsToggler = workoutDetailAdditionalDetailsToggler;
    this.workoutDetailAdditionalDetailsTogglerImage = workoutDetailAdditionalDetailsTogglerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that parent is used only to resolve layout parameters and the call
    // returns the inflated root rather than parent. Attaching is done by hand below. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.additional_detail_baseset_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first view
    // that was not found. Example: if extraContainer and toggleStatusTextView are found but
    // workoutDetail_additionalDetails_container is not, id keeps that container's ID and the last
    // three lookups never run.
    int id;
    missingId: {
      id = R.id.extraContainer;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.toggleStatusTextView;
      MsTextView toggleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (toggleStatusTextView == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_container;
      RelativeLayout workoutDetailAdditionalDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_line;
      View workoutDetailAdditionalDetailsLine = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsLine == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler;
      RelativeLayout workoutDetailAdditionalDetailsToggler = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsToggler == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler_image;
      ImageView workoutDetailAdditionalDetailsTogglerImage = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsTogglerImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new AdditionalDetailBasesetOldBinding((LinearLayout) rootView, extraContainer,
          toggleStatusTextView, workoutDetailAdditionalDetailsContainer,
          workoutDetailAdditionalDetailsLine, workoutDetailAdditionalDetailsToggler,
          workoutDetailAdditionalDetailsTogglerImage);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
