/*
 * Binds the base_meet_entries_fm layout: a RelativeLayout root containing header and tab layouts,
 * a menu button, a title, past and upcoming compound buttons, and a MeetEventListView. Callers get
 * a binding from inflate, which creates the tree and calls bind, or from bind on a tree they
 * already hold. bind resolves seven child views in a fixed order and returns the holder only when
 * every one exists. On the first failure it throws with that view's resource name.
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
import com.elrafen.meet.events.MeetEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BaseMeetEntriesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnPast;

  @NonNull
  public final ODCompoundButton btnUpcoming;

  /**
   * ltHeader is a child found by ID and is a different view from rootView, even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final MeetEventListView meetListView;

  @NonNull
  public final ODTextView txtTitle;

  private BaseMeetEntriesFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundButton btnPast,
      @NonNull ODCompoundButton btnUpcoming, @NonNull RelativeLayout ltHeader,
      @NonNull LinearLayout ltTab, @NonNull MeetEventListView meetListView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnPast = btnPast;
    this.btnUpcoming = btnUpcoming;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.meetListView = meetListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters here; attaching is a separate
    // step, so bind always receives the RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.base_meet_entries_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMeetEntriesFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Seven lookups follow, from btnMenu through txtTitle, and id is set before each one. For
      // example, a layout lacking meetListView passes the first five checks and reports
      // meetListView.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPast;
      ODCompoundButton btnPast = ViewBindings.findChildViewById(rootView, id);
      if (btnPast == null) {
        break missingId;
      }

      id = R.id.btnUpcoming;
      ODCompoundButton btnUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (btnUpcoming == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.meetListView;
      MeetEventListView meetListView = ViewBindings.findChildViewById(rootView, id);
      if (meetListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the last step; a tree that has every ID but a different
      // root type fails here with a ClassCastException.
      return new BaseMeetEntriesFmBinding((RelativeLayout) rootView, btnMenu, btnPast, btnUpcoming,
          ltHeader, ltTab, meetListView, txtTitle);
    }
    // This is reached only through break. The message joins the fixed prefix with the name
    // returned by getResourceName for the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
