/*
 * Gives typed access to the class membership slot view layout: a LinearLayout root with header,
 * date and container layouts, plus four GMTextViews for the class name, registration slot, open
 * slot and start/drop dates. inflate builds the tree and passes it to bind, which looks up each
 * child in a fixed order and fails on the first one missing. The holder keeps every child in a
 * final field, so a view swapped into the tree after binding is not seen through it.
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

public final class AmaClassMembershipSlotViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClassDate;

  @NonNull
  public final LinearLayout ltSlotViewContainer;

  @NonNull
  public final GMTextView tvClassName;

  @NonNull
  public final GMTextView tvRegSlot;

  @NonNull
  public final GMTextView tvSlotOpen;

  @NonNull
  public final GMTextView tvStartDropDates;

  @NonNull
  public final LinearLayout viewHeader;

  private AmaClassMembershipSlotViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClassDate, @NonNull LinearLayout ltSlotViewContainer,
      @NonNull GMTextView tvClassName, @NonNull GMTextView tvRegSlot,
      @NonNull GMTextView tvSlotOpen, @NonNull GMTextView tvStartDropDates,
      @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.llClassDate = llClassDate;
    this.ltSlotViewContainer = ltSlotViewContainer;
    this.tvClassName = tvClassName;
    this.tvRegSlot = tvRegSlot;
    this.tvSlotOpen = tvSlotOpen;
    this.tvStartDropDates = tvStartDropDates;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root, which bind casts to
    // LinearLayout. With a null parent, the root's layout_ attributes get no LayoutParams.
    View root = inflater.inflate(R.layout.ama_class_membership_slot_view, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassMembershipSlotViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id is overwritten before each lookup, so when a break happens it still holds the ID of the
    // view that was not found. For example, with llClassDate and ltSlotViewContainer present but
    // tvRegSlot absent, the lookups stop at tvRegSlot and the message names that resource.
    missingId: {
      id = R.id.llClassDate;
      LinearLayout llClassDate = ViewBindings.findChildViewById(rootView, id);
      if (llClassDate == null) {
        break missingId;
      }

      id = R.id.ltSlotViewContainer;
      LinearLayout ltSlotViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSlotViewContainer == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvRegSlot;
      GMTextView tvRegSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvRegSlot == null) {
        break missingId;
      }

      id = R.id.tvSlotOpen;
      GMTextView tvSlotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotOpen == null) {
        break missingId;
      }

      id = R.id.tvStartDropDates;
      GMTextView tvStartDropDates = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDropDates == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast assumes the bound view is this layout's LinearLayout root. Any other root type
      // throws ClassCastException, and only after all seven lookups have succeeded.
      return new AmaClassMembershipSlotViewBinding((LinearLayout) rootView, llClassDate,
          ltSlotViewContainer, tvClassName, tvRegSlot, tvSlotOpen, tvStartDropDates, viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
