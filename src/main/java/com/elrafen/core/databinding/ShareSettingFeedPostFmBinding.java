/*
 * Binds share_setting_feed_post_fm, whose root is a ScrollView, to nine public fields: a
 * public-share checkbox, two group selectors, location and roster removable lists, a social
 * account list, two LinearLayout blocks and the scroll view. bind looks up the children one at a
 * time in a fixed order and stops at the first missing one, reporting its resource name. The root
 * ScrollView appears twice, as the private rootView returned by getRoot and as the public
 * tfScrollView, and both refer to the same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.LocationRemovableListView;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.elrafen.socialfeed.views.SocialSourceListView;

public final class ShareSettingFeedPostFmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbPublicShare;

  /**
   * The two selector fields share a type and are told apart only by their IDs,
   * locationGroupSelectorView and rosterGroupSelectorView. Swapping those IDs in the layout would
   * swap the fields with no error.
   */
  @NonNull
  public final TeamFeedGroupSelectorView locationGroupSelectorView;

  @NonNull
  public final LocationRemovableListView locationListView;

  @NonNull
  public final TeamFeedGroupSelectorView rosterGroupSelectorView;

  @NonNull
  public final RosterRemovableListView rosterListView;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfPublicContainer;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  private ShareSettingFeedPostFmBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbPublicShare, @NonNull TeamFeedGroupSelectorView locationGroupSelectorView,
      @NonNull LocationRemovableListView locationListView,
      @NonNull TeamFeedGroupSelectorView rosterGroupSelectorView,
      @NonNull RosterRemovableListView rosterListView,
      @NonNull SocialSourceListView socialAccountListView,
      @NonNull LinearLayout tfPublicContainer, @NonNull ScrollView tfScrollView,
      @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.cbPublicShare = cbPublicShare;
    this.locationGroupSelectorView = locationGroupSelectorView;
    this.locationListView = locationListView;
    this.rosterGroupSelectorView = rosterGroupSelectorView;
    this.rosterListView = rosterListView;
    this.socialAccountListView = socialAccountListView;
    this.tfPublicContainer = tfPublicContainer;
    this.tfScrollView = tfScrollView;
    this.tfShareToBlock = tfShareToBlock;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Otherwise parent only supplies layout params for the inflated root.
   */
  @NonNull
  public static ShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_setting_feed_post_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSettingFeedPostFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ID of each view is stored in id before its lookup, so a break leaves id at the first
    // absent view. For example, if only rosterListView is missing, the lookups of the four views
    // before it succeed and the message names rosterListView.
    missingId: {
      id = R.id.cbPublicShare;
      CheckBox cbPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (cbPublicShare == null) {
        break missingId;
      }

      id = R.id.locationGroupSelectorView;
      TeamFeedGroupSelectorView locationGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.locationListView;
      LocationRemovableListView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.rosterGroupSelectorView;
      TeamFeedGroupSelectorView rosterGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      RosterRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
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

      // This field comes from casting the root, not from an ID lookup, so it can never be reported
      // as missing. A root that is not a ScrollView throws ClassCastException here.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      return new ShareSettingFeedPostFmBinding((ScrollView) rootView, cbPublicShare,
          locationGroupSelectorView, locationListView, rosterGroupSelectorView, rosterListView,
          socialAccountListView, tfPublicContainer, tfScrollView, tfShareToBlock);
    }
    // Reached only through a break. id then holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
