/*
 * Wraps the base_filter_value_group_item layout, a LinearLayout whose only bound child is the
 * section text view tvSection. inflate produces the tree and passes it to bind. bind throws with
 * the name of tvSection if that view is absent.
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

public final class BaseFilterValueGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvSection;

  private BaseFilterValueGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this item's root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.base_filter_value_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block holds just one check, but a failure still leaves
    // through break, and the message code below is shared with that path.
    missingId: {
      id = R.id.tvSection;
      GMTextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // This is reached only after tvSection is found; the root must be a LinearLayout or the cast
      // throws.
      return new BaseFilterValueGroupItemBinding((LinearLayout) rootView, tvSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
