/*
 * Binds the ten text views of the usas_member_info_list_item layout to public final fields under a
 * LinearLayout root. The inflate overloads build the layout and pass its root to bind. bind looks
 * up each id in turn and calls the private constructor only when every lookup succeeded; otherwise
 * it throws, naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsasMemberInfoListItemBinding implements ViewBinding {
  /**
   * Must be a LinearLayout or a subclass, because bind casts the root to that type once all
   * lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, this is non-null once constructed and typed as ODTextView, so the view
   * with this id must be that class or a subclass of it.
   */
  @NonNull
  public final ODTextView txtBillingGroup;

  @NonNull
  public final ODTextView txtIDCard;

  @NonNull
  public final ODTextView txtLastConfirmRegDate;

  @NonNull
  public final ODTextView txtLastRegGenDate;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRegStatus;

  @NonNull
  public final ODTextView txtRoster;

  @NonNull
  public final ODTextView txtSeason;

  @NonNull
  public final ODTextView txtSubBillingGroup;

  private UsasMemberInfoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtBillingGroup, @NonNull ODTextView txtIDCard,
      @NonNull ODTextView txtLastConfirmRegDate, @NonNull ODTextView txtLastRegGenDate,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtRegStatus, @NonNull ODTextView txtRoster,
      @NonNull ODTextView txtSeason, @NonNull ODTextView txtSubBillingGroup) {
    this.rootView = rootView;
    this.txtBillingGroup = txtBillingGroup;
    this.txtIDCard = txtIDCard;
    this.txtLastConfirmRegDate = txtLastConfirmRegDate;
    this.txtLastRegGenDate = txtLastRegGenDate;
    this.txtLocation = txtLocation;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRegStatus = txtRegStatus;
    this.txtRoster = txtRoster;
    this.txtSeason = txtSeason;
    this.txtSubBillingGroup = txtSubBillingGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasMemberInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. Attaching is done by addView so that bind
   * gets the item's own root. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static UsasMemberInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_member_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the root lacks txtRegStatus, the first six lookups succeed and the seventh breaks
   * out with id still set to R.id.txtRegStatus, so that name ends up in the message. txtRoster and
   * the later ids are never checked.
   */
  @NonNull
  public static UsasMemberInfoListItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.txtBillingGroup;
      ODTextView txtBillingGroup = rootView.findViewById(id);
      if (txtBillingGroup == null) {
        break missingId;
      }

      id = R.id.txtIDCard;
      ODTextView txtIDCard = rootView.findViewById(id);
      if (txtIDCard == null) {
        break missingId;
      }

      id = R.id.txtLastConfirmRegDate;
      ODTextView txtLastConfirmRegDate = rootView.findViewById(id);
      if (txtLastConfirmRegDate == null) {
        break missingId;
      }

      id = R.id.txtLastRegGenDate;
      ODTextView txtLastRegGenDate = rootView.findViewById(id);
      if (txtLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = rootView.findViewById(id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRegStatus;
      ODTextView txtRegStatus = rootView.findViewById(id);
      if (txtRegStatus == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = rootView.findViewById(id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSeason;
      ODTextView txtSeason = rootView.findViewById(id);
      if (txtSeason == null) {
        break missingId;
      }

      id = R.id.txtSubBillingGroup;
      ODTextView txtSubBillingGroup = rootView.findViewById(id);
      if (txtSubBillingGroup == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new UsasMemberInfoListItemBinding((LinearLayout) rootView, txtBillingGroup, txtIDCard,
          txtLastConfirmRegDate, txtLastRegGenDate, txtLocation, txtMemberStatus, txtRegStatus,
          txtRoster, txtSeason, txtSubBillingGroup);
    }
    // Converts the remembered id to its resource name so the error states which view the layout is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
