/*
 * Gives typed access to the views of the menu_button layout so callers need no lookups of their
 * own. Both inflate overloads inflate that layout and pass its root to bind. bind looks up six
 * children by ID in a fixed order. It either builds an instance from all six or throws, naming the
 * first ID it could not find. The fields are final and the constructor is private, so every
 * instance comes from bind, with every view present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MenuButtonBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout whose root is any other type
   * fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final View topLine;

  @NonNull
  public final GMTextView txtCaption;

  @NonNull
  public final GMTextView txtExtraInfo;

  private MenuButtonBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull View topLine,
      @NonNull GMTextView txtCaption, @NonNull GMTextView txtExtraInfo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.topLine = topLine;
    this.txtCaption = txtCaption;
    this.txtExtraInfo = txtExtraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets the parent shape the root's layout params
    // while bind still gets the layout's own root rather than the parent. Passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out of this block with id still
    // naming that view. For example, if imgRight is absent, id is R.id.imgRight and the lookups
    // for topLine, txtCaption and txtExtraInfo never run.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtExtraInfo;
      GMTextView txtExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraInfo == null) {
        break missingId;
      }

      return new MenuButtonBinding((LinearLayout) rootView, bottomLine, imgLeft, imgRight, topLine,
          txtCaption, txtExtraInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
