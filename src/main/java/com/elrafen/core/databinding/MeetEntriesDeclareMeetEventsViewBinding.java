/*
 * Gives typed access to the views of the meet_entries_declare_meet_events_view layout. Both
 * inflate methods pass the inflated root to bind, and bind is the only caller of the private
 * constructor. bind requires every listed child view, throws on the first absent one, and requires
 * the root to be a RelativeLayout, so a returned binding has no null fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesDeclareMeetEventsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnReload;

  @NonNull
  public final GMTextView lblAccountMemberTitle;

  @NonNull
  public final GMTextView lblIntro;

  @NonNull
  public final LinearLayout ltAccountMembers;

  /**
   * Typed as RelativeLayout, unlike the other containers, so the view under this id must be a
   * RelativeLayout or bind fails when assigning it.
   */
  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltMemberList;

  @NonNull
  public final GMTextView txtMemberCount;

  /**
   * Private, so only bind constructs instances, and it does so only once all seven child lookups
   * have returned non-null.
   */
  private MeetEntriesDeclareMeetEventsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnReload, @NonNull GMTextView lblAccountMemberTitle,
      @NonNull GMTextView lblIntro, @NonNull LinearLayout ltAccountMembers,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltMemberList,
      @NonNull GMTextView txtMemberCount) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.lblAccountMemberTitle = lblAccountMemberTitle;
    this.lblIntro = lblIntro;
    this.ltAccountMembers = ltAccountMembers;
    this.ltCount = ltCount;
    this.ltMemberList = ltMemberList;
    this.txtMemberCount = txtMemberCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params; attaching happens
    // below, and only when asked, which with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.meet_entries_declare_meet_events_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesDeclareMeetEventsViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.btnReload;
      // Order fixes which id is reported: if btnReload and txtMemberCount are both missing, only
      // btnReload is named, since the first break ends the search.
      ImageView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.lblAccountMemberTitle;
      GMTextView lblAccountMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountMemberTitle == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      GMTextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.ltAccountMembers;
      LinearLayout ltAccountMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountMembers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltMemberList;
      LinearLayout ltMemberList = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberList == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      GMTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-RelativeLayout root, even though every
      // child was found.
      return new MeetEntriesDeclareMeetEventsViewBinding((RelativeLayout) rootView, btnReload,
          lblAccountMemberTitle, lblIntro, ltAccountMembers, ltCount, ltMemberList, txtMemberCount);
    }
    // Resolves the stored id to its full resource name so the exception identifies which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
