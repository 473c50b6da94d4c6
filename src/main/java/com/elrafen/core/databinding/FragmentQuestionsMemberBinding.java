/*
 * Keeps typed references to five views of one inflated layout: a ToggleCollapseButton, a
 * RecyclerView, a RelativeLayout, a SearchView and a GMTextView. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up every child by id and builds the object
 * only when all five exist, otherwise it throws naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.ToggleCollapseButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomocomponents.widgets.SearchView;

public final class FragmentQuestionsMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleCollapseButton btnToggle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final GMTextView tvEmpty;

  private FragmentQuestionsMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleCollapseButton btnToggle, @NonNull RecyclerView rvList,
      @NonNull RelativeLayout searchContainer, @NonNull SearchView searchView,
      @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.rvList = rvList;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionsMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionsMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent;
    // the parent, if given, only supplies layout params, and the explicit addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.fragment_questions_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionsMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, and any null jumps straight past the constructor
    // to the throw, so the reported id is always the first absent one in this order.
    missingId: {
      // For example, if btnToggle and rvList resolve but searchContainer does not, the block exits
      // with id set to R.id.searchContainer and searchView and tvEmpty are never looked up.
      id = R.id.btnToggle;
      ToggleCollapseButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentQuestionsMemberBinding((ConstraintLayout) rootView, btnToggle, rvList,
          searchContainer, searchView, tvEmpty);
    }
    // Resolves the numeric id to its resource name for the message; a view found under the wrong
    // type would not arrive here but would fail at the assignment with a ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
