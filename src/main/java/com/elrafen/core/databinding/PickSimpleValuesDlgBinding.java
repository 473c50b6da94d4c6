/*
 * Wraps the pick_simple_values_dlg layout, whose root must be a RelativeLayout, and keeps direct
 * references to its two buttons, two LinearLayouts and title text. Both inflate overloads end in
 * bind, which looks up each required child by id once and throws if any is absent. Callers can
 * therefore read the public fields without null checks, and the fields never change once the
 * binding is built.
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

public final class PickSimpleValuesDlgBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final GMTextView title;

  private PickSimpleValuesDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltContainer, @NonNull GMTextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltContainer = ltContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickSimpleValuesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and gets no parent-derived layout params; the
    // caller adds it to a container or window later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickSimpleValuesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here and the root is attached by hand below. With attach
    // true, inflate returns the parent rather than the new root, and bind would then search the
    // wrong view. Passing the parent still lets the inflater build matching layout params. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pick_simple_values_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickSimpleValuesDlgBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first child that was
    // not found. Lookups run in field order: if btnCancel is found but btnDone is not, the message
    // names btnDone.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new PickSimpleValuesDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, content,
          ltContainer, title);
    }
    // getResourceName gives the full package:type/entry name for the missing id, so the exception
    // tells which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
