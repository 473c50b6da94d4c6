/*
 * Binds the edit_account_fm layout. inflate produces the view tree and bind resolves eighteen
 * children of mixed types under a RelativeLayout root: buttons, image buttons, layouts, a tab
 * container, tab bar buttons, a text view and a HorizontalScrollView. Each lookup is assigned to a
 * local of the field's type. A view whose actual class differs from the declared one therefore
 * fails with ClassCastException during bind, not later when the field is used. A missing view
 * makes bind throw NullPointerException naming the first absent id.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTabBarButton;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EditAccountFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPrevious;

  @NonNull
  public final GMButton btnSave;

  /**
   * Looked up by R.id.info_container, so its field name differs from the id an error message would
   * show.
   */
  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTabContainer ltRightPanel;

  @NonNull
  public final GMTabBarButton tabCustomData;

  @NonNull
  public final GMTabBarButton tabGuardians;

  @NonNull
  public final GMTabBarButton tabInfo;

  @NonNull
  public final GMTabBarButton tabMedical;

  @NonNull
  public final GMTabBarButton tabNotes;

  @NonNull
  public final GMTabBarButton tabSetting;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final HorizontalScrollView vScrollContent;

  /**
   * Private and unchecked; bind is the only caller and guarantees every argument is non-null.
   */
  private EditAccountFmBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull AppCompatImageButton btnNext,
      @NonNull AppCompatImageButton btnPrevious, @NonNull GMButton btnSave,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout ltButtons,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull GMTabContainer ltRightPanel, @NonNull GMTabBarButton tabCustomData,
      @NonNull GMTabBarButton tabGuardians, @NonNull GMTabBarButton tabInfo,
      @NonNull GMTabBarButton tabMedical, @NonNull GMTabBarButton tabNotes,
      @NonNull GMTabBarButton tabSetting, @NonNull ODTextView txtTitle,
      @NonNull HorizontalScrollView vScrollContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSave = btnSave;
    this.infoContainer = infoContainer;
    this.ltButtons = ltButtons;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltRightPanel = ltRightPanel;
    this.tabCustomData = tabCustomData;
    this.tabGuardians = tabGuardians;
    this.tabInfo = tabInfo;
    this.tabMedical = tabMedical;
    this.tabNotes = tabNotes;
    this.tabSetting = tabSetting;
    this.txtTitle = txtTitle;
    this.vScrollContent = vScrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes produce no LayoutParams, and the view is
   * returned unattached.
   */
  @NonNull
  public static EditAccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation, and addView attaches the view
   * afterwards. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static EditAccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_account_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is not searched, and it must be a RelativeLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static EditAccountFmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if tabInfo is missing,
    // the twelve lookups before it succeed, the thirteenth breaks out, and id holds R.id.tabInfo.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This is the one id here written differently from its field name, so a missing view is
      // reported as info_container.
      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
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

      id = R.id.ltRightPanel;
      GMTabContainer ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.tabCustomData;
      GMTabBarButton tabCustomData = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomData == null) {
        break missingId;
      }

      id = R.id.tabGuardians;
      GMTabBarButton tabGuardians = ViewBindings.findChildViewById(rootView, id);
      if (tabGuardians == null) {
        break missingId;
      }

      id = R.id.tabInfo;
      GMTabBarButton tabInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabInfo == null) {
        break missingId;
      }

      id = R.id.tabMedical;
      GMTabBarButton tabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMedical == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      GMTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSetting;
      GMTabBarButton tabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabSetting == null) {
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

      // Reached only after all eighteen lookups succeed. Several arguments share a type, such as
      // the six GMTabBarButton tabs, so the order must match the constructor's parameters; a swap
      // would still compile.
      return new EditAccountFmBinding((RelativeLayout) rootView, btnCancel, btnMenu, btnNext,
          btnPrevious, btnSave, infoContainer, ltButtons, ltContent, ltHeader, ltRightPanel,
          tabCustomData, tabGuardians, tabInfo, tabMedical, tabNotes, tabSetting, txtTitle,
          vScrollContent);
    }
    // Converts the last tried id to its resource name so the message points at the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
