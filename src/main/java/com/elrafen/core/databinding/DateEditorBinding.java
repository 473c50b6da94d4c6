/*
 * Binds the date_editor layout: a LinearLayout root with a container, a title text view and two
 * DateInputView children. inflate builds the tree and passes its root to bind. bind looks up the
 * four children in order and throws, naming the first one missing, or else passes them to the
 * private constructor.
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
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class DateEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateSelectionContainer;

  @NonNull
  public final DateInputView fromDateEditText;

  @NonNull
  public final MsTextView titleTextView;

  @NonNull
  public final DateInputView toDateEditText;

  /**
   * Called only from bind after all four lookups succeed, so no argument is null.
   */
  private DateEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateSelectionContainer, @NonNull DateInputView fromDateEditText,
      @NonNull MsTextView titleTextView, @NonNull DateInputView toDateEditText) {
    this.rootView = rootView;
    this.dateSelectionContainer = dateSelectionContainer;
    this.fromDateEditText = fromDateEditText;
    this.titleTextView = titleTextView;
    this.toDateEditText = toDateEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation; it must be non-null when attachToParent is
   * true, since addView is then called on it.
   */
  @NonNull
  public static DateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if titleTextView is absent, id equals R.id.titleTextView at the break, toDateEditText
   * is never looked up, and the exception names titleTextView. A root that is not a LinearLayout
   * throws ClassCastException at the cast.
   */
  @NonNull
  public static DateEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.dateSelectionContainer;
      LinearLayout dateSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionContainer == null) {
        break missingId;
      }

      id = R.id.fromDateEditText;
      DateInputView fromDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toDateEditText;
      DateInputView toDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateEditText == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new DateEditorBinding((LinearLayout) rootView, dateSelectionContainer,
          fromDateEditText, titleTextView, toDateEditText);
    }
    // The integer id becomes its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
