package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * <p>
 * This class provides access to all the views in a layout by giving you direct references
 * to them. This eliminates the need to call {@link View#findViewById(int)} or
 * {@link Activity#findViewById(int)} except to initially inflate the layout.
 * <p>
 * To use, call one of the two {@code inflate} methods included in this class. You can use
 * the version that includes a {@link LayoutInflater} and a {@link ViewGroup} to
 * automatically add the root View to the ViewGroup. Alternatively, you can use the version
 * that just takes a {@link LayoutInflater}, but be aware that the root View will remain
 * detached from the view system until you attach it. The other {@code bind} methods included
 * take a root {@link View} and therefore the root will always be attached, although this
 * only matters for the top level {@code merge} elements.
 */
@SuppressWarnings("javadoc")
public final class VideoEditorSelectItemViewBinding implements ViewBinding {
  /**
   * bind casts the root of video_editor_select_item_view to LinearLayout. Changing that layout's
   * top element type makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Bound through com.elrafen.core.R.id.text1, which is a different id from android.R.id.text1.
   * A layout that tags its text view with the platform id will not match this lookup.
   */
  @NonNull
  public final ODTextView text1;

  private VideoEditorSelectItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull ODTextView text1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorSelectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorSelectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for LayoutParams. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_editor_select_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorSelectItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order arrow, then text1. If both are missing, only arrow is reported.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.text1;
      ODTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new VideoEditorSelectItemViewBinding((LinearLayout) rootView, arrow, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
