/*
 * Binds the usas_row_header_layout resource to typed fields. inflate creates the tree and hands it
 * to bind, which resolves the check box and the header text view by id and reuses the
 * RelativeLayout root as rowContainer. Lookups run in a fixed order, and the first id that cannot
 * be found is the one named in the thrown exception.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final GMTextView header;

  @NonNull
  public final RelativeLayout rowContainer;

  private UsasRowHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull GMTextView header,
      @NonNull RelativeLayout rowContainer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.header = header;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for, so the XML root's
    // layout_ attributes are dropped and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_row_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      RelativeLayout rowContainer = (RelativeLayout) rootView;

      return new UsasRowHeaderLayoutBinding((RelativeLayout) rootView, checkBox, header,
          rowContainer);
    }
    // Reached only through a break, so id holds the lookup that failed: if checkBox is present but
    // header is not, id is R.id.header and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
