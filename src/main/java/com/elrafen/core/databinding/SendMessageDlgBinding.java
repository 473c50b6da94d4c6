/*
 * Binds the views of the send_message_dlg layout to typed final fields, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * methods, both of which end in bind, or passes bind a root that is already inflated. bind looks
 * up each required child by ID and builds an instance only when every one is found. Otherwise it
 * throws a NullPointerException naming the first ID it could not find. The root must be a
 * ScrollView, and that same ScrollView is exposed both through getRoot and as the scrollview
 * field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implements the androidx ViewBinding contract, in which getRoot returns the top view of the
 * layout. Instances do not change, since every field is final and is set once in the private
 * constructor.
 */
public final class SendMessageDlgBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed as ScrollView because bind casts the root to
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is non-null once an instance exists, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MsTextView counterTextView;

  @NonNull
  public final ImageView icnAttachVideo;

  @NonNull
  public final ODTextView lblAttachVideoInfo;

  @NonNull
  public final MsTextView lblMessage;

  @NonNull
  public final MsTextView lblMsgLength;

  @NonNull
  public final MsTextView lblSubject;

  @NonNull
  public final ListView lstAccounts;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltAttachedVideos;

  @NonNull
  public final LinearLayout ltAttachedVideosHeader;

  @NonNull
  public final RelativeLayout ltVideoCount;

  @NonNull
  public final LinearLayout ltVideos;

  @NonNull
  public final LinearLayout recipientsPanel;

  /**
   * Holds the same object as rootView, because bind takes the root itself for this field instead
   * of searching by ID.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ODEditText txtMessage;

  @NonNull
  public final ODEditText txtSubject;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtVideoCount;

  @NonNull
  public final FrameLayout useCannedMess;

  /**
   * Private, so instances come only from bind, after every view has been checked for null. It only
   * stores references and does no lookup of its own.
   */
  private SendMessageDlgBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountContainer, @NonNull ImageView arrow,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull MsTextView counterTextView, @NonNull ImageView icnAttachVideo,
      @NonNull ODTextView lblAttachVideoInfo, @NonNull MsTextView lblMessage,
      @NonNull MsTextView lblMsgLength, @NonNull MsTextView lblSubject,
      @NonNull ListView lstAccounts, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltAttachedVideos, @NonNull LinearLayout ltAttachedVideosHeader,
      @NonNull RelativeLayout ltVideoCount, @NonNull LinearLayout ltVideos,
      @NonNull LinearLayout recipientsPanel, @NonNull ScrollView scrollview,
      @NonNull ODEditText txtMessage, @NonNull ODEditText txtSubject, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtVideoCount, @NonNull FrameLayout useCannedMess) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.arrow = arrow;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.counterTextView = counterTextView;
    this.icnAttachVideo = icnAttachVideo;
    this.lblAttachVideoInfo = lblAttachVideoInfo;
    this.lblMessage = lblMessage;
    this.lblMsgLength = lblMsgLength;
    this.lblSubject = lblSubject;
    this.lstAccounts = lstAccounts;
    this.ltAction = ltAction;
    this.ltAttachedVideos = ltAttachedVideos;
    this.ltAttachedVideosHeader = ltAttachedVideosHeader;
    this.ltVideoCount = ltVideoCount;
    this.ltVideos = ltVideos;
    this.recipientsPanel = recipientsPanel;
    this.scrollview = scrollview;
    this.txtMessage = txtMessage;
    this.txtSubject = txtSubject;
    this.txtTitle = txtTitle;
    this.txtVideoCount = txtVideoCount;
    this.useCannedMess = useCannedMess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always declined here and done by hand below, so the view returned is the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.send_message_dlg, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root joins the parent before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds the listed IDs. findViewById searches the root and its
   * descendants and returns the first match, so a duplicated ID binds whichever view is found
   * first.
   */
  @NonNull
  public static SendMessageDlgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // The labeled block lets every failed check jump to the single throw below, with id still
    // holding the ID that failed, without nesting or a flag.
    missingId: {
      // id is assigned before each lookup, so a break reports exactly the view that was not found.
      id = R.id.accountContainer;
      LinearLayout accountContainer = rootView.findViewById(id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.counterTextView;
      MsTextView counterTextView = rootView.findViewById(id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.icnAttachVideo;
      ImageView icnAttachVideo = rootView.findViewById(id);
      if (icnAttachVideo == null) {
        break missingId;
      }

      id = R.id.lblAttachVideoInfo;
      ODTextView lblAttachVideoInfo = rootView.findViewById(id);
      if (lblAttachVideoInfo == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      MsTextView lblMessage = rootView.findViewById(id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lblMsgLength;
      MsTextView lblMsgLength = rootView.findViewById(id);
      if (lblMsgLength == null) {
        break missingId;
      }

      id = R.id.lblSubject;
      MsTextView lblSubject = rootView.findViewById(id);
      if (lblSubject == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      ListView lstAccounts = rootView.findViewById(id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideos;
      LinearLayout ltAttachedVideos = rootView.findViewById(id);
      if (ltAttachedVideos == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideosHeader;
      LinearLayout ltAttachedVideosHeader = rootView.findViewById(id);
      if (ltAttachedVideosHeader == null) {
        break missingId;
      }

      id = R.id.ltVideoCount;
      RelativeLayout ltVideoCount = rootView.findViewById(id);
      if (ltVideoCount == null) {
        break missingId;
      }

      id = R.id.ltVideos;
      LinearLayout ltVideos = rootView.findViewById(id);
      if (ltVideos == null) {
        break missingId;
      }

      id = R.id.recipientsPanel;
      LinearLayout recipientsPanel = rootView.findViewById(id);
      if (recipientsPanel == null) {
        break missingId;
      }

      // No lookup is done here; the root itself is used. The cast throws ClassCastException if the
      // root is not a ScrollView, before any later view is checked.
      ScrollView scrollview = (ScrollView) rootView;

      // Checked in declared order. If both txtMessage and txtSubject are absent, the error names
      // only txtMessage, because it comes first.
      id = R.id.txtMessage;
      ODEditText txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      ODEditText txtSubject = rootView.findViewById(id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVideoCount;
      ODTextView txtVideoCount = rootView.findViewById(id);
      if (txtVideoCount == null) {
        break missingId;
      }

      id = R.id.useCannedMess;
      FrameLayout useCannedMess = rootView.findViewById(id);
      if (useCannedMess == null) {
        break missingId;
      }

      // Reached only when all 23 ID lookups found a view. The root is cast again here and passed
      // as both rootView and scrollview.
      return new SendMessageDlgBinding((ScrollView) rootView, accountContainer, arrow, btnCancel,
          btnDone, content, counterTextView, icnAttachVideo, lblAttachVideoInfo, lblMessage,
          lblMsgLength, lblSubject, lstAccounts, ltAction, ltAttachedVideos,
          ltAttachedVideosHeader, ltVideoCount, ltVideos, recipientsPanel, scrollview, txtMessage,
          txtSubject, txtTitle, txtVideoCount, useCannedMess);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the view. getResourceName throws Resources.NotFoundException for an ID it cannot
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here when bind runs, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
