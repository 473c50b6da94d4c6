/*
 * Binds the instructor_hour_time_view_item layout to a value text, clone and remove icons, a
 * content container and a title under a ConstraintLayout root. inflate builds the tree and hands
 * its root to bind. bind resolves five children by id in a fixed order and throws naming the first
 * one absent. On success it returns a holder whose fields are all final.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class InstructorHourTimeViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as GMTextView, so the view under R.id.editTextValue must be a GMTextView or a
   * subclass of it.
   */
  @NonNull
  public final GMTextView editTextValue;

  @NonNull
  public final ImageView icClone;

  @NonNull
  public final ImageView icRemove;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final GMTextView tvTitle;

  private InstructorHourTimeViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMTextView editTextValue, @NonNull ImageView icClone, @NonNull ImageView icRemove,
      @NonNull LinearLayout ltContent, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.icClone = icClone;
    this.icRemove = icRemove;
    this.ltContent = ltContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorHourTimeViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorHourTimeViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the item root. The parent, when given, only
    // sets the type of layout params created.
    View root = inflater.inflate(R.layout.instructor_hour_time_view_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorHourTimeViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves id on the first view not found. For
      // example, if editTextValue and ic_clone are found but ic_remove is not, the message names
      // ic_remove.
      id = R.id.editTextValue;
      GMTextView editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      // The resource ids here are ic_clone and ic_remove while the fields are icClone and
      // icRemove, so renaming either side needs both places changed.
      id = R.id.ic_clone;
      ImageView icClone = ViewBindings.findChildViewById(rootView, id);
      if (icClone == null) {
        break missingId;
      }

      id = R.id.ic_remove;
      ImageView icRemove = ViewBindings.findChildViewById(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws if the layout's top view is another class.
      return new InstructorHourTimeViewItemBinding((ConstraintLayout) rootView, editTextValue,
          icClone, icRemove, ltContent, tvTitle);
    }
    // Reports the absent view by resource name in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
