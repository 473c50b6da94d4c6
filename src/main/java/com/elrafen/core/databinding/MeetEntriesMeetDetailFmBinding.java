/*
 * Binds the meet_entries_meet_detail_fm layout by resolving eight required child views under a
 * RelativeLayout root into final fields. Either inflate overload inflates the layout and passes
 * the root to bind. Alternatively, bind can be called on an existing tree. bind checks ids in
 * field order, throws a NullPointerException naming the first one it cannot find, and calls the
 * private constructor only after all eight are present. No field changes after construction, so a
 * binding stays tied to the one tree it was built from.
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
import com.elrafen.meet.detail.MeetEntriesMeetDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesMeetDetailFmBinding implements ViewBinding {
  /**
   * The tree's top-level view, returned by getRoot. It must be a RelativeLayout, because bind
   * casts it before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Declared as MeetEntriesMeetDetailView, so the view carrying this id must be of that class, or
   * bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final MeetEntriesMeetDetailView meetDetailView;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final PhotoPagingView viewImage;

  /**
   * Only bind calls this constructor, after null-checking each argument. The constructor itself
   * only assigns fields.
   */
  private MeetEntriesMeetDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnRemove,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull MeetEntriesMeetDetailView meetDetailView, @NonNull LinearLayout navigatorContainer,
      @NonNull ODTextView txtTitle, @NonNull PhotoPagingView viewImage) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnRemove = btnRemove;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.meetDetailView = meetDetailView;
    this.navigatorContainer = navigatorContainer;
    this.txtTitle = txtTitle;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters only. Attaching is left to the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.meet_entries_meet_detail_fm, parent, false);
    // Requesting attachment requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetDetailFmBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so its last value, the id that failed, remains available for
    // the error message.
    int id;
    // Each step records id before searching. A null result breaks to the throw and skips every
    // later lookup, so when several ids are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.meetDetailView;
      MeetEntriesMeetDetailView meetDetailView = ViewBindings.findChildViewById(rootView, id);
      if (meetDetailView == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewImage;
      PhotoPagingView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // Constructed only when all eight lookups returned views. The root cast adds a final check
      // on the layout's top element.
      return new MeetEntriesMeetDetailFmBinding((RelativeLayout) rootView, btnMenu, btnRemove,
          ltAction, ltHeader, meetDetailView, navigatorContainer, txtTitle, viewImage);
    }
    // Converts the failed numeric id to its full resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
