/*
 * Binds the saving layer: a LinearLayout root that contains a LoadingSpinnerImageView, a
 * RelativeLayout content area and three ODTextView labels. inflate builds test_set_saving_layer
 * and calls bind. bind resolves the five children by id and constructs the binding only when every
 * one exists. A missing child leads to a NullPointerException naming its id.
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
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetSavingLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView imgSpinner;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtMessage;

  @NonNull
  public final ODTextView txtProgress;

  private TestSetSavingLayerBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingSpinnerImageView imgSpinner, @NonNull RelativeLayout ltContent,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtMessage,
      @NonNull ODTextView txtProgress) {
    this.rootView = rootView;
    this.imgSpinner = imgSpinner;
    this.ltContent = ltContent;
    this.txtDescription = txtDescription;
    this.txtMessage = txtMessage;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetSavingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached overload: with no parent, the XML root's layout_* attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetSavingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.test_set_saving_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetSavingLayerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    // Lookups run in the order spinner, content, description, message, progress. id is updated
    // before each search, so the error path reports the first absent view, e.g. txtMessage when
    // both it and txtProgress are missing.
    missingId: {
      id = R.id.imgSpinner;
      // The generic lookup returns the view cast to the declared type. A view with this id but of
      // another class throws ClassCastException here rather than taking the missing-id path.
      LoadingSpinnerImageView imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      ODTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException.
      return new TestSetSavingLayerBinding((LinearLayout) rootView, imgSpinner, ltContent,
          txtDescription, txtMessage, txtProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
