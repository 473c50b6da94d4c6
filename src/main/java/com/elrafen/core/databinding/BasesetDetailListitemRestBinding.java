/*
 * Holds the single required text view, swimSetList_item_duration, of the
 * baseset_detail_listitem_rest layout, whose root is a LinearLayout. inflate passes the inflated
 * root to bind, which returns the holder or throws naming that id when the view is absent.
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

public final class BasesetDetailListitemRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView swimSetListItemDuration;

  private BasesetDetailListitemRestBinding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. The parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_rest, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemRestBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.swimSetList_item_duration;
      // The lookup result is cast to GMTextView on assignment. A view with this id of another
      // class throws ClassCastException rather than the missing-view error.
      GMTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDuration == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new BasesetDetailListitemRestBinding((LinearLayout) rootView, swimSetListItemDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
