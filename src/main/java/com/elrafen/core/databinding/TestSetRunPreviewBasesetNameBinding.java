/*
 * Binds the baseset name row, a LinearLayout root with one GMTextView. inflate builds
 * test_set_run_preview_baseset_name and hands it to bind, which requires the item_text child
 * before constructing the binding and throws if it is absent.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetRunPreviewBasesetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView itemText;

  private TestSetRunPreviewBasesetNameBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted for layout params only; attachToParent true with a null parent fails at
    // the addView below.
    View root = inflater.inflate(R.layout.test_set_run_preview_baseset_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    // With a single lookup, the block has one break, so the error path always reports item_text.
    missingId: {
      id = R.id.item_text;
      GMTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new TestSetRunPreviewBasesetNameBinding((LinearLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
