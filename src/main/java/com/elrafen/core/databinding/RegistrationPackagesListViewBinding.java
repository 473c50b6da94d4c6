/*
 * Connects the registration_packages_list_view layout, whose LinearLayout root holds one required
 * list view found by id in bind, to typed fields; inflate builds that tree and passes it to bind,
 * which throws a NullPointerException naming the id if the list is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RegistrationPackagesListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding exposes; it is found by id, so the layout may hold other views
   * that are simply not referenced here.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstRegistrationPackages;

  private RegistrationPackagesListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstRegistrationPackages) {
    this.rootView = rootView;
    this.lstRegistrationPackages = lstRegistrationPackages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackagesListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Passing false to the inflater keeps the layout
   * root as the returned view, which bind requires.
   */
  @NonNull
  public static RegistrationPackagesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_packages_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout and the child must be the declared list class, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public static RegistrationPackagesListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lstRegistrationPackages;
      ExpandableStickyListHeadersListView lstRegistrationPackages = ViewBindings.findChildViewById(rootView, id);
      if (lstRegistrationPackages == null) {
        break missingId;
      }

      return new RegistrationPackagesListViewBinding((LinearLayout) rootView,
          lstRegistrationPackages);
    }
    // With a single lookup, reaching this line always means lstRegistrationPackages was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
