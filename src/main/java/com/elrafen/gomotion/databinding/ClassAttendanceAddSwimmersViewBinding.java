/*
 * Holds typed references to the add-swimmers panel layout: btnAdd and btnClear, btnMakeUpsOnly,
 * btnSort with its ClassStudentsSortPopupView, btnToggleList, the search controls and several
 * container layouts. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind can also be called on a tree that was inflated elsewhere. bind resolves all thirteen
 * child ids in a fixed order. It either returns an instance with every field set or throws a
 * NullPointerException naming the first id it could not find. The root is a RelativeLayout and is
 * returned, already typed, by getRoot.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.util.dialogs.ClassStudentsSortPopupView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * Each instance maps to one inflated tree; its public fields are final and set once by the private
 * constructor, so they never change to point at other views.
 */
public final class ClassAttendanceAddSwimmersViewBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout to match the cast in bind; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnAdd;

  @NonNull
  public final GMButton btnClear;

  @NonNull
  public final ODButton btnMakeUpsOnly;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggleList;

  @NonNull
  public final MsTextView cancelSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RelativeLayout ltActionButtons;

  @NonNull
  public final LinearLayout ltActions;

  @NonNull
  public final LinearLayout ltPanelSearch;

  /**
   * Bound as ClassStudentsSortPopupView, so the view under ltSortAction must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClassStudentsSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltStudents;

  @NonNull
  public final LinearLayout searchViewPanel;

  /**
   * Only bind calls this, after it has checked all thirteen lookups for null.
   */
  private ClassAttendanceAddSwimmersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnAdd, @NonNull GMButton btnClear, @NonNull ODButton btnMakeUpsOnly,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggleList,
      @NonNull MsTextView cancelSearch, @NonNull ImageView imgSearch,
      @NonNull RelativeLayout ltActionButtons, @NonNull LinearLayout ltActions,
      @NonNull LinearLayout ltPanelSearch, @NonNull ClassStudentsSortPopupView ltSortAction,
      @NonNull LinearLayout ltStudents, @NonNull LinearLayout searchViewPanel) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.btnMakeUpsOnly = btnMakeUpsOnly;
    this.btnSort = btnSort;
    this.btnToggleList = btnToggleList;
    this.cancelSearch = cancelSearch;
    this.imgSearch = imgSearch;
    this.ltActionButtons = ltActionButtons;
    this.ltActions = ltActions;
    this.ltPanelSearch = ltPanelSearch;
    this.ltSortAction = ltSortAction;
    this.ltStudents = ltStudents;
    this.searchViewPanel = searchViewPanel;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; callers must place the returned root in a container
   * themselves.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, which keeps a single code path into bind. When
   * attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each writes id before it searches. Example: if ltActions is
   * missing, the eight lookups before it succeed, id holds R.id.ltActions, and the message carries
   * that id's resource name. The root itself must be a RelativeLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit; falling out of it is the only way
    // to reach the throw below.
    missingId: {
      id = R.id.btnAdd;
      GMButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClear;
      GMButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnMakeUpsOnly;
      ODButton btnMakeUpsOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeUpsOnly == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggleList;
      ODIconButton btnToggleList = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleList == null) {
        break missingId;
      }

      id = R.id.cancelSearch;
      MsTextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ltActionButtons;
      RelativeLayout ltActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltActions;
      LinearLayout ltActions = ViewBindings.findChildViewById(rootView, id);
      if (ltActions == null) {
        break missingId;
      }

      id = R.id.ltPanelSearch;
      LinearLayout ltPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltPanelSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      ClassStudentsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltStudents;
      LinearLayout ltStudents = ViewBindings.findChildViewById(rootView, id);
      if (ltStudents == null) {
        break missingId;
      }

      id = R.id.searchViewPanel;
      LinearLayout searchViewPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPanel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new ClassAttendanceAddSwimmersViewBinding((RelativeLayout) rootView, btnAdd, btnClear,
          btnMakeUpsOnly, btnSort, btnToggleList, cancelSearch, imgSearch, ltActionButtons,
          ltActions, ltPanelSearch, ltSortAction, ltStudents, searchViewPanel);
    }
    // getResourceName converts the stored id to its resource name, so the error names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
