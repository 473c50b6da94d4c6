/*
 * Binds the practice_detail_options_editor layout, a LinearLayout root with two LinearLayout
 * containers, to typed fields. Each inflate overload inflates without attaching, optionally adds
 * the root to the parent, and then calls bind. bind looks up both containers and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class PracticeDetailOptionsEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineModeContainer;

  @NonNull
  public final LinearLayout tabOrderContainer;

  /**
   * Private so that instances come only from bind, after both containers are known to be non-null.
   */
  private PracticeDetailOptionsEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineModeContainer, @NonNull LinearLayout tabOrderContainer) {
    this.rootView = rootView;
    this.lineModeContainer = lineModeContainer;
    this.tabOrderContainer = tabOrderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.practice_detail_options_editor, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDetailOptionsEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The XML ids here are line_mode_container and tab_order_container, while the fields use
      // camelCase names.
      id = R.id.line_mode_container;
      LinearLayout lineModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineModeContainer == null) {
        break missingId;
      }

      id = R.id.tab_order_container;
      LinearLayout tabOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabOrderContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PracticeDetailOptionsEditorBinding((LinearLayout) rootView, lineModeContainer,
          tabOrderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
