/*
 * Holds direct references to the views of the sw_member_detail_fm layout: the previous and next
 * image buttons, several containers and scroll views, and one GMTabBarButton per tab. inflate
 * creates the tree from that layout and passes its root to bind. bind resolves each required child
 * by ID and builds the binding only when every lookup succeeds; otherwise it throws. Each field is
 * final and set once in the private constructor.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMScrollTabsContainer;
import com.elrafen.gomocomponents.widgets.GMTabBarButton;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.swimmotion.R;

/**
 * Instances come only from bind, because the constructor is private; the inflate overloads route
 * through it as well.
 */
public final class SwMemberDetailFmBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; its RelativeLayout type spares callers a cast from View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and refers to a view inside the tree given to bind, so a binding
   * never switches to another tree.
   */
  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPrevious;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigation;

  /**
   * The layout must hold exactly a GMTabContainer under this ID, as it must for scrollContainer
   * and each tab button; another class fails at the lookup's assignment with a ClassCastException.
   */
  @NonNull
  public final GMTabContainer ltRightPanel;

  @NonNull
  public final LinearLayout popupOverlay;

  @NonNull
  public final GMScrollTabsContainer scrollContainer;

  /**
   * Each tab field below is its own required GMTabBarButton; removing any tab from the layout
   * makes bind throw unless its field and lookup are removed too.
   */
  @NonNull
  public final GMTabBarButton tabApparel;

  @NonNull
  public final GMTabBarButton tabAttendance;

  @NonNull
  public final GMTabBarButton tabBestTimes;

  @NonNull
  public final GMTabBarButton tabBioNotes;

  @NonNull
  public final GMTabBarButton tabBookings;

  @NonNull
  public final GMTabBarButton tabClasses;

  @NonNull
  public final GMTabBarButton tabCustomData;

  @NonNull
  public final GMTabBarButton tabFutureMeets;

  @NonNull
  public final GMTabBarButton tabMeetResults;

  @NonNull
  public final GMTabBarButton tabMemberMedical;

  @NonNull
  public final GMTabBarButton tabMoveUp;

  @NonNull
  public final GMTabBarButton tabNotes;

  @NonNull
  public final GMTabBarButton tabProfile;

  @NonNull
  public final GMTabBarButton tabSizes;

  @NonNull
  public final GMTabBarButton tabUSAS;

  @NonNull
  public final GMTabBarButton tabVideos;

  /**
   * Typed as HorizontalScrollView, so the view under the vScrollContent ID must be that class or a
   * subclass.
   */
  @NonNull
  public final HorizontalScrollView vScrollContent;

  /**
   * Many consecutive parameters are GMTabBarButton, so a reordered argument in bind's call would
   * compile but attach one tab's view to another tab's field; keep parameter order and call order
   * identical.
   */
  private SwMemberDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageButton btnPrevious,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltNavigation,
      @NonNull GMTabContainer ltRightPanel, @NonNull LinearLayout popupOverlay,
      @NonNull GMScrollTabsContainer scrollContainer, @NonNull GMTabBarButton tabApparel,
      @NonNull GMTabBarButton tabAttendance, @NonNull GMTabBarButton tabBestTimes,
      @NonNull GMTabBarButton tabBioNotes, @NonNull GMTabBarButton tabBookings,
      @NonNull GMTabBarButton tabClasses, @NonNull GMTabBarButton tabCustomData,
      @NonNull GMTabBarButton tabFutureMeets, @NonNull GMTabBarButton tabMeetResults,
      @NonNull GMTabBarButton tabMemberMedical, @NonNull GMTabBarButton tabMoveUp,
      @NonNull GMTabBarButton tabNotes, @NonNull GMTabBarButton tabProfile,
      @NonNull GMTabBarButton tabSizes, @NonNull GMTabBarButton tabUSAS,
      @NonNull GMTabBarButton tabVideos, @NonNull HorizontalScrollView vScrollContent) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.ltContent = ltContent;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.popupOverlay = popupOverlay;
    this.scrollContainer = scrollContainer;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabBookings = tabBookings;
    this.tabClasses = tabClasses;
    this.tabCustomData = tabCustomData;
    this.tabFutureMeets = tabFutureMeets;
    this.tabMeetResults = tabMeetResults;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabSizes = tabSizes;
    this.tabUSAS = tabUSAS;
    this.tabVideos = tabVideos;
    this.vScrollContent = vScrollContent;
  }

  /**
   * Returns the same RelativeLayout handed to bind, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply; the caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while this
    // method decides on attachment; with true, inflate would return parent instead of the fragment
    // root.
    View root = inflater.inflate(R.layout.sw_member_detail_fm, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sharing bind means a view freshly inflated here passes the same required-child checks as one
    // bound elsewhere.
    return bind(root);
  }

  @NonNull
  public static SwMemberDetailFmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and reaching the
    // throw with id still set to the failing ID. Lookups run in a fixed order, so if tabUSAS and
    // tabVideos are both absent, only tabUSAS is reported.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById returns null when no descendant of rootView has this ID, which triggers
      // the break below.
      AppCompatImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      AppCompatImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      GMTabContainer ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.popupOverlay;
      LinearLayout popupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlay == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      GMScrollTabsContainer scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tabApparel;
      GMTabBarButton tabApparel = ViewBindings.findChildViewById(rootView, id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabAttendance;
      GMTabBarButton tabAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tabAttendance == null) {
        break missingId;
      }

      id = R.id.tabBestTimes;
      GMTabBarButton tabBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (tabBestTimes == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      GMTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabBookings;
      GMTabBarButton tabBookings = ViewBindings.findChildViewById(rootView, id);
      if (tabBookings == null) {
        break missingId;
      }

      id = R.id.tabClasses;
      GMTabBarButton tabClasses = ViewBindings.findChildViewById(rootView, id);
      if (tabClasses == null) {
        break missingId;
      }

      id = R.id.tabCustomData;
      GMTabBarButton tabCustomData = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomData == null) {
        break missingId;
      }

      id = R.id.tabFutureMeets;
      GMTabBarButton tabFutureMeets = ViewBindings.findChildViewById(rootView, id);
      if (tabFutureMeets == null) {
        break missingId;
      }

      id = R.id.tabMeetResults;
      GMTabBarButton tabMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (tabMeetResults == null) {
        break missingId;
      }

      id = R.id.tabMemberMedical;
      GMTabBarButton tabMemberMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMemberMedical == null) {
        break missingId;
      }

      id = R.id.tabMoveUp;
      GMTabBarButton tabMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tabMoveUp == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      GMTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      GMTabBarButton tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabSizes;
      GMTabBarButton tabSizes = ViewBindings.findChildViewById(rootView, id);
      if (tabSizes == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      GMTabBarButton tabUSAS = ViewBindings.findChildViewById(rootView, id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.tabVideos;
      GMTabBarButton tabVideos = ViewBindings.findChildViewById(rootView, id);
      if (tabVideos == null) {
        break missingId;
      }

      id = R.id.vScrollContent;
      HorizontalScrollView vScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (vScrollContent == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; a layout whose top element is another
      // class makes bind throw a ClassCastException here.
      return new SwMemberDetailFmBinding((RelativeLayout) rootView, btnNext, btnPrevious, ltContent,
          ltNavigation, ltRightPanel, popupOverlay, scrollContainer, tabApparel, tabAttendance,
          tabBestTimes, tabBioNotes, tabBookings, tabClasses, tabCustomData, tabFutureMeets,
          tabMeetResults, tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabSizes, tabUSAS,
          tabVideos, vScrollContent);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // like com.elrafen.swimmotion:id/tabUSAS rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a null return, so callers can use the
    // binding directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
