/*
 * Binds the account_detail_fm layout to typed, final view fields. inflate builds the layout,
 * optionally adds it to a parent, and passes the root to bind. bind finds each required child by
 * ID and either calls the private constructor or throws a NullPointerException naming the first ID
 * not found. The root must be a RelativeLayout because bind casts it, and a binding can only be
 * obtained through inflate or bind.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

public final class AccountDetailFmBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a RelativeLayout.
   */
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
  public final ODTabBarButton tabMembers;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  /**
   * Only bind calls this, and only after every view was found, so no field is ever null.
   */
  private AccountDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull FinanceAccountLedgerView financeView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull ScrollView scrollView,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabMembers,
      @NonNull ODTabBarButton tabNotes, @NonNull ODTabBarButton tabSettings) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.financeView = financeView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollView = scrollView;
    this.tabContactInfo = tabContactInfo;
    this.tabMembers = tabMembers;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters from a container are not
   * applied to the root.
   */
  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply, and attaching happens in the next
    // step. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailFmBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the labeled block with id holding the failing lookup's ID and skips the
    // return, so the code after the block runs only on failure. Lookup order decides the report:
    // if btnMenu and tabNotes are both absent, btnMenu is named.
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
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = rootView.findViewById(id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabMembers;
      ODTabBarButton tabMembers = rootView.findViewById(id);
      if (tabMembers == null) {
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

      // Every lookup succeeded by this point. The cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new AccountDetailFmBinding((RelativeLayout) rootView, btnMenu, financeView, ltContent,
          ltHeader, ltNavigation, ltRightPanel, scrollView, tabContactInfo, tabMembers, tabNotes,
          tabSettings);
    }
    // getResourceName gives the full package:type/entry name of the ID left in id, which becomes
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
