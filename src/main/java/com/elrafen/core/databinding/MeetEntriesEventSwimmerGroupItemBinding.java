/*
 * Holds typed references to the views of the meet_entries_event_swimmer_group_item layout, whose
 * root is a LinearLayout. The inflate overloads inflate that layout and pass its root to bind,
 * which looks up seven required children in order and throws on the first one missing. The private
 * constructor is called only after every lookup succeeds, so each public field is a non-null view
 * from the same tree.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances are built only by bind, and getRoot returns the LinearLayout the caller passed to bind
 * or that inflate produced.
 */
public final class MeetEntriesEventSwimmerGroupItemBinding implements ViewBinding {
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

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesEventSwimmerGroupItemBinding(@NonNull LinearLayout rootView,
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
  public static MeetEntriesEventSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed so layout params can be made for it, while attachment is left
    // to the explicit addView that follows.
    View root = inflater.inflate(R.layout.meet_entries_event_swimmer_group_item, parent, false);
    // With attachToParent true a null parent cannot be used, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup attempted, which is the missing one when the block is
    // left early.
    int id;
    // Checks run in field order and stop at the first null; for example, if ltCount is absent, id
    // is R.id.ltCount when the break happens and ltTitle is never looked up.
    missingId: {
      id = R.id.chkSelect;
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
      // The cast throws ClassCastException if this id belongs to a view that is not a
      // LinearLayout.
      LinearLayout ltTitle = (LinearLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      // Looked up by the id menu_item_header_arrow, while the field is menuItemHeaderArrow, so a
      // search by field name will not find the layout entry.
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

      // The root cast needs rootView to be a LinearLayout, or ClassCastException is thrown after
      // all children were found.
      return new MeetEntriesEventSwimmerGroupItemBinding((LinearLayout) rootView, chkSelect,
          headerDividerView, ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    // Reached only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
