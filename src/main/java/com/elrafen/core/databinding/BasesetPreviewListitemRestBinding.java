/*
 * Binds the rest row layout, which has a single required child, a duration text view, under a
 * LinearLayout root. Because only one view is looked up, bind checks it directly and throws a
 * NullPointerException with its resource name when it is absent, instead of using a labeled block.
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

public final class BasesetPreviewListitemRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView swimSetListItemDuration;

  private BasesetPreviewListitemRestBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView swimSetListItemDuration) {
    this.rootView = rootView;
    this.swimSetListItemDuration = swimSetListItemDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemRestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_preview_listitem_rest, parent, false);
    // parent must be non-null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemRestBinding bind(@NonNull View rootView) {
    int id = R.id.swimSetList_item_duration;
    GMTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
    if (swimSetListItemDuration == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top view to be a LinearLayout.
    return new BasesetPreviewListitemRestBinding((LinearLayout) rootView,
        swimSetListItemDuration);
  }
}
