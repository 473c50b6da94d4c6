/*
 * Binds the workout_tab_item layout, rooted at a RelativeLayout, into a holder with an icon, a
 * text GMTextView, a trailing LinearLayout container and a nested CounterLayoutBinding. inflate
 * creates the tree and hands it to bind, which resolves the children in order. For the counter,
 * bind finds a view by id and binds that subtree with CounterLayoutBinding.bind, so callers reach
 * the counter's views through tabCounterView instead of a bare view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * A nested binding rather than a view, built from the view found under R.id.tabCounterView.
   */
  @NonNull
  public final CounterLayoutBinding tabCounterView;

  @NonNull
  public final LinearLayout tabLayoutTrailingContainer;

  @NonNull
  public final GMTextView text;

  private WorkoutTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull CounterLayoutBinding tabCounterView,
      @NonNull LinearLayout tabLayoutTrailingContainer, @NonNull GMTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabCounterView = tabCounterView;
    this.tabLayoutTrailingContainer = tabLayoutTrailingContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; the root is added below only when attachToParent
    // is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.workout_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutTabItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tabCounterView;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from the nested bind call below.
      View tabCounterView = ViewBindings.findChildViewById(rootView, id);
      if (tabCounterView == null) {
        break missingId;
      }
      // The counter subtree is bound before the container and text lookups, so it is processed
      // even when bind later throws for one of those ids.
      CounterLayoutBinding binding_tabCounterView = CounterLayoutBinding.bind(tabCounterView);

      id = R.id.tabLayoutTrailingContainer;
      LinearLayout tabLayoutTrailingContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTrailingContainer == null) {
        break missingId;
      }

      id = R.id.text;
      GMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout.
      return new WorkoutTabItemBinding((RelativeLayout) rootView, icon, binding_tabCounterView,
          tabLayoutTrailingContainer, text);
    }
    // id holds the first missing id, e.g. R.id.text when the icon, counter and container are all
    // found; getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
