/*
 * Binds the create_credit_info layout. inflate builds the view tree and hands its root to bind,
 * which looks up the cancel and createCredit buttons and the nestedScrollViewCredit scroll
 * container and keeps them in final fields. The lookups run in a fixed order and stop at the first
 * id that is not found, so the error names only that one view. The root is cast to LinearLayout
 * and returned by getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class CreateCreditInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton createCredit;

  @NonNull
  public final NestedScrollView nestedScrollViewCredit;

  private CreateCreditInfoBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull GMButton createCredit, @NonNull NestedScrollView nestedScrollViewCredit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.createCredit = createCredit;
    this.nestedScrollViewCredit = nestedScrollViewCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCreditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCreditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_credit_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCreditInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.createCredit;
      GMButton createCredit = ViewBindings.findChildViewById(rootView, id);
      if (createCredit == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewCredit;
      NestedScrollView nestedScrollViewCredit = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewCredit == null) {
        break missingId;
      }

      return new CreateCreditInfoBinding((LinearLayout) rootView, cancel, createCredit,
          nestedScrollViewCredit);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view. For example, it ends in id/createCredit when that lookup failed after cancel was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
