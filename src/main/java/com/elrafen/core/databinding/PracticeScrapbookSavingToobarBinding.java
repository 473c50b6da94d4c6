/*
 * Gives typed access to the practice_scrapbook_saving_toobar layout: a LinearLayout root holding
 * two GMButton children, saveButton and saveAndShareButton. inflate builds the views and calls
 * bind, which finds both buttons by id or throws a NullPointerException.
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

/**
 * Instances come only from bind, so both button fields are always set and belong to rootView's
 * tree.
 */
public final class PracticeScrapbookSavingToobarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton saveAndShareButton;

  @NonNull
  public final GMButton saveButton;

  private PracticeScrapbookSavingToobarBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton saveAndShareButton, @NonNull GMButton saveButton) {
    this.rootView = rootView;
    this.saveAndShareButton = saveAndShareButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the return value. Attaching, if requested, happens
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.practice_scrapbook_saving_toobar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // saveAndShareButton is checked before saveButton, so if both are missing the message names
    // saveAndShareButton.
    missingId: {
      id = R.id.saveAndShareButton;
      GMButton saveAndShareButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndShareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      GMButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PracticeScrapbookSavingToobarBinding((LinearLayout) rootView, saveAndShareButton,
          saveButton);
    }
    // id still holds the failed lookup here and is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
