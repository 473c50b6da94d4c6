/*
 * Binds the meet_detail_info_item layout: a LinearLayout root with a plain touchpad view and five
 * GMTextView fields. Either inflate overload produces the view tree and delegates to bind, which
 * is the only place an instance is created. bind looks up the six children by ID and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetDetailInfoItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this root typed as LinearLayout,
   * matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final GMTextView txtClubCount;

  @NonNull
  public final GMTextView txtCourse;

  @NonNull
  public final GMTextView txtEventCount;

  @NonNull
  public final GMTextView txtMeetName;

  @NonNull
  public final GMTextView txtSwimmerCount;

  /**
   * Private, so every instance passes through bind's lookups first and the NonNull fields are
   * never left empty.
   */
  private MeetDetailInfoItemBinding(@NonNull LinearLayout rootView, @NonNull View icnTouchpad,
      @NonNull GMTextView txtClubCount, @NonNull GMTextView txtCourse,
      @NonNull GMTextView txtEventCount, @NonNull GMTextView txtMeetName,
      @NonNull GMTextView txtSwimmerCount) {
    this.rootView = rootView;
    this.icnTouchpad = icnTouchpad;
    this.txtClubCount = txtClubCount;
    this.txtCourse = txtCourse;
    this.txtEventCount = txtEventCount;
    this.txtMeetName = txtMeetName;
    this.txtSwimmerCount = txtSwimmerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached and has no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent, which bind needs
    // whether or not the caller asked to attach.
    View root = inflater.inflate(R.layout.meet_detail_info_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetDetailInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // The lookups run in this fixed order, which decides which ID is reported when several are
      // absent: if txtCourse and txtSwimmerCount are both missing, only txtCourse is named.
      id = R.id.icnTouchpad;
      View icnTouchpad = ViewBindings.findChildViewById(rootView, id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.txtClubCount;
      GMTextView txtClubCount = ViewBindings.findChildViewById(rootView, id);
      if (txtClubCount == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      GMTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtEventCount;
      GMTextView txtEventCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventCount == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      GMTextView txtSwimmerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MeetDetailInfoItemBinding((LinearLayout) rootView, icnTouchpad, txtClubCount,
          txtCourse, txtEventCount, txtMeetName, txtSwimmerCount);
    }
    // The failed lookup's ID is still in id, and getResourceName turns it into a readable
    // package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
