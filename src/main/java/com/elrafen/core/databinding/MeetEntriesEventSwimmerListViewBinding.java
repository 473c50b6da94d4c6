/*
 * Holds typed references to the views of the meet_entries_event_swimmer_list_view layout so
 * callers reach each child without repeated id lookups. Control enters through either inflate
 * overload, which inflates the layout and passes the root to bind, or through bind directly when a
 * view tree already exists. bind resolves every required id under the root, stops at the first one
 * it cannot find and throws. As a result, any instance that gets built has all seventeen child
 * references plus the root set. Every field is assigned once in the private constructor and never
 * changes.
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
import com.elrafen.core.dialogs.MeetEntriesSortPopupView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class MeetEntriesEventSwimmerListViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts it to RelativeLayout, so a layout
   * with another root class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final ODActionButtonView btnAttach;

  @NonNull
  public final ODActionButtonView btnCommit;

  @NonNull
  public final ODActionButtonView btnDecline;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODActionButtonView btnTimeAdjust;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODActionButtonView btnUnattach;

  @NonNull
  public final GMCheckBox chkAll;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final MeetEntriesSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View space;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null. It stores references and performs no lookups of its own.
   */
  private MeetEntriesEventSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnApprove, @NonNull ODActionButtonView btnAttach,
      @NonNull ODActionButtonView btnCommit, @NonNull ODActionButtonView btnDecline,
      @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnMessage,
      @NonNull ODSortButton btnSort, @NonNull ODActionButtonView btnTimeAdjust,
      @NonNull ODIconButton btnToggle, @NonNull ODActionButtonView btnUnattach,
      @NonNull GMCheckBox chkAll, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltFilterHeader, @NonNull MeetEntriesSortPopupView ltSortAction,
      @NonNull LinearLayout ltSwimmers, @NonNull ODSearchView searchView, @NonNull View space) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnAttach = btnAttach;
    this.btnCommit = btnCommit;
    this.btnDecline = btnDecline;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSort = btnSort;
    this.btnTimeAdjust = btnTimeAdjust;
    this.btnToggle = btnToggle;
    this.btnUnattach = btnUnattach;
    this.chkAll = chkAll;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchView = searchView;
    this.space = space;
  }

  /**
   * Hands back the same root object that was passed to bind, so adding it to a hierarchy shows
   * every view referenced by the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. This means the root's XML layout attributes have no container to
   * build layout parameters from, and the caller supplies them when adding the view.
   */
  @NonNull
  public static MeetEntriesEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can create matching layout parameters for the root, with
    // attach set to false. The explicit addView below does the attaching, so both paths reach bind
    // with the same detached-then-added root.
    View root = inflater.inflate(R.layout.meet_entries_event_swimmer_list_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. With
    // false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventSwimmerListViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message then names.
    int id;
    // Each step sets id, then looks up that id among rootView's descendants. A null result breaks
    // out, which skips the remaining lookups and the constructor. Checks run in field order, so if
    // both btnAttach and searchView are absent, the error names btnAttach.
    missingId: {
      id = R.id.btnApprove;
      // The generic lookup is cast to the variable's declared type at this assignment. A view that
      // has this id but belongs to another class therefore fails here with ClassCastException
      // rather than returning null.
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      ODActionButtonView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      ODActionButtonView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODActionButtonView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      ODActionButtonView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnattach;
      ODActionButtonView btnUnattach = ViewBindings.findChildViewById(rootView, id);
      if (btnUnattach == null) {
        break missingId;
      }

      id = R.id.chkAll;
      GMCheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      MeetEntriesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast additionally requires the
      // layout's root element to be a RelativeLayout.
      return new MeetEntriesEventSwimmerListViewBinding((RelativeLayout) rootView, btnApprove,
          btnAttach, btnCommit, btnDecline, btnFilter, btnMessage, btnSort, btnTimeAdjust, btnToggle,
          btnUnattach, chkAll, ltAction, ltFilterHeader, ltSortAction, ltSwimmers, searchView,
          space);
    }
    // Converts the numeric id to its full resource name, e.g. "com.elrafen.core:id/btnApprove",
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name makes a layout lacking one of these ids
    // fail at bind time, instead of handing out a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
