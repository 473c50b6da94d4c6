/*
 * Holds typed references to the two child views of the simple_roster_item_view layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which checks rosterGroupColor and then
 * roster_name. It returns a holder only if both are found, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleRosterItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rosterGroupColor;

  @NonNull
  public final GMTextView rosterName;

  private SimpleRosterItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rosterGroupColor, @NonNull GMTextView rosterName) {
    this.rootView = rootView;
    this.rosterGroupColor = rosterGroupColor;
    this.rosterName = rosterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRosterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRosterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens below, so bind always gets
    // the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_roster_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRosterItemViewBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // If both views are missing, rosterGroupColor is the one reported, because the search stops
      // at the first miss.
      id = R.id.rosterGroupColor;
      ImageView rosterGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupColor == null) {
        break missingId;
      }

      id = R.id.roster_name;
      GMTextView rosterName = ViewBindings.findChildViewById(rootView, id);
      if (rosterName == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new SimpleRosterItemViewBinding((LinearLayout) rootView, rosterGroupColor, rosterName);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
