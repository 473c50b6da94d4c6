/*
 * Binds the item_question_answer_edit_view layout: an editable GMEditText, a LinearLayout
 * container and three GMTextView labels, all under a ConstraintLayout root. inflate creates the
 * tree and hands it to bind. bind verifies the five ids one after another and only then builds the
 * instance. Because the constructor is private, every instance comes from bind and has all five
 * views present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemQuestionAnswerEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMEditText editTextValue;

  @NonNull
  public final LinearLayout mulAnswersContainer;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final GMTextView tvMarkCount;

  @NonNull
  public final GMTextView tvQuestion;

  private ItemQuestionAnswerEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMEditText editTextValue, @NonNull LinearLayout mulAnswersContainer,
      @NonNull GMTextView tvError, @NonNull GMTextView tvMarkCount,
      @NonNull GMTextView tvQuestion) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.mulAnswersContainer = mulAnswersContainer;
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
  public static ItemQuestionAnswerEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAnswerEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root even when a parent is given;
    // parent then only shapes the layout params.
    View root = inflater.inflate(R.layout.item_question_answer_edit_view, parent, false);
    if (attachToParent) {
      // Adding the view manually needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAnswerEditViewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // Lookup order is editTextValue, mulAnswersContainer, tvError, tvMarkCount, tvQuestion; only
    // the first absent id gets reported.
    missingId: {
      id = R.id.editTextValue;
      GMEditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.mulAnswersContainer;
      // The container is looked up as a LinearLayout; the view with this id must be assignable to
      // that type.
      LinearLayout mulAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mulAnswersContainer == null) {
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

      // Reached only when every lookup succeeds; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemQuestionAnswerEditViewBinding((ConstraintLayout) rootView, editTextValue,
          mulAnswersContainer, tvError, tvMarkCount, tvQuestion);
    }
    // Example: if only tvQuestion is absent, the four earlier checks pass, id ends at tvQuestion,
    // and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
