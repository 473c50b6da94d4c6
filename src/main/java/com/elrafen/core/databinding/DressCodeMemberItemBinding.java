/*
 * Binds the dress_code_member_item layout to its LinearLayout root and two ODTextView children,
 * tvDescription and tvMemberName. inflate creates the views and defers to bind, which throws if
 * either text view is absent. As a result, both fields are non-null on every instance that is
 * built.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DressCodeMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvDescription;

  @NonNull
  public final ODTextView tvMemberName;

  private DressCodeMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvDescription, @NonNull ODTextView tvMemberName) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes produce no LayoutParams, and the view is
   * returned unattached.
   */
  @NonNull
  public static DressCodeMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static DressCodeMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dress_code_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressCodeMemberItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // tvDescription is looked up first, so if both views are missing, the message names
    // tvDescription.
    missingId: {
      id = R.id.tvDescription;
      ODTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      ODTextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DressCodeMemberItemBinding((LinearLayout) rootView, tvDescription, tvMemberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
