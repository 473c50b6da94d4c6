/*
 * Gives typed access to the eight required controls of a dialog layout. These are two buttons, a
 * checkbox, a radio group with two radio buttons, a text view and an edit text. An instance is
 * made only through bind, either called directly or from an inflate overload. bind looks the
 * controls up in a fixed order and throws on the first absent one. It also needs a RelativeLayout
 * root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View binding for the {@code save_custom_filter_dlg} layout.
 */
public final class SaveCustomFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btCancel;

  @NonNull
  public final GMButton btSave;

  @NonNull
  public final CheckBox chkDefault;

  @NonNull
  public final RadioButton rdoClone;

  @NonNull
  public final RadioGroup rdoGroup;

  @NonNull
  public final RadioButton rdoUpdate;

  @NonNull
  public final GMTextView txtClone;

  @NonNull
  public final GMEditText txtName;

  /**
   * The constructor is private, so bind, after checking every lookup, is the only caller. That is
   * why every field can be declared non-null.
   */
  private SaveCustomFilterDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btCancel,
      @NonNull GMButton btSave, @NonNull CheckBox chkDefault, @NonNull RadioButton rdoClone,
      @NonNull RadioGroup rdoGroup, @NonNull RadioButton rdoUpdate, @NonNull GMTextView txtClone,
      @NonNull GMEditText txtName) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.chkDefault = chkDefault;
    this.rdoClone = rdoClone;
    this.rdoGroup = rdoGroup;
    this.rdoUpdate = rdoUpdate;
    this.txtClone = txtClone;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveCustomFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is not part of any view tree until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveCustomFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the inflater returns the dialog root itself.
    // That root is what bind expects.
    View root = inflater.inflate(R.layout.save_custom_filter_dlg, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveCustomFilterDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // Code after this block runs only after a break, so id always names the control whose lookup
    // returned null.
    missingId: {
      id = R.id.btCancel;
      GMButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSave;
      GMButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.chkDefault;
      CheckBox chkDefault = ViewBindings.findChildViewById(rootView, id);
      if (chkDefault == null) {
        break missingId;
      }

      id = R.id.rdoClone;
      RadioButton rdoClone = ViewBindings.findChildViewById(rootView, id);
      if (rdoClone == null) {
        break missingId;
      }

      id = R.id.rdoGroup;
      RadioGroup rdoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroup == null) {
        break missingId;
      }

      id = R.id.rdoUpdate;
      RadioButton rdoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rdoUpdate == null) {
        break missingId;
      }

      id = R.id.txtClone;
      GMTextView txtClone = ViewBindings.findChildViewById(rootView, id);
      if (txtClone == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new SaveCustomFilterDlgBinding((RelativeLayout) rootView, btCancel, btSave, chkDefault,
          rdoClone, rdoGroup, rdoUpdate, txtClone, txtName);
    }
    // For example, if btSave is absent, btCancel was found first, so id is R.id.btSave and the
    // message ends in id/btSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
