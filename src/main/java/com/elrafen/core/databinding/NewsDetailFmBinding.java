/*
 * Holds typed references to the children of the news_detail_fm layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or hand an already inflated root straight to bind. bind resolves the eleven child
 * ids in a fixed order and builds an instance only when every one is found. If any is missing, it
 * throws with the resource name of the first missing id. The root must be a RelativeLayout,
 * because bind casts it to one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.news.detail.NewsDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class NewsDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout btnNewsPlay;

  @NonNull
  public final GMButton btnNewsShare;

  @NonNull
  public final ImageView icPlayVoiceNote;

  @NonNull
  public final GMTextView lblVoiceNote;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final NewsDetailView newsDetailView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final TimeTickerView ttvPlayTime;

  @NonNull
  public final PhotoPagingView viewImage;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private NewsDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout btnNewsPlay, @NonNull GMButton btnNewsShare,
      @NonNull ImageView icPlayVoiceNote, @NonNull GMTextView lblVoiceNote,
      @NonNull RelativeLayout ltHeader, @NonNull NewsDetailView newsDetailView,
      @NonNull ScrollView scrollContent, @NonNull MsToolBar toolBar,
      @NonNull TimeTickerView ttvPlayTime, @NonNull PhotoPagingView viewImage) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNewsPlay = btnNewsPlay;
    this.btnNewsShare = btnNewsShare;
    this.icPlayVoiceNote = icPlayVoiceNote;
    this.lblVoiceNote = lblVoiceNote;
    this.ltHeader = ltHeader;
    this.newsDetailView = newsDetailView;
    this.scrollContent = scrollContent;
    this.toolBar = toolBar;
    this.ttvPlayTime = ttvPlayTime;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes, so the caller must
    // supply layout params when adding the view somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A parent that is not null is still passed so the
    // root's layout_ attributes become params of the parent's type. Attaching happens by hand
    // below, so attachToParent true needs a non-null parent, and the view is added as that
    // parent's last child.
    View root = inflater.inflate(R.layout.news_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches the root's descendants but not the
   * root itself. Each result is assigned to its declared class, so a view that has the right id
   * but a different class fails with ClassCastException rather than counting as missing.
   */
  @NonNull
  public static NewsDetailFmBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are tried in this order. If btnMenu through lblVoiceNote resolve but ltHeader does
      // not, id still holds R.id.ltHeader when the block exits, and the six later ids are never
      // looked up.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNewsPlay;
      RelativeLayout btnNewsPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsPlay == null) {
        break missingId;
      }

      id = R.id.btnNewsShare;
      GMButton btnNewsShare = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsShare == null) {
        break missingId;
      }

      id = R.id.icPlayVoiceNote;
      ImageView icPlayVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (icPlayVoiceNote == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      GMTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.newsDetailView;
      NewsDetailView newsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.ttvPlayTime;
      TimeTickerView ttvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvPlayTime == null) {
        break missingId;
      }

      id = R.id.viewImage;
      PhotoPagingView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new NewsDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNewsPlay, btnNewsShare,
          icPlayVoiceNote, lblVoiceNote, ltHeader, newsDetailView, scrollContent, toolBar,
          ttvPlayTime, viewImage);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, so the exception
    // names the view the layout lacks, for example one ending in id/ltHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
