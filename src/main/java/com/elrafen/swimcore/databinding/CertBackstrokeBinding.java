/*
 * Binds the backstroke certification row layout to its four required children. inflate() creates
 * the layout detached and passes its root to bind(), which looks the children up and throws with
 * the resource name of the first missing child.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.widgets.VerticalTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

/**
 * View references for cert_backstroke.
 */
public final class CertBackstrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final VerticalTextView label;

  /**
   * Typed as a plain View, so any view class under this id binds.
   */
  @NonNull
  public final View lblNoDate;

  @NonNull
  public final GMTextView txtDate;

  /**
   * icDelete comes last in the parameters but first among the fields. bind() passes it last, so
   * the parameters and that call must stay aligned.
   */
  private CertBackstrokeBinding(@NonNull LinearLayout rootView, @NonNull VerticalTextView label, @NonNull View lblNoDate, @NonNull GMTextView txtDate, @NonNull ImageView icDelete) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.label = label;
    this.lblNoDate = lblNoDate;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertBackstrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertBackstrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout itself; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.cert_backstroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertBackstrokeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      VerticalTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lblNoDate;
      View lblNoDate = ViewBindings.findChildViewById(rootView, id);
      if (lblNoDate == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // icDelete is checked after txtDate, so with both missing the error names txtDate.
      id = R.id.icDelete;

      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);

      if (icDelete == null) {

        break missingId;

      }


      // The cast requires the layout's root to be a LinearLayout.
      return new CertBackstrokeBinding((LinearLayout) rootView, label, lblNoDate, txtDate, icDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends the binding here, never with a half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
