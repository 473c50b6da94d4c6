/*
 * Binds the non_tu_message_fm layout, which holds six required children under a LinearLayout root:
 * three ODIconButton controls (btnBack, btnHelp, btnMenu), two ODTextView widgets (btnLearnMore,
 * txtTitle) and the ltHeader LinearLayout. inflate produces the view tree and finishes in bind,
 * which resolves the children in a fixed order. bind either returns a fully filled holder or
 * throws for the first id it cannot find. Callers reach the root only through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * View binding for the non_tu_message_fm.xml layout.
 */

public final class NonTuMessageFmBinding implements ViewBinding {
  /**
   * Kept private, so the root is reached through getRoot, which returns it with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODTextView btnLearnMore;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private NonTuMessageFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODTextView btnLearnMore,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnLearnMore = btnLearnMore;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonTuMessageFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonTuMessageFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.non_tu_message_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonTuMessageFmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.btnBack;
      // A child whose id matches but whose class is not ODIconButton fails with ClassCastException
      // at this assignment, because the lookup's return type is inferred from the local.
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      // Example: if btnLearnMore is absent, id already holds R.id.btnLearnMore when the break
      // fires. That means btnBack and btnHelp were found, and the message names btnLearnMore.
      id = R.id.btnLearnMore;
      ODTextView btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new NonTuMessageFmBinding((LinearLayout) rootView, btnBack, btnHelp, btnLearnMore,
          btnMenu, ltHeader, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; an id
    // unknown to these resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
