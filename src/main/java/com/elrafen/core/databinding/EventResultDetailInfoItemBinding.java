/*
 * Gives typed access to the four text views of a LinearLayout-rooted item layout. Inflating
 * creates the view tree and passes it to bind, which finds each text view by id in a fixed order
 * and builds the binding only when all four are present. A missing view ends binding with a
 * NullPointerException naming its id, and the binding holds nothing beyond the root and these view
 * references.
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

public final class EventResultDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtDayOfWeek;

  @NonNull
  public final GMTextView txtEventName;

  @NonNull
  public final GMTextView txtSession;

  @NonNull
  public final GMTextView txtStatus;

  /**
   * Private; only bind constructs it, after checking every argument for null.
   */
  private EventResultDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView txtDayOfWeek, @NonNull GMTextView txtEventName,
      @NonNull GMTextView txtSession, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.txtDayOfWeek = txtDayOfWeek;
    this.txtEventName = txtEventName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventResultDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventResultDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root for bind, while a given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.event_result_detail_info_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventResultDetailInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // A break from this block jumps to the throw after it, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.txtDayOfWeek;
      GMTextView txtDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtDayOfWeek == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      GMTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // even when all children were found.
      return new EventResultDetailInfoItemBinding((LinearLayout) rootView, txtDayOfWeek,
          txtEventName, txtSession, txtStatus);
    }
    // The reported name is the resource name of the first missing id in lookup order, such as one
    // ending in id/txtSession if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
