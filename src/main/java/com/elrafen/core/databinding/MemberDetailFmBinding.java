/*
 * Wraps the member detail screen, exposing its menu button, tab scroll view, seven tab buttons,
 * next and previous tab buttons, content, header, navigation and right-panel containers, popup
 * overlay and title as typed final fields. inflate builds the view tree and hands it to bind. bind
 * looks up all eighteen ids in a fixed order and builds the instance only if every one resolves.
 * Otherwise it throws a NullPointerException with the first missing id's resource name. Because
 * the instance is built only after every check, holders of a binding can use any field without
 * null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberDetailFmBinding implements ViewBinding {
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
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabMemberMedical;

  @NonNull
  public final ODTabBarButton tabMoveUp;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabVideos;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; bind is the only caller and passes it eighteen non-null children plus the root cast
   * to RelativeLayout.
   */
  private MemberDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODTabBarButton btnNextTabs, @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltRightPanel,
      @NonNull LinearLayout popupOverlay, @NonNull ODTabScrollView scrollTab,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabAttendance,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabVideos,
      @NonNull ODTextView txtTitle) {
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
    this.tabBioNotes = tabBioNotes;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabVideos = tabVideos;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root; the tab buttons, overlay and content container are all
    // found inside this tree.
    return rootView;
  }

  @NonNull
  public static MemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, yielding a detached screen root
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the screen root rather than the parent;
    // a non-null parent contributes only layout parameters.
    View root = inflater.inflate(R.layout.member_detail_fm, parent, false);
    if (attachToParent) {
      // Adds the root to parent only when asked. Passing attachToParent true with a null parent
      // throws a NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves id equal to the first absent view's id. The
    // order runs btnMenu, btnNextTabs, btnPreviousTabs, then the containers, scrollTab, the seven
    // tabs from tabApparel to tabVideos, and finally txtTitle.
    missingId: {
      id = R.id.btnMenu;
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

      // Assigning to an ODTabScrollView local casts the found view, so a different view type under
      // this id throws ClassCastException instead of returning null.
      id = R.id.scrollTab;
      ODTabScrollView scrollTab = rootView.findViewById(id);
      if (scrollTab == null) {
        break missingId;
      }

      // The seven tab buttons are checked one by one in the order written. If tabApparel is found
      // but tabAttendance is missing, for example, the exception names tabAttendance and the later
      // tabs are never looked up.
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

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = rootView.findViewById(id);
      if (tabBioNotes == null) {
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

      // Reached only when all eighteen lookups succeeded. The root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new MemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
          btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay, scrollTab,
          tabApparel, tabAttendance, tabBioNotes, tabMemberMedical, tabMoveUp, tabNotes, tabProfile,
          tabVideos, txtTitle);
    }
    // Maps the id held at the break to its resource name, so the thrown message identifies the
    // first missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
