/*
 * Holds typed references to the three text views of the split_time_item layout, whose root is a
 * LinearLayout. Callers get an instance either through an inflate overload, which inflates the
 * layout and passes the root to bind, or by calling bind on a view that is already inflated. bind
 * looks the children up in a fixed order and throws a NullPointerException naming the first one
 * that is absent, so a returned instance has every field set.
 */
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtIndex;

  @NonNull
  public final GMTextView txtSplit;

  @NonNull
  public final GMTextView txtTime;

  private SplitTimeItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtIndex,
      @NonNull GMTextView txtSplit, @NonNull GMTextView txtTime) {
    this.rootView = rootView;
    this.txtIndex = txtIndex;
    this.txtSplit = txtSplit;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and parent only supplies layout params. When
   * attachToParent is true, the root is then added with addView, so a null parent in that case
   * throws a NullPointerException.
   */
  @NonNull
  public static SplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitTimeItemBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    missingId: {
      id = R.id.txtIndex;
      GMTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtSplit;
      GMTextView txtSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtSplit == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed, and the cast requires rootView
      // itself to be a LinearLayout.
      return new SplitTimeItemBinding((LinearLayout) rootView, txtIndex, txtSplit, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
