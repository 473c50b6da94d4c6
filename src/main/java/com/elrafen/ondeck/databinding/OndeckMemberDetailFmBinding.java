/*
 * Gives typed access to the views of the member detail layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind, and
 * bind can also be called on a root that is already inflated. bind finds all 22 child views by ID
 * and hands them to the private constructor. Every field is final and set once, so a binding
 * reflects the hierarchy as it was when bind ran. A root that lacks any required view yields a
 * NullPointerException naming that view's ID, never a partly filled binding.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds one final reference per required view, and only bind can create an instance because the
 * constructor is private.
 */
public final class OndeckMemberDetailFmBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout, returned by getRoot. It is kept private so callers
   * reach it only through the method the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabBarButton btnNextTabs;

  @NonNull
  public final ODTabBarButton btnPreviousTabs;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final LinearLayout popupOverlay;

  @NonNull
  public final ODTabScrollView scrollTab;

  @NonNull
  public final ODTabBarButton tabApparel;

  @NonNull
  public final ODTabBarButton tabAttendance;

  @NonNull
  public final ODTabBarButton tabBestTimes;

  @NonNull
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabFutureMeets;

  @NonNull
  public final ODTabBarButton tabMeetResults;

  @NonNull
  public final ODTabBarButton tabMemberMedical;

  @NonNull
  public final ODTabBarButton tabMoveUp;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTabBarButton tabVideos;

  @NonNull
  public final ODTextView txtTitle;

  private OndeckMemberDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODTabBarButton btnNextTabs,
      @NonNull ODTabBarButton btnPreviousTabs, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull LinearLayout popupOverlay,
      @NonNull ODTabScrollView scrollTab, @NonNull ODTabBarButton tabApparel,
      @NonNull ODTabBarButton tabAttendance, @NonNull ODTabBarButton tabBestTimes,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabFutureMeets,
      @NonNull ODTabBarButton tabMeetResults, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabUSAS,
      @NonNull ODTabBarButton tabVideos, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNextTabs = btnNextTabs;
    this.btnPreviousTabs = btnPreviousTabs;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.popupOverlay = popupOverlay;
    this.scrollTab = scrollTab;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabFutureMeets = tabFutureMeets;
    this.tabMeetResults = tabMeetResults;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.tabVideos = tabVideos;
    this.txtTitle = txtTitle;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static OndeckMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to LayoutInflater so it can build layout params matching parent's type for
   * the root. attachToRoot is still false there because inflating with true would return parent
   * instead of the new root, and bind must run on the root itself.
   */
  @NonNull
  public static OndeckMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ondeck_member_detail_fm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds the member detail views, but the root itself must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static OndeckMemberDetailFmBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call while id still
    // holds the failing ID, so one error path serves all 22 lookups.
    missingId: {
      id = R.id.btnMenu;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment. A view of another class under this ID therefore raises
      // ClassCastException rather than the missing-view error.
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNextTabs;
      ODTabBarButton btnNextTabs = rootView.findViewById(id);
      if (btnNextTabs == null) {
        break missingId;
      }

      id = R.id.btnPreviousTabs;
      ODTabBarButton btnPreviousTabs = rootView.findViewById(id);
      if (btnPreviousTabs == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = rootView.findViewById(id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.popupOverlay;
      LinearLayout popupOverlay = rootView.findViewById(id);
      if (popupOverlay == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ODTabScrollView scrollTab = rootView.findViewById(id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.tabApparel;
      ODTabBarButton tabApparel = rootView.findViewById(id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabAttendance;
      ODTabBarButton tabAttendance = rootView.findViewById(id);
      if (tabAttendance == null) {
        break missingId;
      }

      id = R.id.tabBestTimes;
      ODTabBarButton tabBestTimes = rootView.findViewById(id);
      if (tabBestTimes == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = rootView.findViewById(id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabFutureMeets;
      ODTabBarButton tabFutureMeets = rootView.findViewById(id);
      if (tabFutureMeets == null) {
        break missingId;
      }

      id = R.id.tabMeetResults;
      ODTabBarButton tabMeetResults = rootView.findViewById(id);
      if (tabMeetResults == null) {
        break missingId;
      }

      id = R.id.tabMemberMedical;
      ODTabBarButton tabMemberMedical = rootView.findViewById(id);
      if (tabMemberMedical == null) {
        break missingId;
      }

      id = R.id.tabMoveUp;
      ODTabBarButton tabMoveUp = rootView.findViewById(id);
      if (tabMoveUp == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = rootView.findViewById(id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      ODTabBarButton tabProfile = rootView.findViewById(id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      ODTabBarButton tabUSAS = rootView.findViewById(id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.tabVideos;
      ODTabBarButton tabVideos = rootView.findViewById(id);
      if (tabVideos == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The cast assumes the top element of the
      // inflated layout is a RelativeLayout.
      return new OndeckMemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
          btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay,
          scrollTab, tabApparel, tabAttendance, tabBestTimes, tabBioNotes, tabFutureMeets,
          tabMeetResults, tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabUSAS, tabVideos,
          txtTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full name of the form
    // package:id/entry, such as one ending in id/tabUSAS if that lookup failed, so the message
    // names the layout element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
