/*
 * Wraps the event group row layout, exposing a count container, title container and the count and
 * title texts as typed final fields. The inflate overloads build the tree and delegate to bind.
 * bind checks every required id and either returns a fully populated instance or throws with the
 * name of the first missing view.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetResultsSwimmerEventGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerEventGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerEventGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so that the returned view is the row root; attaching,
    // if requested, happens separately below.
    View root = inflater.inflate(R.layout.meet_results_swimmer_event_group_item, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this line needs it non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerEventGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ltCount, ltTitle, txtCount, txtTitle. The first null breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point, so the NonNull fields hold. The cast requires a
      // RelativeLayout root.
      return new MeetResultsSwimmerEventGroupItemBinding((RelativeLayout) rootView, ltCount,
          ltTitle, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName maps the id to its qualified name for the message; a missing txtCount, for
    // example, is reported by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
