/*
 * Holds typed references to the two option checkboxes and three text views of the
 * relay_builder_option_dialog layout. The inflate methods build the view tree and hand it to bind,
 * which can also be called directly on an existing tree. bind finds each child by id, throws if
 * any is missing and otherwise passes them all to the private constructor, so a returned binding
 * always has every field set.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

/**
 * View references for relay_builder_option_dialog.
 */
public final class RelayBuilderOptionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both radioPush and radioSwap are plain CheckBox fields; nothing in this class makes checking
   * one uncheck the other.
   */
  @NonNull
  public final CheckBox radioPush;

  @NonNull
  public final CheckBox radioSwap;

  @NonNull
  public final GMTextView tvPushDescription;

  @NonNull
  public final GMTextView tvRelayOptionHeader;

  @NonNull
  public final GMTextView tvSwapDescription;

  private RelayBuilderOptionDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox radioPush, @NonNull CheckBox radioSwap, @NonNull GMTextView tvPushDescription, @NonNull GMTextView tvRelayOptionHeader, @NonNull GMTextView tvSwapDescription) {
    this.rootView = rootView;
    this.radioPush = radioPush;
    this.radioSwap = radioSwap;
    this.tvPushDescription = tvPushDescription;
    this.tvRelayOptionHeader = tvRelayOptionHeader;
    this.tvSwapDescription = tvSwapDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following addView so the returned binding's root is the inflated
    // layout, not parent.
    View root = inflater.inflate(R.layout.relay_builder_option_dialog, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayBuilderOptionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order radioPush, radioSwap, tvPushDescription, tvRelayOptionHeader,
    // tvSwapDescription; the first one not found leaves the block with id still set to it.
    missingId: {
      id = R.id.radioPush;
      CheckBox radioPush = ViewBindings.findChildViewById(rootView, id);
      if (radioPush == null) {
        break missingId;
      }

      id = R.id.radioSwap;
      CheckBox radioSwap = ViewBindings.findChildViewById(rootView, id);
      if (radioSwap == null) {
        break missingId;
      }

      id = R.id.tvPushDescription;
      GMTextView tvPushDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPushDescription == null) {
        break missingId;
      }

      id = R.id.tvRelayOptionHeader;
      GMTextView tvRelayOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayOptionHeader == null) {
        break missingId;
      }

      id = R.id.tvSwapDescription;
      GMTextView tvSwapDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown
      // even though every child was found.
      return new RelayBuilderOptionDialogBinding((LinearLayout) rootView, radioPush, radioSwap, tvPushDescription, tvRelayOptionHeader, tvSwapDescription);
    }
    // Reached only through a break, so id is the missing view's id and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
