/*
 * Binds the news_fm layout: a RelativeLayout root with six required children. inflate creates the
 * view tree and passes it to bind. bind fills the fields only when every child is found, so a
 * returned instance never holds a null view. If a child is missing, bind throws with that child's
 * resource name.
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
import com.elrafen.news.NewsListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class NewsFmBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the other views are public final fields fixed at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnArchiveNews;

  @NonNull
  public final ODCompoundButton btnCurrentNews;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final NewsListView newsListView;

  private NewsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODCompoundButton btnArchiveNews,
      @NonNull ODCompoundButton btnCurrentNews, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull NewsListView newsListView) {
    this.rootView = rootView;
    this.btnArchiveNews = btnArchiveNews;
    this.btnCurrentNews = btnCurrentNews;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.newsListView = newsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root's layout_ attributes are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params here, and
    // the explicit addView below adds the view when attachToParent is true, which requires a
    // parent that is not null.
    View root = inflater.inflate(R.layout.news_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stops at the first match among the root's descendants. If two views share an id,
   * the earlier one in child order is bound.
   */
  @NonNull
  public static NewsFmBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error. With btnArchiveNews and btnCurrentNews present but
      // btnMenu absent, id equals R.id.btnMenu when the block breaks, and that id is reported.
      id = R.id.btnArchiveNews;
      ODCompoundButton btnArchiveNews = ViewBindings.findChildViewById(rootView, id);
      if (btnArchiveNews == null) {
        break missingId;
      }

      id = R.id.btnCurrentNews;
      ODCompoundButton btnCurrentNews = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentNews == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.newsListView;
      NewsListView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
        break missingId;
      }

      // Runs only when none of the six lookups broke out. The root must be a RelativeLayout for
      // the cast to succeed.
      return new NewsFmBinding((RelativeLayout) rootView, btnArchiveNews, btnCurrentNews, btnMenu,
          ltHeader, ltTab, newsListView);
    }
    // The message joins the fixed text with a name such as package:id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
