/*
 * Binds a screen layout whose RelativeLayout root holds four named descendants, among them an
 * editing view and a header text, and exposes them as typed final fields. Inflation goes through
 * bind, which looks each id up in order and throws, naming the first missing one, before any
 * instance exists. bind binds only these four views, not the children inside editCommitmentView.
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
import com.elrafen.meet.declares.commitment.MeetEntriesEditCommitmentView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class MeetEntriesEditCommitmentFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final MeetEntriesEditCommitmentView editCommitmentView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView tvEditHeaderMember;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private MeetEntriesEditCommitmentFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull MeetEntriesEditCommitmentView editCommitmentView,
      @NonNull LinearLayout ltHeader, @NonNull GMTextView tvEditHeaderMember) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.editCommitmentView = editCommitmentView;
    this.ltHeader = ltHeader;
    this.tvEditHeaderMember = tvEditHeaderMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are ignored during inflation.
   */
  @NonNull
  public static MeetEntriesEditCommitmentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts and wraps.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if editCommitmentView is absent, the block is left with id equal to
   * R.id.editCommitmentView, and ltHeader and tvEditHeaderMember are never looked up.
   */
  @NonNull
  public static MeetEntriesEditCommitmentFmBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.editCommitmentView;
      MeetEntriesEditCommitmentView editCommitmentView = ViewBindings.findChildViewById(rootView, id);
      if (editCommitmentView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvEditHeaderMember;
      GMTextView tvEditHeaderMember = ViewBindings.findChildViewById(rootView, id);
      if (tvEditHeaderMember == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; anything else throws
      // ClassCastException.
      return new MeetEntriesEditCommitmentFmBinding((RelativeLayout) rootView, btnMenu,
          editCommitmentView, ltHeader, tvEditHeaderMember);
    }
    // Turns the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
