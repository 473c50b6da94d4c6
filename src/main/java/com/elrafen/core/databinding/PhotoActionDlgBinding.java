/*
 * Inflates or wraps the photo_action_dlg layout and exposes its root RelativeLayout plus its
 * identified children (several LinearLayouts, a title text view and plain View separators) as
 * final fields. Both inflate overloads attach the view if asked and then delegate to bind. bind
 * resolves each ID in declaration order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PhotoActionDlgBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnStocks;

  @NonNull
  public final LinearLayout btnTakePicture;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblTitle;

  @NonNull
  public final View removeSeperator;

  @NonNull
  public final View sepStock;

  @NonNull
  public final View sepTakePicture;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private PhotoActionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnStocks, @NonNull LinearLayout btnTakePicture,
      @NonNull LinearLayout content, @NonNull GMTextView lblTitle, @NonNull View removeSeperator,
      @NonNull View sepStock, @NonNull View sepTakePicture) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnStocks = btnStocks;
    this.btnTakePicture = btnTakePicture;
    this.content = content;
    this.lblTitle = lblTitle;
    this.removeSeperator = removeSeperator;
    this.sepStock = sepStock;
    this.sepTakePicture = sepTakePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoActionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach, so the result is a
    // detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoActionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when non-null, only supplies layout params, and
    // the actual attach is the explicit addView below.
    View root = inflater.inflate(R.layout.photo_action_dlg, parent, false);
    if (attachToParent) {
      // Runs before bind, so a layout missing an ID still leaves the inflated view added to parent
      // when bind throws. A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoActionDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btnChooseGallery;
      // The search covers the descendants of rootView, not rootView itself; null means no
      // descendant has this ID.
      LinearLayout btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnStocks;
      LinearLayout btnStocks = ViewBindings.findChildViewById(rootView, id);
      if (btnStocks == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      LinearLayout btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.removeSeperator;
      View removeSeperator = ViewBindings.findChildViewById(rootView, id);
      if (removeSeperator == null) {
        break missingId;
      }

      id = R.id.sepStock;
      View sepStock = ViewBindings.findChildViewById(rootView, id);
      if (sepStock == null) {
        break missingId;
      }

      id = R.id.sepTakePicture;
      View sepTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (sepTakePicture == null) {
        break missingId;
      }

      // Only reached after all lookups returned non-null; a rootView that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new PhotoActionDlgBinding((RelativeLayout) rootView, btnChooseGallery, btnRemove,
          btnStocks, btnTakePicture, content, lblTitle, removeSeperator, sepStock, sepTakePicture);
    }
    // Converts the failing integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
