/*
 * Binds a layout whose LinearLayout root holds two RelativeLayouts, two ImageViews from
 * com.vn.daltenor.widget, two LinearLayouts and a ViewSwitcher. inflate inflates
 * meet_entry_photo_paging_view and hands the root to bind. bind looks up the seven ids in a fixed
 * order and constructs the binding only when every one is found. An absent id raises a
 * NullPointerException with its resource name, and a view of the wrong class raises
 * ClassCastException at its cast.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.vn.daltenor.widget.ImageView;

public final class MeetEntryPhotoPagingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltNextPhoto;

  @NonNull
  public final RelativeLayout ltPrevPhoto;

  @NonNull
  public final ImageView nextPhotoNext;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final ImageView photoPrev;

  @NonNull
  public final LinearLayout viewSwitchContainer;

  /**
   * ViewSwitcher is the platform class; bind casts the found view to it, so a subclass of
   * ViewSwitcher with this id is also accepted.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  private MeetEntryPhotoPagingViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltNextPhoto, @NonNull RelativeLayout ltPrevPhoto,
      @NonNull ImageView nextPhotoNext, @NonNull LinearLayout pageIndicator,
      @NonNull ImageView photoPrev, @NonNull LinearLayout viewSwitchContainer,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.ltNextPhoto = ltNextPhoto;
    this.ltPrevPhoto = ltPrevPhoto;
    this.nextPhotoNext = nextPhotoNext;
    this.pageIndicator = pageIndicator;
    this.photoPrev = photoPrev;
    this.viewSwitchContainer = viewSwitchContainer;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params while
    // the return value stays the root itself, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.meet_entry_photo_paging_view, parent, false);
    // addView is called on parent without a null check, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryPhotoPagingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The order of checks decides the reported id: if ltPrevPhoto and viewSwitcher are both
    // absent, the break happens at ltPrevPhoto and the message names it.
    missingId: {
      id = R.id.ltNextPhoto;
      RelativeLayout ltNextPhoto = (RelativeLayout) rootView.findViewById(id);
      if (ltNextPhoto == null) {
        break missingId;
      }

      id = R.id.ltPrevPhoto;
      RelativeLayout ltPrevPhoto = (RelativeLayout) rootView.findViewById(id);
      if (ltPrevPhoto == null) {
        break missingId;
      }

      id = R.id.nextPhotoNext;
      // ImageView here is com.vn.daltenor.widget.ImageView. A platform ImageView with this id fails
      // the cast with ClassCastException.
      ImageView nextPhotoNext = (ImageView) rootView.findViewById(id);
      if (nextPhotoNext == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      LinearLayout pageIndicator = (LinearLayout) rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.photoPrev;
      ImageView photoPrev = (ImageView) rootView.findViewById(id);
      if (photoPrev == null) {
        break missingId;
      }

      id = R.id.viewSwitchContainer;
      LinearLayout viewSwitchContainer = (LinearLayout) rootView.findViewById(id);
      if (viewSwitchContainer == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = (ViewSwitcher) rootView.findViewById(id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views, which is what lets every
      // field be @NonNull.
      return new MeetEntryPhotoPagingViewBinding((LinearLayout) rootView, ltNextPhoto, ltPrevPhoto,
          nextPhotoNext, pageIndicator, photoPrev, viewSwitchContainer, viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
