/*
 * Wraps the meet list layout: two left/right icon buttons, two action buttons, an icon toggle, a
 * search view and four LinearLayouts, under a LinearLayout root. inflate builds the tree detached,
 * optionally adds it to a parent, and always passes it to bind. bind resolves the ten ids in turn
 * and either returns a holder or throws, naming the first one it could not find. Once construction
 * succeeds every field is final and non-null, so callers can use them without checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class MeetEntriesMeetListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final GMLeftRightIconButton btnFilter;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODActionButtonView btnSetMeetStatus;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * A plain LinearLayout, so any meet rows shown in it have to be added as child views rather than
   * supplied through an adapter.
   */
  @NonNull
  public final LinearLayout lstMeets;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltDateRange;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODSearchView searchView;

  private MeetEntriesMeetListViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull GMLeftRightIconButton btnFilter,
      @NonNull ODActionButtonView btnRemove, @NonNull ODActionButtonView btnSetMeetStatus,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout lstMeets,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltDateRange,
      @NonNull LinearLayout ltHeader, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.btnFilter = btnFilter;
    this.btnRemove = btnRemove;
    this.btnSetMeetStatus = btnSetMeetStatus;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltAction = ltAction;
    this.ltDateRange = ltDateRange;
    this.ltHeader = ltHeader;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.meet_entries_meet_list_view, parent, false);
    if (attachToParent) {
      // The root is attached only after inflation and only on request; it goes to the end of
      // parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labelled block: a break at any step jumps past the return to the exception below, with id
    // left at the failing lookup.
    missingId: {
      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      GMLeftRightIconButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSetMeetStatus;
      ODActionButtonView btnSetMeetStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMeetStatus == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstMeets;
      LinearLayout lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltDateRange;
      LinearLayout ltDateRange = ViewBindings.findChildViewById(rootView, id);
      if (ltDateRange == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast then requires the layout's root to be
      // a LinearLayout.
      return new MeetEntriesMeetListViewBinding((LinearLayout) rootView, btnDateRange, btnFilter,
          btnRemove, btnSetMeetStatus, btnToggle, lstMeets, ltAction, ltDateRange, ltHeader,
          searchView);
    }
    // If searchView alone is absent, the nine earlier lookups pass, and this message carries
    // searchView's full resource name, such as one ending in id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
