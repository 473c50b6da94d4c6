/*
 * Binds the gm_share_setting_feed_post_fm layout to typed view references. Both inflate methods
 * build the view tree and then call bind, which looks up each required child by ID in a fixed
 * order and passes the results to the private constructor. The root must be a ScrollView, and it
 * doubles as tfScrollView. Every other field must resolve to a view under that root, or binding
 * stops with an exception that names the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.elrafen.sestudio.ui.views.KLocationRemovableListView;
import com.elrafen.sestudio.ui.views.KMembersRemovableListView;
import com.elrafen.socialfeed.views.SocialSourceListView;

/**
 * Keeps one reference per required view. The root is private and reachable only through getRoot,
 * while the children are public final fields that callers read directly.
 */
public final class GmShareSettingFeedPostFmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioTeamFeedGroupSelectorView allMemberSelectorView;

  @NonNull
  public final GMCheckBox cbPublicShare;

  @NonNull
  public final RadioTeamFeedGroupSelectorView classSelectorView;

  @NonNull
  public final TeamFeedGroupSelectorView locationGroupSelectorView;

  @NonNull
  public final KLocationRemovableListView locationListView;

  @NonNull
  public final RadioTeamFeedGroupSelectorView locationRosterSelectorViews;

  @NonNull
  public final TeamFeedGroupSelectorView rosterGroupSelectorView;

  @NonNull
  public final KMembersRemovableListView rosterListView;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfPublicContainer;

  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup; the
   * constructor just stores the references.
   */
  private GmShareSettingFeedPostFmBinding(@NonNull ScrollView rootView,
      @NonNull RadioTeamFeedGroupSelectorView allMemberSelectorView,
      @NonNull GMCheckBox cbPublicShare, @NonNull RadioTeamFeedGroupSelectorView classSelectorView,
      @NonNull TeamFeedGroupSelectorView locationGroupSelectorView,
      @NonNull KLocationRemovableListView locationListView,
      @NonNull RadioTeamFeedGroupSelectorView locationRosterSelectorViews,
      @NonNull TeamFeedGroupSelectorView rosterGroupSelectorView,
      @NonNull KMembersRemovableListView rosterListView,
      @NonNull SocialSourceListView socialAccountListView,
      @NonNull LinearLayout tfPublicContainer, @NonNull ScrollView tfScrollView,
      @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.allMemberSelectorView = allMemberSelectorView;
    this.cbPublicShare = cbPublicShare;
    this.classSelectorView = classSelectorView;
    this.locationGroupSelectorView = locationGroupSelectorView;
    this.locationListView = locationListView;
    this.locationRosterSelectorViews = locationRosterSelectorViews;
    this.rosterGroupSelectorView = rosterGroupSelectorView;
    this.rosterListView = rosterListView;
    this.socialAccountListView = socialAccountListView;
    this.tfPublicContainer = tfPublicContainer;
    this.tfScrollView = tfScrollView;
    this.tfShareToBlock = tfShareToBlock;
  }

  /**
   * Returns the same object held in tfScrollView, because bind uses the root for both.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself, and the root's layout params are not derived from any parent.
   */
  @NonNull
  public static GmShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static GmShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still supplying parent means the parent only supplies layout
    // params; the explicit addView below is what decides attachment.
    View root = inflater.inflate(R.layout.gm_share_setting_feed_post_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmShareSettingFeedPostFmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so it can be reported.
    int id;
    // The labelled block is left by break at the first null lookup, with id still holding that
    // view's ID. Only the full success path returns from inside the block, so reaching the code
    // after it always means a view was missing.
    missingId: {
      id = R.id.allMemberSelectorView;
      // findChildViewById searches the children of the root and their descendants, not the root
      // itself, and returns null when nothing has the ID.
      RadioTeamFeedGroupSelectorView allMemberSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (allMemberSelectorView == null) {
        break missingId;
      }

      id = R.id.cbPublicShare;
      GMCheckBox cbPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (cbPublicShare == null) {
        break missingId;
      }

      id = R.id.classSelectorView;
      RadioTeamFeedGroupSelectorView classSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorView == null) {
        break missingId;
      }

      id = R.id.locationGroupSelectorView;
      TeamFeedGroupSelectorView locationGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.locationListView;
      KLocationRemovableListView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.locationRosterSelectorViews;
      RadioTeamFeedGroupSelectorView locationRosterSelectorViews = ViewBindings.findChildViewById(rootView, id);
      if (locationRosterSelectorViews == null) {
        break missingId;
      }

      id = R.id.rosterGroupSelectorView;
      TeamFeedGroupSelectorView rosterGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      KMembersRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
      if (rosterListView == null) {
        break missingId;
      }

      id = R.id.socialAccountListView;
      SocialSourceListView socialAccountListView = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountListView == null) {
        break missingId;
      }

      id = R.id.tfPublicContainer;
      LinearLayout tfPublicContainer = ViewBindings.findChildViewById(rootView, id);
      if (tfPublicContainer == null) {
        break missingId;
      }

      // The scroll view is taken from the root instead of a child lookup, so it needs no null
      // check; the cast throws ClassCastException if the layout root is not a ScrollView.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      return new GmShareSettingFeedPostFmBinding((ScrollView) rootView, allMemberSelectorView,
          cbPublicShare, classSelectorView, locationGroupSelectorView, locationListView,
          locationRosterSelectorViews, rosterGroupSelectorView, rosterListView, socialAccountListView,
          tfPublicContainer, tfScrollView, tfShareToBlock);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so a missing
    // tfShareToBlock is reported with a name ending in id/tfShareToBlock.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one view is named, the first missing one in the order above, even if later ones are
    // absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
