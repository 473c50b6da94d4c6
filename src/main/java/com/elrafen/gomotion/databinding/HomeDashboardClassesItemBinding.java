/*
 * Binds the home_dashboard_classes_item layout: a LinearLayout root with a register button,
 * view-more containers, a welcome container, a title and a member class list view. inflate creates
 * the tree and passes it to bind. bind finds the six required views and either returns the holder
 * or throws, naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMemberClassListView;

/**
 * All fields are final and filled once by the private constructor from bind.
 */
public final class HomeDashboardClassesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The platform Button, unlike the text fields of this package, which use ODTextView.
   */
  @NonNull
  public final Button btnRegister;

  /**
   * Typed as LinearLayout despite the btn prefix, so bind requires a LinearLayout under
   * R.id.btnViewMore.
   */
  @NonNull
  public final LinearLayout btnViewMore;

  @NonNull
  public final HomeDashboardMemberClassListView listMember;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final ODTextView title;

  /**
   * Reached only from bind, with arguments in lookup order.
   */
  private HomeDashboardClassesItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegister, @NonNull LinearLayout btnViewMore,
      @NonNull HomeDashboardMemberClassListView listMember, @NonNull LinearLayout llViewMore,
      @NonNull LinearLayout llWelcome, @NonNull ODTextView title) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnViewMore = btnViewMore;
    this.listMember = listMember;
    this.llViewMore = llViewMore;
    this.llWelcome = llWelcome;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardClassesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides attachment; the parent alone only provides layout params.
   */
  @NonNull
  public static HomeDashboardClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself; a true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.home_dashboard_classes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardClassesItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each failed lookup breaks here with id set to its ID. Example: if listMember is missing, the
    // message names listMember and llViewMore is never searched.
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      LinearLayout btnViewMore = rootView.findViewById(id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMemberClassListView listMember = rootView.findViewById(id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llViewMore;
      LinearLayout llViewMore = rootView.findViewById(id);
      if (llViewMore == null) {
        break missingId;
      }

      id = R.id.llWelcome;
      LinearLayout llWelcome = rootView.findViewById(id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs after all six lookups succeed; the cast throws ClassCastException unless the passed
      // view is a LinearLayout.
      return new HomeDashboardClassesItemBinding((LinearLayout) rootView, btnRegister, btnViewMore,
          listMember, llViewMore, llWelcome, title);
    }
    // The resource name makes the failing ID readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
