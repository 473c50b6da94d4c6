/*
 * Binds the attendance_reschedule_fragment layout, whose ConstraintLayout root must contain ten
 * required children, among them a RecyclerView and three GMButton views. inflate creates the tree
 * from the resource and passes the root to bind. bind finds each child by id and builds the object
 * only when none is missing, so every field is non-null afterwards. Any missing child makes bind
 * throw a NullPointerException that names the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.SelectMessageRecipientView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceRescheduleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnScheduleTime;

  /**
   * The field name differs from the layout id, which is divider_header, so searching the layout
   * for dividerHeader will not find this view.
   */
  @NonNull
  public final View dividerHeader;

  /**
   * Holding the RecyclerView does not configure it; it shows no items until the code using this
   * binding gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView lstErrorState;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Found by id like the other children, so the layout must declare this view with exactly the
   * sendMessageView id.
   */
  @NonNull
  public final SelectMessageRecipientView sendMessageView;

  @NonNull
  public final GMTextView tvTimeZone;

  /**
   * vCancel, vNeutral and vSave share the GMButton type and are told apart only by their ids, so
   * swapping ids in the layout would silently swap which field holds which button.
   */
  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vNeutral;

  @NonNull
  public final GMButton vSave;

  /**
   * Private; bind is the only caller in this class, and it passes views already checked to be
   * non-null.
   */
  private AttendanceRescheduleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMLeftRightIconButton btnScheduleTime, @NonNull View dividerHeader,
      @NonNull RecyclerView lstErrorState, @NonNull LinearLayout ltBottom,
      @NonNull LinearLayout ltHeader, @NonNull SelectMessageRecipientView sendMessageView,
      @NonNull GMTextView tvTimeZone, @NonNull GMButton vCancel, @NonNull GMButton vNeutral,
      @NonNull GMButton vSave) {
    this.rootView = rootView;
    this.btnScheduleTime = btnScheduleTime;
    this.dividerHeader = dividerHeader;
    this.lstErrorState = lstErrorState;
    this.ltBottom = ltBottom;
    this.ltHeader = ltHeader;
    this.sendMessageView = sendMessageView;
    this.tvTimeZone = tvTimeZone;
    this.vCancel = vCancel;
    this.vNeutral = vNeutral;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceRescheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceRescheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.attendance_reschedule_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceRescheduleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks follow field order. If btnScheduleTime and vSave are both missing, id stays at
    // R.id.btnScheduleTime and that name is reported.
    missingId: {
      id = R.id.btnScheduleTime;
      GMLeftRightIconButton btnScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleTime == null) {
        break missingId;
      }

      // This is the one id in the method that is not spelled like its field.
      id = R.id.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.lstErrorState;
      RecyclerView lstErrorState = ViewBindings.findChildViewById(rootView, id);
      if (lstErrorState == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      SelectMessageRecipientView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      GMTextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vNeutral;
      GMButton vNeutral = ViewBindings.findChildViewById(rootView, id);
      if (vNeutral == null) {
        break missingId;
      }

      id = R.id.vSave;
      GMButton vSave = ViewBindings.findChildViewById(rootView, id);
      if (vSave == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even after all ten
      // lookups have passed.
      return new AttendanceRescheduleFragmentBinding((ConstraintLayout) rootView, btnScheduleTime,
          dividerHeader, lstErrorState, ltBottom, ltHeader, sendMessageView, tvTimeZone, vCancel,
          vNeutral, vSave);
    }
    // Converts the id left by the failing check into its resource name for the message, for
    // example one ending in id/divider_header when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
