/*
 * Exposes the relay_select_swimmer_list_view layout as twelve typed fields covering sort buttons,
 * a toggle, two images, a search panel, an alternate-swimmers container and two text views. Either
 * inflate method builds the tree and funnels it into bind. bind looks each child up by id in
 * declaration order and throws on the first one missing, calling the private constructor only when
 * all twelve are found. Callers therefore hold a binding whose fields are all present and fixed
 * for its lifetime.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

/**
 * View references for relay_select_swimmer_list_view.
 */
public final class RelaySelectSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attendaceHistoryImgSearch;

  /**
   * Typed as plain View, so bind accepts any view class under this id; callers needing a specific
   * widget must cast it themselves.
   */
  @NonNull
  public final View attendanceHistoryPanelSearchCmdCancel;

  /**
   * Also a plain View, with the same consequence as attendanceHistoryPanelSearchCmdCancel.
   */
  @NonNull
  public final View attendanceHistoryPanelSearchView;

  /**
   * btnCommit, btnSort and btnSwimUp share the ODSortButton type, so the layout must use that
   * class for all three ids.
   */
  @NonNull
  public final ODSortButton btnCommit;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODSortButton btnSwimUp;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final LinearLayout ltAlternateSwimmers;

  @NonNull
  public final LinearLayout ltAttendanceHistoryPanelSearch;

  @NonNull
  public final GMTextView txtRemainingSlots;

  @NonNull
  public final GMTextView txtSelectMaxSwimmers;

  /**
   * Only bind calls this, and only after every lookup returned non-null.
   */
  private RelaySelectSwimmerListViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView attendaceHistoryImgSearch, @NonNull View attendanceHistoryPanelSearchCmdCancel, @NonNull View attendanceHistoryPanelSearchView, @NonNull ODSortButton btnCommit, @NonNull ODSortButton btnSort, @NonNull ODSortButton btnSwimUp, @NonNull ODIconButton btnToggle, @NonNull ImageView imgFilter, @NonNull LinearLayout ltAlternateSwimmers, @NonNull LinearLayout ltAttendanceHistoryPanelSearch, @NonNull GMTextView txtRemainingSlots, @NonNull GMTextView txtSelectMaxSwimmers) {
    this.rootView = rootView;
    this.attendaceHistoryImgSearch = attendaceHistoryImgSearch;
    this.attendanceHistoryPanelSearchCmdCancel = attendanceHistoryPanelSearchCmdCancel;
    this.attendanceHistoryPanelSearchView = attendanceHistoryPanelSearchView;
    this.btnCommit = btnCommit;
    this.btnSort = btnSort;
    this.btnSwimUp = btnSwimUp;
    this.btnToggle = btnToggle;
    this.imgFilter = imgFilter;
    this.ltAlternateSwimmers = ltAlternateSwimmers;
    this.ltAttendanceHistoryPanelSearch = ltAttendanceHistoryPanelSearch;
    this.txtRemainingSlots = txtRemainingSlots;
    this.txtSelectMaxSwimmers = txtSelectMaxSwimmers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaySelectSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaySelectSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater returns the layout's own root; attaching, if asked for, is
    // done by the following addView.
    View root = inflater.inflate(R.layout.relay_select_swimmer_list_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelaySelectSwimmerListViewBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in field order and the first null leaves the block; for example, with
    // imgFilter and txtRemainingSlots both missing, the break happens at imgFilter, so the message
    // names that resource and txtRemainingSlots goes unreported.
    missingId: {
      id = R.id.attendaceHistoryImgSearch;
      ImageView attendaceHistoryImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (attendaceHistoryImgSearch == null) {
        break missingId;
      }

      id = R.id.attendanceHistoryPanelSearchCmdCancel;
      // The local variable is typed View, so no narrowing cast can fail for this entry; only a
      // missing id breaks out.
      View attendanceHistoryPanelSearchCmdCancel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHistoryPanelSearchCmdCancel == null) {
        break missingId;
      }

      id = R.id.attendanceHistoryPanelSearchView;
      View attendanceHistoryPanelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHistoryPanelSearchView == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      ODSortButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnSwimUp;
      ODSortButton btnSwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimUp == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.ltAlternateSwimmers;
      LinearLayout ltAlternateSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltAlternateSwimmers == null) {
        break missingId;
      }

      id = R.id.ltAttendanceHistoryPanelSearch;
      LinearLayout ltAttendanceHistoryPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltAttendanceHistoryPanelSearch == null) {
        break missingId;
      }

      id = R.id.txtRemainingSlots;
      GMTextView txtRemainingSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainingSlots == null) {
        break missingId;
      }

      id = R.id.txtSelectMaxSwimmers;
      GMTextView txtSelectMaxSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectMaxSwimmers == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown
      // here.
      return new RelaySelectSwimmerListViewBinding((LinearLayout) rootView, attendaceHistoryImgSearch, attendanceHistoryPanelSearchCmdCancel, attendanceHistoryPanelSearchView, btnCommit, btnSort, btnSwimUp, btnToggle, imgFilter, ltAlternateSwimmers, ltAttendanceHistoryPanelSearch, txtRemainingSlots, txtSelectMaxSwimmers);
    }
    // Only reached by a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
