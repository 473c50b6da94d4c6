/*
 * Binds the twelve views of the find_meets_group_item layout to typed final fields on one object.
 * The inflate overloads build the layout and hand its root to bind, which can also be called
 * directly on a root built elsewhere. bind fetches each id in turn and constructs the binding only
 * when all twelve are found. If one is absent, the shared id variable still holds that id, and it
 * is turned into a NullPointerException message. Callers therefore never see a partially filled
 * binding.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class FindMeetsGroupItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final ImageView icPrev;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltPager;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id;
   * the same holds for prevSeperator.
   */
  @NonNull
  public final View nextSeperator;

  @NonNull
  public final View prevSeperator;

  @NonNull
  public final GMTextView txtNext;

  @NonNull
  public final GMTextView txtPager;

  @NonNull
  public final GMTextView txtPrev;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private FindMeetsGroupItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icNext,
      @NonNull ImageView icPrev, @NonNull ImageView icnArrow, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltPager, @NonNull LinearLayout ltTitle, @NonNull View nextSeperator,
      @NonNull View prevSeperator, @NonNull GMTextView txtNext, @NonNull GMTextView txtPager,
      @NonNull GMTextView txtPrev, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icNext = icNext;
    this.icPrev = icPrev;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltPager = ltPager;
    this.ltTitle = ltTitle;
    this.nextSeperator = nextSeperator;
    this.prevSeperator = prevSeperator;
    this.txtNext = txtNext;
    this.txtPager = txtPager;
    this.txtPrev = txtPrev;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only through the addView below and
    // the inflater return value is always the layout root.
    View root = inflater.inflate(R.layout.find_meets_group_item, parent, false);
    // Calling this with true and a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsGroupItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run from icNext to txtTitle, and the first null breaks out; e.g. with icNext, icPrev
    // and icnArrow present but ltHeader absent, id holds R.id.ltHeader and the remaining eight are
    // skipped.
    missingId: {
      id = R.id.icNext;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.icPrev;
      ImageView icPrev = ViewBindings.findChildViewById(rootView, id);
      if (icPrev == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltPager;
      LinearLayout ltPager = ViewBindings.findChildViewById(rootView, id);
      if (ltPager == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.nextSeperator;
      View nextSeperator = ViewBindings.findChildViewById(rootView, id);
      if (nextSeperator == null) {
        break missingId;
      }

      id = R.id.prevSeperator;
      View prevSeperator = ViewBindings.findChildViewById(rootView, id);
      if (prevSeperator == null) {
        break missingId;
      }

      id = R.id.txtNext;
      GMTextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtPager;
      GMTextView txtPager = ViewBindings.findChildViewById(rootView, id);
      if (txtPager == null) {
        break missingId;
      }

      id = R.id.txtPrev;
      GMTextView txtPrev = ViewBindings.findChildViewById(rootView, id);
      if (txtPrev == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all twelve views were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new FindMeetsGroupItemBinding((RelativeLayout) rootView, icNext, icPrev, icnArrow,
          ltHeader, ltPager, ltTitle, nextSeperator, prevSeperator, txtNext, txtPager, txtPrev,
          txtTitle);
    }
    // Only an absent id reaches here, and it is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
