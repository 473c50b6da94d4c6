/*
 * Holds typed references to the views of the meet_entries_event_detail_swimmer_list_view layout,
 * whose root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up twenty child ids in a fixed order and builds the binding only when every one is found.
 * The first missing id stops the search and is reported by resource name in a
 * NullPointerException. Each child is exposed as a final public field and the root through
 * getRoot, so every reference is fixed once bind returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.core.dialogs.EventSwimmersSortPopupView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView;

/**
 * View references for meet_entries_event_detail_swimmer_list_view.
 */
public final class MeetEntriesEventDetailSwimmerListViewBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind sets it to the same view it searched,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final GMButton btnDeclareApprove;

  @NonNull
  public final GMButton btnDeclareMessage;

  @NonNull
  public final GMButton btnDeclareMultipleEdit;

  /**
   * Typed RadioTeamFeedGroupSelectorView like btnTimeAdjust, so the view under this id must be of
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final RadioTeamFeedGroupSelectorView btnDeclareTimeAdjust;

  @NonNull
  public final GMButton btnDeclareUnapprove;

  @NonNull
  public final GMButton btnDiscardChanges;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final GMButton btnSaveChanges;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODCompoundButton btnSwimUp;

  @NonNull
  public final RadioTeamFeedGroupSelectorView btnTimeAdjust;

  @NonNull
  public final StickyListHeadersListView lstSwimmers;

  @NonNull
  public final LinearLayout ltActions;

  @NonNull
  public final LinearLayout ltDeclareActions;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final EventSwimmersSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor just stores the references.
   */
  private MeetEntriesEventDetailSwimmerListViewBinding(@NonNull LinearLayout rootView, @NonNull ODActionButtonView btnApprove, @NonNull GMButton btnDeclareApprove, @NonNull GMButton btnDeclareMessage, @NonNull GMButton btnDeclareMultipleEdit, @NonNull RadioTeamFeedGroupSelectorView btnDeclareTimeAdjust, @NonNull GMButton btnDeclareUnapprove, @NonNull GMButton btnDiscardChanges, @NonNull ODCompoundButton btnDisplaySettings, @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnMessage, @NonNull GMButton btnSaveChanges, @NonNull ODSortButton btnSort, @NonNull ODCompoundButton btnSwimUp, @NonNull RadioTeamFeedGroupSelectorView btnTimeAdjust, @NonNull StickyListHeadersListView lstSwimmers, @NonNull LinearLayout ltActions, @NonNull LinearLayout ltDeclareActions, @NonNull LinearLayout ltSaveChanges, @NonNull EventSwimmersSortPopupView ltSortAction, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDeclareApprove = btnDeclareApprove;
    this.btnDeclareMessage = btnDeclareMessage;
    this.btnDeclareMultipleEdit = btnDeclareMultipleEdit;
    this.btnDeclareTimeAdjust = btnDeclareTimeAdjust;
    this.btnDeclareUnapprove = btnDeclareUnapprove;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSaveChanges = btnSaveChanges;
    this.btnSort = btnSort;
    this.btnSwimUp = btnSwimUp;
    this.btnTimeAdjust = btnTimeAdjust;
    this.lstSwimmers = lstSwimmers;
    this.ltActions = ltActions;
    this.ltDeclareActions = ltDeclareActions;
    this.ltSaveChanges = ltSaveChanges;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build LayoutParams for the root,
    // so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent and
    // still return the layout's own root; with true it would return parent instead, which bind
    // would then search and cast.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_list_view, parent, false);
    // Attachment is done by hand after inflating; parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws only after root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the code below the block can name
    // the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, and only a complete set
    // of views reaches the return inside.
    missingId: {
      id = R.id.btnApprove;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; the generic result is cast to the local's type, so a view of another class under the
      // id throws ClassCastException here instead of breaking out.
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDeclareApprove;
      GMButton btnDeclareApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareApprove == null) {
        break missingId;
      }

      id = R.id.btnDeclareMessage;
      GMButton btnDeclareMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareMessage == null) {
        break missingId;
      }

      id = R.id.btnDeclareMultipleEdit;
      GMButton btnDeclareMultipleEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareMultipleEdit == null) {
        break missingId;
      }

      id = R.id.btnDeclareTimeAdjust;
      RadioTeamFeedGroupSelectorView btnDeclareTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnDeclareUnapprove;
      GMButton btnDeclareUnapprove = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareUnapprove == null) {
        break missingId;
      }

      id = R.id.btnDiscardChanges;
      GMButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplaySettings == null) {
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

      id = R.id.btnSaveChanges;
      GMButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnSwimUp;
      ODCompoundButton btnSwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimUp == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      RadioTeamFeedGroupSelectorView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      StickyListHeadersListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltActions;
      LinearLayout ltActions = ViewBindings.findChildViewById(rootView, id);
      if (ltActions == null) {
        break missingId;
      }

      id = R.id.ltDeclareActions;
      LinearLayout ltDeclareActions = ViewBindings.findChildViewById(rootView, id);
      if (ltDeclareActions == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      EventSwimmersSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      // Last of the lookups; because they run in declaration order, a layout lacking both btnSort
      // and searchView reports only btnSort.
      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout, for example a child view instead of the layout root.
      return new MeetEntriesEventDetailSwimmerListViewBinding((LinearLayout) rootView, btnApprove, btnDeclareApprove, btnDeclareMessage, btnDeclareMultipleEdit, btnDeclareTimeAdjust, btnDeclareUnapprove, btnDiscardChanges, btnDisplaySettings, btnFilter, btnMessage, btnSaveChanges, btnSort, btnSwimUp, btnTimeAdjust, lstSwimmers, ltActions, ltDeclareActions, ltSaveChanges, ltSortAction, searchView);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, such as
    // package:id/btnApprove, for the message; it throws Resources.NotFoundException for an id
    // these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
