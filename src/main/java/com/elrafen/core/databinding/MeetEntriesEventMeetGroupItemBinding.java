/*
 * Binds the views of the meet_entries_event_meet_group_item layout, whose root is a
 * RelativeLayout, into final fields for direct access. Both inflate overloads go through bind,
 * which resolves each child by ID in declaration order and throws when one is missing. The ltCount
 * entry is a nested binding rather than a plain lookup: its container view is found first and then
 * passed to PartialSectionCountBinding.bind, and the field keeps that result.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesEventMeetGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  /**
   * Holds the binding produced by PartialSectionCountBinding.bind for the ltCount view, not the
   * view itself.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View sepHeader;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView tvNoApprovedMember;

  @NonNull
  public final GMTextView txtTitle;

  private MeetEntriesEventMeetGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull View icnArrow,
      @NonNull PartialSectionCountBinding ltCount, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull View sepHeader, @NonNull View seperator,
      @NonNull GMTextView tvNoApprovedMember, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.sepHeader = sepHeader;
    this.seperator = seperator;
    this.tvNoApprovedMember = tvNoApprovedMember;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent because addView is called on it directly. Otherwise the
   * parent only lends layout parameters during inflation.
   */
  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_entries_event_meet_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A null result from any lookup breaks out here with id set to the failed ID, which skips
    // construction and reaches the throw below.
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because it is handed to PartialSectionCountBinding.bind instead
      // of being stored. That call runs before the ltHeader lookup, so anything it throws surfaces
      // ahead of the later missing-ID checks.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepHeader;
      View sepHeader = ViewBindings.findChildViewById(rootView, id);
      if (sepHeader == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tvNoApprovedMember;
      GMTextView tvNoApprovedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApprovedMember == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is reported
      // before a root that is not a RelativeLayout could fail the cast.
      return new MeetEntriesEventMeetGroupItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          binding_ltCount, ltHeader, ltTitle, sepHeader, seperator, tvNoApprovedMember, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
