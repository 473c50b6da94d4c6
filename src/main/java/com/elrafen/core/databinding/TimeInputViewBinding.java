/*
 * Binds the time_input_view layout and exposes three EditText fields and the three TextViews
 * around them as typed final references, all plain Android widgets. inflate creates the tree and
 * passes its root to bind. bind checks each of the six ids in sequence and builds the object only
 * when all are present; otherwise it throws with the name of the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class TimeInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formatLabel;

  @NonNull
  public final EditText hoursEditText;

  @NonNull
  public final TextView hoursSeparator;

  @NonNull
  public final EditText minutesEditText;

  @NonNull
  public final TextView secondSeparatorView;

  @NonNull
  public final EditText secondsEditText;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private TimeInputViewBinding(@NonNull LinearLayout rootView, @NonNull TextView formatLabel,
      @NonNull EditText hoursEditText, @NonNull TextView hoursSeparator,
      @NonNull EditText minutesEditText, @NonNull TextView secondSeparatorView,
      @NonNull EditText secondsEditText) {
    this.rootView = rootView;
    this.formatLabel = formatLabel;
    this.hoursEditText = hoursEditText;
    this.hoursSeparator = hoursSeparator;
    this.minutesEditText = minutesEditText;
    this.secondSeparatorView = secondSeparatorView;
    this.secondsEditText = secondsEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout params but never attaches, so the returned View
    // is the layout root that bind expects.
    View root = inflater.inflate(R.layout.time_input_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeInputViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw below with id still set; for example, if
    // minutesEditText is absent, the first three lookups have succeeded and the two after it are
    // skipped.
    missingId: {
      id = R.id.formatLabel;
      TextView formatLabel = rootView.findViewById(id);
      if (formatLabel == null) {
        break missingId;
      }

      id = R.id.hoursEditText;
      EditText hoursEditText = rootView.findViewById(id);
      if (hoursEditText == null) {
        break missingId;
      }

      id = R.id.hoursSeparator;
      TextView hoursSeparator = rootView.findViewById(id);
      if (hoursSeparator == null) {
        break missingId;
      }

      id = R.id.minutesEditText;
      EditText minutesEditText = rootView.findViewById(id);
      if (minutesEditText == null) {
        break missingId;
      }

      id = R.id.secondSeparatorView;
      TextView secondSeparatorView = rootView.findViewById(id);
      if (secondSeparatorView == null) {
        break missingId;
      }

      id = R.id.secondsEditText;
      EditText secondsEditText = rootView.findViewById(id);
      if (secondsEditText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // all lookups succeeded.
      return new TimeInputViewBinding((LinearLayout) rootView, formatLabel, hoursEditText,
          hoursSeparator, minutesEditText, secondSeparatorView, secondsEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
