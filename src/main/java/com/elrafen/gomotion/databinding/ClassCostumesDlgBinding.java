/*
 * Binds the class_costumes_dlg layout: a LinearLayout root with a GMButton, a RecyclerView and a
 * GMTextView. The inflate overloads inflate the layout and route it to bind, which finds the three
 * children by id. bind builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassCostumesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton closeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Only bind calls this, so closeButton, list and tvTitle are always non-null views.
   */
  private ClassCostumesDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton closeButton,
      @NonNull RecyclerView list, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.list = list;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCostumesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCostumesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout parameters, so it returns the layout root
    // that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.class_costumes_dlg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCostumesDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order closeButton, list, tvTitle. If list and tvTitle are both missing,
    // only list is named, because the first failure breaks out with id set.
    missingId: {
      id = R.id.closeButton;
      // Because findChildViewById is generic, a view with this id that is not a GMButton throws
      // ClassCastException at this assignment.
      GMButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeeded.
      return new ClassCostumesDlgBinding((LinearLayout) rootView, closeButton, list, tvTitle);
    }
    // The message uses the full resource name of the failed id, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
