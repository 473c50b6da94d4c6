/*
 * Gives typed access to the title row, the dropdown title button and the list of a
 * LinearLayout-rooted layout. Each inflate overload inflates the layout, may attach it to a
 * parent, then calls bind. bind requires all three children to be found by id, checking llTitle,
 * rcvList and tvTitle in that order. The first one that is missing stops the lookup and is named
 * in the thrown exception.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;

/**
 * View references for selection_list_view.
 */
public final class SelectionListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMDropdownButton tvTitle;

  private SelectionListViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle, @NonNull RecyclerView rcvList, @NonNull GMDropdownButton tvTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rcvList = rcvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root the parent's layout params without attaching it;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.selection_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionListViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the view that failed. If rcvList is
    // missing, the later tvTitle lookup never runs, and the message names rcvList.
    missingId: {
      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The view with this id must be a GMDropdownButton, or the assignment fails with a
      // ClassCastException rather than the missing-id error.
      GMDropdownButton tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new SelectionListViewBinding((LinearLayout) rootView, llTitle, rcvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
