/*
 * Binds the item_contact layout, whose root is itself a GMCheckBox, so no child lookup is needed
 * and the single field refers to the root. inflate builds the view and passes it to bind, which
 * checks for null and casts the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final GMCheckBox rootView;

  @NonNull
  public final GMCheckBox checkContact;

  private ItemContactBinding(@NonNull GMCheckBox rootView, @NonNull GMCheckBox checkContact) {
    this.rootView = rootView;
    this.checkContact = checkContact;
  }

  @Override
  @NonNull
  public GMCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, since the cast below would otherwise pass null into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // checkContact is the root cast to GMCheckBox, so it and rootView are the same object; a root
    // of another class throws ClassCastException.
    GMCheckBox checkContact = (GMCheckBox) rootView;

    // Both constructor arguments are that same checkbox.
    return new ItemContactBinding((GMCheckBox) rootView, checkContact);
  }
}
