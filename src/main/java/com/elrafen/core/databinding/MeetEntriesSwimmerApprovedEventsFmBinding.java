/*
 * Binds the screen layout that wraps the approved-events view with a header row and a menu button.
 * inflate builds the layout and passes its root to bind. bind looks up btnMenu, ltHeader and
 * swimmerApprovedEvents in that order and constructs the binding only after all three are found;
 * otherwise it throws and names the first one missing.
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
import com.elrafen.meet.declares.approval.MeetEntriesSwimmerApprovedEventsView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class MeetEntriesSwimmerApprovedEventsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents;

  private MeetEntriesSwimmerApprovedEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerApprovedEvents = swimmerApprovedEvents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below, so bind receives the layout root rather than
    // the parent. Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsFmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swimmerApprovedEvents;
      // The generic lookup casts to the declared type. A view with this id but of an unrelated
      // class throws ClassCastException instead of producing null.
      MeetEntriesSwimmerApprovedEventsView swimmerApprovedEvents = ViewBindings.findChildViewById(rootView, id);
      if (swimmerApprovedEvents == null) {
        break missingId;
      }

      return new MeetEntriesSwimmerApprovedEventsFmBinding((RelativeLayout) rootView, btnMenu,
          ltHeader, swimmerApprovedEvents);
    }
    // Reached only through a break, with id set to the lookup that returned null; the numeric id
    // becomes a readable resource name only on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
