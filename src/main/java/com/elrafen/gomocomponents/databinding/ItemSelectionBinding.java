/*
 * Binds the item_selection layout's check mark and dropdown text to fields; inflate creates the
 * tree and bind looks up each child by id, failing on the first absent one.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;

/**
 * View references for item_selection.
 */
public final class ItemSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View ivCheck;

  @NonNull
  public final GMDropdownButton tvText;

  private ItemSelectionBinding(@NonNull LinearLayout rootView, @NonNull View ivCheck, @NonNull GMDropdownButton tvText) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so parent still sets layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id searched, so a break leaves the missing view's id for the error
    // message; ivCheck is checked before tvText.
    missingId: {
      id = R.id.ivCheck;
      View ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMDropdownButton tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ItemSelectionBinding((LinearLayout) rootView, ivCheck, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
