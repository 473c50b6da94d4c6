/*
 * Holds typed references to the views of the update attributes dialog layout: two GMButtons,
 * content and description LinearLayouts, a RecyclerView for the selection list, and GMTextViews
 * for the class name and description. inflate turns the layout into a view tree and passes its
 * root to bind, which resolves all seven children by ID in declaration order. Construction
 * succeeds only when every child exists, so code holding an instance can use each field without
 * null checks.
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

public final class AmaClassdetailUpdateAttributesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final RecyclerView rcSelection;

  @NonNull
  public final GMTextView tvClassName;

  @NonNull
  public final GMTextView tvDescription;

  private AmaClassdetailUpdateAttributesDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltDescription, @NonNull RecyclerView rcSelection,
      @NonNull GMTextView tvClassName, @NonNull GMTextView tvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltDescription = ltDescription;
    this.rcSelection = rcSelection;
    this.tvClassName = tvClassName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the dialog root, not the parent. The parent, if
    // any, is used only to build LayoutParams for the root before the optional addView below.
    View root = inflater.inflate(R.layout.ama_classdetail_update_attributes_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassdetailUpdateAttributesDlgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // Each lookup stores its ID in id before searching, so leaving the block carries the ID of the
    // first missing view to getResourceName. No view after that one is searched.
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

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      // The list view is only located here; this class sets no adapter or layout manager on it.
      id = R.id.rcSelection;
      RecyclerView rcSelection = ViewBindings.findChildViewById(rootView, id);
      if (rcSelection == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the layout's own root, not a child
      // or a view from another layout.
      return new AmaClassdetailUpdateAttributesDlgBinding((LinearLayout) rootView, btnCancel,
          btnDone, content, ltDescription, rcSelection, tvClassName, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
