/*
 * Binds the number_editor layout: a LinearLayout root that holds two required MsEditText fields,
 * fromEditText and toEditText. inflate builds the tree and hands it to bind, which finds
 * fromEditText first and then toEditText. bind creates the holder only when both exist, and
 * otherwise throws with the name of the first absent id.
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
import com.elrafen.mainset.ui.widget.MsEditText;

/**
 * View binding for the number_editor.xml layout.
 */

public final class NumberEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once the holder exists, because bind returns only after this lookup succeeded.
   */
  @NonNull
  public final MsEditText fromEditText;

  @NonNull
  public final MsEditText toEditText;

  private NumberEditorBinding(@NonNull LinearLayout rootView, @NonNull MsEditText fromEditText,
      @NonNull MsEditText toEditText) {
    this.rootView = rootView;
    this.fromEditText = fromEditText;
    this.toEditText = toEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_editor, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberEditorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.fromEditText;
      MsEditText fromEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromEditText == null) {
        break missingId;
      }

      id = R.id.toEditText;
      MsEditText toEditText = ViewBindings.findChildViewById(rootView, id);
      if (toEditText == null) {
        break missingId;
      }

      // bind does not check the root's type; a root that is not a LinearLayout throws
      // ClassCastException even though both children were found.
      return new NumberEditorBinding((LinearLayout) rootView, fromEditText, toEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
