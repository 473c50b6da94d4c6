/*
 * Binds three ODCompoundCenterButtons, btnEntries, btnResults and btnRunMeet, under a LinearLayout
 * root. The inflate overloads inflate meet_entry_management_tab_buttons and pass the root to bind.
 * bind resolves the buttons in that order and throws a NullPointerException naming the first
 * missing one, so an instance exists only when all three buttons are found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public final class MeetEntryManagementTabButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnEntries;

  @NonNull
  public final ODCompoundCenterButton btnResults;

  @NonNull
  public final ODCompoundCenterButton btnRunMeet;

  private MeetEntryManagementTabButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterButton btnEntries, @NonNull ODCompoundCenterButton btnResults,
      @NonNull ODCompoundCenterButton btnRunMeet) {
    this.rootView = rootView;
    this.btnEntries = btnEntries;
    this.btnResults = btnResults;
    this.btnRunMeet = btnRunMeet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryManagementTabButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without layout params from a parent; the caller adds getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryManagementTabButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_entry_management_tab_buttons, parent, false);
    // Requires a non-null parent. The view is added after inflation rather than by the inflater,
    // so inflate still returns this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryManagementTabButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.btnEntries;
      // A view with this id that is not an ODCompoundCenterButton fails the cast with
      // ClassCastException before the null check runs; a null result passes the cast and reaches
      // the check.
      ODCompoundCenterButton btnEntries = (ODCompoundCenterButton) rootView.findViewById(id);
      if (btnEntries == null) {
        break missingId;
      }

      id = R.id.btnResults;
      ODCompoundCenterButton btnResults = (ODCompoundCenterButton) rootView.findViewById(id);
      if (btnResults == null) {
        break missingId;
      }

      id = R.id.btnRunMeet;
      ODCompoundCenterButton btnRunMeet = (ODCompoundCenterButton) rootView.findViewById(id);
      if (btnRunMeet == null) {
        break missingId;
      }

      return new MeetEntryManagementTabButtonsBinding((LinearLayout) rootView, btnEntries,
          btnResults, btnRunMeet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
