/*
 * Binds the social_share_options_view layout, whose root is a NestedScrollView, to seven final
 * fields of concrete view types. Inflation and binding are split so that a view tree from any
 * source can be bound. Both inflate overloads end in bind, which checks every required child in
 * declaration order and fails on the first one absent. A binding is only created once all seven
 * references are non-null, so callers never have to null-check the fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SocialShareOptionsViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fbGroupViewInfo;

  @NonNull
  public final LinearLayout groupListViewContainer;

  @NonNull
  public final Button noPageConfirmButton;

  @NonNull
  public final MsTextView noPageLearnMoreTextView;

  @NonNull
  public final LinearLayout noPagesIndicatorView;

  @NonNull
  public final LinearLayout pageListViewContainer;

  @NonNull
  public final LinearLayout pagesViewContainer;

  private SocialShareOptionsViewBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fbGroupViewInfo, @NonNull LinearLayout groupListViewContainer,
      @NonNull Button noPageConfirmButton, @NonNull MsTextView noPageLearnMoreTextView,
      @NonNull LinearLayout noPagesIndicatorView, @NonNull LinearLayout pageListViewContainer,
      @NonNull LinearLayout pagesViewContainer) {
    this.rootView = rootView;
    this.fbGroupViewInfo = fbGroupViewInfo;
    this.groupListViewContainer = groupListViewContainer;
    this.noPageConfirmButton = noPageConfirmButton;
    this.noPageLearnMoreTextView = noPageLearnMoreTextView;
    this.noPagesIndicatorView = noPagesIndicatorView;
    this.pageListViewContainer = pageListViewContainer;
    this.pagesViewContainer = pagesViewContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Gives back the scroll view that bind cast and stored; it is the view to attach when the
    // binding was inflated without a parent.
    return rootView;
  }

  @NonNull
  public static SocialShareOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves parent null and attachToParent false, so the caller owns adding the returned root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialShareOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view equal to the layout root even
    // when a parent is given. If attachToParent is true, the parent receives it via addView
    // afterwards, exactly once.
    View root = inflater.inflate(R.layout.social_share_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialShareOptionsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves this block early through break as soon as a lookup returns null, carrying
    // that lookup's id out in id. Example: with the first four views present and
    // noPagesIndicatorView absent, id equals R.id.noPagesIndicatorView and the remaining two views
    // are never searched.
    missingId: {
      id = R.id.fbGroupViewInfo;
      LinearLayout fbGroupViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (fbGroupViewInfo == null) {
        break missingId;
      }

      id = R.id.groupListViewContainer;
      LinearLayout groupListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupListViewContainer == null) {
        break missingId;
      }

      id = R.id.noPageConfirmButton;
      // Assigning to a Button variable checks the found view's class, so a non-Button with this id
      // raises ClassCastException here.
      Button noPageConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (noPageConfirmButton == null) {
        break missingId;
      }

      id = R.id.noPageLearnMoreTextView;
      MsTextView noPageLearnMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView;
      LinearLayout noPagesIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView == null) {
        break missingId;
      }

      id = R.id.pageListViewContainer;
      LinearLayout pageListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageListViewContainer == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView; any other root type
      // throws ClassCastException.
      return new SocialShareOptionsViewBinding((NestedScrollView) rootView, fbGroupViewInfo,
          groupListViewContainer, noPageConfirmButton, noPageLearnMoreTextView, noPagesIndicatorView,
          pageListViewContainer, pagesViewContainer);
    }
    // getResourceName maps the failing id to its full resource name so the thrown message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
