/*
 * Binds the member booking fragment layout to a holder with one final field per view. The layout
 * is a LinearLayout root with a full-calendar GMRightIconButton, a ViewPager2, a TabLayout and a
 * section toggle ImageView. inflate creates the tree and hands the root to bind, which finds the
 * four children in order and throws on the first missing one. The pager and tabs are only located
 * here; nothing in this class connects them to each other or to an adapter.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.gomocomponents.controls.GMRightIconButton;
import com.elrafen.gomotion.R;

public final class BookingMyMemberFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMRightIconButton icFullCalendar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView vToggleSections;

  private BookingMyMemberFmBinding(@NonNull LinearLayout rootView,
      @NonNull GMRightIconButton icFullCalendar, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull ImageView vToggleSections) {
    this.rootView = rootView;
    this.icFullCalendar = icFullCalendar;
    this.pager = pager;
    this.tabs = tabs;
    this.vToggleSections = vToggleSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingMyMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns the detached root. The root's layout_ attributes
    // get no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingMyMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_my_member_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingMyMemberFmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id holds the ID of the view being searched. If pager is absent, the block stops there and
    // the message names pager, even though icFullCalendar was found.
    missingId: {
      id = R.id.icFullCalendar;
      GMRightIconButton icFullCalendar = ViewBindings.findChildViewById(rootView, id);
      if (icFullCalendar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vToggleSections;
      ImageView vToggleSections = ViewBindings.findChildViewById(rootView, id);
      if (vToggleSections == null) {
        break missingId;
      }

      // bind must receive this layout's LinearLayout root; any other root type fails the cast.
      return new BookingMyMemberFmBinding((LinearLayout) rootView, icFullCalendar, pager, tabs,
          vToggleSections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
