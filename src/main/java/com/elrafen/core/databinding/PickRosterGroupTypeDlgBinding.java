/*
 * Binds the pick_roster_group_type_dlg layout: ODButton cancel and done controls, a content
 * LinearLayout and an ltTypes LinearLayout, under a RelativeLayout root. Each inflate overload
 * ends in bind, which finds all four children by ID. It constructs the binding only when none is
 * missing, and otherwise throws with the missing view's name.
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
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PickRosterGroupTypeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltTypes;

  private PickRosterGroupTypeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltTypes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltTypes = ltTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. Attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pick_roster_group_type_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickRosterGroupTypeDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // Each null lookup exits this block with id unchanged, so the error path knows which view
    // failed. For example, a layout without ltTypes yields a message naming ltTypes after three
    // successful lookups.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltTypes;
      LinearLayout ltTypes = ViewBindings.findChildViewById(rootView, id);
      if (ltTypes == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given any other
      // view type.
      return new PickRosterGroupTypeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
