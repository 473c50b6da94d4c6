/*
 * Binds the account tablet layout resource to typed references, with one final field per required
 * view ID, so screen code reads views through fields instead of repeated lookups. Control starts
 * in inflate, which builds the view tree from the layout and can attach it to a container, then
 * hands the tree's root to bind. bind looks up every required ID beneath that root in a fixed
 * order and calls the private constructor only when each lookup returns a view. The first ID that
 * finds nothing ends the search and raises an exception naming it. An instance therefore always
 * holds views from one tree, set once and never reassigned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.dialogs.UpdateMemberAvatarDialog;
import com.elrafen.ondeck.ui.views.AccountsMembersView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabCountButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implements ViewBinding, so getRoot is the one method the interface requires; everything else is
 * public final fields that callers read directly. Instances come only from bind or inflate because
 * the constructor is private.
 */
public final class AccountTabletFmBinding implements ViewBinding {
  /**
   * Top of the bound view tree, kept private and exposed through getRoot. bind casts the given
   * root to RelativeLayout, so the layout's outermost element has to be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsMembersView accountsMembersView;

  /**
   * One of two fields typed ODTabCountButton, the other being btnMember. A view carries one ID and
   * the two IDs differ, so these fields always hold distinct views.
   */
  @NonNull
  public final ODTabCountButton btnAccount;

  @NonNull
  public final ODCompoundButton btnAdd;

  @NonNull
  public final ODCompoundButton btnArchive;

  /**
   * Typed as plain View, as are btnReload and btnUSASExportEscape, so only View members are
   * available without a cast, and bind accepts any view class under this ID.
   */
  @NonNull
  public final View btnCollapse;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnInfoViewEdit;

  @NonNull
  public final ODActionButtonView btnInfoViewMessage;

  @NonNull
  public final ODActionButtonView btnInfoViewRemove;

  @NonNull
  public final ODTabCountButton btnMember;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Shares the ODTabBarButton type with btnPreviousTabs and the fifteen tab* fields, so anything
   * written against that type applies to this button as well.
   */
  @NonNull
  public final ODTabBarButton btnNextTabs;

  @NonNull
  public final ODTabBarButton btnPreviousTabs;

  @NonNull
  public final ODCompoundButton btnRegister;

  @NonNull
  public final View btnReload;

  @NonNull
  public final ODCompoundButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View btnUSASExportEscape;

  @NonNull
  public final ODCompoundButton btnUSASFilter;

  @NonNull
  public final CheckBox chkAll;

  /**
   * Held as a view in the tree. bind finds it with findViewById, whose generic result must extend
   * View, so this type is a View subclass placed in the layout rather than a window created
   * separately.
   */
  @NonNull
  public final UpdateMemberAvatarDialog dlgUpdateAvatar;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView logoMainset;

  @NonNull
  public final ImageView logoOndeck;

  @NonNull
  public final ImageView logoUSAS;

  @NonNull
  public final LinearLayout ltAccountInfoHeader;

  @NonNull
  public final LinearLayout ltActionButton;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfoView;

  @NonNull
  public final LinearLayout ltInfoViewAction;

  @NonNull
  public final LinearLayout ltLeftPanel;

  @NonNull
  public final RelativeLayout ltMainContent;

  /**
   * First of three header containers with numbered IDs. Each is a separate field and a separate
   * lookup, so adding a fourth needs a new field, constructor parameter, lookup and constructor
   * argument.
   */
  @NonNull
  public final LinearLayout ltMemberInfoHeader1;

  @NonNull
  public final LinearLayout ltMemberInfoHeader2;

  @NonNull
  public final LinearLayout ltMemberInfoHeader3;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final RelativeLayout ltUSASButtons;

  @NonNull
  public final RelativeLayout ltUSASExport;

  @NonNull
  public final ODHorizontalScrollView scrollTab;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View sepLogoMainset;

  @NonNull
  public final View sepLogoOndeck;

