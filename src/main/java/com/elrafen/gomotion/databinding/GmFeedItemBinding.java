/*
 * Binds the gm_feed_item layout, which is inflated straight into a caller-supplied parent, so that
 * parent serves as the binding's root. inflate adds the layout's views to the parent and then
 * calls bind on the parent. bind resolves twenty-five child views by id in one fixed sequence and
 * stores them in public final fields. Every lookup is required: the first one that comes back null
 * ends bind with an exception naming its resource, and no binding object is built. The only
 * inflate overload demands a parent, because the binding's root is that parent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.socialfeed.views.FeedItemMediaListView;
import com.vn.daltenor.widget.LinearLayout;

/**
 * Fields typed as plain LinearLayout use com.vn.daltenor.widget.LinearLayout. The fully qualified
 * ones are android.widget.LinearLayout. Each declared type must match the class the layout uses
 * for that id.
 */
public final class GmFeedItemBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed to inflate,
   * or whatever view bind was called with.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView classMoreFlag;

  @NonNull
  public final LinearLayout classPanel;

  @NonNull
  public final GMTextView classShareMoreTextView;

  @NonNull
  public final LinearLayout classShareMoreView;

  /**
   * Declared as plain View, so any view class under dividerView is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FeedItemMediaListView feedItemMediaListView;

  /**
   * locationPanel, rosterPanel, secondaryInfoPane, tfTeamLabel and tfTeamPublic are the framework
   * LinearLayout; moving a field between the two LinearLayout types means changing both the
   * declaration here and the matching local in bind.
   */
  @NonNull
  public final android.widget.LinearLayout locationPanel;

  @NonNull
  public final NestedScrollView mediaNestedScrollView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final LinearLayout rosterAndLocationView;

  @NonNull
  public final android.widget.LinearLayout rosterPanel;

  @NonNull
  public final android.widget.LinearLayout secondaryInfoPane;

  @NonNull
  public final GMTextView shareMoreTextView;

  @NonNull
  public final LinearLayout shareMoreView;

  @NonNull
  public final AppBarLayout tfAppBarLayout;

  @NonNull
  public final ImageGroupView tfAvatarImageGroupView;

  @NonNull
  public final GMTextView tfClassLbView;

  @NonNull
  public final GMTextView tfListItemDescription;

  @NonNull
  public final GMTextView tfListItemTitle;

  @NonNull
  public final GMTextView tfLocationTextView;

  @NonNull
  public final RosterTextView tfRosterTextView;

  @NonNull
  public final android.widget.LinearLayout tfTeamLabel;

  @NonNull
  public final android.widget.LinearLayout tfTeamPublic;

  @NonNull
  public final GMTextView tfUpTime;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after all twenty-five views have been found
   * non-null; the parameters follow the field declaration order.
   */
  private GmFeedItemBinding(@NonNull View rootView, @NonNull ImageView classMoreFlag,
      @NonNull LinearLayout classPanel, @NonNull GMTextView classShareMoreTextView,
      @NonNull LinearLayout classShareMoreView, @NonNull View dividerView,
      @NonNull FeedItemMediaListView feedItemMediaListView,
      @NonNull android.widget.LinearLayout locationPanel,
      @NonNull NestedScrollView mediaNestedScrollView, @NonNull ImageView moreFlag,
      @NonNull LinearLayout rosterAndLocationView, @NonNull android.widget.LinearLayout rosterPanel,
      @NonNull android.widget.LinearLayout secondaryInfoPane,
      @NonNull GMTextView shareMoreTextView, @NonNull LinearLayout shareMoreView,
      @NonNull AppBarLayout tfAppBarLayout, @NonNull ImageGroupView tfAvatarImageGroupView,
      @NonNull GMTextView tfClassLbView, @NonNull GMTextView tfListItemDescription,
      @NonNull GMTextView tfListItemTitle, @NonNull GMTextView tfLocationTextView,
      @NonNull RosterTextView tfRosterTextView, @NonNull android.widget.LinearLayout tfTeamLabel,
      @NonNull android.widget.LinearLayout tfTeamPublic, @NonNull GMTextView tfUpTime,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.classMoreFlag = classMoreFlag;
    this.classPanel = classPanel;
    this.classShareMoreTextView = classShareMoreTextView;
    this.classShareMoreView = classShareMoreView;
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
    this.tfClassLbView = tfClassLbView;
    this.tfListItemDescription = tfListItemDescription;
    this.tfListItemTitle = tfListItemTitle;
    this.tfLocationTextView = tfLocationTextView;
    this.tfRosterTextView = tfRosterTextView;
    this.tfTeamLabel = tfTeamLabel;
    this.tfTeamPublic = tfTeamPublic;
    this.tfUpTime = tfUpTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, not a view created from gm_feed_item, so it may also
    // hold children other than this layout's.
    return rootView;
  }

  @NonNull
  public static GmFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is ignored and parent is bound instead.
    inflater.inflate(R.layout.gm_feed_item, parent);
    // Binding the parent means every lookup below searches all of its children, which is where the
    // newly inflated views now live.
    return bind(parent);
  }

  @NonNull
  public static GmFeedItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order from class_more_flag to toolbar, so when several views are
      // missing only the earliest one in this sequence is named in the exception.
      id = R.id.class_more_flag;
      ImageView classMoreFlag = ViewBindings.findChildViewById(rootView, id);
      if (classMoreFlag == null) {
        break missingId;
      }

      id = R.id.class_panel;
      // findChildViewById is generic and its result is cast to the declared local type on
      // assignment, so a view of another class under class_panel throws ClassCastException here
      // instead of breaking out.
      LinearLayout classPanel = ViewBindings.findChildViewById(rootView, id);
      if (classPanel == null) {
        break missingId;
      }

      id = R.id.class_share_more_text_view;
      GMTextView classShareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (classShareMoreTextView == null) {
        break missingId;
      }

      id = R.id.class_share_more_view;
      LinearLayout classShareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (classShareMoreView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.feedItemMediaListView;
      FeedItemMediaListView feedItemMediaListView = ViewBindings.findChildViewById(rootView, id);
      if (feedItemMediaListView == null) {
        break missingId;
      }

      id = R.id.location_panel;
      // Unlike classPanel above, this local is the framework LinearLayout, so the view under
      // location_panel must be android.widget.LinearLayout or a subclass of it.
      android.widget.LinearLayout locationPanel = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout rosterAndLocationView = ViewBindings.findChildViewById(rootView, id);
      if (rosterAndLocationView == null) {
        break missingId;
      }

      id = R.id.roster_panel;
      android.widget.LinearLayout rosterPanel = ViewBindings.findChildViewById(rootView, id);
      if (rosterPanel == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      android.widget.LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.share_more_text_view;
      GMTextView shareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreTextView == null) {
        break missingId;
      }

      id = R.id.share_more_view;
      LinearLayout shareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreView == null) {
        break missingId;
      }

      id = R.id.tfAppBarLayout;
      // The app bar, toolbar and nested scroll view are found by id like the rest; bind does not
      // check how they are nested, only that each id exists somewhere under rootView.
      AppBarLayout tfAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tfAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tfAvatarImageGroupView;
      ImageGroupView tfAvatarImageGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tfAvatarImageGroupView == null) {
        break missingId;
      }

      id = R.id.tfClassLbView;
      GMTextView tfClassLbView = ViewBindings.findChildViewById(rootView, id);
      if (tfClassLbView == null) {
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
      // RosterTextView and ImageGroupView are custom view classes; the lookup only succeeds if the
      // layout declares those exact classes or subclasses under these ids.
      RosterTextView tfRosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (tfRosterTextView == null) {
        break missingId;
      }

      id = R.id.tfTeamLabel;
      android.widget.LinearLayout tfTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamLabel == null) {
        break missingId;
      }

      id = R.id.tfTeamPublic;
      android.widget.LinearLayout tfTeamPublic = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamPublic == null) {
        break missingId;
      }

      id = R.id.tfUpTime;
      GMTextView tfUpTime = ViewBindings.findChildViewById(rootView, id);
      if (tfUpTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the last required view; reaching the return below means all twenty-five lookups
      // succeeded.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order; many share a type such as
      // GMTextView, so a swapped pair would still compile but put views in the wrong fields.
      return new GmFeedItemBinding(rootView, classMoreFlag, classPanel, classShareMoreTextView,
          classShareMoreView, dividerView, feedItemMediaListView, locationPanel,
          mediaNestedScrollView, moreFlag, rosterAndLocationView, rosterPanel, secondaryInfoPane,
          shareMoreTextView, shareMoreView, tfAppBarLayout, tfAvatarImageGroupView, tfClassLbView,
          tfListItemDescription, tfListItemTitle, tfLocationTextView, tfRosterTextView,
          tfTeamLabel, tfTeamPublic, tfUpTime, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
