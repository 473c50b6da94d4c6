/*
 * Binds the classes_listview_item layout, whose LinearLayout root holds a GMCheckBox, a
 * GMRadioButton, two GMTextViews and a plain indicator View. Both inflate overloads funnel into
 * bind. bind looks each view up by ID in a fixed order and throws NullPointerException for the
 * first one missing. A holder therefore exists only when the layout contains all five views,
 * including both the check box and the radio button.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassesListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final GMTextView classTitle;

  @NonNull
  public final GMTextView countVideo;

  /**
   * Typed as plain View, so bind accepts any widget with this ID.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final GMRadioButton radioButton;

  private ClassesListviewItemBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox checkBox,
      @NonNull GMTextView classTitle, @NonNull GMTextView countVideo,
      @NonNull View indicatorView, @NonNull GMRadioButton radioButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.classTitle = classTitle;
    this.countVideo = countVideo;
    this.indicatorView = indicatorView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is inflated with no parent, so any layout params declared on it are not applied from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the return value the item root. Attaching afterwards with addView
    // means a true flag with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.classes_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.classTitle;
      GMTextView classTitle = ViewBindings.findChildViewById(rootView, id);
      if (classTitle == null) {
        break missingId;
      }

      id = R.id.countVideo;
      GMTextView countVideo = ViewBindings.findChildViewById(rootView, id);
      if (countVideo == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      GMRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ClassesListviewItemBinding((LinearLayout) rootView, checkBox, classTitle,
          countVideo, indicatorView, radioButton);
    }
    // The message names the first missing ID in the order checkBox, classTitle, countVideo,
    // indicatorView, radioButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
