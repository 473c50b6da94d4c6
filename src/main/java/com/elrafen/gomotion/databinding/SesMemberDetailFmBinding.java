/*
 * Binds the ses_member_detail_fm layout: a RelativeLayout root holding navigation buttons, several
 * containers and thirteen GMTabBarButton tabs. The inflate overloads build the tree and pass its
 * root to bind. bind looks up all 21 children in a fixed order and stops at the first one missing.
 * The private constructor then stores them in public final fields. Callers reach views only
 * through these fields and getRoot. Every field is set once, so a built binding always refers to
 * the same views as long as it exists.
 */
package com.elrafen.gomotion.databinding;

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
import com.elrafen.gomotion.R;

public final class SesMemberDetailFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnNext and btnPrevious are both AppCompatImageButton, and bind checks them first, so a layout
   * without them fails before any other search.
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
   * Typed as the library's GMTabContainer rather than a plain layout, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final GMTabContainer ltRightPanel;

  @NonNull
  public final LinearLayout popupOverlay;

  /**
   * Holds a GMScrollTabsContainer; the field type has to match the layout's view class, or the
   * lookup's assignment fails at runtime.
   */
  @NonNull
  public final GMScrollTabsContainer scrollContainer;

  /**
   * First of thirteen GMTabBarButton fields; like the rest, it is non-null on any built instance
   * because bind refuses to build without it.
   */
  @NonNull
  public final GMTabBarButton tabApparel;

  @NonNull
  public final GMTabBarButton tabAttendance;

  @NonNull
  public final GMTabBarButton tabBioNotes;

  @NonNull
  public final GMTabBarButton tabBookings;

  @NonNull
  public final GMTabBarButton tabClasses;

  @NonNull
  public final GMTabBarButton tabCustomData;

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
   * The layout's HorizontalScrollView, found last, so it is only searched once every other child
   * exists.
   */
  @NonNull
  public final HorizontalScrollView vScrollContent;

  /**
   * Private, so instances come only from bind; reordering these parameters means changing the call
   * in bind to match, since several share a type and a swap would compile.
   */
  private SesMemberDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageButton btnPrevious,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltNavigation,
      @NonNull GMTabContainer ltRightPanel, @NonNull LinearLayout popupOverlay,
      @NonNull GMScrollTabsContainer scrollContainer, @NonNull GMTabBarButton tabApparel,
      @NonNull GMTabBarButton tabAttendance, @NonNull GMTabBarButton tabBioNotes,
      @NonNull GMTabBarButton tabBookings, @NonNull GMTabBarButton tabClasses,
      @NonNull GMTabBarButton tabCustomData, @NonNull GMTabBarButton tabMemberMedical,
      @NonNull GMTabBarButton tabMoveUp, @NonNull GMTabBarButton tabNotes,
      @NonNull GMTabBarButton tabProfile, @NonNull GMTabBarButton tabSizes,
      @NonNull GMTabBarButton tabUSAS, @NonNull GMTabBarButton tabVideos,
      @NonNull HorizontalScrollView vScrollContent) {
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
    this.tabBioNotes = tabBioNotes;
    this.tabBookings = tabBookings;
    this.tabClasses = tabClasses;
    this.tabCustomData = tabCustomData;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabSizes = tabSizes;
    this.tabUSAS = tabUSAS;
    this.tabVideos = tabVideos;
    this.vScrollContent = vScrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SesMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-based layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SesMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, so bind searches
    // the right tree; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.ses_member_detail_fm, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SesMemberDetailFmBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Example: if tabNotes (the 16th of 21 lookups) is absent, the first 15 succeed, id is left as
    // R.id.tabNotes, and the block is left. The error names tabNotes, and tabProfile through
    // vScrollContent are never searched. When several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.btnNext;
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

      // The thirteen tab lookups run in alphabetical order, which decides which missing tab is
      // reported first.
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

      // The root must be a RelativeLayout; after all 21 lookups succeed, any other type throws
      // ClassCastException here.
      return new SesMemberDetailFmBinding((RelativeLayout) rootView, btnNext, btnPrevious,
          ltContent, ltNavigation, ltRightPanel, popupOverlay, scrollContainer, tabApparel,
          tabAttendance, tabBioNotes, tabBookings, tabClasses, tabCustomData, tabMemberMedical,
          tabMoveUp, tabNotes, tabProfile, tabSizes, tabUSAS, tabVideos, vScrollContent);
    }
    // Converts the saved int id into its resource name so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
