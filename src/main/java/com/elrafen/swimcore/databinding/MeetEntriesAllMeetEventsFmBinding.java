/*
 * Binds the four views of the meet_entries_all_meet_events_fm layout to typed final fields.
 * inflate builds the layout and calls bind, which resolves btnMenu, eventListView, ltHeader and
 * txtMeetName in that order. The binding is constructed only when all four are present. Otherwise
 * a NullPointerException names the first absent id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.allmeets.MeetEntriesAllMeetEventsView;

public final class MeetEntriesAllMeetEventsFmBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final MeetEntriesAllMeetEventsView eventListView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView txtMeetName;

  /**
   * Private, so only bind creates instances, after all four views have been found.
   */
  private MeetEntriesAllMeetEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull MeetEntriesAllMeetEventsView eventListView,
      @NonNull LinearLayout ltHeader, @NonNull GMTextView txtMeetName) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.eventListView = eventListView;
    this.ltHeader = ltHeader;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the addView below is the only place the root joins the
    // parent.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_fm, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsFmBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The first null lookup breaks out with id still holding that id; e.g. if btnMenu is found but
    // eventListView is not, id is R.id.eventListView and ltHeader and txtMeetName are skipped.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.eventListView;
      MeetEntriesAllMeetEventsView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new MeetEntriesAllMeetEventsFmBinding((RelativeLayout) rootView, btnMenu, eventListView,
          ltHeader, txtMeetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
