/*
 * Gives typed access to the six children of the news_detail_view layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up the ids in order and either
 * returns a fully populated instance or throws naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class NewsDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridPhoto;

  @NonNull
  public final RelativeLayout ltMainPhoto;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final WebView webShortContent;

  private NewsDetailViewBinding(@NonNull LinearLayout rootView, @NonNull GridView gridPhoto,
      @NonNull RelativeLayout ltMainPhoto, @NonNull GMTextView txtDate, @NonNull GMTextView txtTitle,
      @NonNull WebView webContent, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.gridPhoto = gridPhoto;
    this.ltMainPhoto = ltMainPhoto;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
    this.webContent = webContent;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, and the caller has to set
    // layout params before adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed only so the root gets matching layout params. Adding is done
    // afterwards, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.news_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view, but it must be a ViewGroup containing every id below. Otherwise
   * findChildViewById returns null and bind throws.
   */
  @NonNull
  public static NewsDetailViewBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.gridPhoto;
      GridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.ltMainPhoto;
      RelativeLayout ltMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltMainPhoto == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webContent;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // webShortContent is the last id checked. If only it is missing, the five earlier views are
      // found and then dropped, and the message names webShortContent.
      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other ViewGroup class throws
      // ClassCastException here, after all lookups have passed.
      return new NewsDetailViewBinding((LinearLayout) rootView, gridPhoto, ltMainPhoto, txtDate,
          txtTitle, webContent, webShortContent);
    }
    // getResourceName gives the id's full package:id/entry name, which is easier to match against
    // the layout file than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
