/*
 * Gives typed access to the views of the merge_swimmer_id_dlg layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up seven children by ID in a fixed order. It returns an instance only when all seven are found;
 * otherwise it throws with the resource name of the first one missing. The constructor is private,
 * so callers get instances only through inflate or bind.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MergeSwimmerIdDlgBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts its argument to RelativeLayout to fill it. A root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView txtContent;

  @NonNull
  public final GMEditText txtCorrectID;

  @NonNull
  public final GMEditText txtIncorrectID;

  @NonNull
  public final GMTextView txtTitle;

  private MergeSwimmerIdDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnOK, @NonNull LinearLayout content, @NonNull GMTextView txtContent,
      @NonNull GMEditText txtCorrectID, @NonNull GMEditText txtIncorrectID,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.txtContent = txtContent;
    this.txtCorrectID = txtCorrectID;
    this.txtIncorrectID = txtIncorrectID;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout params the parent supplies without attaching. The
    // manual addView then happens only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.merge_swimmer_id_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeSwimmerIdDlgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by returning a finished binding or by a break from the
    // first failed lookup. Because id is assigned before each lookup, it always holds the ID that
    // failed when control reaches the code after the block.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtContent;
      GMTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtCorrectID;
      GMEditText txtCorrectID = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrectID == null) {
        break missingId;
      }

      id = R.id.txtIncorrectID;
      GMEditText txtIncorrectID = ViewBindings.findChildViewById(rootView, id);
      if (txtIncorrectID == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views, so every field is filled.
      return new MergeSwimmerIdDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          txtContent, txtCorrectID, txtIncorrectID, txtTitle);
    }
    // getResourceName turns the stored int ID into the resource's full name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
