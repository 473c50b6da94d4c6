/*
 * Binds the news_list_view layout: a RelativeLayout root and ten required children, among them the
 * pull-to-refresh list. The inflate overloads produce the tree and hand it to bind. bind checks
 * the ids in order and returns an instance only when all ten are present. Otherwise it throws with
 * the name of the first id it did not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.erikw.PullToRefreshListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class NewsListViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout; the other fields give direct access to
   * the children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddNews;

  @NonNull
  public final ODActionButtonView btnArchive;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODCompoundButton btnViewBy;

  /**
   * Declared as plain View, so any view class is accepted for this id; the same holds for
   * seperator.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final GMTextView labelHeaderTUNews;

  @NonNull
  public final GMTextView labelViewBy;

  @NonNull
  public final PullToRefreshListView lstNews;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final View seperator;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private NewsListViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddNews,
      @NonNull ODActionButtonView btnArchive, @NonNull ODActionButtonView btnRemove,
      @NonNull ODCompoundButton btnViewBy, @NonNull View disableView,
      @NonNull GMTextView labelHeaderTUNews, @NonNull GMTextView labelViewBy,
      @NonNull PullToRefreshListView lstNews, @NonNull LinearLayout ltAction,
      @NonNull View seperator) {
    this.rootView = rootView;
    this.btnAddNews = btnAddNews;
    this.btnArchive = btnArchive;
    this.btnRemove = btnRemove;
    this.btnViewBy = btnViewBy;
    this.disableView = disableView;
    this.labelHeaderTUNews = labelHeaderTUNews;
    this.labelViewBy = labelViewBy;
    this.lstNews = lstNews;
    this.ltAction = ltAction;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root; the caller provides them when
    // it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params. The inflater is always told not
    // to attach, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.news_list_view, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. This needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ViewGroup that contains all ten ids. findChildViewById searches its
   * descendants and skips the root itself.
   */
  @NonNull
  public static NewsListViewBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // If btnAddNews through labelViewBy resolve but lstNews does not, id holds R.id.lstNews at
      // the break, and ltAction and seperator are never looked up.
      id = R.id.btnAddNews;
      ImageView btnAddNews = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNews == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      ODActionButtonView btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnViewBy;
      ODCompoundButton btnViewBy = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBy == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.labelHeaderTUNews;
      GMTextView labelHeaderTUNews = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderTUNews == null) {
        break missingId;
      }

      id = R.id.labelViewBy;
      GMTextView labelViewBy = ViewBindings.findChildViewById(rootView, id);
      if (labelViewBy == null) {
        break missingId;
      }

      id = R.id.lstNews;
      // The assignment narrows to PullToRefreshListView, so a view that has this id but a
      // different class throws ClassCastException.
      PullToRefreshListView lstNews = ViewBindings.findChildViewById(rootView, id);
      if (lstNews == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root must be a RelativeLayout or this cast
      // throws.
      return new NewsListViewBinding((RelativeLayout) rootView, btnAddNews, btnArchive, btnRemove,
          btnViewBy, disableView, labelHeaderTUNews, labelViewBy, lstNews, ltAction, seperator);
    }
    // Produces a package:id/entry name, so the message points to the exact id missing from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
