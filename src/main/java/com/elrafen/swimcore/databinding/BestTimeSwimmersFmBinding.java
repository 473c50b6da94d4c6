/*
 * Binds the best time swimmers layout to its one required child, the swimmer list view. inflate()
 * creates the layout without attaching it, optionally adds it to parent, and calls bind(), which
 * throws if the list is missing.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.BestTimesSwimmerListView;

/**
 * View references for best_time_swimmers_fm.
 */
public final class BestTimeSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimesSwimmerListView swimmersListView;

  private BestTimeSwimmersFmBinding(@NonNull LinearLayout rootView, @NonNull BestTimesSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied, since there is no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swimmersListView;
      // Only views below rootView are searched, so an id placed on the root itself would count as
      // missing.
      BestTimesSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      return new BestTimeSwimmersFmBinding((LinearLayout) rootView, swimmersListView);
    }
    // Reached only through the break; id still holds R.id.swimmersListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
