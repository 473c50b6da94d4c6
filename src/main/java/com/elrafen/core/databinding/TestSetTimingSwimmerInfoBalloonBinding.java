/*
 * Gives typed access to the views of the test_set_timing_swimmer_info_balloon layout, whose root
 * is a RelativeLayout. The inflate overloads build the tree and pass it to bind. bind takes the
 * root itself as the container field, then looks up six required children in declaration order.
 * The first missing child ends the search with a NullPointerException that names its resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetTimingSwimmerInfoBalloonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind assigns the cast root here rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final GMTextView memberDetailName;

  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtGenderShort;

  @NonNull
  public final GMTextView txtRoster;

  /**
   * Called only from bind, which passes the cast root as both rootView and container.
   */
  private TestSetTimingSwimmerInfoBalloonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AvatarView ivAvatar,
      @NonNull GMTextView memberDetailName, @NonNull View separator, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtGenderShort, @NonNull GMTextView txtRoster) {
    this.rootView = rootView;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.memberDetailName = memberDetailName;
    this.separator = separator;
    this.txtAge = txtAge;
    this.txtGenderShort = txtGenderShort;
    this.txtRoster = txtRoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, is returned. When attachToParent
    // is true, parent must be non-null, and the root is appended before any lookup.
    View root = inflater.inflate(R.layout.test_set_timing_swimmer_info_balloon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingSwimmerInfoBalloonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById never matches the root itself, so the root is cast directly. A root of
      // another class throws ClassCastException here, before any child is looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The field memberDetailName comes from the id member_detail_name. Failure messages use the
      // id name.
      id = R.id.member_detail_name;
      GMTextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGenderShort;
      GMTextView txtGenderShort = ViewBindings.findChildViewById(rootView, id);
      if (txtGenderShort == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      GMTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      // rootView is cast a second time here. getRoot and container both return this one view.
      return new TestSetTimingSwimmerInfoBalloonBinding((RelativeLayout) rootView, container,
          ivAvatar, memberDetailName, separator, txtAge, txtGenderShort, txtRoster);
    }
    // id holds the first lookup that failed. If txtAge is missing, for example, it is reported
    // after three successful lookups. getResourceName throws Resources.NotFoundException if the id
    // is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
