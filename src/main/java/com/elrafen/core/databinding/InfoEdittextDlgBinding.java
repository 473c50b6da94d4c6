/*
 * Binds the info_edittext_dlg layout, a dialog whose body is an editable ODEditText rather than a
 * static text, with a title, scroll view, content container and OK button. inflate creates the
 * view tree and hands its root to bind. bind resolves each required child by id in a fixed order
 * and throws on the first one absent. A successful bind yields a holder whose fields and
 * RelativeLayout root never change after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class InfoEdittextDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODEditText txtContent;

  @NonNull
  public final ODTextView txtTitle;

  private InfoEdittextDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout content, @NonNull ScrollView scrollView,
      @NonNull ODEditText txtContent, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoEdittextDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoEdittextDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated root. The parent is passed
    // only so that layout params suited to it are created.
    View root = inflater.inflate(R.layout.info_edittext_dlg, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoEdittextDlgBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the missing view. The check
    // order is btnOK, content, scrollView, txtContent, txtTitle.
    missingId: {
      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      // The found view is assigned as an ODEditText. If the layout puts a different class under
      // this id, the assignment throws ClassCastException.
      ODEditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout; otherwise the cast throws.
      return new InfoEdittextDlgBinding((RelativeLayout) rootView, btnOK, content, scrollView,
          txtContent, txtTitle);
    }
    // Reports the absent view by its resource name, not its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
