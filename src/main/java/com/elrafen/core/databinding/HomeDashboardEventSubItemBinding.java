/*
 * Gives typed access to the ten named children of the home_dashboard_event_sub_item layout, which
 * sit under a FrameLayout root. inflate builds the tree and passes it to bind. bind resolves the
 * children in a fixed order and either returns a holder with all ten fields set or throws on the
 * first one that is absent. The fields are final and public, so callers read the views directly,
 * and the holder keeps no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

public final class HomeDashboardEventSubItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMTextView btnDeclare;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final ODLinkButtonList ltButtons;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtDateRange;

  @NonNull
  public final ODVerticalTextView txtHidden;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtMonthRange;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtYear;

  /**
   * Private; bind is the only way in, and it passes only views it has already found non-null.
   */
  private HomeDashboardEventSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull GMTextView btnDeclare, @NonNull LinearLayout calendar,
      @NonNull ODLinkButtonList ltButtons, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtDateRange, @NonNull ODVerticalTextView txtHidden,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtMonthRange, @NonNull GMTextView txtName,
      @NonNull GMTextView txtYear) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.calendar = calendar;
    this.ltButtons = ltButtons;
    this.ltTitle = ltTitle;
    this.txtDateRange = txtDateRange;
    this.txtHidden = txtHidden;
    this.txtLocation = txtLocation;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false, so the layout params come from parent while the
    // root stays detached. addView then attaches the root only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_dashboard_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step writes its id to id before searching, so a break leaves id naming exactly the view
    // that was missing. For example, if txtHidden is absent, id is R.id.txtHidden and the message
    // names it, while txtLocation through txtYear are never searched.
    missingId: {
      id = R.id.btnDeclare;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches. A matching view of the wrong class fails at
      // this assignment with ClassCastException.
      GMTextView btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      ODLinkButtonList ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      GMTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtHidden;
      ODVerticalTextView txtHidden = ViewBindings.findChildViewById(rootView, id);
      if (txtHidden == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMonthRange;
      GMTextView txtMonthRange = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthRange == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtYear;
      GMTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException even when all ten children were found.
      return new HomeDashboardEventSubItemBinding((FrameLayout) rootView, btnDeclare, calendar,
          ltButtons, ltTitle, txtDateRange, txtHidden, txtLocation, txtMonthRange, txtName, txtYear);
    }
    // getResourceName returns the package:type/entry form of the id, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
