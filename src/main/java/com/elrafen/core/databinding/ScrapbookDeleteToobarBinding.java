/*
 * Binds the scrapbook_delete_toobar layout, whose LinearLayout root must contain a GMButton with
 * id deleteAllButton. inflate creates the views and delegates to bind. bind finds the button or
 * throws with its resource name, and only then builds the binding through the private constructor.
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
import com.elrafen.gomocomponents.controls.GMButton;

public final class ScrapbookDeleteToobarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton deleteAllButton;

  private ScrapbookDeleteToobarBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton deleteAllButton) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent only for its layout params and is attached afterwards if
    // asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scrapbook_delete_toobar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapbookDeleteToobarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.deleteAllButton;
      // ViewBindings' generic return is assigned straight to GMButton, so a view of another class
      // under this id throws ClassCastException.
      GMButton deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      return new ScrapbookDeleteToobarBinding((LinearLayout) rootView, deleteAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
