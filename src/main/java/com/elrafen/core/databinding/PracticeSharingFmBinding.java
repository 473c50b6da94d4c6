/*
 * Holds typed references to the views of the practice_sharing_fm layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads end in bind. bind finds each required
 * child by id in a fixed order, wraps the two add-more includes in their own AddMoreItemBinding,
 * and hands everything to the private constructor. Every field is final and set once, so a binding
 * never changes after it is built. If any child is missing, binding stops with a
 * NullPointerException naming its id, so a caller gets either a complete binding or none.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.practice.detail.PracticeSharingFragment;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class PracticeSharingFmBinding implements ViewBinding {
  /**
   * The inflated or passed-in root, kept private and exposed through getRoot already typed as
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not a View but the binding of an included layout, built in bind from the view found under this
   * id; its own fields reach the include's children.
   */
  @NonNull
  public final AddMoreItemBinding addMoreLocation;

  /**
   * Same kind of nested binding as addMoreLocation, built from the view found under the
   * addMoreRoster id.
   */
  @NonNull
  public final AddMoreItemBinding addMoreRoster;

  @NonNull
  public final CheckBox cbEmail;

  @NonNull
  public final CheckBox cbSocial;

  @NonNull
  public final LinearLayout emailGroup;

  @NonNull
  public final MsTextView lblRoster;

  /**
   * Typed with a class nested in PracticeSharingFragment, so the layout must use exactly that
   * class for this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PracticeSharingFragment.LocationsTextView locationListView;

  @NonNull
  public final RosterRemovableListView rosterListView;

  @NonNull
  public final RelativeLayout shareWithLocationView;

  @NonNull
  public final View shareWithRosterDividerView;

  @NonNull
  public final RelativeLayout shareWithRosterView;

  @NonNull
  public final LinearLayout socialGroup;

  @NonNull
  public final EditText tfDescriptionEditText;

  @NonNull
  public final LinearLayout tfShareToBlock;

  @NonNull
  public final TextView tvSocialFeed;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PracticeSharingFmBinding(@NonNull NestedScrollView rootView,
      @NonNull AddMoreItemBinding addMoreLocation, @NonNull AddMoreItemBinding addMoreRoster,
      @NonNull CheckBox cbEmail, @NonNull CheckBox cbSocial, @NonNull LinearLayout emailGroup,
      @NonNull MsTextView lblRoster,
      @NonNull PracticeSharingFragment.LocationsTextView locationListView,
      @NonNull RosterRemovableListView rosterListView,
      @NonNull RelativeLayout shareWithLocationView, @NonNull View shareWithRosterDividerView,
      @NonNull RelativeLayout shareWithRosterView, @NonNull LinearLayout socialGroup,
      @NonNull EditText tfDescriptionEditText, @NonNull LinearLayout tfShareToBlock,
      @NonNull TextView tvSocialFeed) {
    this.rootView = rootView;
    this.addMoreLocation = addMoreLocation;
    this.addMoreRoster = addMoreRoster;
    this.cbEmail = cbEmail;
    this.cbSocial = cbSocial;
    this.emailGroup = emailGroup;
    this.lblRoster = lblRoster;
    this.locationListView = locationListView;
    this.rosterListView = rosterListView;
    this.shareWithLocationView = shareWithLocationView;
    this.shareWithRosterDividerView = shareWithRosterDividerView;
    this.shareWithRosterView = shareWithRosterView;
    this.socialGroup = socialGroup;
    this.tfDescriptionEditText = tfDescriptionEditText;
    this.tfShareToBlock = tfShareToBlock;
    this.tvSocialFeed = tvSocialFeed;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeSharingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSharingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches here.
    // The returned View is therefore the layout root itself rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.practice_sharing_fm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly; the
    // root is added only once inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeSharingFmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    // Lookups run in the order below, so when several views are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.addMoreLocation;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup.
      View addMoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (addMoreLocation == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found; if AddMoreItemBinding.bind fails on that
      // subtree, its exception propagates out of this method.
      AddMoreItemBinding binding_addMoreLocation = AddMoreItemBinding.bind(addMoreLocation);

      id = R.id.addMoreRoster;
      View addMoreRoster = ViewBindings.findChildViewById(rootView, id);
      if (addMoreRoster == null) {
        break missingId;
      }
      AddMoreItemBinding binding_addMoreRoster = AddMoreItemBinding.bind(addMoreRoster);

      id = R.id.cbEmail;
      CheckBox cbEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbEmail == null) {
        break missingId;
      }

      id = R.id.cbSocial;
      CheckBox cbSocial = ViewBindings.findChildViewById(rootView, id);
      if (cbSocial == null) {
        break missingId;
      }

      id = R.id.emailGroup;
      LinearLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.lblRoster;
      MsTextView lblRoster = ViewBindings.findChildViewById(rootView, id);
      if (lblRoster == null) {
        break missingId;
      }

      id = R.id.locationListView;
      PracticeSharingFragment.LocationsTextView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      RosterRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
      if (rosterListView == null) {
        break missingId;
      }

      id = R.id.shareWithLocationView;
      RelativeLayout shareWithLocationView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithLocationView == null) {
        break missingId;
      }

      id = R.id.shareWithRosterDividerView;
      View shareWithRosterDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithRosterDividerView == null) {
        break missingId;
      }

      id = R.id.shareWithRosterView;
      RelativeLayout shareWithRosterView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithRosterView == null) {
        break missingId;
      }

      id = R.id.socialGroup;
      LinearLayout socialGroup = ViewBindings.findChildViewById(rootView, id);
      if (socialGroup == null) {
        break missingId;
      }

      id = R.id.tfDescriptionEditText;
      EditText tfDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (tfDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      id = R.id.tvSocialFeed;
      TextView tvSocialFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialFeed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PracticeSharingFmBinding((NestedScrollView) rootView, binding_addMoreLocation,
          binding_addMoreRoster, cbEmail, cbSocial, emailGroup, lblRoster, locationListView,
          rosterListView, shareWithLocationView, shareWithRosterDividerView, shareWithRosterView,
          socialGroup, tfDescriptionEditText, tfShareToBlock, tvSocialFeed);
    }
    // getResourceName turns the int id into its full resource name. For example, if cbEmail is the
    // first missing view, the name ends in id/cbEmail and the message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
