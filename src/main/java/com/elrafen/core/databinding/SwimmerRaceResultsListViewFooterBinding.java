/*
 * Binds the swimmer_race_results_list_view_footer layout, a LinearLayout root with one required
 * child, btnTimeRace. inflate builds the layout and passes the root to bind, which looks up that
 * child and fails with a NullPointerException naming it if it is absent.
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

/**
 * View references for swimmer_race_results_list_view_footer.
 */
public final class SwimmerRaceResultsListViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a button class, so the whole container serves as the tap target.
   */
  @NonNull
  public final LinearLayout btnTimeRace;

  private SwimmerRaceResultsListViewFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnTimeRace) {
    this.rootView = rootView;
    this.btnTimeRace = btnTimeRace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only gives layout params; when attachToParent is true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.swimmer_race_results_list_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsListViewFooterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold btnTimeRace's id when the block is left.
    missingId: {
      id = R.id.btnTimeRace;
      LinearLayout btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      return new SwimmerRaceResultsListViewFooterBinding((LinearLayout) rootView, btnTimeRace);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
