/*
 * Binds three required children that inflate places directly into the caller's parent. Afterwards
 * the parent itself is bound. The bound root is the caller's container, so getRoot returns that
 * container and no cast or root type is needed. Lookups run in a fixed order, and the first one
 * that fails raises an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View binding for the {@code sb_scrapbook_view} layout.
 */
public final class SbScrapbookViewBinding implements ViewBinding {
  /**
   * Held as plain View because it is the caller's container, not a view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GMTextView noItemsTextView;

  @NonNull
  public final LinearLayout sbColumnContainer;

  @NonNull
  public final LinearLayout sbNoScrapbookPanel;

  private SbScrapbookViewBinding(@NonNull View rootView, @NonNull GMTextView noItemsTextView,
      @NonNull LinearLayout sbColumnContainer, @NonNull LinearLayout sbNoScrapbookPanel) {
    this.rootView = rootView;
    this.noItemsTextView = noItemsTextView;
    this.sbColumnContainer = sbColumnContainer;
    this.sbNoScrapbookPanel = sbNoScrapbookPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbScrapbookViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at runtime what the @NonNull annotation only declares, and fails with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. Repeating the call on the same parent adds another
    // copy of them.
    inflater.inflate(R.layout.sb_scrapbook_view, parent);
    // Binds parent because the inflated children now sit inside it.
    return bind(parent);
  }

  @NonNull
  public static SbScrapbookViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.noItemsTextView;
      GMTextView noItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noItemsTextView == null) {
        break missingId;
      }

      id = R.id.sbColumnContainer;
      LinearLayout sbColumnContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbColumnContainer == null) {
        break missingId;
      }

      id = R.id.sbNoScrapbookPanel;
      LinearLayout sbNoScrapbookPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbNoScrapbookPanel == null) {
        break missingId;
      }

      // Uses rootView as is, so any container holding all three children can be bound.
      return new SbScrapbookViewBinding(rootView, noItemsTextView, sbColumnContainer,
          sbNoScrapbookPanel);
    }
    // Reached only after a break. The message names the first of the three children, in lookup
    // order, that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
