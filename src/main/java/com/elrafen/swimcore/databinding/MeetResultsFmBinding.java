/*
 * Holds typed references to every child view of the meet_results_fm layout, including the back,
 * help and menu buttons, the events and swimmers tabs, and both result lists, so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree from R.layout.meet_results_fm
 * and hand its root to bind. Bind resolves each child by id and calls the private constructor only
 * after all eighteen lookups succeed. Each reference is final, so it stays fixed for the life of
 * the binding.
 */
package com.elrafen.swimcore.databinding;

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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.results.MeetResultsEventListView;
import com.elrafen.swimcore.meet.results.MeetResultsSwimmerListView;

public final class MeetResultsFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose RelativeLayout return type narrows the plain
   * View that the ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomEvents;

  @NonNull
  public final View bottomSwimmers;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final LinearLayout btnEvents;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout btnSwimmers;

  @NonNull
  public final MeetResultsEventListView eventsListView;

  @NonNull
  public final ImageView icEvents;

  @NonNull
  public final ImageView icSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltMeetInfo;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final MeetResultsSwimmerListView swimmersListView;

  @NonNull
  public final View tabSeperator;

  @NonNull
  public final GMTextView txtEvents;

  @NonNull
  public final GMTextView txtSwimmers;

  @NonNull
  public final GMTextView txtTitle;

  private MeetResultsFmBinding(@NonNull RelativeLayout rootView, @NonNull View bottomEvents,
      @NonNull View bottomSwimmers, @NonNull ODIconButton btnBack,
      @NonNull LinearLayout btnEvents, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout btnSwimmers, @NonNull MeetResultsEventListView eventsListView,
      @NonNull ImageView icEvents, @NonNull ImageView icSwimmers, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltMeetInfo, @NonNull LinearLayout ltTabs,
      @NonNull MeetResultsSwimmerListView swimmersListView, @NonNull View tabSeperator,
      @NonNull GMTextView txtEvents, @NonNull GMTextView txtSwimmers, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomEvents = bottomEvents;
    this.bottomSwimmers = bottomSwimmers;
    this.btnBack = btnBack;
    this.btnEvents = btnEvents;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSwimmers = btnSwimmers;
    this.eventsListView = eventsListView;
    this.icEvents = icEvents;
    this.icSwimmers = icSwimmers;
    this.ltHeader = ltHeader;
    this.ltMeetInfo = ltMeetInfo;
    this.ltTabs = ltTabs;
    this.swimmersListView = swimmersListView;
    this.tabSeperator = tabSeperator;
    this.txtEvents = txtEvents;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container, and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static MeetResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the parent only supplies layout params. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // be handed the wrong view.
    View root = inflater.inflate(R.layout.meet_results_fm, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MeetResultsFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // The labelled block can only end by a return or by a break at the first child that is not
    // found. For example, if btnHelp is absent, the block exits with id equal to R.id.btnHelp, and
    // the lookups for btnMenu onward never run.
    missingId: {
      id = R.id.bottomEvents;
      // findChildViewById searches the children of rootView and casts the result to the declared
      // type. A view with the right id but another class therefore throws ClassCastException
      // rather than producing null.
      View bottomEvents = ViewBindings.findChildViewById(rootView, id);
      if (bottomEvents == null) {
        break missingId;
      }

      id = R.id.bottomSwimmers;
      View bottomSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (bottomSwimmers == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      LinearLayout btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSwimmers;
      LinearLayout btnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmers == null) {
        break missingId;
      }

      id = R.id.eventsListView;
      MeetResultsEventListView eventsListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.icEvents;
      ImageView icEvents = ViewBindings.findChildViewById(rootView, id);
      if (icEvents == null) {
        break missingId;
      }

      id = R.id.icSwimmers;
      ImageView icSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfo;
      LinearLayout ltMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfo == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetResultsSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.tabSeperator;
      View tabSeperator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeperator == null) {
        break missingId;
      }

      id = R.id.txtEvents;
      GMTextView txtEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtEvents == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      GMTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, so calling bind on any other view
      // throws ClassCastException here, after every lookup has succeeded.
      return new MeetResultsFmBinding((RelativeLayout) rootView, bottomEvents, bottomSwimmers,
          btnBack, btnEvents, btnHelp, btnMenu, btnSwimmers, eventsListView, icEvents, icSwimmers,
          ltHeader, ltMeetInfo, ltTabs, swimmersListView, tabSeperator, txtEvents, txtSwimmers,
          txtTitle);
    }
    // getResourceName returns a package:type/entry string, so the message shows a name ending in,
    // for example, id/btnHelp rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
