/*
 * Wraps the pos_change_quantity layout: a LinearLayout root holding the btnAddQuantily and
 * btnMinusQuantily ImageButtons and the txtCountQuantity GMEditText. Each inflate overload builds
 * the tree and hands its root to bind. bind resolves the three ids in order and constructs the
 * binding only when all exist, so none of its public fields is null. No click handling or count
 * logic is attached here; callers add it through the exposed fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class PosChangeQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddQuantily;

  @NonNull
  public final ImageButton btnMinusQuantily;

  @NonNull
  public final GMEditText txtCountQuantity;

  private PosChangeQuantityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddQuantily, @NonNull ImageButton btnMinusQuantily,
      @NonNull GMEditText txtCountQuantity) {
    this.rootView = rootView;
    this.btnAddQuantily = btnAddQuantily;
    this.btnMinusQuantily = btnMinusQuantily;
    this.txtCountQuantity = txtCountQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosChangeQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against any container
    // and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosChangeQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns this layout's root, not parent, while
    // still giving it parent's layout params. addView then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pos_change_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosChangeQuantityBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block leaves id naming the view that was not found, and the code
    // after the block turns it into the exception message.
    missingId: {
      // With a fixed order and an immediate break, a layout lacking both ImageButtons reports
      // btnAddQuantily only.
      id = R.id.btnAddQuantily;
      ImageButton btnAddQuantily = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQuantily == null) {
        break missingId;
      }

      id = R.id.btnMinusQuantily;
      ImageButton btnMinusQuantily = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusQuantily == null) {
        break missingId;
      }

      id = R.id.txtCountQuantity;
      GMEditText txtCountQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtCountQuantity == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout or subclass, or a
      // ClassCastException is raised.
      return new PosChangeQuantityBinding((LinearLayout) rootView, btnAddQuantily, btnMinusQuantily,
          txtCountQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
