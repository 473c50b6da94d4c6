/*
 * Binds the fourteen required child views of the video_record_view layout, whose root is a
 * FrameLayout, to public final fields. The inflate overloads inflate the layout and pass its root
 * to bind, and bind can also be called alone on a view inflated elsewhere. Lookups run in the same
 * order as the fields are declared. The first lookup that finds nothing ends the process with a
 * NullPointerException naming that ID, so no binding is built with a view missing. Custom widgets
 * such as AutoFitTextureView and the imported Spinner are fetched exactly like the standard ones.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.AutoFitTextureView;
import com.vn.daltenor.widget.Spinner;

public final class VideoRecordViewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout; bind casts the supplied view to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout captureVideoContainer;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final GMTextView frameTextView;

  @NonNull
  public final GMTextView normalModeTextView;

  @NonNull
  public final LinearLayout recordActionsContainer;

  @NonNull
  public final LinearLayout recordActionsWrapper;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final RelativeLayout recordModeContainer;

  @NonNull
  public final GMTextView slowMotionMode;

  @NonNull
  public final AutoFitTextureView textureView;

  @NonNull
  public final ImageView timerIconImageView;

  @NonNull
  public final Spinner timerSpinner;

  @NonNull
  public final LinearLayout timerSpinnerContainer;

  @NonNull
  public final GMTextView timerValue;

  /**
   * Private so that instances come only from bind, which passes a view for every parameter only
   * after checking each one for null.
   */
  private VideoRecordViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout captureVideoContainer, @NonNull LinearLayout frameContainer,
      @NonNull GMTextView frameTextView, @NonNull GMTextView normalModeTextView,
      @NonNull LinearLayout recordActionsContainer, @NonNull LinearLayout recordActionsWrapper,
      @NonNull ImageButton recordButton, @NonNull RelativeLayout recordModeContainer,
      @NonNull GMTextView slowMotionMode, @NonNull AutoFitTextureView textureView,
      @NonNull ImageView timerIconImageView, @NonNull Spinner timerSpinner,
      @NonNull LinearLayout timerSpinnerContainer, @NonNull GMTextView timerValue) {
    this.rootView = rootView;
    this.captureVideoContainer = captureVideoContainer;
    this.frameContainer = frameContainer;
    this.frameTextView = frameTextView;
    this.normalModeTextView = normalModeTextView;
    this.recordActionsContainer = recordActionsContainer;
    this.recordActionsWrapper = recordActionsWrapper;
    this.recordButton = recordButton;
    this.recordModeContainer = recordModeContainer;
    this.slowMotionMode = slowMotionMode;
    this.textureView = textureView;
    this.timerIconImageView = timerIconImageView;
    this.timerSpinner = timerSpinner;
    this.timerSpinnerContainer = timerSpinnerContainer;
    this.timerValue = timerValue;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VideoRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static VideoRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attaching is
    // left to the check below, so the returned binding always wraps the inflated root itself.
    View root = inflater.inflate(R.layout.video_record_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoRecordViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is read after the labeled block to name the
    // missing view.
    int id;
    // Every lookup that fails breaks out of this block to the shared throw below, skipping the
    // constructor. If only textureView is absent, the nine lookups before it pass, id stays at
    // R.id.textureView, and the exception names that resource.
    missingId: {
      id = R.id.captureVideoContainer;
      // findChildViewById returns null when the ID is not found, which the check below handles. A
      // view with a matching ID but a different class would fail with a ClassCastException at this
      // assignment instead.
      LinearLayout captureVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureVideoContainer == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      LinearLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frameTextView;
      GMTextView frameTextView = ViewBindings.findChildViewById(rootView, id);
      if (frameTextView == null) {
        break missingId;
      }

      id = R.id.normalModeTextView;
      GMTextView normalModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalModeTextView == null) {
        break missingId;
      }

      id = R.id.recordActionsContainer;
      LinearLayout recordActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordActionsContainer == null) {
        break missingId;
      }

      id = R.id.recordActionsWrapper;
      LinearLayout recordActionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (recordActionsWrapper == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordModeContainer;
      RelativeLayout recordModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordModeContainer == null) {
        break missingId;
      }

      id = R.id.slowMotionMode;
      GMTextView slowMotionMode = ViewBindings.findChildViewById(rootView, id);
      if (slowMotionMode == null) {
        break missingId;
      }

      id = R.id.textureView;
      // AutoFitTextureView is fetched like any other view; the lookup does not check its size or
      // readiness.
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.timerIconImageView;
      ImageView timerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerIconImageView == null) {
        break missingId;
      }

      id = R.id.timerSpinner;
      // Spinner here is the imported widget class, not android.widget.Spinner, so the view with
      // this ID in the layout must be of that class.
      Spinner timerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timerSpinner == null) {
        break missingId;
      }

      id = R.id.timerSpinnerContainer;
      LinearLayout timerSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.timerValue;
      GMTextView timerValue = ViewBindings.findChildViewById(rootView, id);
      if (timerValue == null) {
        break missingId;
      }

      // Runs only after all fourteen checks have passed. The cast needs the root view to be a
      // FrameLayout.
      return new VideoRecordViewBinding((FrameLayout) rootView, captureVideoContainer, frameContainer,
          frameTextView, normalModeTextView, recordActionsContainer, recordActionsWrapper,
          recordButton, recordModeContainer, slowMotionMode, textureView, timerIconImageView,
          timerSpinner, timerSpinnerContainer, timerValue);
    }
    // Converts the leftover id to its resource name, such as package:id/textureView, so the error
    // text points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
