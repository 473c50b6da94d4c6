/*
 * Binds the views of R.layout.list_slot_items_dlg to ten final fields over a RelativeLayout root:
 * label and text views, a slot item view and two RelativeLayout containers. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already-inflated root to bind.
 * bind looks up the ten ids one by one, in the alphabetical order of the field names, and
 * constructs the binding only when all are present. The first absent id is reported in a
 * NullPointerException.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.SESlotItemView;

public final class ListSlotItemsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView btnGetMore;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a class cast
   * failing.
   */
  @NonNull
  public final View icnClassTime;

  @NonNull
  public final ODTextView lblMemberName;

  @NonNull
  public final ODTextView lblTotalToken;

  @NonNull
  public final SESlotItemView listSlotItem;

  @NonNull
  public final RelativeLayout slotTimeInstructorContainer;

  @NonNull
  public final ODTextView tvEventName;

  @NonNull
  public final ODTextView tvMemberName;

  @NonNull
  public final ODTextView tvProgramInfo;

  @NonNull
  public final RelativeLayout vContainerSlotViewTools;

  private ListSlotItemsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView btnGetMore, @NonNull View icnClassTime,
      @NonNull ODTextView lblMemberName, @NonNull ODTextView lblTotalToken,
      @NonNull SESlotItemView listSlotItem, @NonNull RelativeLayout slotTimeInstructorContainer,
      @NonNull ODTextView tvEventName, @NonNull ODTextView tvMemberName,
      @NonNull ODTextView tvProgramInfo, @NonNull RelativeLayout vContainerSlotViewTools) {
    this.rootView = rootView;
    this.btnGetMore = btnGetMore;
    this.icnClassTime = icnClassTime;
    this.lblMemberName = lblMemberName;
    this.lblTotalToken = lblTotalToken;
    this.listSlotItem = listSlotItem;
    this.slotTimeInstructorContainer = slotTimeInstructorContainer;
    this.tvEventName = tvEventName;
    this.tvMemberName = tvMemberName;
    this.tvProgramInfo = tvProgramInfo;
    this.vContainerSlotViewTools = vContainerSlotViewTools;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSlotItemsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSlotItemsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which is
    // the view bind needs as its argument.
    View root = inflater.inflate(R.layout.list_slot_items_dlg, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; addView on null throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSlotItemsDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGetMore;
      ODTextView btnGetMore = rootView.findViewById(id);
      if (btnGetMore == null) {
        break missingId;
      }

      id = R.id.icnClassTime;
      View icnClassTime = rootView.findViewById(id);
      if (icnClassTime == null) {
        break missingId;
      }

      id = R.id.lblMemberName;
      ODTextView lblMemberName = rootView.findViewById(id);
      if (lblMemberName == null) {
        break missingId;
      }

      id = R.id.lblTotalToken;
      ODTextView lblTotalToken = rootView.findViewById(id);
      if (lblTotalToken == null) {
        break missingId;
      }

      id = R.id.listSlotItem;
      // SESlotItemView is resolved by id like the others; if the layout declares an unrelated
      // class for this id, the assignment throws ClassCastException instead of breaking out.
      SESlotItemView listSlotItem = rootView.findViewById(id);
      if (listSlotItem == null) {
        break missingId;
      }

      id = R.id.slotTimeInstructorContainer;
      RelativeLayout slotTimeInstructorContainer = rootView.findViewById(id);
      if (slotTimeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      ODTextView tvEventName = rootView.findViewById(id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      ODTextView tvMemberName = rootView.findViewById(id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvProgramInfo;
      ODTextView tvProgramInfo = rootView.findViewById(id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.vContainerSlotViewTools;
      RelativeLayout vContainerSlotViewTools = rootView.findViewById(id);
      if (vContainerSlotViewTools == null) {
        break missingId;
      }

      // The root cast is done last, after all ten lookups, so a wrong root type is reported only
      // when every child id resolved.
      return new ListSlotItemsDlgBinding((RelativeLayout) rootView, btnGetMore, icnClassTime,
          lblMemberName, lblTotalToken, listSlotItem, slotTimeInstructorContainer, tvEventName,
          tvMemberName, tvProgramInfo, vContainerSlotViewTools);
    }
    // For example, if btnGetMore through listSlotItem are found but slotTimeInstructorContainer is
    // missing, id was last set to R.id.slotTimeInstructorContainer, and getResourceName gives that
    // entry's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
