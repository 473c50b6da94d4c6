/*
 * Binds one child row of the account selection list, holding its RelativeLayout root and eight
 * child views, including an AvatarIndicatorImageGroupView, a credit card icon and five GMTextView
 * texts. Both inflate overloads parse pos_select_acc_child_view and pass the tree to bind, which
 * looks up the children by id in field order. The binding is constructed only when all eight are
 * found. The first missing child produces a NullPointerException naming its resource id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class PosSelectAccChildViewBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a tree with a different root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatarViewAcc;

  /**
   * Typed as plain View, so bind accepts any view class under this id and checks only that it is
   * present.
   */
  @NonNull
  public final View dPaymentMethod;

  @NonNull
  public final ImageView icnCreditCard;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtStatus;

  /**
   * Private, so instances come only from bind after all lookups succeeded. The argument order must
   * stay in step with the call in bind.
   */
  private PosSelectAccChildViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatarViewAcc, @NonNull View dPaymentMethod,
      @NonNull ImageView icnCreditCard, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPaymentType, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.avatarViewAcc = avatarViewAcc;
    this.dPaymentMethod = dPaymentMethod;
    this.icnCreditCard = icnCreditCard;
    this.txtCount = txtCount;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtPaymentType = txtPaymentType;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSelectAccChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSelectAccChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root, not parent. addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pos_select_acc_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself, so an id placed on the root
   * counts as missing. For example, if txtLocation and txtStatus are both absent, txtLocation is
   * reported because it is looked up fifth and txtStatus eighth.
   */
  @NonNull
  public static PosSelectAccChildViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the value that was just checked, which the
    // error path below relies on.
    missingId: {
      id = R.id.avatarViewAcc;
      AvatarIndicatorImageGroupView avatarViewAcc = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewAcc == null) {
        break missingId;
      }

      id = R.id.dPaymentMethod;
      View dPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (dPaymentMethod == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      ImageView icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      GMTextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views, which keeps every NonNull
      // field valid.
      return new PosSelectAccChildViewBinding((RelativeLayout) rootView, avatarViewAcc,
          dPaymentMethod, icnCreditCard, txtCount, txtLocation, txtName, txtPaymentType,
          txtStatus);
    }
    // The id left in id at the break is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
