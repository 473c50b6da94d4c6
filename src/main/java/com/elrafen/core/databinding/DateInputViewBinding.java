/*
 * Binds the date_input_view layout, whose RelativeLayout root holds an ImageView and an EditText;
 * bind finds both by id and throws naming the first one missing. The inflate overloads feed it a
 * freshly inflated root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class DateInputViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final EditText dateEditText;

  /**
   * Reached only from bind once both lookups succeed.
   */
  private DateInputViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView calendarIcon,
      @NonNull EditText dateEditText) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.dateEditText = dateEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout's own root; attaching is done by addView
   * and needs a non-null parent.
   */
  @NonNull
  public static DateInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * calendarIcon is looked up first, so if both children are missing only calendarIcon is named;
   * the root must be a RelativeLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static DateInputViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.calendarIcon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.dateEditText;
      EditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      return new DateInputViewBinding((RelativeLayout) rootView, calendarIcon, dateEditText);
    }
    // getResourceName turns the recorded id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
