/*
 * Holds typed references to the twenty child views of the feed_item layout so callers can reach
 * them without repeated lookups. inflate puts the layout's views into a parent the caller supplies
 * and then passes that same parent to bind, so the parent becomes the binding's root. bind looks
 * up each child by ID in a fixed order and builds the binding only when every one is present;
 * otherwise it throws, naming the first ID it could not find. All fields are final and set once by
 * the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.socialfeed.views.FeedItemMediaListView;

public final class FeedItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever bind received; when reached through inflate it is
   * the caller's parent ViewGroup, which may hold other children besides this layout's views.
   */
  @NonNull private final View rootView;

  @NonNull public final View dividerView;

  @NonNull public final FeedItemMediaListView feedItemMediaListView;

  @NonNull public final LinearLayout locationPanel;

  @NonNull public final NestedScrollView mediaNestedScrollView;

  @NonNull public final ImageView moreFlag;

  /**
   * These fields use com.vn.daltenor.widget.LinearLayout, not android.widget.LinearLayout, which is
   * also imported. The fully qualified name must stay.
   */
  @NonNull public final com.vn.daltenor.widget.LinearLayout rosterAndLocationView;

  @NonNull public final LinearLayout rosterPanel;

  @NonNull public final LinearLayout secondaryInfoPane;

  @NonNull public final GMTextView shareMoreTextView;

  @NonNull public final com.vn.daltenor.widget.LinearLayout shareMoreView;

  @NonNull public final AppBarLayout tfAppBarLayout;

  @NonNull public final ImageGroupView tfAvatarImageGroupView;

  @NonNull public final GMTextView tfListItemDescription;

  @NonNull public final GMTextView tfListItemTitle;

  @NonNull public final GMTextView tfLocationTextView;

  @NonNull public final RosterTextView tfRosterTextView;

  @NonNull public final LinearLayout tfTeamLabel;

  @NonNull public final LinearLayout tfTeamPublic;

  @NonNull public final GMTextView tfUpTime;

  @NonNull public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the constructor itself checks nothing.
   */
  private FeedItemBinding(
      @NonNull View rootView,
      @NonNull View dividerView,
      @NonNull FeedItemMediaListView feedItemMediaListView,
      @NonNull LinearLayout locationPanel,
      @NonNull NestedScrollView mediaNestedScrollView,
      @NonNull ImageView moreFlag,
      @NonNull com.vn.daltenor.widget.LinearLayout rosterAndLocationView,
      @NonNull LinearLayout rosterPanel,
      @NonNull LinearLayout secondaryInfoPane,
      @NonNull GMTextView shareMoreTextView,
      @NonNull com.vn.daltenor.widget.LinearLayout shareMoreView,
      @NonNull AppBarLayout tfAppBarLayout,
      @NonNull ImageGroupView tfAvatarImageGroupView,
      @NonNull GMTextView tfListItemDescription,
      @NonNull GMTextView tfListItemTitle,
      @NonNull GMTextView tfLocationTextView,
      @NonNull RosterTextView tfRosterTextView,
      @NonNull LinearLayout tfTeamLabel,
      @NonNull LinearLayout tfTeamPublic,
      @NonNull GMTextView tfUpTime,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.feedItemMediaListView = feedItemMediaListView;
    this.locationPanel = locationPanel;
    this.mediaNestedScrollView = mediaNestedScrollView;
    this.moreFlag = moreFlag;
    this.rosterAndLocationView = rosterAndLocationView;
    this.rosterPanel = rosterPanel;
    this.secondaryInfoPane = secondaryInfoPane;
    this.shareMoreTextView = shareMoreTextView;
    this.shareMoreView = shareMoreView;
    this.tfAppBarLayout = tfAppBarLayout;
    this.tfAvatarImageGroupView = tfAvatarImageGroupView;
    this.tfListItemDescription = tfListItemDescription;
    this.tfListItemTitle = tfListItemTitle;
    this.tfLocationTextView = tfLocationTextView;
    this.tfRosterTextView = tfRosterTextView;
    this.tfTeamLabel = tfTeamLabel;
    this.tfTeamPublic = tfTeamPublic;
    this.tfUpTime = tfUpTime;
    this.toolbar = toolbar;
  }

  /**
   * Returns the View given to bind, which after inflate is the caller's container rather than a
   * view created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Offers no attachToParent flag and no parentless form: the two-argument LayoutInflater.inflate
   * attaches the new views to parent, and bind then searches parent for them.
   */
  @NonNull
  public static FeedItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail here with the
    // message "parent" instead of inflating an unattached view and failing later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is discarded because, with a non-null root, inflate adds the new views to
    // parent, and parent is what bind searches.
    inflater.inflate(R.layout.feed_item, parent);
    return bind(parent);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a lookup returns null the break
   * leaves id naming exactly that view, and views after it are never looked up. Example: if
   * dividerView, feedItemMediaListView, location_panel and mediaNestedScrollView are found but
   * more_flag is not, the break happens with id equal to R.id.more_flag and the exception message
   * ends with that ID's resource name.
   */
  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported below.
    int id;
    // Any failed lookup jumps straight past this block; the only normal exit is the return at its
    // end, so reaching the code after the block always means a lookup failed.
    missingId:
    {
      id = R.id.dividerView;
      // findChildViewById searches beneath rootView, so a rootView that is not a ViewGroup finds
      // nothing and fails on this first ID.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.feedItemMediaListView;
      // The assignment casts the generic result to the declared type, so a view with this ID but a
      // different class throws ClassCastException here instead of being reported as missing.
      FeedItemMediaListView feedItemMediaListView = ViewBindings.findChildViewById(rootView, id);
      if (feedItemMediaListView == null) {
        break missingId;
      }

      id = R.id.location_panel;
      LinearLayout locationPanel = ViewBindings.findChildViewById(rootView, id);
      if (locationPanel == null) {
        break missingId;
      }

      id = R.id.mediaNestedScrollView;
      NestedScrollView mediaNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mediaNestedScrollView == null) {
        break missingId;
      }

      id = R.id.more_flag;
      ImageView moreFlag = ViewBindings.findChildViewById(rootView, id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.rosterAndLocationView;
      com.vn.daltenor.widget.LinearLayout rosterAndLocationView =
          ViewBindings.findChildViewById(rootView, id);
      if (rosterAndLocationView == null) {
        break missingId;
      }

      id = R.id.roster_panel;
      LinearLayout rosterPanel = ViewBindings.findChildViewById(rootView, id);
      if (rosterPanel == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.share_more_text_view;
      GMTextView shareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreTextView == null) {
        break missingId;
      }

      id = R.id.share_more_view;
      com.vn.daltenor.widget.LinearLayout shareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreView == null) {
        break missingId;
      }

      id = R.id.tfAppBarLayout;
      AppBarLayout tfAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tfAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tfAvatarImageGroupView;
      ImageGroupView tfAvatarImageGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tfAvatarImageGroupView == null) {
        break missingId;
      }

      id = R.id.tfListItemDescription;
      GMTextView tfListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tfListItemDescription == null) {
        break missingId;
      }

      id = R.id.tfListItemTitle;
      GMTextView tfListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfListItemTitle == null) {
        break missingId;
      }

      id = R.id.tfLocationTextView;
      GMTextView tfLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (tfLocationTextView == null) {
        break missingId;
      }

      id = R.id.tfRosterTextView;
      RosterTextView tfRosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (tfRosterTextView == null) {
        break missingId;
      }

      id = R.id.tfTeamLabel;
      LinearLayout tfTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamLabel == null) {
        break missingId;
      }

      id = R.id.tfTeamPublic;
      LinearLayout tfTeamPublic = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamPublic == null) {
        break missingId;
      }

      id = R.id.tfUpTime;
      GMTextView tfUpTime = ViewBindings.findChildViewById(rootView, id);
      if (tfUpTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbouring
      // parameters share a type, such as the GMTextView ones, so swapping two would still compile.
      return new FeedItemBinding(
          rootView,
          dividerView,
          feedItemMediaListView,
          locationPanel,
          mediaNestedScrollView,
          moreFlag,
          rosterAndLocationView,
          rosterPanel,
          secondaryInfoPane,
          shareMoreTextView,
          shareMoreView,
          tfAppBarLayout,
          tfAvatarImageGroupView,
          tfListItemDescription,
          tfListItemTitle,
          tfLocationTextView,
          tfRosterTextView,
          tfTeamLabel,
          tfTeamPublic,
          tfUpTime,
          toolbar);
    }
    // getResourceName returns the full "package:type/entry" form of the ID, and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
