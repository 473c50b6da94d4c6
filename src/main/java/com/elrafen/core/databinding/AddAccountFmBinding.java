/*
 * Gives typed access to the views of the add_account_fm layout: its buttons, header and content
 * sections, five tab bar buttons and two text views. Inflating goes through inflate, which passes
 * the new root to bind. Bind checks each child id in field order, throws for the first one it
 * cannot find, and otherwise constructs an instance whose fields are all non-null. The root view
 * has to be a RelativeLayout.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddAccountFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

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

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  /**
   * Private, so instances are made only by bind, once each of the thirteen children has been
   * found.
   */
  private AddAccountFmBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave, @NonNull LinearLayout ltButtons,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabGuardians,
      @NonNull ODTabBarButton tabMedical, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabSettings, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.tabContactInfo = tabContactInfo;
    this.tabGuardians = tabGuardians;
    this.tabMedical = tabMedical;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, which is the top of the layout.
    return rootView;
  }

  @NonNull
  public static AddAccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, not parent, so bind gets
    // the correct tree.
    View root = inflater.inflate(R.layout.add_account_fm, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. The cast of rootView to RelativeLayout happens only
   * at the return, after all lookups succeed.
   */
  @NonNull
  public static AddAccountFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A null lookup breaks out of the block, which skips construction and leaves id set to the
    // first missing view for the message below.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = (ODButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = (ODIconButton) rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = (ODButton) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = (LinearLayout) rootView.findViewById(id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = (RelativeLayout) rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = (LinearLayout) rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = (ODTabBarButton) rootView.findViewById(id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabGuardians;
      ODTabBarButton tabGuardians = (ODTabBarButton) rootView.findViewById(id);
      if (tabGuardians == null) {
        break missingId;
      }

      id = R.id.tabMedical;
      ODTabBarButton tabMedical = (ODTabBarButton) rootView.findViewById(id);
      if (tabMedical == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = (ODTabBarButton) rootView.findViewById(id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      ODTabBarButton tabSettings = (ODTabBarButton) rootView.findViewById(id);
      if (tabSettings == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = (ODTextView) rootView.findViewById(id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new AddAccountFmBinding((RelativeLayout) rootView, btnCancel, btnMenu, btnSave,
          ltButtons, ltContent, ltHeader, tabContactInfo, tabGuardians, tabMedical, tabNotes,
          tabSettings, txtTitle, txtUserEmail);
    }
    // The numeric id becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
