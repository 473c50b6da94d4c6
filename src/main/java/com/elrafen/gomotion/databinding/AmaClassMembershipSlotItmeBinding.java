/*
 * Wraps the slot item layout, a LinearLayout root holding one GMTextView, in a typed holder so
 * callers reach that text view through a field instead of looking it up by ID. Either inflate
 * overload creates the view tree and hands it to bind. bind finds the child and builds the holder,
 * and it can also be called directly on a view already inflated from the same layout.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AmaClassMembershipSlotItmeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvWeekName;

  private AmaClassMembershipSlotItmeBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvWeekName) {
    this.rootView = rootView;
    this.tvWeekName = tvWeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the new root rather than the parent, which
    // bind needs. The parent, when given, still supplies layout params, and the attaching is done
    // by hand afterwards.
    View root = inflater.inflate(R.layout.ama_class_membership_slot_itme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassMembershipSlotItmeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.tvWeekName;
      GMTextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      return new AmaClassMembershipSlotItmeBinding((LinearLayout) rootView, tvWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
