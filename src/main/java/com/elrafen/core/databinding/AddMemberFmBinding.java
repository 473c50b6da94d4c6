/*
 * Binds the add_member_fm layout to typed fields. inflate creates the view tree and passes its
 * root to bind. bind resolves thirteen required children by ID, one after another, and constructs
 * the binding only when all are present. The first missing ID ends the search and is reported in a
 * NullPointerException. The root has to be a RelativeLayout because bind casts it to one.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddMemberFmBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind does not search for it by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTabBarButton tabApparel;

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
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AddMemberFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabBioNotes,
      @NonNull ODTabBarButton tabMemberMedical, @NonNull ODTabBarButton tabMoveUp,
      @NonNull ODTabBarButton tabNotes, @NonNull ODTabBarButton tabProfile,
      @NonNull ODTabBarButton tabUSAS, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.tabApparel = tabApparel;
    this.tabBioNotes = tabBioNotes;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.txtMemberName = txtMemberName;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout parameters from a container are not applied, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps root pointing at the layout's own top
    // view. Passing true would make the inflater return parent instead.
    View root = inflater.inflate(R.layout.add_member_fm, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemberFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. The ID it was
    // trying is still in id. For example, if the first six lookups succeed but tabMoveUp is
    // absent, the message names tabMoveUp.
    missingId: {
      id = R.id.btnMenu;
      // Lookups run in field order, so when several views are missing, only the earliest one is
      // reported.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.tabApparel;
      ODTabBarButton tabApparel = ViewBindings.findChildViewById(rootView, id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabMemberMedical;
      ODTabBarButton tabMemberMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMemberMedical == null) {
        break missingId;
      }

      id = R.id.tabMoveUp;
      ODTabBarButton tabMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tabMoveUp == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      ODTabBarButton tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      ODTabBarButton tabUSAS = ViewBindings.findChildViewById(rootView, id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout, even when
      // every child was found.
      return new AddMemberFmBinding((RelativeLayout) rootView, btnMenu, ltContent, ltHeader,
          tabApparel, tabBioNotes, tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabUSAS,
          txtMemberName, txtTitle, txtUserEmail);
    }
    // Only reached after a break; the numeric ID still in id is converted to its resource name
    // before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
