/*
 * Ties the views of the gm_account_detail_fm layout to typed fields, so callers can reach its
 * header buttons, navigation arrows, tab buttons, ledger view and scroll containers without
 * repeating id lookups. Callers either inflate the layout through one of the inflate overloads,
 * both of which end in bind, or pass an already inflated root to bind directly. bind resolves
 * every required id under the root before it builds an instance, so an object of this type exists
 * only when every field holds a view. The first absent id stops construction with an exception
 * that names it.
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

import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.gomocomponents.widgets.GMScrollTabsContainer;
import com.elrafen.gomocomponents.widgets.GMTabBarButton;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class GmAccountDetailFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be of that type or bind throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnEditAvailability;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPrevious;

  /**
   * The view at this id must be a FinanceAccountLedgerView or a subclass of it, because the lookup
   * in bind casts its result to the declared type.
   */
  @NonNull
  public final FinanceAccountLedgerView financeView;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final GMTabContainer ltRightPanel;

  @NonNull
  public final GMScrollTabsContainer scrollContainer;

  /**
   * Nine tab buttons share the GMTabBarButton type. Each one is looked up separately in bind, and
   * none of them is optional.
   */
  @NonNull
  public final GMTabBarButton tabAgreements;

  @NonNull
  public final GMTabBarButton tabAvailabilities;

  @NonNull
  public final GMTabBarButton tabBooking;

  @NonNull
  public final GMTabBarButton tabClassMembers;

  @NonNull
  public final GMTabBarButton tabContactInfo;

  @NonNull
  public final GMTabBarButton tabCustomData;

  @NonNull
  public final GMTabBarButton tabMembers;

  @NonNull
  public final GMTabBarButton tabNotes;

  @NonNull
  public final GMTabBarButton tabSettings;

  @NonNull
  public final HorizontalScrollView vScrollContent;

  /**
   * Private, so bind is the only way to get an instance. The arguments are stored as given, and
   * the final fields cannot be reassigned, so a binding points at the views of a single inflation
   * for its whole life.
   */
  private GmAccountDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnEditAvailability, @NonNull ODIconButton btnMenu,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageButton btnPrevious,
      @NonNull FinanceAccountLedgerView financeView, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull GMTabContainer ltRightPanel,
      @NonNull GMScrollTabsContainer scrollContainer, @NonNull GMTabBarButton tabAgreements,
      @NonNull GMTabBarButton tabAvailabilities, @NonNull GMTabBarButton tabBooking,
      @NonNull GMTabBarButton tabClassMembers, @NonNull GMTabBarButton tabContactInfo,
      @NonNull GMTabBarButton tabCustomData, @NonNull GMTabBarButton tabMembers,
      @NonNull GMTabBarButton tabNotes, @NonNull GMTabBarButton tabSettings,
      @NonNull HorizontalScrollView vScrollContent) {
    this.rootView = rootView;
    this.btnEditAvailability = btnEditAvailability;
    this.btnMenu = btnMenu;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.financeView = financeView;
    this.llAction = llAction;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollContainer = scrollContainer;
    this.tabAgreements = tabAgreements;
    this.tabAvailabilities = tabAvailabilities;
    this.tabBooking = tabBooking;
    this.tabClassMembers = tabClassMembers;
    this.tabContactInfo = tabContactInfo;
    this.tabCustomData = tabCustomData;
    this.tabMembers = tabMembers;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
    this.vScrollContent = vScrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout_ attributes are not turned into
    // LayoutParams. Use the three-argument form when the view will be placed in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // LayoutParams from the root's layout attributes, and attaching happens in the next step
    // instead.
    View root = inflater.inflate(R.layout.gm_account_detail_fm, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached. A layout that lacks a required id therefore
    // fails here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static GmAccountDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any lookup that returns null breaks out while id still holds the id that
    // failed. The success path returns from inside the block, so code after the block runs only
    // after such a break. Lookups run in the declared order, so if btnNext and tabNotes are both
    // missing, the message names btnNext.
    missingId: {
      id = R.id.btnEditAvailability;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view of another class at this id raises ClassCastException instead of
      // reaching the null check.
      ODActionButtonView btnEditAvailability = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAvailability == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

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

      id = R.id.financeView;
      FinanceAccountLedgerView financeView = ViewBindings.findChildViewById(rootView, id);
      if (financeView == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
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

      id = R.id.scrollContainer;
      GMScrollTabsContainer scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tabAgreements;
      GMTabBarButton tabAgreements = ViewBindings.findChildViewById(rootView, id);
      if (tabAgreements == null) {
        break missingId;
      }

      id = R.id.tabAvailabilities;
      GMTabBarButton tabAvailabilities = ViewBindings.findChildViewById(rootView, id);
      if (tabAvailabilities == null) {
        break missingId;
      }

      id = R.id.tabBooking;
      GMTabBarButton tabBooking = ViewBindings.findChildViewById(rootView, id);
      if (tabBooking == null) {
        break missingId;
      }

      id = R.id.tabClassMembers;
      GMTabBarButton tabClassMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabClassMembers == null) {
        break missingId;
      }

      id = R.id.tabContactInfo;
      GMTabBarButton tabContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabCustomData;
      GMTabBarButton tabCustomData = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomData == null) {
        break missingId;
      }

      id = R.id.tabMembers;
      GMTabBarButton tabMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabMembers == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      GMTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      GMTabBarButton tabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabSettings == null) {
        break missingId;
      }

      id = R.id.vScrollContent;
      HorizontalScrollView vScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (vScrollContent == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twenty-one lookups succeed. A root of the
      // wrong type therefore surfaces as ClassCastException only when every id is present.
      return new GmAccountDetailFmBinding((RelativeLayout) rootView, btnEditAvailability, btnMenu,
          btnNext, btnPrevious, financeView, llAction, ltContent, ltHeader, ltNavigation,
          ltRightPanel, scrollContainer, tabAgreements, tabAvailabilities, tabBooking,
          tabClassMembers, tabContactInfo, tabCustomData, tabMembers, tabNotes, tabSettings,
          vScrollContent);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry,
    // ending in id/btnMenu for the menu button, so the message identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller that wants to handle a missing
    // view must catch that type. Nothing is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
