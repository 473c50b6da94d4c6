/*
 * Binds lane_editor, whose LinearLayout root must contain one MsNumberEditText with id
 * laneEditText. inflate creates the tree, and bind wraps it, throwing when that view is absent.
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
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class LaneEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsNumberEditText laneEditText;

  private LaneEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText laneEditText) {
    this.rootView = rootView;
    this.laneEditText = laneEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaneEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaneEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lane_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaneEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the labeled block can only exit early for laneEditText, so
      // that is the sole id the exception can name.
      id = R.id.laneEditText;
      MsNumberEditText laneEditText = ViewBindings.findChildViewById(rootView, id);
      if (laneEditText == null) {
        break missingId;
      }

      return new LaneEditorBinding((LinearLayout) rootView, laneEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
