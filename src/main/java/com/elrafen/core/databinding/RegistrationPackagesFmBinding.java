/*
 * Connects the registration_packages_fm layout to typed fields. These include three button views,
 * a header container, two text views and a list view class from this app. inflate builds the tree
 * and passes its root to bind, which finds each child by id in a fixed order. bind then builds the
 * binding only if every lookup succeeds. A missing view ends bind with a NullPointerException
 * naming that id, so a returned binding never holds a null field.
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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.RegistrationPackagesListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RegistrationPackagesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Found by id like the other views; the view in the layout must be this class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final RegistrationPackagesListView regPackagesListView;

  @NonNull
  public final GMTextView txtNotes;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; instances come only from bind, after every argument has passed its null check.
   */
  private RegistrationPackagesFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull RegistrationPackagesListView regPackagesListView,
      @NonNull GMTextView txtNotes, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.regPackagesListView = regPackagesListView;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackagesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater is passed false so it
   * returns the layout root, and addView then attaches that root if asked.
   */
  @NonNull
  public static RegistrationPackagesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_packages_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout inflated from this layout; each child is cast to its field's
   * type, so a mismatched class throws ClassCastException.
   */
  @NonNull
  public static RegistrationPackagesFmBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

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

      id = R.id.regPackagesListView;
      // As with every lookup here, a null result skips the rest of the chain; later views are not
      // searched once one is missing.
      RegistrationPackagesListView regPackagesListView = ViewBindings.findChildViewById(rootView, id);
      if (regPackagesListView == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new RegistrationPackagesFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltHeader, regPackagesListView, txtNotes, txtTitle);
    }
    // Example: if the three buttons and ltHeader are found but regPackagesListView is not, id is
    // R.id.regPackagesListView and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
