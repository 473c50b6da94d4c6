/*
 * Wraps one inflated member-detail layout and gives typed access to its five child views. The
 * inflate overloads build the tree from R.layout.usa_swimming_member_detail_fm and hand it to
 * bind, which checks each required ID in a fixed order and either returns a fully filled instance
 * or throws. Callers reach the top-level view through getRoot.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.USASMemberDetailView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsaSwimmingMemberDetailFmBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout; bind casts the supplied view without checking its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, not a button class, so bind accepts any view type under this ID; btnPrevious
   * is handled the same way.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final USASMemberDetailView usasMemberDetailView;

  private UsaSwimmingMemberDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull View btnNext, @NonNull View btnPrevious, @NonNull LinearLayout ltNavigation,
      @NonNull ODTextView txtMeetName, @NonNull USASMemberDetailView usasMemberDetailView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.ltNavigation = ltNavigation;
    this.txtMeetName = txtMeetName;
    this.usasMemberDetailView = usasMemberDetailView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater; it happens below only when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.usa_swimming_member_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmingMemberDetailFmBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that was not found, because each step assigns it
    // before calling findViewById.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so each ID may sit at any depth in the
      // tree.
      id = R.id.btnNext;
      View btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = (LinearLayout) rootView.findViewById(id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = (ODTextView) rootView.findViewById(id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.usasMemberDetailView;
      USASMemberDetailView usasMemberDetailView = (USASMemberDetailView) rootView.findViewById(id);
      if (usasMemberDetailView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new UsaSwimmingMemberDetailFmBinding((RelativeLayout) rootView, btnNext, btnPrevious,
          ltNavigation, txtMeetName, usasMemberDetailView);
    }
    // Turns the numeric ID into its resource name, e.g. a tree without txtMeetName, whose three
    // earlier lookups succeed, reports that name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
