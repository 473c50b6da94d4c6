/*
 * Inflates or adopts the sub-item row layout under a RelativeLayout root and exposes two icons, a
 * remove button and three text views, one of them an ODTooltipsTextView. Both inflate overloads
 * end in bind, which resolves the six children in order and throws on the first absent one, so
 * every field of a returned binding is set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public final class AccountDetailEventSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final ImageView icnUser;

  /**
   * Typed as ImageButton, so the element under the jobRemove id must be an ImageButton or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton jobRemove;

  @NonNull
  public final GMTextView txtJobName;

  @NonNull
  public final GMTextView txtJobTime;

  @NonNull
  public final ODTooltipsTextView txtSubName;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private AccountDetailEventSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnStatus, @NonNull ImageView icnUser, @NonNull ImageButton jobRemove,
      @NonNull GMTextView txtJobName, @NonNull GMTextView txtJobTime,
      @NonNull ODTooltipsTextView txtSubName) {
    this.rootView = rootView;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.jobRemove = jobRemove;
    this.txtJobName = txtJobName;
    this.txtJobTime = txtJobTime;
    this.txtSubName = txtSubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand below means bind always gets the
    // row root, not the parent.
    View root = inflater.inflate(R.layout.account_detail_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailEventSubItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      // Lookups follow field order. If icnStatus and icnUser resolve but jobRemove does not, id
      // stays R.id.jobRemove and the three text views are never looked up.
      id = R.id.icnStatus;
      ImageView icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnUser;
      ImageView icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.jobRemove;
      ImageButton jobRemove = ViewBindings.findChildViewById(rootView, id);
      if (jobRemove == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      GMTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtJobTime;
      GMTextView txtJobTime = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTime == null) {
        break missingId;
      }

      id = R.id.txtSubName;
      ODTooltipsTextView txtSubName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubName == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new AccountDetailEventSubItemBinding((RelativeLayout) rootView, icnStatus, icnUser,
          jobRemove, txtJobName, txtJobTime, txtSubName);
    }
    // Looks up the readable name of the first missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
