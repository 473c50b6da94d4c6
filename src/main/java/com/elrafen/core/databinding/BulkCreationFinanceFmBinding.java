/*
 * Binds the five required child views of the bulk_creation_finance_fm layout to typed fields.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind. bind
 * looks the views up by id and then either builds an instance through the private constructor or
 * throws a NullPointerException naming the first id not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BulkCreationFinanceFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout in this layout, whereas BulkCreationResultFmBinding types a field with the same
   * id name as LinearLayout. Each field's type has to match the view at that id in its own class's
   * layout.
   */
  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imgPlus;

  @NonNull
  public final GMTextView txtPostSelectedAccount;

  @NonNull
  public final AppTextView txtPostedEachSelectedAccount;

  @NonNull
  public final GMTextView txtSelectedAccountName;

  private BulkCreationFinanceFmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameMain, @NonNull ImageView imgPlus,
      @NonNull GMTextView txtPostSelectedAccount,
      @NonNull AppTextView txtPostedEachSelectedAccount, @NonNull GMTextView txtSelectedAccountName) {
    this.rootView = rootView;
    this.frameMain = frameMain;
    this.imgPlus = imgPlus;
    this.txtPostSelectedAccount = txtPostSelectedAccount;
    this.txtPostedEachSelectedAccount = txtPostedEachSelectedAccount;
    this.txtSelectedAccountName = txtSelectedAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationFinanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationFinanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToRoot stays false so the returned view is
    // the layout root that bind expects, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.bulk_creation_finance_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationFinanceFmBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      // If frameMain is missing, the block exits at once with id equal to R.id.frameMain, and the
      // later views are never searched.
      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgPlus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.txtPostSelectedAccount;
      GMTextView txtPostSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostSelectedAccount == null) {
        break missingId;
      }

      id = R.id.txtPostedEachSelectedAccount;
      AppTextView txtPostedEachSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostedEachSelectedAccount == null) {
        break missingId;
      }

      id = R.id.txtSelectedAccountName;
      GMTextView txtSelectedAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedAccountName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another class throws
      // ClassCastException rather than the NullPointerException below.
      return new BulkCreationFinanceFmBinding((LinearLayout) rootView, frameMain, imgPlus,
          txtPostSelectedAccount, txtPostedEachSelectedAccount, txtSelectedAccountName);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
