/*
 * Binds partial_sizing_keypad's one required child, the keypadSwitchAbc button, to a field.
 * PartialSizingKeyboardViewBinding calls bind with the llKeypad include's root, and inflate serves
 * standalone use.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;

/**
 * View references for partial_sizing_keypad.
 */
public final class PartialSizingKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCenterAlignBorderButton keypadSwitchAbc;

  private PartialSizingKeypadBinding(@NonNull LinearLayout rootView, @NonNull GMCenterAlignBorderButton keypadSwitchAbc) {
    this.rootView = rootView;
    this.keypadSwitchAbc = keypadSwitchAbc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent, if any, sets layout params; the later addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.partial_sizing_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingKeypadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure always names keypadSwitchAbc.
      id = R.id.keypadSwitchAbc;
      // Searches the root's descendants, not the root itself, so the included root cannot stand in
      // for the button.
      GMCenterAlignBorderButton keypadSwitchAbc = ViewBindings.findChildViewById(rootView, id);
      if (keypadSwitchAbc == null) {
        break missingId;
      }

      // The include's root must be a LinearLayout, or this cast throws.
      return new PartialSizingKeypadBinding((LinearLayout) rootView, keypadSwitchAbc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
