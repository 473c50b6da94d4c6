/*
 * Binds the five child views of the team_role_view_iitem layout, which has the same pattern as the
 * role section item plus an image view. inflate builds the tree from the layout and hands it to
 * bind. bind resolves checkBox, imgPeople, tvCount, tvDescription and tvTitle in that order and
 * throws on the first one that is missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TeamRoleViewIitemBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final AppCompatImageView imgPeople;

  @NonNull
  public final GMTextView tvCount;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvTitle;

  private TeamRoleViewIitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull AppCompatImageView imgPeople,
      @NonNull GMTextView tvCount, @NonNull GMTextView tvDescription, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imgPeople = imgPeople;
    this.tvCount = tvCount;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamRoleViewIitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRoleViewIitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's own top view, as bind's
    // cast to ConstraintLayout requires.
    View root = inflater.inflate(R.layout.team_role_view_iitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRoleViewIitemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block gives one exit for every failed lookup. A break skips the return and falls
    // through to the throw, with id still holding the failing value.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imgPeople;
      // The lookup is generic, so a view found under this id that is not an AppCompatImageView
      // throws ClassCastException here, not the missing-view error.
      AppCompatImageView imgPeople = ViewBindings.findChildViewById(rootView, id);
      if (imgPeople == null) {
        break missingId;
      }

      id = R.id.tvCount;
      GMTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TeamRoleViewIitemBinding((ConstraintLayout) rootView, checkBox, imgPeople, tvCount,
          tvDescription, tvTitle);
    }
    // The message is built from the resource name, not the raw integer, so it reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
