/*
 * Gives typed access to the six text views of an order-detail header row, so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree from the header layout and pass
 * its root to bind. bind finds each child, fails fast if any is absent, and returns a holder of
 * final references. bind can also wrap a tree inflated elsewhere, and the holder keeps no state
 * beyond those references.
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

public final class PosOrderDetailHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvAccountName;

  @NonNull
  public final GMTextView tvAdditionInfo;

  @NonNull
  public final GMTextView tvAddress;

  @NonNull
  public final GMTextView tvIsGuest;

  @NonNull
  public final GMTextView tvItemCount;

  @NonNull
  public final GMTextView tvNote;

  private PosOrderDetailHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvAccountName, @NonNull GMTextView tvAdditionInfo,
      @NonNull GMTextView tvAddress, @NonNull GMTextView tvIsGuest,
      @NonNull GMTextView tvItemCount, @NonNull GMTextView tvNote) {
    this.rootView = rootView;
    this.tvAccountName = tvAccountName;
    this.tvAdditionInfo = tvAdditionInfo;
    this.tvAddress = tvAddress;
    this.tvIsGuest = tvIsGuest;
    this.tvItemCount = tvItemCount;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params suited to that
    // parent while attaching stays under attachToParent's control. When that flag is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.pos_order_detail_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view and
    // skips the rest. For example, if tvAddress is absent, tvIsGuest, tvItemCount and tvNote are
    // never searched.
    missingId: {
      id = R.id.tvAccountName;
      GMTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAdditionInfo;
      GMTextView tvAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionInfo == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      GMTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvIsGuest;
      GMTextView tvIsGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvIsGuest == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      GMTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvNote;
      GMTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      return new PosOrderDetailHeaderItemBinding((LinearLayout) rootView, tvAccountName,
          tvAdditionInfo, tvAddress, tvIsGuest, tvItemCount, tvNote);
    }
    // Converts the numeric id to its resource name, so the exception message ends with text in the
    // form package:id/tvAddress rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
