/*
 * Binds the item_text_sub layout: a GMCheckBox, a nested LinearLayout and two GMTextView labels
 * under a LinearLayout root. The root and llMain are separate views of the same type: the root is
 * the view passed to bind, and llMain is found by id inside it. Inflation feeds bind, and bind
 * alone calls the constructor, so every instance has all four children.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemTextSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chk;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final GMTextView tvSubtitle;

  @NonNull
  public final GMTextView tvTitle;

  private ItemTextSubBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox chk,
      @NonNull LinearLayout llMain, @NonNull GMTextView tvSubtitle, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.chk = chk;
    this.llMain = llMain;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the value returned is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.item_text_sub, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSubBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // Order of checks: chk, llMain, tvSubtitle, tvTitle. The first absent one breaks out, and
    // later ones are skipped.
    missingId: {
      id = R.id.chk;
      GMCheckBox chk = ViewBindings.findChildViewById(rootView, id);
      if (chk == null) {
        break missingId;
      }

      id = R.id.llMain;
      // The lookup searches below rootView, so llMain must be a descendant and cannot be the root
      // itself.
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      GMTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ItemTextSubBinding((LinearLayout) rootView, chk, llMain, tvSubtitle, tvTitle);
    }
    // Converts the last id assigned, which is the one that failed, into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
