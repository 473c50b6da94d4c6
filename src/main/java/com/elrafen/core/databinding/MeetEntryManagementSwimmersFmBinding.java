/*
 * Binds a layout with a LinearLayout root, a btnCollapse view and two LinearLayout panels. inflate
 * inflates meet_entry_management_swimmers_fm and delegates to bind. bind finds btnCollapse,
 * ltLeftPanel and ltRightPanel in that order and builds the binding only once all three are
 * present, reporting the first absent id in a NullPointerException.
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

public final class MeetEntryManagementSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind does not cast it and accepts any widget class with this id.
   */
  @NonNull
  public final View btnCollapse;

  @NonNull
  public final LinearLayout ltLeftPanel;

  @NonNull
  public final LinearLayout ltRightPanel;

  private MeetEntryManagementSwimmersFmBinding(@NonNull LinearLayout rootView,
      @NonNull View btnCollapse, @NonNull LinearLayout ltLeftPanel,
      @NonNull LinearLayout ltRightPanel) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.ltLeftPanel = ltLeftPanel;
    this.ltRightPanel = ltRightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryManagementSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryManagementSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout's own root; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.meet_entry_management_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryManagementSwimmersFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCollapse;
      View btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.ltLeftPanel;
      LinearLayout ltLeftPanel = (LinearLayout) rootView.findViewById(id);
      if (ltLeftPanel == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = (LinearLayout) rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      // Both panels and the root must be LinearLayouts, otherwise the casts throw
      // ClassCastException rather than the missing-id error.
      return new MeetEntryManagementSwimmersFmBinding((LinearLayout) rootView, btnCollapse,
          ltLeftPanel, ltRightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
