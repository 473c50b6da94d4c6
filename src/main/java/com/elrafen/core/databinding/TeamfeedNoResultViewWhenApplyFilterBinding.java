/*
 * Binds the single reset_filter_btn view of the teamfeed_no_result_view_when_apply_filter layout
 * under a LinearLayout root. inflate creates the tree and bind throws if the button is not there.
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

public final class TeamfeedNoResultViewWhenApplyFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton resetFilterBtn;

  private TeamfeedNoResultViewWhenApplyFilterBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton resetFilterBtn) {
    this.rootView = rootView;
    this.resetFilterBtn = resetFilterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.teamfeed_no_result_view_when_apply_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single break. If the button is missing, control
    // skips the return and id still names reset_filter_btn for the message.
    missingId: {
      id = R.id.reset_filter_btn;
      GMButton resetFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new TeamfeedNoResultViewWhenApplyFilterBinding((LinearLayout) rootView, resetFilterBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
