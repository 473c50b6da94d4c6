/*
 * Binds the info_dlg layout to typed fields so the dialog's title group, scrolling content,
 * message text and OK button can be used without repeated lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id, stops at the first one it
 * cannot find, and otherwise wraps them all in a holder with final fields. getRoot returns the
 * RelativeLayout at the top of the tree.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class InfoDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltTitleGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTextView txtContent;

  @NonNull
  public final ODTextView txtTitle;

  private InfoDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout content, @NonNull LinearLayout ltTitleGroup,
      @NonNull ScrollView scrollView, @NonNull ODTextView txtContent, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.ltTitleGroup = ltTitleGroup;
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
  public static InfoDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-specific layout params and the result stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent. Passing parent still lets the root's layout params be built for that
    // parent's type.
    View root = inflater.inflate(R.layout.info_dlg, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflating. Passing true with a null parent throws
      // NullPointerException at this call, so callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDlgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id holding the first view
    // not found. For example, if btnOK is present but content is absent, id ends as R.id.content.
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

      id = R.id.ltTitleGroup;
      LinearLayout ltTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltTitleGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new InfoDlgBinding((RelativeLayout) rootView, btnOK, content, ltTitleGroup, scrollView,
          txtContent, txtTitle);
    }
    // Turns the failing id into its resource name for the message. This NullPointerException is
    // the only failure bind reports for a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
