/*
 * Binds the spinner_textview layout, whose whole tree is one GMTextView. bind does no child
 * lookup; it casts the root and uses it both as the root and as textView1.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SpinnerTextviewBinding implements ViewBinding {
  @NonNull
  private final GMTextView rootView;

  /**
   * Refers to the same object as rootView, since the layout's only view is the root.
   */
  @NonNull
  public final GMTextView textView1;

  private SpinnerTextviewBinding(@NonNull GMTextView rootView, @NonNull GMTextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public GMTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextviewBinding bind(@NonNull View rootView) {
    // Although the parameter is annotated non-null, this check still rejects null with an
    // exception naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so a tree whose top view is not a GMTextView throws
    // ClassCastException here.
    GMTextView textView1 = (GMTextView) rootView;

    return new SpinnerTextviewBinding((GMTextView) rootView, textView1);
  }
}
