/*
 * Binds the finance_detail_fm layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each required child by id and,
 * once all are found, hands them to the private constructor. The binding holds nothing but these
 * final references, which callers read directly, with getRoot giving the tree to place or return.
 * If any required child is absent, bind stops at the first one and throws rather than returning a
 * partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDelete;

  /**
   * This is the same object as rootView. bind fills it by casting the root itself instead of
   * searching for a child, so the outer FrameLayout doubles as the fragment container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout llCreateFinance;

  @NonNull
  public final LinearLayout llExtendFinance;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llInfoFinance;

  @NonNull
  public final LinearLayout llListView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final GMTextView titleListItem;

  @NonNull
  public final GMTextView txtTitleFinance;

  @NonNull
  public final GMTextView txtTypeFinance;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each view
   * argument was found.
   */
  private FinanceDetailFmBinding(@NonNull FrameLayout rootView, @NonNull Button btnDelete,
      @NonNull FrameLayout fragmentContainer, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull LinearLayout llCreateFinance, @NonNull LinearLayout llExtendFinance,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llInfoFinance,
      @NonNull LinearLayout llListView, @NonNull LinearLayout llTitle,
      @NonNull GMTextView titleListItem, @NonNull GMTextView txtTitleFinance,
      @NonNull GMTextView txtTypeFinance) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.fragmentContainer = fragmentContainer;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llCreateFinance = llCreateFinance;
    this.llExtendFinance = llExtendFinance;
    this.llHeader = llHeader;
    this.llInfoFinance = llInfoFinance;
    this.llListView = llListView;
    this.llTitle = llTitle;
    this.titleListItem = titleListItem;
    this.txtTitleFinance = txtTitleFinance;
    this.txtTypeFinance = txtTypeFinance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer FrameLayout, the same instance held in fragmentContainer.
    return rootView;
  }

  @NonNull
  public static FinanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent without adding it. With attach true the inflater would return parent instead, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.finance_detail_fm, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because the root is added
      // to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceDetailFmBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported.
    int id;
    // id is set before each search, so after a break it still holds the view that was not found.
    // Checks run in a fixed order: if both lineTop and llHeader are missing, the error names
    // lineTop because it is checked first.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, before the
      // remaining children are searched.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.llCreateFinance;
      LinearLayout llCreateFinance = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFinance == null) {
        break missingId;
      }

      id = R.id.llExtendFinance;
      LinearLayout llExtendFinance = ViewBindings.findChildViewById(rootView, id);
      if (llExtendFinance == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llInfoFinance;
      LinearLayout llInfoFinance = ViewBindings.findChildViewById(rootView, id);
      if (llInfoFinance == null) {
        break missingId;
      }

      id = R.id.llListView;
      LinearLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.titleListItem;
      GMTextView titleListItem = ViewBindings.findChildViewById(rootView, id);
      if (titleListItem == null) {
        break missingId;
      }

      id = R.id.txtTitleFinance;
      GMTextView txtTitleFinance = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFinance == null) {
        break missingId;
      }

      id = R.id.txtTypeFinance;
      GMTextView txtTypeFinance = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeFinance == null) {
        break missingId;
      }

      // Reached only when all twelve searched children were found. The root is cast again to fill
      // the private rootView field.
      return new FinanceDetailFmBinding((FrameLayout) rootView, btnDelete, fragmentContainer,
          lineBottom, lineTop, llCreateFinance, llExtendFinance, llHeader, llInfoFinance,
          llListView, llTitle, titleListItem, txtTitleFinance, txtTypeFinance);
    }
    // Converts the numeric id of the first missing view into its full resource name, so the
    // message identifies it in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
