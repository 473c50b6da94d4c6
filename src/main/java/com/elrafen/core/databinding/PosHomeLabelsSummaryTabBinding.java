/*
 * Binds layout pos_home_labels_summary_tab, rooted in a LinearLayout, to its two required
 * children: a RecyclerView and a text view. inflate creates the views and calls bind, which throws
 * a NullPointerException naming the first child id that is missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeLabelsSummaryTabBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final GMTextView tvNoItem;

  private PosHomeLabelsSummaryTabBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listItems, @NonNull GMTextView tvNoItem) {
    this.rootView = rootView;
    this.listItems = listItems;
    this.tvNoItem = tvNoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent supplies only layout params, and attaching, if
    // requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.pos_home_labels_summary_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run listItems then tvNoItem; if both are absent, only listItems is reported, because
    // the block exits at the first null.
    missingId: {
      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.tvNoItem;
      GMTextView tvNoItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItem == null) {
        break missingId;
      }

      // Both children exist here; a root that is not a LinearLayout makes the cast throw
      // ClassCastException.
      return new PosHomeLabelsSummaryTabBinding((LinearLayout) rootView, listItems, tvNoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
