/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the binding's root is
 * that parent rather than a view of its own. inflate adds the layout's content to parent and then
 * binds parent. bind finds the splits container and the horizontal scroll view, failing on the
 * first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MeetEntriesTimeRaceResultsItemBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever parent or view was passed to bind, not a layout root of a
   * fixed class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final HorizontalScrollView ltTimeRaceResults;

  private MeetEntriesTimeRaceResultsItemBinding(@NonNull View rootView,
      @NonNull LinearLayout ltRaceSplits, @NonNull HorizontalScrollView ltTimeRaceResults) {
    this.rootView = rootView;
    this.ltRaceSplits = ltRaceSplits;
    this.ltTimeRaceResults = ltTimeRaceResults;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the content has no root of its own to return.
   */
  @NonNull
  public static MeetEntriesTimeRaceResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {

    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Because a root is passed, the inflater attaches the content into parent; calling inflate
    // twice on the same parent adds a second copy.
    inflater.inflate(R.layout.meet_entries_time_race_results_item, parent);
    // bind gets parent, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static MeetEntriesTimeRaceResultsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltTimeRaceResults;
      HorizontalScrollView ltTimeRaceResults = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeRaceResults == null) {
        break missingId;
      }

      return new MeetEntriesTimeRaceResultsItemBinding(rootView, ltRaceSplits, ltTimeRaceResults);
    }
    // getResourceName gives the missing id's "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
