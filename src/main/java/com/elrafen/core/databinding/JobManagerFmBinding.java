/*
 * Binds the job_manager_fm layout, a RelativeLayout root with nine named child views, to final
 * typed fields. The two inflate overloads build the view tree and end in bind, which fetches each
 * child by ID in a fixed order. It returns a holder only when all nine are present; otherwise it
 * throws with the resource name of the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.jobmanager.events.JobAccountListView;
import com.elrafen.jobmanager.events.JobEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobManagerFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JobAccountListView accountListView;

  @NonNull
  public final ODCompoundCenterButton btnEvents;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View disableView;

  @NonNull
  public final JobEventListView eventListView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private constructor fed only by bind, whose checks guarantee every argument is non-null.
   */
  private JobManagerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull JobAccountListView accountListView, @NonNull ODCompoundCenterButton btnEvents,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundCenterButton btnPeople,
      @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull JobEventListView eventListView, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountListView = accountListView;
    this.btnEvents = btnEvents;
    this.btnMenu = btnMenu;
    this.btnPeople = btnPeople;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.eventListView = eventListView;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same RelativeLayout instance on every call; this is the view to attach when the
   * binding came from the one-argument inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobManagerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobManagerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and makes it return the inflated root; attaching,
    // when requested, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.job_manager_fm, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobManagerFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      // Fixed lookup order: if btnMenu and txtTitle are both missing, the check on btnMenu breaks
      // first and the message names only btnMenu.
      id = R.id.accountListView;
      JobAccountListView accountListView = ViewBindings.findChildViewById(rootView, id);
      if (accountListView == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      ODCompoundCenterButton btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = ViewBindings.findChildViewById(rootView, id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // Declared as a plain View, so any view type with this ID passes; the other lookups throw
      // ClassCastException if the found view is not of the declared type.
      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.eventListView;
      JobEventListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here or the cast throws.
      return new JobManagerFmBinding((RelativeLayout) rootView, accountListView, btnEvents, btnMenu,
          btnPeople, btnToggle, disableView, eventListView, ltHeader, txtTitle);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
