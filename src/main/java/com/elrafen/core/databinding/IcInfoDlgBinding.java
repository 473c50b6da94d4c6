/*
 * Gives typed access to the ic_info_dlg layout: a LinearLayout root with a button, an inner
 * LinearLayout, an image and two ODTextView fields. inflate builds the tree and hands it to bind,
 * which resolves each child by id in field order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class IcInfoDlgBinding implements ViewBinding {

  /**
   * Exposed only through getRoot; bind casts the layout root to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ODTextView txtContent;

  @NonNull
  public final ODTextView txtTitle;

  private IcInfoDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnOK,
      @NonNull LinearLayout content, @NonNull ImageView imgView,
      @NonNull ODTextView txtContent, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.imgView = imgView;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcInfoDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcInfoDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params for the root; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.ic_info_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcInfoDlgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every failed lookup skip the constructor call; id always holds the
    // last id tried, which is the missing one when break is taken.
    missingId: {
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

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      // The result is cast to ODTextView at this assignment, so a view with this id but another
      // class throws ClassCastException rather than the missing-id exception.
      ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views, so each field of the binding is
      // non-null.
      return new IcInfoDlgBinding((LinearLayout) rootView, btnOK, content, imgView, txtContent,
          txtTitle);
    }
    // getResourceName gives the id's full package:type/entry name, so the message points at the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
