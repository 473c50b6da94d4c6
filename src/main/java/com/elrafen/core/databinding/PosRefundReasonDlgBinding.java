/*
 * Gives typed access to the pos_refund_reason_dlg layout: a content LinearLayout, a label, a
 * RecyclerView, an edit field and two buttons under a LinearLayout root. bind resolves these six
 * children by id in that order and returns a binding only when all are found; otherwise it throws
 * a NullPointerException with the resource name of the first one missing. The inflate overloads
 * produce the root and delegate to bind.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosRefundReasonDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblAddReason;

  /**
   * The RecyclerView is bound like any other child; this class sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView listItem;

  /**
   * Typed as GMEditText, so the lookup result is cast to that type on assignment; a view with this
   * id of another type fails with ClassCastException.
   */
  @NonNull
  public final GMEditText tvAddReason;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vDone;

  private PosRefundReasonDlgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull GMTextView lblAddReason,
      @NonNull RecyclerView listItem, @NonNull GMEditText tvAddReason, @NonNull GMButton vCancel,
      @NonNull GMButton vDone) {
    this.rootView = rootView;
    this.content = content;
    this.lblAddReason = lblAddReason;
    this.listItem = listItem;
    this.tvAddReason = tvAddReason;
    this.vCancel = vCancel;
    this.vDone = vDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosRefundReasonDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosRefundReasonDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, root gets layout params built from it without being attached, while
    // bind still receives the layout root itself.
    View root = inflater.inflate(R.layout.pos_refund_reason_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosRefundReasonDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblAddReason;
      GMTextView lblAddReason = ViewBindings.findChildViewById(rootView, id);
      if (lblAddReason == null) {
        break missingId;
      }

      id = R.id.listItem;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvAddReason;
      GMEditText tvAddReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAddReason == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vDone;
      GMButton vDone = ViewBindings.findChildViewById(rootView, id);
      if (vDone == null) {
        break missingId;
      }

      // Six non-null views reach the constructor; rootView must be a LinearLayout for the cast.
      return new PosRefundReasonDlgBinding((LinearLayout) rootView, content, lblAddReason,
          listItem, tvAddReason, vCancel, vDone);
    }
    // If content is absent, id still holds R.id.content, so the message names content and no later
    // view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
