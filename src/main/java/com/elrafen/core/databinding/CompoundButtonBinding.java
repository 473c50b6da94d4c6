/*
 * Binds the compound_button layout: a RelativeLayout root with a background view, a LinearLayout
 * container, two image slots, a RelativeLayout count area and two GMTextView labels. The inflate
 * overloads lead to bind, which looks up the seven children in order and throws a
 * NullPointerException naming the first one it cannot find. background, imgLeft and imgRight are
 * held as plain View, so any view type carrying those ids passes bind. Callers must cast them
 * before using type-specific methods.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CompoundButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View imgLeft;

  @NonNull
  public final View imgRight;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final GMTextView txtCaption;

  @NonNull
  public final GMTextView txtCount;

  private CompoundButtonBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull View imgLeft, @NonNull View imgRight,
      @NonNull RelativeLayout ltCount, @NonNull GMTextView txtCaption,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.ltCount = ltCount;
    this.txtCaption = txtCaption;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so the returned view is the layout root, not
    // the parent that bind would otherwise search.
    View root = inflater.inflate(R.layout.compound_button, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundButtonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // A null lookup breaks to the throw below; if both container and txtCount were missing, the
    // error would name container, because it is checked earlier.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      View imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      View imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The final cast requires a RelativeLayout root; otherwise ClassCastException is thrown
      // after all lookups succeed.
      return new CompoundButtonBinding((RelativeLayout) rootView, background, container, imgLeft,
          imgRight, ltCount, txtCaption, txtCount);
    }
    // Converts the stored id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
