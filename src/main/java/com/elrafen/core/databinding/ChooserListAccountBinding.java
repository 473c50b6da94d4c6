/*
 * Wraps the view tree of the chooser_list_account layout in typed fields: twenty-nine views found
 * by ID plus the RelativeLayout root. The inflate overloads create that tree from the layout
 * resource and delegate to bind, and bind also accepts a tree inflated by other code. bind checks
 * each ID in a fixed order, and the private constructor runs only once all of them are found, so a
 * returned binding never holds a null field. Fields are final and set once, so a binding stays
 * tied to the tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.integrate.ui.AccountsMembersListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTabCountButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Immutable view binding for {@link RelativeLayout}.
 */
public final class ChooserListAccountBinding implements ViewBinding {
  /**
   * The top of the bound tree, exposed through getRoot; every public field refers to a view
   * somewhere beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsMembersListView accountsMembersListView;

  @NonNull
  public final ODTabCountButton btnAccount;

  /**
   * Typed as plain View, so bind accepts any view class under this ID; the same holds for
   * btnReload and btnUSASExportEscape.
   */
  @NonNull
  public final View btnAdd;

  @NonNull
  public final ODCompoundButton btnArchive;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODTabCountButton btnMember;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabCountButton btnRegister;

  @NonNull
  public final View btnReload;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View btnUSASExportEscape;

  @NonNull
  public final ODCompoundButton btnUSASFilter;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout ltActionButtons;

  @NonNull
  public final LinearLayout ltCheckAll;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final RelativeLayout ltMainContent;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUSASButtons;

  @NonNull
  public final RelativeLayout ltUSASExport;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtFillForm;

  @NonNull
  public final ODTextView txtRegPackage;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null. The thirty parameters follow the order of the fields.
   */
  private ChooserListAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsMembersListView accountsMembersListView,
      @NonNull ODTabCountButton btnAccount, @NonNull View btnAdd,
      @NonNull ODCompoundButton btnArchive, @NonNull ODCompoundButton btnDisplaySettings,
      @NonNull ODCompoundButton btnFilter, @NonNull ODTabCountButton btnMember,
      @NonNull ODIconButton btnMenu, @NonNull ODTabCountButton btnRegister,
      @NonNull View btnReload, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull View btnUSASExportEscape, @NonNull ODCompoundButton btnUSASFilter,
      @NonNull CheckBox chkAll, @NonNull LinearLayout ltActionButtons,
      @NonNull LinearLayout ltCheckAll, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltHeader, @NonNull RelativeLayout ltMainContent,
      @NonNull LinearLayout ltSearch, @NonNull LinearLayout ltTab,
      @NonNull LinearLayout ltUSASButtons, @NonNull RelativeLayout ltUSASExport,
      @NonNull ODSearchView searchView, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtFillForm, @NonNull ODTextView txtRegPackage,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountsMembersListView = accountsMembersListView;
    this.btnAccount = btnAccount;
    this.btnAdd = btnAdd;
    this.btnArchive = btnArchive;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnMember = btnMember;
    this.btnMenu = btnMenu;
    this.btnRegister = btnRegister;
    this.btnReload = btnReload;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnUSASExportEscape = btnUSASExportEscape;
    this.btnUSASFilter = btnUSASFilter;
    this.chkAll = chkAll;
    this.ltActionButtons = ltActionButtons;
    this.ltCheckAll = ltCheckAll;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltMainContent = ltMainContent;
    this.ltSearch = ltSearch;
    this.ltTab = ltTab;
    this.ltUSASButtons = ltUSASButtons;
    this.ltUSASExport = ltUSASExport;
    this.searchView = searchView;
    this.txtCount = txtCount;
    this.txtFillForm = txtFillForm;
    this.txtRegPackage = txtRegPackage;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same RelativeLayout that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout parameters from a
   * container; the caller must attach getRoot itself.
   */
  @NonNull
  public static ChooserListAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooserListAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attachment it would return the parent
    // instead of the new root, and bind must receive the root. The parent still supplies layout
    // parameters for it.
    View root = inflater.inflate(R.layout.chooser_list_account, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout; a different root type makes the cast in the
   * return throw ClassCastException.
   */
  @NonNull
  public static ChooserListAccountBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that was not found.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path below.
    // Lookups stop at the first absent ID, so each call reports only one missing view. If a layout
    // lacked both btnSort and txtTitle, the message would name btnSort, and txtTitle would surface
    // only after btnSort was restored.
    missingId: {
      id = R.id.accountsMembersListView;
      // findViewById searches rootView and all descendants, so views nested inside child
      // containers are still found. If an ID occurs more than once, only one of those views is
      // bound.
      AccountsMembersListView accountsMembersListView = rootView.findViewById(id);
      if (accountsMembersListView == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      ODTabCountButton btnAccount = rootView.findViewById(id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      // Any view class passes here because the local is a plain View. For the typed lookups, a
      // mismatched class fails with ClassCastException on assignment instead of reaching its null
      // check.
      View btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      ODCompoundButton btnArchive = rootView.findViewById(id);
      if (btnArchive == null) {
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

      id = R.id.btnRegister;
      ODTabCountButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnReload;
      View btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = rootView.findViewById(id);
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

      id = R.id.ltActionButtons;
      LinearLayout ltActionButtons = rootView.findViewById(id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltCheckAll;
      LinearLayout ltCheckAll = rootView.findViewById(id);
      if (ltCheckAll == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMainContent;
      RelativeLayout ltMainContent = rootView.findViewById(id);
      if (ltMainContent == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = rootView.findViewById(id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = rootView.findViewById(id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUSASButtons;
      LinearLayout ltUSASButtons = rootView.findViewById(id);
      if (ltUSASButtons == null) {
        break missingId;
      }

      id = R.id.ltUSASExport;
      RelativeLayout ltUSASExport = rootView.findViewById(id);
      if (ltUSASExport == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtFillForm;
      ODTextView txtFillForm = rootView.findViewById(id);
      if (txtFillForm == null) {
        break missingId;
      }

      id = R.id.txtRegPackage;
      ODTextView txtRegPackage = rootView.findViewById(id);
      if (txtRegPackage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The arguments must stay in the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new ChooserListAccountBinding((RelativeLayout) rootView, accountsMembersListView,
          btnAccount, btnAdd, btnArchive, btnDisplaySettings, btnFilter, btnMember, btnMenu,
          btnRegister, btnReload, btnSort, btnToggle, btnUSASExportEscape, btnUSASFilter, chkAll,
          ltActionButtons, ltCheckAll, ltCount, ltHeader, ltMainContent, ltSearch, ltTab,
          ltUSASButtons, ltUSASExport, searchView, txtCount, txtFillForm, txtRegPackage, txtTitle);
    }
    // getResourceName maps the numeric ID to its package:id/name form, so the message names the
    // view; for example, a missing txtTitle yields a name ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any of these IDs fails here at bind time, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
