/*
 * Gives typed access to the views of the test set timing results screen, whose root is a
 * RelativeLayout. bind looks up seven views in order under a given root and throws, naming the
 * first one that is absent. inflate builds the layout and delegates to bind, and only bind calls
 * the private constructor, so every field is non-null once a binding exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingResultsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this id, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View buttonBack;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigationHeader;

  @NonNull
  public final ODTextView txtHome;

  @NonNull
  public final ODTextView txtNext;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Held as WaitingLayer, so the element with this id in the layout must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private TestSetTimingResultsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull View buttonBack, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltNavigationHeader, @NonNull ODTextView txtHome,
      @NonNull ODTextView txtNext, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.ltContent = ltContent;
    this.ltNavigationHeader = ltNavigationHeader;
    this.txtHome = txtHome;
    this.txtNext = txtNext;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it;
   * otherwise the parent only shapes the root's layout params.
   */
  @NonNull
  public static TestSetTimingResultsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_timing_results_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return. For example, if txtNext is absent, id still
    // holds R.id.txtNext at the throw, and txtTitle and waitingBackgroundView are never searched.
    missingId: {
      id = R.id.buttonBack;
      View buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigationHeader;
      LinearLayout ltNavigationHeader = rootView.findViewById(id);
      if (ltNavigationHeader == null) {
        break missingId;
      }

      id = R.id.txtHome;
      ODTextView txtHome = rootView.findViewById(id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtNext;
      ODTextView txtNext = rootView.findViewById(id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = rootView.findViewById(id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast then requires the root itself to be
      // a RelativeLayout.
      return new TestSetTimingResultsScreenBinding((RelativeLayout) rootView, buttonBack, ltContent,
          ltNavigationHeader, txtHome, txtNext, txtTitle, waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
