/*
 * Binds the four child views of the team_role_section_view_item layout under a ConstraintLayout
 * root. inflate creates the tree and bind checks each id in turn, building the binding only when
 * all four views are present. Otherwise bind throws, naming the first missing view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TeamRoleSectionViewItemBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it receives, so passing any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final GMTextView tvCount;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvTitle;

  private TeamRoleSectionViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull GMTextView tvCount, @NonNull GMTextView tvDescription,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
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
  public static TeamRoleSectionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRoleSectionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Adding the root to the parent
    // is a separate step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.team_role_section_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRoleSectionViewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every break leaves id set to the lookup that failed. For example, a layout without
    // tvDescription gets as far as the third check and reports that id, even if tvTitle is missing
    // too.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      // Only reached after all four lookups returned views.
      return new TeamRoleSectionViewItemBinding((ConstraintLayout) rootView, checkBox, tvCount,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
