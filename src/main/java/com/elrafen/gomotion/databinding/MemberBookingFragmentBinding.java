/*
 * Binds the member booking layout to typed fields for its LinearLayout root and seven children,
 * among them a RecyclerView, a SwipeRefreshLayout and a plain View. Both inflate overloads lead to
 * bind. bind looks up each child by ID and either returns a complete binding through the private
 * constructor or throws NullPointerException naming the first absent ID. Callers use getRoot for
 * the top view and the public fields for the children.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Use the static factory methods to create an instance of this class.
 *
 * <p>Use {@link MemberBookingFragmentBinding#inflate} when a layout is
 * inflated into the caller's view hierarchy. Use
 * {@link MemberBookingFragmentBinding#inflate(LayoutInflater, ViewGroup, boolean)}
 * to programmatically inflate this layout for an Adapter view.
 *
 * <p>Use {@link MemberBookingFragmentBinding#bind(View)} when the layout was inflated in another layout.
 * This is usually used with {@code <include>} tags.
 */
public final class MemberBookingFragmentBinding implements ViewBinding {
  /**
   * Must be the layout's LinearLayout root, because bind casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnRecentMonths;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final GMTextView tvBookingCount;

  @NonNull
  public final GMTextView tvEmpty;

  /**
   * Typed only as View, so the lookup accepts any widget class for this ID and no cast can fail
   * for it.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private; bind supplies all arguments, and only after its null checks.
   */
  private MemberBookingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnRecentMonths, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView rcvList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull GMTextView tvBookingCount, @NonNull GMTextView tvEmpty, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnRecentMonths = btnRecentMonths;
    this.llHeader = llHeader;
    this.rcvList = rcvList;
    this.swipeRefresh = swipeRefresh;
    this.tvBookingCount = tvBookingCount;
    this.tvEmpty = tvEmpty;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are left unresolved until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBookingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is this layout's root, not
    // parent.
    View root = inflater.inflate(R.layout.member_booking_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBookingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Seven lookups in fixed order; a layout lacking tvEmpty passes the first five and leaves id
    // as R.id.tvEmpty when the block exits.
    missingId: {
      id = R.id.btnRecentMonths;
      GMLeftRightIconButton btnRecentMonths = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentMonths == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      // The XML id swipe_refresh maps to the camel-case field swipeRefresh.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBookingCount;
      GMTextView tvBookingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to LinearLayout here and
      // nowhere earlier.
      return new MemberBookingFragmentBinding((LinearLayout) rootView, btnRecentMonths, llHeader,
          rcvList, swipeRefresh, tvBookingCount, tvEmpty, vDivider);
    }
    // Turns the int ID of the first missing view into its resource name, so the exception
    // identifies it by name, for example ending in id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
