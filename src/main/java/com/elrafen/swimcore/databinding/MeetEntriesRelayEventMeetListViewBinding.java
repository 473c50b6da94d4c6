/*
 * Collects typed references to the six children of a meet list layout with a LinearLayout root.
 * They are a sort button, a toggle button, a sticky-header list, a RelayEventsSortPopupView, a
 * search view and a text view. inflate builds the layout and calls bind, which resolves each child
 * in turn and constructs the binding only when all six are found. A missing child ends bind with
 * an exception naming the first absent id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.dialogs.RelayEventsSortPopupView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for meet_entries_relay_event_meet_list_view.
 */
public final class MeetEntriesRelayEventMeetListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * The view under this id must be this StickyListHeadersListView class or a subclass, or the
   * assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final StickyListHeadersListView lstEvents;

  @NonNull
  public final RelayEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView txtNoMeetFound;

  private MeetEntriesRelayEventMeetListViewBinding(@NonNull LinearLayout rootView, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull StickyListHeadersListView lstEvents, @NonNull RelayEventsSortPopupView ltSortAction, @NonNull ODSearchView searchView, @NonNull GMTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstEvents = lstEvents;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtNoMeetFound = txtNoMeetFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent may be true only when parent is
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that after a break it still holds the id that failed.
      // For instance, a missing searchView leaves id set to searchView, and txtNoMeetFound is
      // never looked up.
      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      StickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      RelayEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtNoMeetFound;
      GMTextView txtNoMeetFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeetFound == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventMeetListViewBinding((LinearLayout) rootView, btnSort, btnToggle, lstEvents, ltSortAction, searchView, txtNoMeetFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
