/*
 * Binds partial_sizing_letter's single required child, the abcSwitchKeypad button. It is reached
 * through PartialSizingKeyboardViewBinding for the llLetter include, or through inflate on its
 * own.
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
 * View references for partial_sizing_letter.
 */
public final class PartialSizingLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCenterAlignBorderButton abcSwitchKeypad;

  private PartialSizingLetterBinding(@NonNull LinearLayout rootView, @NonNull GMCenterAlignBorderButton abcSwitchKeypad) {
    this.rootView = rootView;
    this.abcSwitchKeypad = abcSwitchKeypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // For standalone use: there is no parent, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the addView after inflation does the attaching and fails on
    // a null parent.
    View root = inflater.inflate(R.layout.partial_sizing_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingLetterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the sole lookup, so a failure always names abcSwitchKeypad in the message.
      id = R.id.abcSwitchKeypad;
      GMCenterAlignBorderButton abcSwitchKeypad = ViewBindings.findChildViewById(rootView, id);
      if (abcSwitchKeypad == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new PartialSizingLetterBinding((LinearLayout) rootView, abcSwitchKeypad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so a wrong include is reported with a
    // readable id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
