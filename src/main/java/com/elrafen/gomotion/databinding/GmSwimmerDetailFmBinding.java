/*
 * Binds the gm_swimmer_detail_fm layout, whose root is a RelativeLayout, to typed references to
 * four of its children: a menu button, a header row, a header text and a SESSwimmerDetailView. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up all four views in
 * order and builds an instance only when every one is found; otherwise it throws, naming the first
 * missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.history.members.detail.SESSwimmerDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmSwimmerDetailFmBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that type; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final SESSwimmerDetailView swimmerDetailView;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  private GmSwimmerDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull SESSwimmerDetailView swimmerDetailView,
      @NonNull ODTextView tvHeaderMemberAttendance) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerDetailView = swimmerDetailView;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmSwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root itself; parent only shapes its
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerDetailFmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to that view's id. If, say, both ltHeader and
    // swimmerDetailView are missing, the message names ltHeader.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swimmerDetailView;
      SESSwimmerDetailView swimmerDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires the root to be a
      // RelativeLayout.
      return new GmSwimmerDetailFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          swimmerDetailView, tvHeaderMemberAttendance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
