/*
 * Binds the views of the usas_certification_fm layout, whose root must be a LinearLayout, to typed
 * public fields so callers reach them without their own findViewById calls. Both inflate overloads
 * inflate that layout and pass its root to bind, which looks up fourteen child IDs in a fixed
 * order and builds an instance only when every one of them is found. The first ID that yields no
 * view ends the search, and its resource name goes into a NullPointerException. All fields are
 * final and set once in the private constructor, so an instance keeps the same views for its whole
 * life.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.certifications.USASMemberSortPopupView;

public final class UsasCertificationFmBinding implements ViewBinding {
  /**
   * The view given to bind, kept so getRoot can hand it back; bind casts the root to LinearLayout,
   * so only a root of that class produces a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnRunCertification;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMTextView cmdCancel;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltPanelSearch;

  /**
   * Unlike the other lt fields this is a USASMemberSortPopupView, and the view under this ID must
   * be of that class for the lookup to succeed.
   */
  @NonNull
  public final USASMemberSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final LinearLayout searchPanel;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view; the arguments follow the order in which bind finds the views.
   */
  private UsasCertificationFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnRunCertification,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull GMTextView cmdCancel, @NonNull ImageView imgFilter, @NonNull ImageView imgSearch,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltPanelSearch, @NonNull USASMemberSortPopupView ltSortAction,
      @NonNull LinearLayout ltSwimmers, @NonNull LinearLayout searchPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnRunCertification = btnRunCertification;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.cmdCancel = cmdCancel;
    this.imgFilter = imgFilter;
    this.imgSearch = imgSearch;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltPanelSearch = ltPanelSearch;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the root is not attached and
   * takes no layout params from a parent.
   */
  @NonNull
  public static UsasCertificationFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasCertificationFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent still supplies the root's layout
    // params, and the call returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.usas_certification_fm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasCertificationFmBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup returns null the block is left with id still set
    // to that ID, so the message below names the exact view that was missing.
    int id;
    // Labelled block used as a forward jump: each break skips construction and falls through to
    // the throw, and only a run that passes all fourteen checks returns from inside.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById returns null when no view under the root has this ID; the result is cast
      // to the variable's type at the assignment, so a view of another class here fails with
      // ClassCastException instead.
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRunCertification;
      ODActionButtonView btnRunCertification = ViewBindings.findChildViewById(rootView, id);
      if (btnRunCertification == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.cmdCancel;
      GMTextView cmdCancel = ViewBindings.findChildViewById(rootView, id);
      if (cmdCancel == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltPanelSearch;
      LinearLayout ltPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltPanelSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      USASMemberSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      return new UsasCertificationFmBinding((LinearLayout) rootView, btnBack, btnMenu,
          btnRunCertification, btnSort, btnToggle, cmdCancel, imgFilter, imgSearch, ltAction,
          ltHeader, ltPanelSearch, ltSortAction, ltSwimmers, searchPanel);
    }
    // getResourceName gives the package:type/entry form; for example, with btnMenu absent, id is
    // still R.id.btnMenu and the message ends in :id/btnMenu after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
