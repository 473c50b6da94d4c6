/*
 * Binds job_time_detail_fm, a RelativeLayout screen with three ODIconButtons, a plain disableView,
 * a JobTimeDetailView and an ODTextView title. The inflate methods build the hierarchy and pass it
 * to bind, which finds the six children in declaration order and builds the binding only when all
 * are present. The fields point at the live views in the layout, so changes made through them
 * change what is shown.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.JobTimeDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobTimeDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only the
   * base View methods without a cast.
   */
  @NonNull
  public final View disableView;

  /**
   * bind only finds this custom view; it binds none of the view's own children.
   */
  @NonNull
  public final JobTimeDetailView jobTimeDetailView;

  @NonNull
  public final ODTextView txtTitle;

  private JobTimeDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull JobTimeDetailView jobTimeDetailView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.jobTimeDetailView = jobTimeDetailView;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns RelativeLayout rather than View, so callers can use RelativeLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobTimeDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a parent it still creates LayoutParams of that parent's
    // type, and attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.job_time_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.jobTimeDetailView;
      JobTimeDetailView jobTimeDetailView = ViewBindings.findChildViewById(rootView, id);
      if (jobTimeDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new JobTimeDetailFmBinding((RelativeLayout) rootView, btnBack, btnMenu, btnToggle,
          disableView, jobTimeDetailView, txtTitle);
    }
    // The name comes from whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
