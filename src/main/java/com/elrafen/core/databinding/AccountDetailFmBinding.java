/*
 * Holds the views of the account detail screen: a RelativeLayout root with a menu icon button, a
 * FinanceAccountLedgerView, several layout containers, a ScrollView and five ODTabBarButton tabs.
 * The inflate overloads build the tree from R.layout.account_detail_fm and pass it to bind. bind
 * resolves all twelve children by id, in field order, before handing them to the private
 * constructor. Because the fields are final and filled only once, one binding stays valid for the
 * life of its view tree. A caller that keeps it avoids repeating the twelve tree searches.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

public final class AccountDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final FinanceAccountLedgerView financeView;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTabBarButton tabContactInfo;

  @NonNull
  public final ODTabBarButton tabGuardians;

  @NonNull
  public final ODTabBarButton tabMedical;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  private AccountDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull FinanceAccountLedgerView financeView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull ScrollView scrollView,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabGuardians,
      @NonNull ODTabBarButton tabMedical, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabSettings) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.financeView = financeView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollView = scrollView;
    this.tabContactInfo = tabContactInfo;
    this.tabGuardians = tabGuardians;
    this.tabMedical = tabMedical;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree without parent layout params. The caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to shape the root's layout params. The actual attach is the addView
    // below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.account_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // The lookups run in the same order as the constructor arguments. The first null breaks out
    // with id still pointing at that view, so ids after it go unchecked.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.financeView;
      FinanceAccountLedgerView financeView = rootView.findViewById(id);
      if (financeView == null) {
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

      id = R.id.scrollView;
      // A ScrollView may hold only one direct child, a rule the platform enforces. This lookup
      // only checks that a ScrollView with this id exists.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = rootView.findViewById(id);
      if (tabContactInfo == null) {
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

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = rootView.findViewById(id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      ODTabBarButton tabSettings = rootView.findViewById(id);
      if (tabSettings == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast requires the given root to be a
      // RelativeLayout, the same type that getRoot returns.
      return new AccountDetailFmBinding((RelativeLayout) rootView, btnMenu, financeView, ltContent,
          ltHeader, ltNavigation, ltRightPanel, scrollView, tabContactInfo, tabGuardians,
          tabMedical, tabNotes, tabSettings);
    }
    // getResourceName yields the full package:type/entry name of the failing id. For example, if
    // tabMedical alone were absent, the message would end with its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
