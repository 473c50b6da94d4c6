/*
 * Holds typed references to the member_future_meets_view layout: its LinearLayout root, a
 * RecyclerView and a GMTextView. The root serves twice, as the value getRoot returns and as the
 * container field, so both name one object. bind looks up only the two children and throws a
 * NullPointerException naming the first one absent.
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

public final class MemberFutureMeetsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView lstMeets;

  @NonNull
  public final GMTextView noData;

  private MemberFutureMeetsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView lstMeets, @NonNull GMTextView noData) {
    this.rootView = rootView;
    this.container = container;
    this.lstMeets = lstMeets;
    this.noData = noData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFutureMeetsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFutureMeetsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_future_meets_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFutureMeetsViewBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container; the other children are looked up,
    // and the first missing one is reported by its id.
    LinearLayout container = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before either child is searched.
    int id;
    missingId: {
      // Only two lookups. If lstMeets is absent, the message names it and noData is not searched;
      // if lstMeets is present but noData is not, noData is named.
      id = R.id.lstMeets;
      RecyclerView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // rootView is cast again here, but it is the same object as container, so the first two
      // arguments are identical.
      return new MemberFutureMeetsViewBinding((LinearLayout) rootView, container, lstMeets, noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
