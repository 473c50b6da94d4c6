/*
 * Binds one inflated video_producer_pick_event_group_item tree, whose root is a LinearLayout, to
 * seven child views found by ID. inflate creates the tree, optionally adds it to a parent, and
 * then calls bind. bind checks each ID in turn and either builds the binding through the private
 * constructor or throws, naming the first absent ID. The fields are final, so a binding keeps
 * referring to the tree it was built from.
 */
package com.elrafen.ondeck.databinding;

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

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerPickEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Found under the snake_case ID menu_item_header_arrow; the field carries its camelCase form,
   * while the other fields match their IDs exactly.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private VideoProducerPickEventGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerPickEventGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, so inflate returns the item view itself;
    // attaching happens through addView, and parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_producer_pick_event_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventGroupItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its ID.
    int id;
    // A break leaves id set to the failed lookup. For example, if chkSelect and headerDividerView
    // exist but ltCount does not, the message names ltCount, and ltTitle onward are never checked.
    missingId: {
      id = R.id.chkSelect;
      // A view found under chkSelect that is not a CheckBox throws ClassCastException here rather
      // than the missing-view exception.
      CheckBox chkSelect = (CheckBox) rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = rootView.findViewById(id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = (RelativeLayout) rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = (LinearLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = (ImageView) rootView.findViewById(id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = (ODTextView) rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new VideoProducerPickEventGroupItemBinding((LinearLayout) rootView, chkSelect,
          headerDividerView, ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    // getResourceName gives a name of the form package:id/entry for the last ID tried, such as
    // package:id/txtTitle when only the final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
