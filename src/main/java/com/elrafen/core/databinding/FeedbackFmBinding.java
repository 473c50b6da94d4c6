/*
 * Binds the feedback_fm layout, a RelativeLayout root holding one ProvideFeedBackView. inflate
 * creates the layout, optionally adds it to a parent, and hands the new root to bind, which throws
 * a NullPointerException naming feedbackView's ID if that child is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public final class FeedbackFmBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ProvideFeedBackView feedbackView;

  private FeedbackFmBinding(
      @NonNull RelativeLayout rootView, @NonNull ProvideFeedBackView feedbackView) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so the returned view is the layout root rather than parent; the caller's
    // flag takes effect through the addView call that follows, which throws NullPointerException
    // if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.feedback_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFmBinding bind(@NonNull View rootView) {
    // Resolves the required child; a missing ID is reported below.
    int id;
    missingId:
    {
      id = R.id.feedbackView;
      ProvideFeedBackView feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      // Binding a root of any class other than RelativeLayout throws ClassCastException at this
      // cast.
      return new FeedbackFmBinding((RelativeLayout) rootView, feedbackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
