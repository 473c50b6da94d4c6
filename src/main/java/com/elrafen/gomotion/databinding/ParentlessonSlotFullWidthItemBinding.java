/*
 * Binds the parentlesson_slot_full_width_item layout, whose root is a RelativeLayout, to eight
 * typed child references. inflate builds the view tree without attaching it, attaches it to parent
 * on request, and passes the root to bind. bind resolves each child id in order and constructs the
 * binding only when every one is present; otherwise it throws with the resource name of the first
 * missing id. The text children use two widget classes, ODTextView and GMTextView, so callers must
 * use the type each field declares.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ParentlessonSlotFullWidthItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSendMail;

  /**
   * Typed as plain View here, although a field with the same name is an ImageView in the myclass
   * binding, so code shared across these layouts cannot assume ImageView.
   */
  @NonNull
  public final View icMoreInstructors;

  @NonNull
  public final ImageView icToken;

  @NonNull
  public final View icnSEGroup;

  @NonNull
  public final ODTextView tcInstructorNames;

  @NonNull
  public final ODTextView tvMoreInstructorsName;

  @NonNull
  public final GMTextView tvWeekName;

  @NonNull
  public final LinearLayout vContainerInstructor;

  private ParentlessonSlotFullWidthItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnSendMail, @NonNull View icMoreInstructors,
      @NonNull ImageView icToken, @NonNull View icnSEGroup, @NonNull ODTextView tcInstructorNames,
      @NonNull ODTextView tvMoreInstructorsName, @NonNull GMTextView tvWeekName,
      @NonNull LinearLayout vContainerInstructor) {
    this.rootView = rootView;
    this.btnSendMail = btnSendMail;
    this.icMoreInstructors = icMoreInstructors;
    this.icToken = icToken;
    this.icnSEGroup = icnSEGroup;
    this.tcInstructorNames = tcInstructorNames;
    this.tvMoreInstructorsName = tvMoreInstructorsName;
    this.tvWeekName = tvWeekName;
    this.vContainerInstructor = vContainerInstructor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentlessonSlotFullWidthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentlessonSlotFullWidthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done separately so that bind gets the
    // root view, not the parent.
    View root = inflater.inflate(R.layout.parentlesson_slot_full_width_item, parent, false);
    // If attachToParent is true while parent is null, addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentlessonSlotFullWidthItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so the throw below can name the view that was missing.
    missingId: {
      id = R.id.btnSendMail;
      ImageButton btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      View icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.icToken;
      ImageView icToken = ViewBindings.findChildViewById(rootView, id);
      if (icToken == null) {
        break missingId;
      }

      id = R.id.icnSEGroup;
      View icnSEGroup = ViewBindings.findChildViewById(rootView, id);
      if (icnSEGroup == null) {
        break missingId;
      }

      id = R.id.tcInstructorNames;
      // Declared as ODTextView, not GMTextView. A view of the other class under this id fails the
      // assignment with ClassCastException.
      ODTextView tcInstructorNames = ViewBindings.findChildViewById(rootView, id);
      if (tcInstructorNames == null) {
        break missingId;
      }

      id = R.id.tvMoreInstructorsName;
      ODTextView tvMoreInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvWeekName;
      GMTextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      id = R.id.vContainerInstructor;
      LinearLayout vContainerInstructor = ViewBindings.findChildViewById(rootView, id);
      if (vContainerInstructor == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout. A tree whose root is a different class fails
      // here even after all eight children were found.
      return new ParentlessonSlotFullWidthItemBinding((RelativeLayout) rootView, btnSendMail,
          icMoreInstructors, icToken, icnSEGroup, tcInstructorNames, tvMoreInstructorsName,
          tvWeekName, vContainerInstructor);
    }
    // Converts the id left by the last assignment into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
