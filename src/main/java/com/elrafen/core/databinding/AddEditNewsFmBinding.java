/*
 * Gives typed access to the add_edit_news_fm layout: a menu icon button, a save button, an
 * AddEditNewsView, the ScrollView around the content, and a title. inflate creates the layout,
 * attaches it to a parent only when asked, and passes the root to bind. bind resolves each child
 * by id in a fixed order and throws for the first one missing. The resulting instance exposes the
 * RelativeLayout root through getRoot, and its fields never change after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.news.editor.AddEditNewsView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class AddEditNewsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  /**
   * Typed as AddEditNewsView, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AddEditNewsView newsInfoView;

  /**
   * Bound like any other child; bind does not check that the other views sit inside this scroll
   * container.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so every instance comes from bind, with each view already checked for null.
   */
  private AddEditNewsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODButton btnSave, @NonNull AddEditNewsView newsInfoView,
      @NonNull ScrollView scrollContent, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.newsInfoView = newsInfoView;
    this.scrollContent = scrollContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditNewsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout attributes are resolved only when
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditNewsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root; with true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.add_edit_news_fm, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditNewsFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from btnMenu to txtTitle. If both btnSave and scrollContent are missing, only
    // btnSave appears in the error.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.newsInfoView;
      // The generic return type makes this assignment cast the found view to AddEditNewsView.
      AddEditNewsView newsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (newsInfoView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new AddEditNewsFmBinding((RelativeLayout) rootView, btnMenu, btnSave, newsInfoView,
          scrollContent, txtTitle);
    }
    // id is whichever id failed last before the break, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
