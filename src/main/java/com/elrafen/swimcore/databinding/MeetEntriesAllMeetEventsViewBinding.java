/*
 * Binds the seven views of the meet_entries_all_meet_events_view layout, including the
 * sticky-header list and the sort popup, to typed final fields. Both inflate overloads build that
 * layout, optionally attach it to a parent, and pass the root to bind. bind resolves each id in a
 * fixed order and keeps the last id it tried. It returns a binding only when all seven resolve and
 * otherwise throws a NullPointerException naming the missing one.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.dialogs.EventMeetsSortPopupView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class MeetEntriesAllMeetEventsViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final EventMeetsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView txtNoMeetFound;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private MeetEntriesAllMeetEventsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull LinearLayout ltHeader,
      @NonNull EventMeetsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull GMTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtNoMeetFound = txtNoMeetFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_view, parent, false);
    // With true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Order is btnSort, btnToggle, lstMeets, ltHeader, ltSortAction, searchView, txtNoMeetFound;
    // e.g. if only lstMeets is absent, id holds R.id.lstMeets and the last four are never looked
    // up.
    missingId: {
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

      id = R.id.lstMeets;
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      EventMeetsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seven views exist; the root must be a RelativeLayout or the cast
      // throws.
      return new MeetEntriesAllMeetEventsViewBinding((RelativeLayout) rootView, btnSort, btnToggle,
          lstMeets, ltHeader, ltSortAction, searchView, txtNoMeetFound);
    }
    // Turns the absent id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
