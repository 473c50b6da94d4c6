/*
 * Holds typed references into the item_question_answer_view layout, whose ConstraintLayout root
 * contains a LinearLayout container and three GMTextView children. There is no editable field
 * here, only display views. Both inflate overloads go through bind. bind fails fast with the name
 * of the first child it cannot find, so a constructed binding always has four usable views.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ItemQuestionAnswerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mulAnswersContainer;

  @NonNull
  public final GMTextView tvAnswer;

  @NonNull
  public final GMTextView tvMarkCount;

  @NonNull
  public final GMTextView tvQuestion;

  private ItemQuestionAnswerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mulAnswersContainer, @NonNull GMTextView tvAnswer,
      @NonNull GMTextView tvMarkCount, @NonNull GMTextView tvQuestion) {
    this.rootView = rootView;
    this.mulAnswersContainer = mulAnswersContainer;
    this.tvAnswer = tvAnswer;
    this.tvMarkCount = tvMarkCount;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, contributes
    // only layout params.
    View root = inflater.inflate(R.layout.item_question_answer_view, parent, false);
    if (attachToParent) {
      // Manual attaching requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAnswerViewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // Every lookup assigns id first, so when a break leaves the block, id names the view that was
    // not found.
    missingId: {
      // Checks run in the order mulAnswersContainer, tvAnswer, tvMarkCount, tvQuestion; stopping
      // at the first gap means only one missing id is ever reported.
      id = R.id.mulAnswersContainer;
      LinearLayout mulAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mulAnswersContainer == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      GMTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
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

      // The cast to ConstraintLayout assumes the root type of this layout; a different root throws
      // ClassCastException.
      return new ItemQuestionAnswerViewBinding((ConstraintLayout) rootView, mulAnswersContainer,
          tvAnswer, tvMarkCount, tvQuestion);
    }
    // getResourceName gives the full resource name of the failing id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
