/*
 * Holds typed references to the views of layout pos_email_order_fm, whose root is a LinearLayout,
 * so callers can reach its thirteen required child views without their own lookups. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each child by id in a
 * fixed order and builds the object only when every one is found. A missing id ends binding with a
 * NullPointerException naming that id, so no instance ever holds a null field. The constructor is
 * private and every field is final, so instances come only from bind and their references never
 * change after binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosRemovableEmailListView;

public final class PosEmailOrderFmBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot; bind casts the view it
   * is given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox cbExcel;

  @NonNull
  public final GMCheckBox cbPdf;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblEmailInvalid;

  @NonNull
  public final PosRemovableEmailListView listSelectedEmails;

  @NonNull
  public final GMEditText tvEmailAddress;

  @NonNull
  public final LinearLayout vAttachmentContainer;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final View vDivider;

  @NonNull
  public final GMButton vDone;

  @NonNull
  public final RelativeLayout vDropdowContain;

  @NonNull
  public final RelativeLayout vLoading;

  @NonNull
  public final ImageView vLoadingIcn;

  /**
   * Only bind calls this, and only after checking each argument for null, which is what keeps the
   * NonNull marks on the public fields true.
   */
  private PosEmailOrderFmBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox cbExcel,
      @NonNull GMCheckBox cbPdf, @NonNull LinearLayout content,
      @NonNull GMTextView lblEmailInvalid, @NonNull PosRemovableEmailListView listSelectedEmails,
      @NonNull GMEditText tvEmailAddress, @NonNull LinearLayout vAttachmentContainer,
      @NonNull GMButton vCancel, @NonNull View vDivider, @NonNull GMButton vDone,
      @NonNull RelativeLayout vDropdowContain, @NonNull RelativeLayout vLoading,
      @NonNull ImageView vLoadingIcn) {
    this.rootView = rootView;
    this.cbExcel = cbExcel;
    this.cbPdf = cbPdf;
    this.content = content;
    this.lblEmailInvalid = lblEmailInvalid;
    this.listSelectedEmails = listSelectedEmails;
    this.tvEmailAddress = tvEmailAddress;
    this.vAttachmentContainer = vAttachmentContainer;
    this.vCancel = vCancel;
    this.vDivider = vDivider;
    this.vDone = vDone;
    this.vDropdowContain = vDropdowContain;
    this.vLoading = vLoading;
    this.vLoadingIcn = vLoadingIcn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosEmailOrderFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosEmailOrderFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflated root comes back rather than
    // parent, and parent is used only to build the root's layout params. Attaching, when asked
    // for, is done by hand below so that bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.pos_email_order_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosEmailOrderFmBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still names the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block on a null result, skipping the constructor and
    // falling through to the throw below. Checks run in this order, so only the first missing view
    // is reported even if several are absent.
    missingId: {
      id = R.id.cbExcel;
      // findChildViewById searches only below rootView, so a view with this id elsewhere in the
      // window does not count.
      GMCheckBox cbExcel = ViewBindings.findChildViewById(rootView, id);
      if (cbExcel == null) {
        break missingId;
      }

      id = R.id.cbPdf;
      GMCheckBox cbPdf = ViewBindings.findChildViewById(rootView, id);
      if (cbPdf == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblEmailInvalid;
      GMTextView lblEmailInvalid = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailInvalid == null) {
        break missingId;
      }

      id = R.id.listSelectedEmails;
      PosRemovableEmailListView listSelectedEmails = ViewBindings.findChildViewById(rootView, id);
      if (listSelectedEmails == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      GMEditText tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.vAttachmentContainer;
      LinearLayout vAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDone;
      GMButton vDone = ViewBindings.findChildViewById(rootView, id);
      if (vDone == null) {
        break missingId;
      }

      id = R.id.vDropdowContain;
      RelativeLayout vDropdowContain = ViewBindings.findChildViewById(rootView, id);
      if (vDropdowContain == null) {
        break missingId;
      }

      id = R.id.vLoading;
      RelativeLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vLoadingIcn;
      ImageView vLoadingIcn = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingIcn == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, for example a root of another layout that happens to
      // contain all these ids.
      return new PosEmailOrderFmBinding((LinearLayout) rootView, cbExcel, cbPdf, content,
          lblEmailInvalid, listSelectedEmails, tvEmailAddress, vAttachmentContainer, vCancel,
          vDivider, vDone, vDropdowContain, vLoading, vLoadingIcn);
    }
    // Example: if cbExcel is found but cbPdf is not, id still holds R.id.cbPdf here, and
    // getResourceName returns a name in package:type/entry form ending in id/cbPdf, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
