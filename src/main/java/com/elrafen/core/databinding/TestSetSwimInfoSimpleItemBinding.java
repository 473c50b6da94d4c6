/*
 * Wraps the test_set_swim_info_simple_item layout, a LinearLayout root with a heart-rate icon
 * button, a heart-rate text view and a name text view. inflate inflates the layout and always ends
 * in bind, which finds the three children by id and throws if any is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TestSetSwimInfoSimpleItemBinding implements ViewBinding {
  /**
   * getRoot returns this with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton heartRateIcon;

  @NonNull
  public final TextView heartRateInfo;

  @NonNull
  public final MsTextView swimmerName;

  private TestSetSwimInfoSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton heartRateIcon, @NonNull TextView heartRateInfo,
      @NonNull MsTextView swimmerName) {
    this.rootView = rootView;
    this.heartRateIcon = heartRateIcon;
    this.heartRateInfo = heartRateInfo;
    this.swimmerName = swimmerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so root is the layout root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.test_set_swim_info_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetSwimInfoSimpleItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The layout uses the snake_case id heart_rate_icon, while the field is named heartRateIcon;
      // a missing view is reported under heart_rate_icon.
      id = R.id.heart_rate_icon;
      ImageButton heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      // This id is already camelCase and matches the field name exactly.
      id = R.id.heartRateInfo;
      TextView heartRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (heartRateInfo == null) {
        break missingId;
      }

      // Same mapping as the icon: the id swimmer_name is stored in the field swimmerName.
      id = R.id.swimmer_name;
      MsTextView swimmerName = ViewBindings.findChildViewById(rootView, id);
      if (swimmerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new TestSetSwimInfoSimpleItemBinding((LinearLayout) rootView, heartRateIcon,
          heartRateInfo, swimmerName);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