  /**
   * First of the fifteen ODTabBarButton fields named tab*, declared and assigned in alphabetical
   * order, which matches the lookup order in bind.
   */
  @NonNull
  public final ODTabBarButton tabApparel;

  @NonNull
  public final ODTabBarButton tabAttendance;

  @NonNull
  public final ODTabBarButton tabBestTimes;

  @NonNull
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabContactInfo;

  @NonNull
  public final ODTabBarButton tabFutureMeets;

  @NonNull
  public final ODTabBarButton tabGuardians;

  @NonNull
  public final ODTabBarButton tabMedical;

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
  public final ODTabBarButton tabSettings;

  @NonNull
  public final ODTabBarButton tabUSAS;

  /**
   * The nine ODTextView fields from here to the end of the list are the last nine lookups in bind.
   * A missing text view is therefore reported only after every earlier view was found.
   */
  @NonNull
  public final ODTextView txtAccountName;

  @NonNull
  public final ODTextView txtFillForm;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRegPackage;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * Private so that instances come only from bind, which has checked every argument first.
   * Parameters are positional and many share a type: seventeen ODTabBarButton, twelve LinearLayout
   * and nine ODTextView. Swapping two of the same type in the call from bind compiles without
   * error and quietly binds a field to the wrong view, so keep the parameter order, the field
   * assignments and the argument list in bind in step.
   */
  private AccountTabletFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsMembersView accountsMembersView, @NonNull ODTabCountButton btnAccount,
      @NonNull ODCompoundButton btnAdd, @NonNull ODCompoundButton btnArchive,
      @NonNull View btnCollapse, @NonNull ODCompoundButton btnDisplaySettings,
      @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnInfoViewEdit,
      @NonNull ODActionButtonView btnInfoViewMessage, @NonNull ODActionButtonView btnInfoViewRemove,
      @NonNull ODTabCountButton btnMember, @NonNull ODIconButton btnMenu,
      @NonNull ODTabBarButton btnNextTabs, @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull ODCompoundButton btnRegister, @NonNull View btnReload,
      @NonNull ODCompoundButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull View btnUSASExportEscape, @NonNull ODCompoundButton btnUSASFilter,
      @NonNull CheckBox chkAll, @NonNull UpdateMemberAvatarDialog dlgUpdateAvatar,
      @NonNull LinearLayout infoContainer, @NonNull ImageView logoMainset,
      @NonNull ImageView logoOndeck, @NonNull ImageView logoUSAS,
      @NonNull LinearLayout ltAccountInfoHeader, @NonNull LinearLayout ltActionButton,
      @NonNull RelativeLayout ltAvatar, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltInfoView, @NonNull LinearLayout ltInfoViewAction,
      @NonNull LinearLayout ltLeftPanel, @NonNull RelativeLayout ltMainContent,
      @NonNull LinearLayout ltMemberInfoHeader1, @NonNull LinearLayout ltMemberInfoHeader2,
      @NonNull LinearLayout ltMemberInfoHeader3, @NonNull LinearLayout ltRightPanel,
      @NonNull LinearLayout ltTab, @NonNull RelativeLayout ltUSASButtons,
      @NonNull RelativeLayout ltUSASExport, @NonNull ODHorizontalScrollView scrollTab,
      @NonNull ODSearchView searchView, @NonNull View sepLogoMainset, @NonNull View sepLogoOndeck,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabAttendance,
      @NonNull ODTabBarButton tabBestTimes, @NonNull ODTabBarButton tabBioNotes,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabFutureMeets,
      @NonNull ODTabBarButton tabGuardians, @NonNull ODTabBarButton tabMedical,
      @NonNull ODTabBarButton tabMeetResults, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabSettings,
      @NonNull ODTabBarButton tabUSAS, @NonNull ODTextView txtAccountName,
      @NonNull ODTextView txtFillForm, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtJoinedDate, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtMemberStatus, @NonNull ODTextView txtRegPackage,
      @NonNull ODTextView txtRosterGroup, @NonNull ODTextView txtYearsOld) {
    // Plain field stores with no checks. The @NonNull annotations state the contract but do not
    // enforce it at runtime, so the fields are non-null only because bind rejects every missing
    // view before calling here.
    this.rootView = rootView;
    this.accountsMembersView = accountsMembersView;
    this.btnAccount = btnAccount;
    this.btnAdd = btnAdd;
    this.btnArchive = btnArchive;
    this.btnCollapse = btnCollapse;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnInfoViewEdit = btnInfoViewEdit;
    this.btnInfoViewMessage = btnInfoViewMessage;
    this.btnInfoViewRemove = btnInfoViewRemove;
    this.btnMember = btnMember;
    this.btnMenu = btnMenu;
    this.btnNextTabs = btnNextTabs;
    this.btnPreviousTabs = btnPreviousTabs;
    this.btnRegister = btnRegister;
    this.btnReload = btnReload;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnUSASExportEscape = btnUSASExportEscape;
    this.btnUSASFilter = btnUSASFilter;
    this.chkAll = chkAll;
    this.dlgUpdateAvatar = dlgUpdateAvatar;
    this.infoContainer = infoContainer;
    this.logoMainset = logoMainset;
    this.logoOndeck = logoOndeck;
    this.logoUSAS = logoUSAS;
    this.ltAccountInfoHeader = ltAccountInfoHeader;
    this.ltActionButton = ltActionButton;
    this.ltAvatar = ltAvatar;
    this.ltHeader = ltHeader;
    this.ltInfoView = ltInfoView;
    this.ltInfoViewAction = ltInfoViewAction;
    this.ltLeftPanel = ltLeftPanel;
    this.ltMainContent = ltMainContent;
    this.ltMemberInfoHeader1 = ltMemberInfoHeader1;
    this.ltMemberInfoHeader2 = ltMemberInfoHeader2;
    this.ltMemberInfoHeader3 = ltMemberInfoHeader3;
    this.ltRightPanel = ltRightPanel;
    this.ltTab = ltTab;
    this.ltUSASButtons = ltUSASButtons;
    this.ltUSASExport = ltUSASExport;
    this.scrollTab = scrollTab;
    this.searchView = searchView;
    this.sepLogoMainset = sepLogoMainset;
    this.sepLogoOndeck = sepLogoOndeck;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabContactInfo = tabContactInfo;
    this.tabFutureMeets = tabFutureMeets;
    this.tabGuardians = tabGuardians;
    this.tabMedical = tabMedical;
    this.tabMeetResults = tabMeetResults;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabSettings = tabSettings;
    this.tabUSAS = tabUSAS;
    this.txtAccountName = txtAccountName;
    this.txtFillForm = txtFillForm;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRegPackage = txtRegPackage;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
  }

  /**
   * Returns the same root bind received, narrowed to RelativeLayout. Overriding ViewBinding's View
   * return type with a subtype is allowed as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the caller to add
   * getRoot to a container.
   */
  @NonNull
  public static AccountTabletFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTabletFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested. With true,
    // LayoutInflater returns the parent instead of the new view, and bind needs the layout's own
    // root. Passing parent still lets the inflater create layout params suited to that container.
    View root = inflater.inflate(R.layout.account_tablet_fm, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    // With false, parent only serves for layout params and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the returned binding is the same in
    // both cases.
    return bind(root);
  }

  /**
   * Walks every required ID in a fixed order, storing each found view in a local, and returns a
   * binding built from all of them. Lookups go through findViewById on the given root, which
   * searches that view and its descendants. The method therefore works on any view whose subtree
   * holds these IDs, not only one produced by inflate. It stops at the first absent ID rather than
   * collecting all of them.
   */
  @NonNull
  public static AccountTabletFmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be named in the error.
    int id;
    // Labeled block used as a forward jump: every failed check breaks out of it, and the only
    // normal way out is the return at its end. For example, if btnAdd is absent, id is left at
    // R.id.btnAdd, the remaining lookups are skipped, and control lands at the resource-name
    // lookup after the block.
    missingId: {
      // Each step sets id before calling findViewById. Reversing the two lines would make a
      // failure report the previous step's ID instead of the one that failed.
      id = R.id.accountsMembersView;
      AccountsMembersView accountsMembersView = rootView.findViewById(id);
      if (accountsMembersView == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      // findViewById is generic, so assigning its result to a subtype inserts a cast at this line.
      // A view that exists under this ID but has an unrelated class throws ClassCastException
      // here, not the missing-view exception.
      ODTabCountButton btnAccount = rootView.findViewById(id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ODCompoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      ODCompoundButton btnArchive = rootView.findViewById(id);
      if (btnArchive == null) {
        break missingId;
      }

      // Assigned to plain View, so no cast narrower than View happens for this ID, and any view
      // class under it passes.
      id = R.id.btnCollapse;
      View btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = rootView.findViewById(id);
      if (btnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnInfoViewEdit;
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

      id = R.id.btnMember;
      ODTabCountButton btnMember = rootView.findViewById(id);
      if (btnMember == null) {
        break missingId;
      }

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

      id = R.id.btnRegister;
      ODCompoundButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnReload;
      View btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODCompoundButton btnSort = rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUSASExportEscape;
      View btnUSASExportEscape = rootView.findViewById(id);
      if (btnUSASExportEscape == null) {
        break missingId;
      }

      id = R.id.btnUSASFilter;
      ODCompoundButton btnUSASFilter = rootView.findViewById(id);
      if (btnUSASFilter == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = rootView.findViewById(id);
      if (chkAll == null) {
        break missingId;
      }

      // Checked and required like every other view, so the layout must place this custom view in
      // the tree for binding to succeed.
      id = R.id.dlgUpdateAvatar;
      UpdateMemberAvatarDialog dlgUpdateAvatar = rootView.findViewById(id);
      if (dlgUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.logoMainset;
      ImageView logoMainset = rootView.findViewById(id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      ImageView logoOndeck = rootView.findViewById(id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      ImageView logoUSAS = rootView.findViewById(id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.ltAccountInfoHeader;
      LinearLayout ltAccountInfoHeader = rootView.findViewById(id);
      if (ltAccountInfoHeader == null) {
        break missingId;
      }

      id = R.id.ltActionButton;
      LinearLayout ltActionButton = rootView.findViewById(id);
      if (ltActionButton == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = rootView.findViewById(id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfoView;
      LinearLayout ltInfoView = rootView.findViewById(id);
      if (ltInfoView == null) {
        break missingId;
      }

      id = R.id.ltInfoViewAction;
      LinearLayout ltInfoViewAction = rootView.findViewById(id);
      if (ltInfoViewAction == null) {
        break missingId;
      }

      id = R.id.ltLeftPanel;
      LinearLayout ltLeftPanel = rootView.findViewById(id);
      if (ltLeftPanel == null) {
        break missingId;
      }

      id = R.id.ltMainContent;
      RelativeLayout ltMainContent = rootView.findViewById(id);
      if (ltMainContent == null) {
        break missingId;
      }

      // The three numbered header IDs are checked one after another. If only the second is absent,
      // the first lookup succeeds and the error names the second.
      id = R.id.ltMemberInfoHeader1;
      LinearLayout ltMemberInfoHeader1 = rootView.findViewById(id);
      if (ltMemberInfoHeader1 == null) {
        break missingId;
      }

      id = R.id.ltMemberInfoHeader2;
      LinearLayout ltMemberInfoHeader2 = rootView.findViewById(id);
      if (ltMemberInfoHeader2 == null) {
        break missingId;
      }

      id = R.id.ltMemberInfoHeader3;
      LinearLayout ltMemberInfoHeader3 = rootView.findViewById(id);
      if (ltMemberInfoHeader3 == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = rootView.findViewById(id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = rootView.findViewById(id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUSASButtons;
      RelativeLayout ltUSASButtons = rootView.findViewById(id);
      if (ltUSASButtons == null) {
        break missingId;
      }

      id = R.id.ltUSASExport;
      RelativeLayout ltUSASExport = rootView.findViewById(id);
      if (ltUSASExport == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ODHorizontalScrollView scrollTab = rootView.findViewById(id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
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

      // Start of the fifteen tab lookups, each required. Removing one tab from the layout makes
      // bind throw until its field, constructor parameter, lookup and constructor argument are
      // removed too.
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

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = rootView.findViewById(id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabFutureMeets;
      ODTabBarButton tabFutureMeets = rootView.findViewById(id);
      if (tabFutureMeets == null) {
        break missingId;
      }

      id = R.id.tabGuardians;
      ODTabBarButton tabGuardians = rootView.findViewById(id);
      if (tabGuardians == null) {
        break missingId;
      }

      id = R.id.tabMedical;
      ODTabBarButton tabMedical = rootView.findViewById(id);
      if (tabMedical == null) {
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

      id = R.id.tabSettings;
      ODTabBarButton tabSettings = rootView.findViewById(id);
      if (tabSettings == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      ODTabBarButton tabUSAS = rootView.findViewById(id);
      if (tabUSAS == null) {
        break missingId;
      }

      // The nine text view lookups come last, so a layout lacking both a tab and a text view
      // reports the tab, which is checked first.
      id = R.id.txtAccountName;
      ODTextView txtAccountName = rootView.findViewById(id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtFillForm;
      ODTextView txtFillForm = rootView.findViewById(id);
      if (txtFillForm == null) {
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

      id = R.id.txtRegPackage;
      ODTextView txtRegPackage = rootView.findViewById(id);
      if (txtRegPackage == null) {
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

      // Reached only when every lookup found a view. The cast requires the root passed to bind to
      // be a RelativeLayout; any other root type throws ClassCastException here, after all lookups
      // have already succeeded. Arguments must follow the constructor's parameter order exactly.
      return new AccountTabletFmBinding((RelativeLayout) rootView, accountsMembersView, btnAccount,
          btnAdd, btnArchive, btnCollapse, btnDisplaySettings, btnFilter, btnInfoViewEdit,
          btnInfoViewMessage, btnInfoViewRemove, btnMember, btnMenu, btnNextTabs, btnPreviousTabs,
          btnRegister, btnReload, btnSort, btnToggle, btnUSASExportEscape, btnUSASFilter, chkAll,
          dlgUpdateAvatar, infoContainer, logoMainset, logoOndeck, logoUSAS, ltAccountInfoHeader,
          ltActionButton, ltAvatar, ltHeader, ltInfoView, ltInfoViewAction, ltLeftPanel,
          ltMainContent, ltMemberInfoHeader1, ltMemberInfoHeader2, ltMemberInfoHeader3, ltRightPanel,
          ltTab, ltUSASButtons, ltUSASExport, scrollTab, searchView, sepLogoMainset, sepLogoOndeck,
          tabApparel, tabAttendance, tabBestTimes, tabBioNotes, tabContactInfo, tabFutureMeets,
          tabGuardians, tabMedical, tabMeetResults, tabMemberMedical, tabMoveUp, tabNotes, tabProfile,
          tabSettings, tabUSAS, txtAccountName, txtFillForm, txtGender, txtJoinedDate, txtMemberName,
          txtMemberStatus, txtRegPackage, txtRosterGroup, txtYearsOld);
    }
    // Turns the numeric ID left by the failed step into its resource name, of the form
    // package:type/entry, so the message shows a readable ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare it. A layout missing any required ID fails here at
    // bind time instead of handing back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
