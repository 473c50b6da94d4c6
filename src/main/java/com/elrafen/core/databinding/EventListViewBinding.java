/*
 * Binds the event_list_view layout, whose root must be a FrameLayout, to typed references for its
 * eleven required children, including a pull-to-refresh list, a SwipeRefreshLayout and several
 * buttons. inflate creates the view and always hands it to bind, which resolves the children in a
 * fixed order and throws on the first one absent, so every public field of a returned binding is
 * non-null. The fields are final and refer to the views of the single tree passed to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.erikw.PullToRefreshListView;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class EventListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ODCompoundButton btnPast;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODCompoundButton btnUpcoming;

  @NonNull
  public final GMTextView emptyTextView;

  @NonNull
  public final PullToRefreshListView lstEvents;

  @NonNull
  public final LinearLayout ltDateRange;

  @NonNull
  public final LinearLayout ltEventsSection;

  @NonNull
  public final LinearLayout ltExtraButtons;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so only bind creates instances; btnPast and btnUpcoming share a type, so swapping
   * them in the call below would compile and bind each field to the other button.
   */
  private EventListViewBinding(@NonNull FrameLayout rootView,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull ODCompoundButton btnPast,
      @NonNull ODIconButton btnToggle, @NonNull ODCompoundButton btnUpcoming,
      @NonNull GMTextView emptyTextView, @NonNull PullToRefreshListView lstEvents,
      @NonNull LinearLayout ltDateRange, @NonNull LinearLayout ltEventsSection,
      @NonNull LinearLayout ltExtraButtons, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.btnPast = btnPast;
    this.btnToggle = btnToggle;
    this.btnUpcoming = btnUpcoming;
    this.emptyTextView = emptyTextView;
    this.lstEvents = lstEvents;
    this.ltDateRange = ltDateRange;
    this.ltEventsSection = ltEventsSection;
    this.ltExtraButtons = ltExtraButtons;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for it; the
    // attach happens by hand below.
    View root = inflater.inflate(R.layout.event_list_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // binding is attempted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the search, so after a break id names the first child not
    // found; swipeRefreshLayout is checked last and is reported only when every other child
    // exists.
    missingId: {
      id = R.id.btnDateRange;
      // The generic lookup's result is cast on assignment, so a view with this id but another type
      // throws ClassCastException instead of breaking out.
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnPast;
      ODCompoundButton btnPast = ViewBindings.findChildViewById(rootView, id);
      if (btnPast == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUpcoming;
      ODCompoundButton btnUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (btnUpcoming == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      GMTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      PullToRefreshListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltDateRange;
      LinearLayout ltDateRange = ViewBindings.findChildViewById(rootView, id);
      if (ltDateRange == null) {
        break missingId;
      }

      id = R.id.ltEventsSection;
      LinearLayout ltEventsSection = ViewBindings.findChildViewById(rootView, id);
      if (ltEventsSection == null) {
        break missingId;
      }

      id = R.id.ltExtraButtons;
      LinearLayout ltExtraButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltExtraButtons == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a FrameLayout,
      // even when all children were found.
      return new EventListViewBinding((FrameLayout) rootView, btnDateRange, btnPast, btnToggle,
          btnUpcoming, emptyTextView, lstEvents, ltDateRange, ltEventsSection, ltExtraButtons,
          searchView, swipeRefreshLayout);
    }
    // Converts the id left from the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
