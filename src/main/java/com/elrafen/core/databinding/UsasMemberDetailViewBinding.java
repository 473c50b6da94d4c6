/*
 * Holds direct references to each view with an id that the usas_member_detail_view layout must
 * contain, so callers can reach them without doing their own lookups. Either inflate overload
 * creates the layout and hands its root to bind. bind resolves each id under that root in a fixed
 * order and passes the results to the private constructor. bind can also be called on a view that
 * was inflated elsewhere. Once built, the binding holds no state beyond these final references,
 * and a root that lacks any listed id makes bind throw instead of returning a partial binding.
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
import com.elrafen.ondeck.ui.dialogs.UpdateUSASMemberAvatarDialog;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsasMemberDetailViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to RelativeLayout, so the layout's outermost
   * element must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor, from a findViewById in bind that
   * returned non-null, so none is null on a built binding. A field's declared type is the type its
   * lookup result was cast to.
   */
  @NonNull
  public final ODActionButtonView btnInfoViewEdit;

  @NonNull
  public final ODActionButtonView btnInfoViewMessage;

  @NonNull
  public final ODActionButtonView btnInfoViewRemove;

  /**
   * Declared as plain View, so only View methods are available without a cast. The same holds for
   * btnPreviousMember, the three logo views and the two separator views.
   */
  @NonNull
  public final View btnNextMember;

  @NonNull
  public final ODTabBarButton btnNextTabs;

  @NonNull
  public final View btnPreviousMember;

  @NonNull
  public final ODTabBarButton btnPreviousTabs;

  /**
   * Looked up with findViewById like the other fields, so UpdateUSASMemberAvatarDialog must extend
   * View and sits inside this layout's view hierarchy.
   */
  @NonNull
  public final UpdateUSASMemberAvatarDialog dlgUpdateAvatar;

  @NonNull
  public final View logoMainset;

  @NonNull
  public final View logoOndeck;

  @NonNull
  public final View logoUSAS;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltInfoViewAction;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final ODTabScrollView scrollTab;

  @NonNull
  public final View sepLogoMainset;

  @NonNull
  public final View sepLogoOndeck;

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
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It stores the
   * references without checking them and relies on bind having already rejected nulls.
   */
  private UsasMemberDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnInfoViewEdit, @NonNull ODActionButtonView btnInfoViewMessage,
      @NonNull ODActionButtonView btnInfoViewRemove, @NonNull View btnNextMember,
      @NonNull ODTabBarButton btnNextTabs, @NonNull View btnPreviousMember,
      @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull UpdateUSASMemberAvatarDialog dlgUpdateAvatar, @NonNull View logoMainset,
      @NonNull View logoOndeck, @NonNull View logoUSAS, @NonNull RelativeLayout ltAvatar,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltInfoViewAction,
      @NonNull LinearLayout ltRightPanel, @NonNull ODTabScrollView scrollTab,
      @NonNull View sepLogoMainset, @NonNull View sepLogoOndeck, @NonNull ODTabBarButton tabApparel,
      @NonNull ODTabBarButton tabAttendance, @NonNull ODTabBarButton tabBestTimes,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabFutureMeets,
      @NonNull ODTabBarButton tabMeetResults, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabProfile,
      @NonNull ODTabBarButton tabUSAS, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtJoinedDate, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtMemberStatus, @NonNull ODTextView txtRosterGroup,
      @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnInfoViewEdit = btnInfoViewEdit;
    this.btnInfoViewMessage = btnInfoViewMessage;
    this.btnInfoViewRemove = btnInfoViewRemove;
    this.btnNextMember = btnNextMember;
    this.btnNextTabs = btnNextTabs;
    this.btnPreviousMember = btnPreviousMember;
    this.btnPreviousTabs = btnPreviousTabs;
    this.dlgUpdateAvatar = dlgUpdateAvatar;
    this.logoMainset = logoMainset;
    this.logoOndeck = logoOndeck;
    this.logoUSAS = logoUSAS;
    this.ltAvatar = ltAvatar;
    this.ltContent = ltContent;
    this.ltInfoViewAction = ltInfoViewAction;
    this.ltRightPanel = ltRightPanel;
    this.scrollTab = scrollTab;
    this.sepLogoMainset = sepLogoMainset;
    this.sepLogoOndeck = sepLogoOndeck;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabFutureMeets = tabFutureMeets;
    this.tabMeetResults = tabMeetResults;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
  }

  /**
   * Returns the same view that was passed to bind. After inflate with attachToParent true, this is
   * the child that was added to parent, not parent itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. LayoutInflater then ignores the root
   * element's layout_ attributes, and the caller must add getRoot() to a container before it is
   * shown.
   */
  @NonNull
  public static UsasMemberDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so that it can build layout params for the root, with
   * attachToRoot forced to false. Attaching is done by an explicit addView, because inflate with
   * attachToRoot true would return parent, and bind needs the inflated root itself.
   */
  @NonNull
  public static UsasMemberDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_member_detail_view, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException, so
    // callers asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in declaration order. Example: if the root has every view except tabApparel,
   * the lookups succeed through sepLogoOndeck and tabApparel returns null. The break then leaves
   * the block with id still set to R.id.tabApparel, and the exception names that id. Later views
   * are never looked up, so only the first missing one is reported.
   */
  @NonNull
  public static UsasMemberDetailViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    // A labeled block: the successful return exits from inside it, so the code after the block
    // runs only after a break for a missing view.
    missingId: {
      id = R.id.btnInfoViewEdit;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared local type, so a view that has this id but a different class throws
      // ClassCastException here instead of breaking out.
      ODActionButtonView btnInfoViewEdit = rootView.findViewById(id);
      if (btnInfoViewEdit == null) {
        break missingId;
      }

      id = R.id.btnInfoViewMessage;
      ODActionButtonView btnInfoViewMessage = rootView.findViewById(id);
      if (btnInfoViewMessage == null) {
        break missingId;
      }

      id = R.id.btnInfoViewRemove;
      ODActionButtonView btnInfoViewRemove = rootView.findViewById(id);
      if (btnInfoViewRemove == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      View btnNextMember = rootView.findViewById(id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnNextTabs;
      ODTabBarButton btnNextTabs = rootView.findViewById(id);
      if (btnNextTabs == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      View btnPreviousMember = rootView.findViewById(id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousTabs;
      ODTabBarButton btnPreviousTabs = rootView.findViewById(id);
      if (btnPreviousTabs == null) {
        break missingId;
      }

      id = R.id.dlgUpdateAvatar;
      UpdateUSASMemberAvatarDialog dlgUpdateAvatar = rootView.findViewById(id);
      if (dlgUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.logoMainset;
      View logoMainset = rootView.findViewById(id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      View logoOndeck = rootView.findViewById(id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      View logoUSAS = rootView.findViewById(id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = rootView.findViewById(id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltInfoViewAction;
      LinearLayout ltInfoViewAction = rootView.findViewById(id);
      if (ltInfoViewAction == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ODTabScrollView scrollTab = rootView.findViewById(id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.sepLogoMainset;
      View sepLogoMainset = rootView.findViewById(id);
      if (sepLogoMainset == null) {
        break missingId;
      }

      id = R.id.sepLogoOndeck;
      View sepLogoOndeck = rootView.findViewById(id);
      if (sepLogoOndeck == null) {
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

      id = R.id.txtGender;
      ODTextView txtGender = rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      ODTextView txtJoinedDate = rootView.findViewById(id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = rootView.findViewById(id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = rootView.findViewById(id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = rootView.findViewById(id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = rootView.findViewById(id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all lookups have succeeded. A root of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      return new UsasMemberDetailViewBinding((RelativeLayout) rootView, btnInfoViewEdit,
          btnInfoViewMessage, btnInfoViewRemove, btnNextMember, btnNextTabs, btnPreviousMember,
          btnPreviousTabs, dlgUpdateAvatar, logoMainset, logoOndeck, logoUSAS, ltAvatar, ltContent,
          ltInfoViewAction, ltRightPanel, scrollTab, sepLogoMainset, sepLogoOndeck, tabApparel,
          tabAttendance, tabBestTimes, tabBioNotes, tabFutureMeets, tabMeetResults,
          tabMemberMedical, tabMoveUp, tabProfile, tabUSAS, txtGender, txtJoinedDate, txtMemberName,
          txtMemberStatus, txtRosterGroup, txtYearsOld);
    }
    // getResourceName turns the remembered integer id into its package:type/entry name, so the
    // message says which view the layout lacks rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. A layout that lacks a required id
    // fails at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
