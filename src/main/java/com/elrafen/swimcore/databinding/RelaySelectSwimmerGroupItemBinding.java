/*
 * Holds typed references to the views of the relay_select_swimmer_group_item layout, so callers
 * need no lookups of their own. Both inflate overloads end in bind. bind finds each of the seven
 * required children by id under the root, in a fixed order, and builds the holder only if all of
 * them are present; otherwise it throws, naming the first id not found. The root must be a
 * LinearLayout, since bind casts it. The fields are final and set once in the private constructor,
 * so a holder keeps referring to the same views.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RelaySelectSwimmerGroupItemBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; being private, it is reached only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private RelaySelectSwimmerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaySelectSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaySelectSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own top view rather
    // than the parent, while a non-null parent still supplies layout params; the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.relay_select_swimmer_group_item, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelaySelectSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if chkSelect and headerDividerView are found but ltCount is not, id still holds
    // R.id.ltCount at the break, so the message carries ltCount's resource name.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = rootView.findViewById(id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = rootView.findViewById(id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RelaySelectSwimmerGroupItemBinding((LinearLayout) rootView, chkSelect,
          headerDividerView, ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
