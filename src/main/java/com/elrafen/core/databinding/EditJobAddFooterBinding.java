/*
 * Gives typed access to the edit_job_add_footer layout: a RelativeLayout root holding one GMButton
 * found by the ID btnAdd. inflate creates the layout and hands it to bind, which checks for the
 * button before building the instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class EditJobAddFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnAdd;

  private EditJobAddFooterBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnAdd) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditJobAddFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditJobAddFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_job_add_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditJobAddFooterBinding bind(@NonNull View rootView) {
    int id = R.id.btnAdd;
    GMButton btnAdd = ViewBindings.findChildViewById(rootView, id);
    if (btnAdd == null) {
      // With only one required view there is no labeled block, and a missing btnAdd is reported
      // directly by its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a RelativeLayout and runs only after btnAdd was found.
    return new EditJobAddFooterBinding((RelativeLayout) rootView, btnAdd);
  }
}
