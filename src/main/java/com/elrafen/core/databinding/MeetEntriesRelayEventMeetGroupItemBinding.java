/*
 * Holds typed references to the views of a relay-event group row: header and title layouts, title
 * text, an arrow icon, a separator and a nested count section. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or from bind on a view that already
 * exists. bind resolves every child by id before it constructs anything, so a returned instance
 * never holds a null field. The root must be a RelativeLayout.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesRelayEventMeetGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views that have
   * passed a null check.
   */
  private MeetEntriesRelayEventMeetGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventMeetGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container. Attaching is left
    // to the step below because the inflater would otherwise return the parent instead of the row.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_meet_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventMeetGroupItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.icnArrow;
      // findChildViewById searches only the children of rootView, not rootView itself. It yields
      // null when rootView is not a ViewGroup, so every lookup fails for a root of that kind.
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // ltCount is an included layout, so it is wrapped in its own binding type rather than stored
      // as a raw View.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new MeetEntriesRelayEventMeetGroupItemBinding((RelativeLayout) rootView, icnArrow,
          binding_ltCount, ltHeader, ltTitle, seperator, txtTitle);
    }
    // id still holds the last lookup tried, so the message names the child that failed. For
    // example, a missing txtTitle gives a name of the form package:id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
