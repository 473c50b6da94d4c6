/*
 * Gives typed access to the item_question_answer_dropdown_view layout: one GMDropdownButton and
 * three GMTextView children under a ConstraintLayout root. Control runs from inflate to bind to
 * the private constructor. bind is public as well, so an already inflated tree of this layout can
 * be wrapped without inflating again. In every case an instance exists only after all four lookups
 * succeed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemQuestionAnswerDropdownViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMDropdownButton btnDropdown;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final GMTextView tvMarkCount;

  @NonNull
  public final GMTextView tvQuestion;

  private ItemQuestionAnswerDropdownViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMDropdownButton btnDropdown, @NonNull GMTextView tvError,
      @NonNull GMTextView tvMarkCount, @NonNull GMTextView tvQuestion) {
    this.rootView = rootView;
    this.btnDropdown = btnDropdown;
    this.tvError = tvError;
    this.tvMarkCount = tvMarkCount;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionAnswerDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container: the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAnswerDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params can be built for that container; attaching
    // is handled separately below.
    View root = inflater.inflate(R.layout.item_question_answer_dropdown_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAnswerDropdownViewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // Lookups run in the order btnDropdown, tvError, tvMarkCount, tvQuestion. The first missing
    // one ends the block, so later ids are neither checked nor reported.
    missingId: {
      id = R.id.btnDropdown;
      GMDropdownButton btnDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnDropdown == null) {
        break missingId;
      }

      id = R.id.tvError;
      GMTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMarkCount;
      GMTextView tvMarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCount == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      GMTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Runs only once all four children are found; the cast then requires the root view to be a
      // ConstraintLayout.
      return new ItemQuestionAnswerDropdownViewBinding((ConstraintLayout) rootView, btnDropdown,
          tvError, tvMarkCount, tvQuestion);
    }
    // Reached only through a break, so id is the failing lookup's id, for example tvMarkCount when
    // btnDropdown and tvError exist but tvMarkCount does not.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the prefix followed by
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
