/*
 * View binding for the layout_practice_editor_swim layout. It exposes the course spinner and
 * label, the distance container, the distance input and label, and the practice-type spinner, all
 * under a LinearLayout root. inflate() inflates without attaching and then adds the root to the
 * parent when asked. bind() resolves the six children in declaration order and stops at the first
 * missing one, reporting it by resource name.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.swimmotion.R;

public final class LayoutPracticeEditorSwimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsBaseOptionSpinner courseSpinner;

  @NonNull
  public final GMTextView courseTextView;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final MsNumberEditText distanceInputView;

  @NonNull
  public final GMTextView distanceTextView;

  @NonNull
  public final MsBaseOptionSpinner practiceTypeSpinner;

  private LayoutPracticeEditorSwimBinding(@NonNull LinearLayout rootView,
      @NonNull MsBaseOptionSpinner courseSpinner, @NonNull GMTextView courseTextView,
      @NonNull LinearLayout distanceContainer, @NonNull MsNumberEditText distanceInputView,
      @NonNull GMTextView distanceTextView, @NonNull MsBaseOptionSpinner practiceTypeSpinner) {
    this.rootView = rootView;
    this.courseSpinner = courseSpinner;
    this.courseTextView = courseTextView;
    this.distanceContainer = distanceContainer;
    this.distanceInputView = distanceInputView;
    this.distanceTextView = distanceTextView;
    this.practiceTypeSpinner = practiceTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; adding the view
    // happens in the next step.
    View root = inflater.inflate(R.layout.layout_practice_editor_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is absent the break leaves id pointing
    // at it for the error below.
    missingId: {
      id = R.id.courseSpinner;
      MsBaseOptionSpinner courseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (courseSpinner == null) {
        break missingId;
      }

      id = R.id.courseTextView;
      GMTextView courseTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseTextView == null) {
        break missingId;
      }

      // The layout ID distance_container is snake case while the field is distanceContainer;
      // renaming the ID in XML requires changing this lookup.
      id = R.id.distance_container;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      // The distance field is an MsNumberEditText; a plain EditText with this ID would fail the
      // assignment with a ClassCastException.
      id = R.id.distanceInputView;
      MsNumberEditText distanceInputView = ViewBindings.findChildViewById(rootView, id);
      if (distanceInputView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      GMTextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.practiceTypeSpinner;
      MsBaseOptionSpinner practiceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (practiceTypeSpinner == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new LayoutPracticeEditorSwimBinding((LinearLayout) rootView, courseSpinner, courseTextView,
          distanceContainer, distanceInputView, distanceTextView, practiceTypeSpinner);
    }
    // Reached only when a break left the block; the thrown message carries the resource name of
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
