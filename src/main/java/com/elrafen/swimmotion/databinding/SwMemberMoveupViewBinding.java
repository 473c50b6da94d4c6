/*
 * Gives typed access to the views of the sw_member_moveup_view layout, so callers need no lookups
 * of their own. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by ID and only then calls the private constructor, so no instance is ever made
 * with a view missing. The root must be a LinearLayout, and that same object is exposed both as
 * getRoot and as container.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

public final class SwMemberMoveupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout ltNotUSARegistered;

  @NonNull
  public final RelativeLayout ltSubBillingGroup;

  @NonNull
  public final ODTextView txtBillingGroup;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtNotUSARegistered;

  @NonNull
  public final ODTextView txtRoster;

  @NonNull
  public final ODTextView txtSubBillingGroup;

  /**
   * Only bind calls this, and only after every lookup has found its view.
   */
  private SwMemberMoveupViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout ltNotUSARegistered,
      @NonNull RelativeLayout ltSubBillingGroup, @NonNull ODTextView txtBillingGroup,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtNotUSARegistered,
      @NonNull ODTextView txtRoster, @NonNull ODTextView txtSubBillingGroup) {
    this.rootView = rootView;
    this.container = container;
    this.ltNotUSARegistered = ltNotUSARegistered;
    this.ltSubBillingGroup = ltSubBillingGroup;
    this.txtBillingGroup = txtBillingGroup;
    this.txtLocation = txtLocation;
    this.txtNotUSARegistered = txtNotUSARegistered;
    this.txtRoster = txtRoster;
    this.txtSubBillingGroup = txtSubBillingGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwMemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached view with no parent, so the root gets no parent-specific layout
    // params. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwMemberMoveupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that parent type, but attach
    // is false here. With true, the inflater would return the parent instead of the layout root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.sw_member_moveup_view, parent, false);
    // The view is added only when asked; a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwMemberMoveupViewBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup. When a null result breaks out of the
        // labelled block, the code after it reports exactly that ID.
        int id;
        missingId: {
      // The root view itself serves as the container
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ltNotUSARegistered;
      RelativeLayout ltNotUSARegistered = rootView.findViewById(id);
      if (ltNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.ltSubBillingGroup;
      RelativeLayout ltSubBillingGroup = rootView.findViewById(id);
      if (ltSubBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtBillingGroup;
      ODTextView txtBillingGroup = rootView.findViewById(id);
      if (txtBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtNotUSARegistered;
      ODTextView txtNotUSARegistered = rootView.findViewById(id);
      if (txtNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = rootView.findViewById(id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSubBillingGroup;
      ODTextView txtSubBillingGroup = rootView.findViewById(id);
      if (txtSubBillingGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SwMemberMoveupViewBinding((LinearLayout) rootView, container, ltNotUSARegistered,
          ltSubBillingGroup, txtBillingGroup, txtLocation, txtNotUSARegistered, txtRoster,
          txtSubBillingGroup);
    }
    // For example, if txtBillingGroup is absent, lookup stops there and the message ends with a
    // resource name of the form package:id/txtBillingGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
