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
import com.elrafen.gomocomponents.controls.GMButton;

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
public final class VideoEditorBottomActionsViewBinding implements ViewBinding {
  /**
   * bind casts the root of video_editor_bottom_actions_view to LinearLayout, so that layout's top
   * element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnDelete;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMButton btnUpload;

  /**
   * All three buttons share the GMButton type. The argument order in bind must match this list, or
   * delete, save and upload get swapped without any compile error.
   */
  private VideoEditorBottomActionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnDelete, @NonNull GMButton btnSave, @NonNull GMButton btnUpload) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides LayoutParams. Attaching is done explicitly on
    // the next lines and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_editor_bottom_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order btnDelete, btnSave, btnUpload. Only the first missing one is named
    // in the exception, and a view with a matching id but a different class throws
    // ClassCastException instead.
    missingId: {
      id = R.id.btnDelete;
      GMButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      GMButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      return new VideoEditorBottomActionsViewBinding((LinearLayout) rootView, btnDelete, btnSave,
          btnUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
