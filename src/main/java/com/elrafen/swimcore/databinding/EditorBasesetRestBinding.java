/*
 * Wraps the views of the layout R.layout.editor_baseset_rest, exposing its LinearLayout root and
 * five child views as final fields. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each child by id and builds the instance only when all five are found. A
 * missing child makes bind throw a NullPointerException naming that view's id, so holding an
 * instance means every field is set.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.R;

public final class EditorBasesetRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView baseSetRestLabel;

  @NonNull
  public final RadioGroup baseSetRestOptionGroup;

  @NonNull
  public final GMRadioButton baseSetRestRadMulti;

  @NonNull
  public final GMRadioButton baseSetRestRadSingle;

  @NonNull
  public final MsTimeInputView baseSetRestTimeInputView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private EditorBasesetRestBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView baseSetRestLabel, @NonNull RadioGroup baseSetRestOptionGroup,
      @NonNull GMRadioButton baseSetRestRadMulti, @NonNull GMRadioButton baseSetRestRadSingle,
      @NonNull MsTimeInputView baseSetRestTimeInputView) {
    this.rootView = rootView;
    this.baseSetRestLabel = baseSetRestLabel;
    this.baseSetRestOptionGroup = baseSetRestOptionGroup;
    this.baseSetRestRadMulti = baseSetRestRadMulti;
    this.baseSetRestRadSingle = baseSetRestRadSingle;
    this.baseSetRestTimeInputView = baseSetRestTimeInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBasesetRestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, with
    // attachToRoot false. Attaching is done by hand below. When attachToParent is true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.editor_baseset_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBasesetRestBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // id. For example, with the label present and the option group absent, id ends as
    // R.id.baseSet_rest_optionGroup. Success returns from inside the block, so the code after it
    // runs only on a miss.
    missingId: {
      id = R.id.baseSet_rest_label;
      // findChildViewById returns a generic type that is cast on assignment. A view with this id
      // but another class fails here with ClassCastException, not as a missing view.
      GMTextView baseSetRestLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestLabel == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_optionGroup;
      RadioGroup baseSetRestOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestOptionGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_radMulti;
      GMRadioButton baseSetRestRadMulti = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestRadMulti == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_radSingle;
      GMRadioButton baseSetRestRadSingle = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestRadSingle == null) {
        break missingId;
      }

      id = R.id.baseSet_rest_timeInputView;
      MsTimeInputView baseSetRestTimeInputView = ViewBindings.findChildViewById(rootView, id);
      if (baseSetRestTimeInputView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Binding a view of any other type throws
      // ClassCastException even when all five children exist.
      return new EditorBasesetRestBinding((LinearLayout) rootView, baseSetRestLabel,
          baseSetRestOptionGroup, baseSetRestRadMulti, baseSetRestRadSingle,
          baseSetRestTimeInputView);
    }
    // Turns the numeric id into its full "package:type/entry" resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
