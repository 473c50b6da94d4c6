/*
 * Binds layout pos_home_labels_summary_tab_item, rooted in a LinearLayout, to four required child
 * views held in public final fields. inflate builds the view tree and hands its root to bind,
 * which resolves each child by id and throws a NullPointerException naming the first id it cannot
 * find.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeLabelsSummaryTabItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvTransaction;

  @NonNull
  public final View vDivider;

  private PosHomeLabelsSummaryTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvAmount, @NonNull GMTextView tvName, @NonNull GMTextView tvTransaction,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvTransaction = tvTransaction;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, with parent used only for layout params;
    // attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.pos_home_labels_summary_tab_item, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id left on the failing view; for example, if
    // tvName is missing, id holds R.id.tvName and tvTransaction and vDivider are never looked up.
    missingId: {
      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTransaction;
      GMTextView tvTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvTransaction == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // All four children were found; casting rootView to LinearLayout throws ClassCastException
      // for a root of any other type.
      return new PosHomeLabelsSummaryTabItemBinding((LinearLayout) rootView, tvAmount, tvName,
          tvTransaction, vDivider);
    }
    // The int id is turned into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
