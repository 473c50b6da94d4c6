/*
 * Binds the meet_results_event_swimmer_list_view layout, a RelativeLayout root holding a
 * no-results label, a RecyclerView list and a header container. Both inflate overloads pass the
 * inflated root to bind. bind resolves the three children in order and returns the binding only
 * when all are present. Otherwise it throws with the name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetResultsEventSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView lblNoResultsFound;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  private MeetResultsEventSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView lblNoResultsFound, @NonNull RecyclerView lstSwimmers,
      @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.lblNoResultsFound = lblNoResultsFound;
    this.lstSwimmers = lstSwimmers;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout attributes that depend on one are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent, and bind
    // can bind it; the parent supplies the root's layout params.
    View root = inflater.inflate(R.layout.meet_results_event_swimmer_list_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSwimmerListViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // On any failed lookup, control leaves this block with id naming that lookup, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.lblNoResultsFound;
      GMTextView lblNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResultsFound == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // bind requires the root to be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new MeetResultsEventSwimmerListViewBinding((RelativeLayout) rootView,
          lblNoResultsFound, lstSwimmers, ltHeader);
    }
    // For example, with lblNoResultsFound and lstSwimmers present but ltHeader absent, id is
    // R.id.ltHeader and getResourceName gives a name of the form package:id/ltHeader for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
