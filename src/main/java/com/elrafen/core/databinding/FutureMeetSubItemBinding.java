/*
 * Keeps typed references to six children of one inflated layout: a plain View, two GMButtons, a
 * LinearLayout and two GMTextViews. The inflate overloads create the tree and pass its root to
 * bind, which resolves each child by id and throws naming the first absent one. Calling bind
 * directly lets a tree inflated elsewhere be wrapped, as long as its root is a RelativeLayout.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FutureMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMButton btnDeclareOption;

  @NonNull
  public final GMButton btnTimeRace;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtName;

  private FutureMeetSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull GMButton btnDeclareOption, @NonNull GMButton btnTimeRace,
      @NonNull LinearLayout ltButtons, @NonNull GMTextView txtDate, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnDeclareOption = btnDeclareOption;
    this.btnTimeRace = btnTimeRace;
    this.ltButtons = ltButtons;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and always returns this layout's
    // root; the explicit addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.future_meet_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureMeetSubItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared; id always holds the id being tried, so the
    // one reported on failure is the first absent child.
    missingId: {
      // Example: bottomLine and both buttons present but ltButtons absent breaks out with id equal
      // to R.id.ltButtons, and the two text views are never looked up.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnDeclareOption;
      GMButton btnDeclareOption = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareOption == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      GMButton btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // All six children exist here; the root is cast to RelativeLayout and throws
      // ClassCastException if the layout uses another root type.
      return new FutureMeetSubItemBinding((RelativeLayout) rootView, bottomLine, btnDeclareOption,
          btnTimeRace, ltButtons, txtDate, txtName);
    }
    // Turns the leftover numeric id into its resource name so the error message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
