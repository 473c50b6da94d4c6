/*
 * Binds a ConstraintLayout-rooted layout to typed fields for its root, an image and a text view.
 * Inflating builds the tree and passes it to bind, which takes the root itself as one field and
 * looks up the other two by id. If either lookup fails it throws a NullPointerException naming
 * that id, and otherwise it returns a binding that holds only these references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root for it instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout ctlTextMore;

  @NonNull
  public final ImageView imgMoreFlag;

  @NonNull
  public final MsTextView tvText;

  private ExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTextMore, @NonNull ImageView imgMoreFlag,
      @NonNull MsTextView tvText) {
    this.rootView = rootView;
    this.ctlTextMore = ctlTextMore;
    this.imgMoreFlag = imgMoreFlag;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns this layout's root, which bind needs as ctlTextMore.
    View root = inflater.inflate(R.layout.expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is used directly instead of searched for, since findChildViewById looks only
      // below the root; this step cannot fail, so id is assigned only at the first lookup, before
      // any break.
      ConstraintLayout ctlTextMore = (ConstraintLayout) rootView;

      // id is set before the first break, so the throw below always has a definitely assigned id
      // to report.
      id = R.id.imgMoreFlag;
      ImageView imgMoreFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreFlag == null) {
        break missingId;
      }

      id = R.id.tvText;
      MsTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and ctlTextMore return the same ConstraintLayout.
      return new ExpandableTextViewBinding((ConstraintLayout) rootView, ctlTextMore, imgMoreFlag,
          tvText);
    }
    // Only imgMoreFlag or tvText can be reported here, because the root step never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
