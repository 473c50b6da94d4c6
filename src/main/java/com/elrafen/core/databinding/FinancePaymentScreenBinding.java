/*
 * Holds the views of the finance_payment_screen layout, whose root is a RelativeLayout. inflate
 * turns the layout into views and hands the root to bind, which finds the content container, app
 * bar, tab container and title by id. The toolbar is kept as its own ToolbarBinding instead of a
 * bare view. An instance exists only when every lookup succeeds, and its fields never change
 * afterwards.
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

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinancePaymentScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * A nested binding rather than a view, so the toolbar's inner views are reached through its
   * fields and not from this class.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtTitle;

  private FinancePaymentScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancePaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancePaymentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind then casts to
    // RelativeLayout. Attaching, if asked for, is done by the addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.finance_payment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancePaymentScreenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out with id set to that view's id. The checks run in declaration
    // order, so a missing ltContent is reported even if later views are also absent.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View because only its nested binding is stored. A null here is still
      // reported under the main_toolbar id.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the toolbar is found, so it runs before
      // topTabLayoutContainer and txtTitle are checked.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, matching the rootView field and
      // getRoot's return type.
      return new FinancePaymentScreenBinding((RelativeLayout) rootView, ltContent, mainAppBarLayout,
          binding_mainToolbar, topTabLayoutContainer, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
