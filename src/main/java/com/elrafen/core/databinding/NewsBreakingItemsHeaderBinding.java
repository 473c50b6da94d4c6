/*
 * Binds the news_breaking_items_header layout, rooted in a LinearLayout, to eight typed children.
 * They include a share GMButton, a selection GMCheckBox, a photo RelativeLayout, three GMTextViews
 * and a WebView for short content. All creation goes through bind, either directly on an existing
 * root or after one of the inflate overloads. bind either returns a fully populated binding or
 * throws naming the first required ID it could not find.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class NewsBreakingItemsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBreakingNewsShare;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Typed as a generic View, so the layout may use any view class for this ID without breaking the
   * binding.
   */
  @NonNull
  public final View icnAudio;

  @NonNull
  public final RelativeLayout ltBreakingNewsPhoto;

  @NonNull
  public final GMTextView txtBreakingNewsTitle;

  @NonNull
  public final GMTextView txtNewsDate;

  /**
   * This text view and the WebView below are both required children; removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final GMTextView txtShortContent;

  @NonNull
  public final WebView webShortContent;

  private NewsBreakingItemsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBreakingNewsShare, @NonNull GMCheckBox chkSelect,
      @NonNull View icnAudio, @NonNull RelativeLayout ltBreakingNewsPhoto,
      @NonNull GMTextView txtBreakingNewsTitle, @NonNull GMTextView txtNewsDate,
      @NonNull GMTextView txtShortContent, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.btnBreakingNewsShare = btnBreakingNewsShare;
    this.chkSelect = chkSelect;
    this.icnAudio = icnAudio;
    this.ltBreakingNewsPhoto = ltBreakingNewsPhoto;
    this.txtBreakingNewsTitle = txtBreakingNewsTitle;
    this.txtNewsDate = txtNewsDate;
    this.txtShortContent = txtShortContent;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the inflater returns the layout's own root, which bind
    // needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.news_breaking_items_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBreakingItemsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a chain of nested ifs: the first null result breaks out with
    // id still set to the failing ID.
    missingId: {
      id = R.id.btnBreakingNewsShare;
      GMButton btnBreakingNewsShare = ViewBindings.findChildViewById(rootView, id);
      if (btnBreakingNewsShare == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAudio;
      View icnAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnAudio == null) {
        break missingId;
      }

      id = R.id.ltBreakingNewsPhoto;
      RelativeLayout ltBreakingNewsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltBreakingNewsPhoto == null) {
        break missingId;
      }

      id = R.id.txtBreakingNewsTitle;
      GMTextView txtBreakingNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBreakingNewsTitle == null) {
        break missingId;
      }

      id = R.id.txtNewsDate;
      GMTextView txtNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsDate == null) {
        break missingId;
      }

      id = R.id.txtShortContent;
      GMTextView txtShortContent = ViewBindings.findChildViewById(rootView, id);
      if (txtShortContent == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      // Like the other lookups, this searches only below the root, so a root view that itself
      // carried this ID would not be found.
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // Only reached with all eight children resolved; a root that is not a LinearLayout fails at
      // this cast.
      return new NewsBreakingItemsHeaderBinding((LinearLayout) rootView, btnBreakingNewsShare,
          chkSelect, icnAudio, ltBreakingNewsPhoto, txtBreakingNewsTitle, txtNewsDate,
          txtShortContent, webShortContent);
    }
    // The name is resolved only on the failure path. With chkSelect missing, the message reads
    // "Missing required view with ID:" followed by the package:id/chkSelect name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
