/*
 * Binds the news_item layout, a LinearLayout root with fifteen required children, to typed fields.
 * The inflate overloads create the tree and delegate to bind. bind looks the ids up one by one and
 * constructs the instance only when all of them resolve. Because any absent id makes bind throw,
 * every layout variant this binding is used with must contain all fifteen views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class NewsItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, so callers do not need to cast when adding it to a
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnArchive;

  /**
   * Typed as plain View, so the layout may use any view class for btnDismiss; the same holds for
   * icnAudio, icnButtonArchive and icnShare.
   */
  @NonNull
  public final View btnDismiss;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnAudio;

  @NonNull
  public final View icnButtonArchive;

  @NonNull
  public final View icnShare;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final RelativeLayout ltNewsInfo;

  @NonNull
  public final GMTextView txtButtonArchive;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final WebView webShortContent;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnArchive,
      @NonNull View btnDismiss, @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnRemove,
      @NonNull GMCheckBox chkSelect, @NonNull View icnAudio, @NonNull View icnButtonArchive,
      @NonNull View icnShare, @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltAvatar,
      @NonNull RelativeLayout ltNewsInfo, @NonNull GMTextView txtButtonArchive,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtName, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.btnArchive = btnArchive;
    this.btnDismiss = btnDismiss;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.chkSelect = chkSelect;
    this.icnAudio = icnAudio;
    this.icnButtonArchive = icnButtonArchive;
    this.icnShare = icnShare;
    this.ltAction = ltAction;
    this.ltAvatar = ltAvatar;
    this.ltNewsInfo = ltNewsInfo;
    this.txtButtonArchive = txtButtonArchive;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root loses its layout_ attributes; use the three-argument form to
    // keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a container attaches the view itself, pass it as parent with attachToParent false. The
    // root then gets that container's layout params but is not added here.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      // Adds at the end of the parent. This line throws if attachToParent is true and parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required. A view set to gone still counts as found, because findChildViewById
   * matches by id, not by visibility.
   */
  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are tried in field order. If the first six resolve and icnButtonArchive does not, id
      // holds R.id.icnButtonArchive at the break, and the eight later ids are skipped.
      id = R.id.btnArchive;
      LinearLayout btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      // For plain View fields, a view found under the id is always accepted, because no narrowing
      // cast can fail.
      View btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // Unlike the View-typed lookups, a view that has this id but is not a GMCheckBox fails with
      // ClassCastException at this assignment.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAudio;
      View icnAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnAudio == null) {
        break missingId;
      }

      id = R.id.icnButtonArchive;
      View icnButtonArchive = ViewBindings.findChildViewById(rootView, id);
      if (icnButtonArchive == null) {
        break missingId;
      }

      id = R.id.icnShare;
      View icnShare = ViewBindings.findChildViewById(rootView, id);
      if (icnShare == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltNewsInfo;
      RelativeLayout ltNewsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltNewsInfo == null) {
        break missingId;
      }

      id = R.id.txtButtonArchive;
      GMTextView txtButtonArchive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonArchive == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new NewsItemBinding((LinearLayout) rootView, btnArchive, btnDismiss, btnEdit,
          btnRemove, chkSelect, icnAudio, icnButtonArchive, icnShare, ltAction, ltAvatar,
          ltNewsInfo, txtButtonArchive, txtDate, txtName, webShortContent);
    }
    // Converts the failing id into its package:id/entry form, so the message names the view, for
    // example one ending in id/icnButtonArchive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
