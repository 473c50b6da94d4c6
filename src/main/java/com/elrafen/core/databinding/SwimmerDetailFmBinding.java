/*
 * Binds the swimmer_detail_fm layout. Its RelativeLayout root holds a menu icon button, a header
 * LinearLayout, an attendance text view and a SwimmerDetailView. Callers obtain the binding
 * through inflate or bind. bind resolves the four children by id before constructing the object,
 * so the fields can be read without null checks, and the binding keeps only these references.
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

import com.elrafen.attendance.history.members.detail.SwimmerDetailView;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Typed as SwimmerDetailView, so the view declared under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwimmerDetailView swimmerDetailView;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  private SwimmerDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull SwimmerDetailView swimmerDetailView,
      @NonNull ODTextView tvHeaderMemberAttendance) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.swimmerDetailView = swimmerDetailView;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
  }

  /**
   * Returns RelativeLayout rather than View because bind only succeeds for roots it can cast to
   * that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches on its own here, so the returned view is the layout root. With
   * attachToParent true the caller must pass a non-null parent for addView.
   */
  @NonNull
  public static SwimmerDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnMenu, ltHeader, swimmerDetailView and then tvHeaderMemberAttendance. The constructor
   * runs only if all four are found.
   */
  @NonNull
  public static SwimmerDetailFmBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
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
      SwimmerDetailView swimmerDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      return new SwimmerDetailFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          swimmerDetailView, tvHeaderMemberAttendance);
    }
    // Turns the integer id of the first missing view into its resource name, so the exception
    // names that view, for example one ending in id/ltHeader if the header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
