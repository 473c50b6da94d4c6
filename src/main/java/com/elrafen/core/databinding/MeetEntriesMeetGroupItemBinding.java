/*
 * Wraps a group header row with a selection checkbox, a divider view, a count area with its text,
 * and a title area with its text and an arrow image, all under a RelativeLayout root. Callers
 * either inflate the row, with or without a parent, or bind a tree they already have. Both routes
 * reach bind, which resolves the seven ids in a fixed order and stops at the first that is absent.
 * The holder only gathers references; it sets no text, state or listeners itself.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesMeetGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelectHeader;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesMeetGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelectHeader, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelectHeader = chkSelectHeader;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root and not parent; attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.meet_entries_meet_group_item, parent, false);
    if (attachToParent) {
      // Only on this path is parent used as a container; the row becomes its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Ids are checked in the order the constructor takes them, so the error names the earliest
    // missing one. For example, with ltCount and txtTitle both absent, the message names ltCount.
    missingId: {
      id = R.id.chkSelectHeader;
      CheckBox chkSelectHeader = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectHeader == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // This is the one id written with underscores. Its field, menuItemHeaderArrow, is the
      // camel-case form of it.
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all seven lookups have succeeded.
      return new MeetEntriesMeetGroupItemBinding((RelativeLayout) rootView, chkSelectHeader,
          headerDividerView, ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    // id still holds the failed lookup, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
