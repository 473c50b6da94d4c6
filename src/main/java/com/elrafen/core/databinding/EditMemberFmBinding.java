/*
 * Gives typed, non-null access to the views of the edit_member_fm layout: a RelativeLayout root
 * and eighteen views under it. These include eight GMTabBarButton tabs, a GMTabContainer, previous
 * and next image buttons and a HorizontalScrollView. The inflate methods create the layout and
 * pass it to bind. bind looks up each ID in a fixed order, throws on the first one that is absent,
 * and otherwise hands all views to the private constructor, whose fields never change afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTabBarButton;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EditMemberFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPrevious;

  /**
   * The field is named headerContainer, but the ID it is found by is header_container, so a
   * missing-view message for it shows the underscore form.
   */
  @NonNull
  public final FrameLayout headerContainer;

  /**
   * ltContent is a RelativeLayout inside the tree, a separate view from the RelativeLayout root
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTabContainer ltRightPanel;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  /**
   * The eight tab fields are independent references; this class neither groups them nor links them
   * to ltRightPanel, so selecting one affects no other through it.
   */
  @NonNull
  public final GMTabBarButton tabApparel;

  @NonNull
  public final GMTabBarButton tabBioNotes;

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
  public final GMTabBarButton tabUSAS;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final HorizontalScrollView vScrollContent;

  /**
   * Private, so instances come only from bind once all eighteen views are known to be non-null.
   */
  private EditMemberFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageButton btnPrevious,
      @NonNull FrameLayout headerContainer, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull GMTabContainer ltRightPanel,
      @NonNull LinearLayout ltSummaryInfo, @NonNull GMTabBarButton tabApparel,
      @NonNull GMTabBarButton tabBioNotes, @NonNull GMTabBarButton tabCustomData,
      @NonNull GMTabBarButton tabMemberMedical, @NonNull GMTabBarButton tabMoveUp,
      @NonNull GMTabBarButton tabNotes, @NonNull GMTabBarButton tabProfile,
      @NonNull GMTabBarButton tabUSAS, @NonNull ODTextView txtTitle,
      @NonNull HorizontalScrollView vScrollContent) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.headerContainer = headerContainer;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltRightPanel = ltRightPanel;
    this.ltSummaryInfo = ltSummaryInfo;
    this.tabApparel = tabApparel;
    this.tabBioNotes = tabBioNotes;
    this.tabCustomData = tabCustomData;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.txtTitle = txtTitle;
    this.vScrollContent = vScrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are ignored, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.edit_member_fm, parent, false);
    // Attaching happens here instead, and it requires a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static EditMemberFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup leaves this block at once, skipping the constructor call with the failing
    // ID kept in id.
    missingId: {
      // Lookups stop at the first null in this order. For example, if tabNotes is missing, the
      // thirteen lookups before it succeeded, id is R.id.tabNotes when the block exits, and
      // tabProfile, tabUSAS, txtTitle and vScrollContent are never searched.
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

      // This lookup uses the header_container ID, which differs in form from the field it fills.
      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ltContent;
      // The search covers rootView's children and their descendants, not rootView itself.
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      // The result is cast to GMTabContainer on assignment, so another view class under this ID
      // throws a ClassCastException rather than the missing-ID error.
      GMTabContainer ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.tabApparel;
      GMTabBarButton tabApparel = ViewBindings.findChildViewById(rootView, id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      GMTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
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

      id = R.id.tabUSAS;
      GMTabBarButton tabUSAS = ViewBindings.findChildViewById(rootView, id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vScrollContent;
      HorizontalScrollView vScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (vScrollContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and it is reached only when every
      // lookup succeeded.
      return new EditMemberFmBinding((RelativeLayout) rootView, btnMenu, btnNext, btnPrevious,
          headerContainer, ltContent, ltHeader, ltRightPanel, ltSummaryInfo, tabApparel, tabBioNotes,
          tabCustomData, tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabUSAS, txtTitle,
          vScrollContent);
    }
    // getResourceName gives the full package:type/entry name, ending for example in id/tabNotes,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
