/*
 * Binds the event_jobs_list_view layout, whose root must be a LinearLayout, to typed references
 * for its fourteen required children, among them several buttons, a search view and a
 * pull-to-refresh list. Both inflate overloads route through bind, which checks the children in a
 * fixed order and throws on the first one absent, so a returned binding always has every reference
 * set. Several ids, such as lblDeadline and searchView, also serve other layouts; each lookup
 * searches only below the view given to bind, so it cannot pick up a view from another layout.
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
import com.elrafen.eternallibrary.erikw.PullToRefreshListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class EventJobsListViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnAssign;

  @NonNull
  public final ODCompoundCenterButton btnJobs;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODCompoundCenterButton btnTime;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMTextView emptyTextView;

  @NonNull
  public final GMTextView lblDeadline;

  @NonNull
  public final PullToRefreshListView lstJobs;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View sepDeadline;

  @NonNull
  public final GMTextView txtEventName;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  /**
   * Arguments are matched by position only, and several parameters share a type (three
   * ODCompoundCenterButton, two ODActionButtonView), so swapping two of them in the call from bind
   * would still compile.
   */
  private EventJobsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnAssign, @NonNull ODCompoundCenterButton btnJobs,
      @NonNull ODActionButtonView btnMessage, @NonNull ODCompoundCenterButton btnPeople,
      @NonNull ODCompoundCenterButton btnTime, @NonNull ODIconButton btnToggle,
      @NonNull GMTextView emptyTextView, @NonNull GMTextView lblDeadline,
      @NonNull PullToRefreshListView lstJobs, @NonNull LinearLayout ltAction,
      @NonNull ODSearchView searchView, @NonNull View sepDeadline, @NonNull GMTextView txtEventName,
      @NonNull GMTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnJobs = btnJobs;
    this.btnMessage = btnMessage;
    this.btnPeople = btnPeople;
    this.btnTime = btnTime;
    this.btnToggle = btnToggle;
    this.emptyTextView = emptyTextView;
    this.lblDeadline = lblDeadline;
    this.lstJobs = lstJobs;
    this.ltAction = ltAction;
    this.searchView = searchView;
    this.sepDeadline = sepDeadline;
    this.txtEventName = txtEventName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventJobsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventJobsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; the view is added
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.event_jobs_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a bind failure leaves the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static EventJobsListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the first child
    // not found; for example, if btnAssign exists but btnJobs does not, the message names btnJobs.
    missingId: {
      id = R.id.btnAssign;
      // The result of the generic lookup is cast on assignment, so a view with this id but another
      // type throws ClassCastException rather than taking the missing-view path.
      ODActionButtonView btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnJobs;
      ODCompoundCenterButton btnJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnJobs == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = ViewBindings.findChildViewById(rootView, id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnTime;
      ODCompoundCenterButton btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      GMTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      GMTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.lstJobs;
      PullToRefreshListView lstJobs = ViewBindings.findChildViewById(rootView, id);
      if (lstJobs == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      GMTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new EventJobsListViewBinding((LinearLayout) rootView, btnAssign, btnJobs, btnMessage,
          btnPeople, btnTime, btnToggle, emptyTextView, lblDeadline, lstJobs, ltAction, searchView,
          sepDeadline, txtEventName, txtUnfilledSlots);
    }
    // The id left from the failed step is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
