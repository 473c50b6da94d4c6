/*
 * Binds the partial_sizing_keyboard_view layout: the size edit text plus two included layouts,
 * each wrapped in its own binding. bind looks up etSize, then the keypad include, then the letter
 * include, and hands each include's root to that binding's bind, so one call resolves the whole
 * tree.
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
import com.elrafen.gomocomponents.widgets.GMEditText;

/**
 * View references for partial_sizing_keyboard_view.
 */
public final class PartialSizingKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMEditText etSize;

  /**
   * Nested binding for the llKeypad include, giving access to its switch button.
   */
  @NonNull
  public final PartialSizingKeypadBinding llKeypad;

  @NonNull
  public final PartialSizingLetterBinding llLetter;

  private PartialSizingKeyboardViewBinding(@NonNull LinearLayout rootView, @NonNull GMEditText etSize, @NonNull PartialSizingKeypadBinding llKeypad, @NonNull PartialSizingLetterBinding llLetter) {
    this.rootView = rootView;
    this.etSize = etSize;
    this.llKeypad = llKeypad;
    this.llLetter = llLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_sizing_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSize;
      GMEditText etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.llKeypad;
      // Found as a plain View because only its id matters here; the nested bind checks its
      // children.
      View llKeypad = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad == null) {
        break missingId;
      }
      // A child missing inside the keypad throws from the nested bind with that child's id, before
      // llLetter is looked up.
      PartialSizingKeypadBinding binding_llKeypad = PartialSizingKeypadBinding.bind(llKeypad);

      id = R.id.llLetter;
      View llLetter = ViewBindings.findChildViewById(rootView, id);
      if (llLetter == null) {
        break missingId;
      }
      // The same holds for the letter include: its own missing child is reported from
      // PartialSizingLetterBinding, not here.
      PartialSizingLetterBinding binding_llLetter = PartialSizingLetterBinding.bind(llLetter);

      return new PartialSizingKeyboardViewBinding((LinearLayout) rootView, etSize, binding_llKeypad, binding_llLetter);
    }
    // Only reached when etSize, llKeypad or llLetter itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
