/*
 * Binds the meet_entries_meet_category_filter_dlg layout by locating three child views and one
 * included sub-layout under a RelativeLayout root. inflate creates the tree and calls bind, which
 * checks each id in order and throws naming the first missing one. The included part is wrapped in
 * its own PartialDlgActionButtons2Binding, so its inner views are reached through that nested
 * object rather than through fields here.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesMeetCategoryFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding, not a view. The view found by this id is handed to
   * PartialDlgActionButtons2Binding.bind, and the result is kept here.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltCategories;

  @NonNull
  public final GMTextView txtTitle;

  private MeetEntriesMeetCategoryFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull LinearLayout ltCategories, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.content = content;
    this.ltCategories = ltCategories;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout parameters and attach set to false. The view is then
    // added below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_category_filter_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // Runs before content, ltCategories and txtTitle are looked up. Any exception thrown by the
      // nested bind propagates out of this method before those three ids are checked.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltCategories;
      LinearLayout ltCategories = ViewBindings.findChildViewById(rootView, id);
      if (ltCategories == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root class fails here
      // even though every id was found.
      return new MeetEntriesMeetCategoryFilterDlgBinding((RelativeLayout) rootView,
          binding_bottomButtons, content, ltCategories, txtTitle);
    }
    // Reports the id left in the variable by the failed step, formatted as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
