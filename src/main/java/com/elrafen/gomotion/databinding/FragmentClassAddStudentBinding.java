/*
 * Inflates or wraps the class add-student layout and exposes its ConstraintLayout root and fifteen
 * child views as typed final fields. Both inflate overloads end in bind. bind looks up each view
 * by id in a fixed order, then either passes all of them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. An instance is built only when every
 * lookup succeeds, so callers never need null checks on the fields. Instances share no state; each
 * call returns a new object over the given view tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.util.dialogs.ClassStudentsSortPopupView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class FragmentClassAddStudentBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which is the view callers display or attach.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once in the constructor from a lookup that bind has
   * already checked for null, so none of them is null after construction.
   */
  @NonNull
  public final GMButton btnAdd;

  @NonNull
  public final GMButton btnClear;

  @NonNull
  public final ODButton btnMakeUpsOnly;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggleCollapse;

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

  @NonNull
  public final ClassStudentsSortPopupView ltSortAction;

  @NonNull
  public final ProgressBar pbLoadingMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchViewPanel;

  @NonNull
  public final SwipeRefreshLayout vPullToRefresh;

  /**
   * Private so that instances come only from bind, after all fifteen lookups have succeeded.
   */
  private FragmentClassAddStudentBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton btnAdd,
      @NonNull GMButton btnClear, @NonNull ODButton btnMakeUpsOnly, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggleCollapse, @NonNull MsTextView cancelSearch,
      @NonNull ImageView imgSearch, @NonNull RelativeLayout ltActionButtons,
      @NonNull LinearLayout ltActions, @NonNull LinearLayout ltPanelSearch,
      @NonNull ClassStudentsSortPopupView ltSortAction, @NonNull ProgressBar pbLoadingMore,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchViewPanel,
      @NonNull SwipeRefreshLayout vPullToRefresh) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.btnMakeUpsOnly = btnMakeUpsOnly;
    this.btnSort = btnSort;
    this.btnToggleCollapse = btnToggleCollapse;
    this.cancelSearch = cancelSearch;
    this.imgSearch = imgSearch;
    this.ltActionButtons = ltActionButtons;
    this.ltActions = ltActions;
    this.ltPanelSearch = ltPanelSearch;
    this.ltSortAction = ltSortAction;
    this.pbLoadingMore = pbLoadingMore;
    this.recyclerView = recyclerView;
    this.searchViewPanel = searchViewPanel;
    this.vPullToRefresh = vPullToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassAddStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassAddStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent. The attach decision is left to the next step, and the inflated root itself
    // is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_class_add_student, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassAddStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first is
      // reported. For example, if btnSort and recyclerView are both absent, id still holds
      // R.id.btnSort when the block is left, and recyclerView is never searched.
      id = R.id.btnAdd;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null if rootView is not a ViewGroup, in which case btnAdd is the view reported missing.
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

      id = R.id.btnToggleCollapse;
      ODIconButton btnToggleCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCollapse == null) {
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

      id = R.id.pbLoadingMore;
      ProgressBar pbLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchViewPanel;
      LinearLayout searchViewPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPanel == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      SwipeRefreshLayout vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Binding a view with
      // another root type fails here with a ClassCastException, even after all lookups have
      // passed.
      return new FragmentClassAddStudentBinding((ConstraintLayout) rootView, btnAdd, btnClear,
          btnMakeUpsOnly, btnSort, btnToggleCollapse, cancelSearch, imgSearch, ltActionButtons,
          ltActions, ltPanelSearch, ltSortAction, pbLoadingMore, recyclerView, searchViewPanel,
          vPullToRefresh);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so a
    // missing btnMakeUpsOnly yields a message ending in id/btnMakeUpsOnly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
