/*
 * Binds a member row inflated from R.layout.homedashboard_member_class_item, exposing its avatar,
 * listClass, name and noClass views as final fields over a RelativeLayout root. The inflate
 * overloads produce the tree and call bind, which resolves the four ids in order and builds the
 * instance only when every one is found. A missing id ends bind with a NullPointerException naming
 * that id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardClassListView;

public final class HomedashboardMemberClassItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  /**
   * Like every field here, set once in the constructor and never null, since bind refuses to build
   * the instance without it.
   */
  @NonNull
  public final HomeDashboardClassListView listClass;

  @NonNull
  public final ODTextView name;

  @NonNull
  public final ODTextView noClass;

  private HomedashboardMemberClassItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull HomeDashboardClassListView listClass,
      @NonNull ODTextView name, @NonNull ODTextView noClass) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.listClass = listClass;
    this.name = name;
    this.noClass = noClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMemberClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMemberClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's own root; when attachToParent is
    // true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.homedashboard_member_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMemberClassItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.listClass;
      HomeDashboardClassListView listClass = rootView.findViewById(id);
      if (listClass == null) {
        break missingId;
      }

      // The same id, R.id.name, is also bound by HomedashboardClassListviewItemBinding; each bind
      // searches only the tree under the view it is given.
      id = R.id.name;
      ODTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noClass;
      ODTextView noClass = rootView.findViewById(id);
      if (noClass == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException unless the layout root is a
      // RelativeLayout.
      return new HomedashboardMemberClassItemBinding((RelativeLayout) rootView, avatar, listClass,
          name, noClass);
    }
    // Reached only by a break, with id holding the entry that failed; for example, if avatar and
    // listClass are found but name is not, the message names the R.id.name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
