/*
 * Wraps one inflated add_edit_news_view layout and holds direct, typed references to thirty-four
 * of its views, so callers reach them without repeated id lookups. Control enters through either
 * inflate overload, which inflates the layout and hands its root to bind, or through bind directly
 * when the view tree already exists. bind resolves every id in a fixed order and calls the private
 * constructor only when all of them are found, so a returned instance never holds a null view. If
 * any id is absent, no instance is built and an exception names that id instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;

/**
 * Instances cannot change: every field is final and set once in the private constructor, so the
 * references stay tied to the one view tree passed to bind.
 */
public final class AddEditNewsViewBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to RelativeLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView btnChangeRecipients;

  @NonNull
  public final LinearLayout btnDateTime;

  @NonNull
  public final LinearLayout btnDeleteAudio;

  @NonNull
  public final LinearLayout btnExpiration;

  @NonNull
  public final LinearLayout btnPlayAudio;

  @NonNull
  public final LinearLayout btnRecordAudio;

  @NonNull
  public final LinearLayout btnRichTextEdit;

  @NonNull
  public final GridView gridPhoto;

  @NonNull
  public final ImageView icnDeleteAudio;

  @NonNull
  public final ImageView icnPlayAudio;

  @NonNull
  public final ImageView icnRecordAudio;

  @NonNull
  public final GMTextView lblContent;

  @NonNull
  public final GMTextView lblDate;

  @NonNull
  public final GMTextView lblEmailToTeam;

  @NonNull
  public final GMTextView lblEmailedNewsDone;

  @NonNull
  public final GMTextView lblExpiration;

  @NonNull
  public final GMTextView lblNewsTitle;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMTextView lblPhoto;

  @NonNull
  public final GMTextView lblSendMailSummary;

  @NonNull
  public final GMTextView lblShowHomePage;

  @NonNull
  public final GMTextView lblVoiceNote;

  @NonNull
  public final LinearLayout ltEmailNewsCommand;

  @NonNull
  public final RelativeLayout ltEmailNewsGroup;

  @NonNull
  public final RelativeLayout ltMainPhoto;

  @NonNull
  public final Switch switchEmailNews;

  @NonNull
  public final Switch switchHomePage;

  @NonNull
  public final GMTextView txtDateTime;

  @NonNull
  public final GMTextView txtDeleteAudio;

  @NonNull
  public final GMTextView txtExpiration;

  /**
   * The only field typed GMEditText; every other text field in this binding is a GMTextView.
   */
  @NonNull
  public final GMEditText txtNewsTitle;

  @NonNull
  public final GMTextView txtPlayAudio;

  @NonNull
  public final GMTextView txtRecordAudio;

  @NonNull
  public final ODClickableWebView webContainer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Parameters follow
   * field order, so adding a view means adding a field, a parameter here, a lookup in bind and an
   * argument in bind's constructor call, all in the same position.
   */
  private AddEditNewsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView btnChangeRecipients, @NonNull LinearLayout btnDateTime,
      @NonNull LinearLayout btnDeleteAudio, @NonNull LinearLayout btnExpiration,
      @NonNull LinearLayout btnPlayAudio, @NonNull LinearLayout btnRecordAudio,
      @NonNull LinearLayout btnRichTextEdit, @NonNull GridView gridPhoto,
      @NonNull ImageView icnDeleteAudio, @NonNull ImageView icnPlayAudio,
      @NonNull ImageView icnRecordAudio, @NonNull GMTextView lblContent,
      @NonNull GMTextView lblDate, @NonNull GMTextView lblEmailToTeam,
      @NonNull GMTextView lblEmailedNewsDone, @NonNull GMTextView lblExpiration,
      @NonNull GMTextView lblNewsTitle, @NonNull GMTextView lblNotes, @NonNull GMTextView lblPhoto,
      @NonNull GMTextView lblSendMailSummary, @NonNull GMTextView lblShowHomePage,
      @NonNull GMTextView lblVoiceNote, @NonNull LinearLayout ltEmailNewsCommand,
      @NonNull RelativeLayout ltEmailNewsGroup, @NonNull RelativeLayout ltMainPhoto,
      @NonNull Switch switchEmailNews, @NonNull Switch switchHomePage,
      @NonNull GMTextView txtDateTime, @NonNull GMTextView txtDeleteAudio,
      @NonNull GMTextView txtExpiration, @NonNull GMEditText txtNewsTitle,
      @NonNull GMTextView txtPlayAudio, @NonNull GMTextView txtRecordAudio,
      @NonNull ODClickableWebView webContainer) {
    this.rootView = rootView;
    this.btnChangeRecipients = btnChangeRecipients;
    this.btnDateTime = btnDateTime;
    this.btnDeleteAudio = btnDeleteAudio;
    this.btnExpiration = btnExpiration;
    this.btnPlayAudio = btnPlayAudio;
    this.btnRecordAudio = btnRecordAudio;
    this.btnRichTextEdit = btnRichTextEdit;
    this.gridPhoto = gridPhoto;
    this.icnDeleteAudio = icnDeleteAudio;
    this.icnPlayAudio = icnPlayAudio;
    this.icnRecordAudio = icnRecordAudio;
    this.lblContent = lblContent;
    this.lblDate = lblDate;
    this.lblEmailToTeam = lblEmailToTeam;
    this.lblEmailedNewsDone = lblEmailedNewsDone;
    this.lblExpiration = lblExpiration;
    this.lblNewsTitle = lblNewsTitle;
    this.lblNotes = lblNotes;
    this.lblPhoto = lblPhoto;
    this.lblSendMailSummary = lblSendMailSummary;
    this.lblShowHomePage = lblShowHomePage;
    this.lblVoiceNote = lblVoiceNote;
    this.ltEmailNewsCommand = ltEmailNewsCommand;
    this.ltEmailNewsGroup = ltEmailNewsGroup;
    this.ltMainPhoto = ltMainPhoto;
    this.switchEmailNews = switchEmailNews;
    this.switchHomePage = switchHomePage;
    this.txtDateTime = txtDateTime;
    this.txtDeleteAudio = txtDeleteAudio;
    this.txtExpiration = txtExpiration;
    this.txtNewsTitle = txtNewsTitle;
    this.txtPlayAudio = txtPlayAudio;
    this.txtRecordAudio = txtRecordAudio;
    this.webContainer = webContainer;
  }

  /**
   * Returns the RelativeLayout bind received, typed narrower than the View that ViewBinding
   * declares, so callers can use its RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, LayoutInflater does not turn the
   * root element's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static AddEditNewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's LayoutParams even though
   * attaching is done separately. attachToParent true requires a non-null parent, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static AddEditNewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout itself; with
    // true, inflate would return the parent instead and bind would search the wrong view.
    View root = inflater.inflate(R.layout.add_edit_news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required id is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Returns a binding only if all thirty-four ids are found below rootView; otherwise throws
   * NullPointerException naming the first id, in lookup order, that was missing. rootView must be
   * the layout's RelativeLayout root.
   */
  @NonNull
  public static AddEditNewsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error code after it. The shared id variable is reassigned before each lookup, so at
    // the break it holds exactly the id that failed.
    missingId: {
      id = R.id.btnChangeRecipients;
      // findChildViewById returns null when no view below rootView has this id. The result type
      // comes from the local variable, so a view of another type under this id raises
      // ClassCastException here rather than giving null.
      GMTextView btnChangeRecipients = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRecipients == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if btnChangeRecipients is found but btnDateTime is not, id
      // equals R.id.btnDateTime at the break and no later id is searched.
      id = R.id.btnDateTime;
      LinearLayout btnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTime == null) {
        break missingId;
      }

      id = R.id.btnDeleteAudio;
      LinearLayout btnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.btnExpiration;
      LinearLayout btnExpiration = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiration == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      LinearLayout btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btnRecordAudio;
      LinearLayout btnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btnRichTextEdit;
      LinearLayout btnRichTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnRichTextEdit == null) {
        break missingId;
      }

      id = R.id.gridPhoto;
      GridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.icnDeleteAudio;
      ImageView icnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.icnPlayAudio;
      ImageView icnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnPlayAudio == null) {
        break missingId;
      }

      id = R.id.icnRecordAudio;
      ImageView icnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnRecordAudio == null) {
        break missingId;
      }

      id = R.id.lblContent;
      GMTextView lblContent = ViewBindings.findChildViewById(rootView, id);
      if (lblContent == null) {
        break missingId;
      }

      id = R.id.lblDate;
      GMTextView lblDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDate == null) {
        break missingId;
      }

      id = R.id.lblEmailToTeam;
      GMTextView lblEmailToTeam = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailToTeam == null) {
        break missingId;
      }

      id = R.id.lblEmailedNewsDone;
      GMTextView lblEmailedNewsDone = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailedNewsDone == null) {
        break missingId;
      }

      id = R.id.lblExpiration;
      GMTextView lblExpiration = ViewBindings.findChildViewById(rootView, id);
      if (lblExpiration == null) {
        break missingId;
      }

      id = R.id.lblNewsTitle;
      GMTextView lblNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblNewsTitle == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPhoto;
      GMTextView lblPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lblPhoto == null) {
        break missingId;
      }

      id = R.id.lblSendMailSummary;
      GMTextView lblSendMailSummary = ViewBindings.findChildViewById(rootView, id);
      if (lblSendMailSummary == null) {
        break missingId;
      }

      id = R.id.lblShowHomePage;
      GMTextView lblShowHomePage = ViewBindings.findChildViewById(rootView, id);
      if (lblShowHomePage == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      GMTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.ltEmailNewsCommand;
      LinearLayout ltEmailNewsCommand = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailNewsCommand == null) {
        break missingId;
      }

      id = R.id.ltEmailNewsGroup;
      RelativeLayout ltEmailNewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailNewsGroup == null) {
        break missingId;
      }

      id = R.id.ltMainPhoto;
      RelativeLayout ltMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltMainPhoto == null) {
        break missingId;
      }

      id = R.id.switchEmailNews;
      Switch switchEmailNews = ViewBindings.findChildViewById(rootView, id);
      if (switchEmailNews == null) {
        break missingId;
      }

      id = R.id.switchHomePage;
      Switch switchHomePage = ViewBindings.findChildViewById(rootView, id);
      if (switchHomePage == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      GMTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDeleteAudio;
      GMTextView txtDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAudio == null) {
        break missingId;
      }

      id = R.id.txtExpiration;
      GMTextView txtExpiration = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiration == null) {
        break missingId;
      }

      id = R.id.txtNewsTitle;
      GMEditText txtNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsTitle == null) {
        break missingId;
      }

      id = R.id.txtPlayAudio;
      GMTextView txtPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayAudio == null) {
        break missingId;
      }

      id = R.id.txtRecordAudio;
      GMTextView txtRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordAudio == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every earlier lookup was non-null.
      id = R.id.webContainer;
      ODClickableWebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all thirty-four children have been
      // found.
      return new AddEditNewsViewBinding((RelativeLayout) rootView, btnChangeRecipients, btnDateTime,
          btnDeleteAudio, btnExpiration, btnPlayAudio, btnRecordAudio, btnRichTextEdit, gridPhoto,
          icnDeleteAudio, icnPlayAudio, icnRecordAudio, lblContent, lblDate, lblEmailToTeam,
          lblEmailedNewsDone, lblExpiration, lblNewsTitle, lblNotes, lblPhoto, lblSendMailSummary,
          lblShowHomePage, lblVoiceNote, ltEmailNewsCommand, ltEmailNewsGroup, ltMainPhoto,
          switchEmailNews, switchHomePage, txtDateTime, txtDeleteAudio, txtExpiration, txtNewsTitle,
          txtPlayAudio, txtRecordAudio, webContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when btnDateTime was the first missing view, the message ends in
    // id/btnDateTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
