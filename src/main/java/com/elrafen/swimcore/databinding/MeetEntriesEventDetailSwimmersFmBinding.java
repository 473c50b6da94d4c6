/*
 * Binds the meet entries event detail swimmers layout to three action buttons and the swimmer list
 * view. inflate() builds the layout unattached, adds it to parent when asked, and calls bind().
 * bind() looks up the four ids in turn and throws with the resource name of the first missing one.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmerListView;

/**
 * View references for meet_entries_event_detail_swimmers_fm.
 */
public final class MeetEntriesEventDetailSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDeclare;

  @NonNull
  public final ODCompoundCenterButton btnDecline;

  @NonNull
  public final ODCompoundCenterButton btnUndeclare;

  @NonNull
  public final MeetEntriesEventDetailSwimmerListView swimmersListView;

  /**
   * The three buttons share one type, so passing them in a different order would still compile but
   * swap declare, decline and undeclare; bind() must keep this order.
   */
  private MeetEntriesEventDetailSwimmersFmBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundCenterButton btnDeclare, @NonNull ODCompoundCenterButton btnDecline, @NonNull ODCompoundCenterButton btnUndeclare, @NonNull MeetEntriesEventDetailSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnDecline = btnDecline;
    this.btnUndeclare = btnUndeclare;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout, which bind() needs to cast; the manual
    // addView then honours attachToParent.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The buttons are checked before the list, so with btnDecline and swimmersListView both
      // missing, only btnDecline is reported.
      id = R.id.btnDeclare;
      ODCompoundCenterButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODCompoundCenterButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnUndeclare;
      ODCompoundCenterButton btnUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnUndeclare == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      // Any other view class under this id throws ClassCastException when the result is assigned.
      MeetEntriesEventDetailSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match getRoot().
      return new MeetEntriesEventDetailSwimmersFmBinding((LinearLayout) rootView, btnDeclare, btnDecline, btnUndeclare, swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning a binding, so every public field is non-null once bind()
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
