/*
 * Binds seven child views of a layout rooted at a RelativeLayout to final fields, checking that
 * each one exists. inflate inflates the layout and hands its root to bind, which may also be used
 * on a tree already inflated from this layout. bind fails with a NullPointerException naming the
 * first absent ID and otherwise builds the object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Because construction goes only through bind, each field here is non-null; icnArrow and seperator
 * are plain View, so bind accepts any view class under their IDs.
 */
public final class MeetEntriesEventDetailSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesEventDetailSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot to a container itself
    // for it to appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; keeping attach false makes root this
    // layout's RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // The first null result ends the lookups and jumps past the return, so the last lookup,
    // txtTitle, is reached only when the six before it were found.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = rootView.findViewById(id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type fails with ClassCastException
      // rather than the missing-view error.
      return new MeetEntriesEventDetailSwimmerGroupItemBinding((RelativeLayout) rootView, chkSelect,
          icnArrow, ltCount, ltTitle, seperator, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
