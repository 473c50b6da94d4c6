/*
 * Gives typed, non-null references to the views of the pos_gm_payment_fm layout, whose root must
 * be a LinearLayout. Callers can use an inflate overload, which inflates
 * R.layout.pos_gm_payment_fm, adds it to a parent if asked and then passes it to bind. They can
 * also call bind directly on a view they inflated themselves. bind looks up every id in a fixed
 * order, stops at the first one it cannot find and throws a NullPointerException naming that id,
 * so an instance exists only when all forty-five views were found. Every field is final and set
 * once by the private constructor, so a binding never changes which views it points to.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.Spinner;

public final class PosGmPaymentFmBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the view it is given to
     * LinearLayout before storing it here, so a layout whose top element is another class fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final ODCompoundButton btnCard;

    @NonNull
    public final ODCompoundButton btnCash;

    @NonNull
    public final ODCompoundButton btnCheck;

    @NonNull
    public final ODButton btnComplete;

    @NonNull
    public final ODCompoundButton btnInvoice;

    /**
     * This is a LinearLayout rather than a button class, like btnProcessPaymentSavedCard and
     * btnStartTerminalProcess. Each field's declared type must be the class the layout gives that
     * id, or a superclass of it, because a mismatch makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout btnProcessPaymentNewCard;

    @NonNull
    public final LinearLayout btnProcessPaymentSavedCard;

    @NonNull
    public final ODButton btnScan;

    @NonNull
    public final LinearLayout btnStartTerminalProcess;

    /**
     * Stripe's multi-line card entry view. Like every field here it is required, so a layout
     * variant without it makes bind throw.
     */
    @NonNull
    public final CardMultilineWidget cardInputWidget;

    @NonNull
    public final CheckBox chkSave;

    @NonNull
    public final CheckBox chkSaveReaderCard;

    @NonNull
    public final CheckBox chkSkipFee;

    /**
     * Typed as plain View, so bind accepts an element of any class that carries this id.
     */
    @NonNull
    public final View empty;

    @NonNull
    public final ODTextView lblAmountReceived;

    @NonNull
    public final ODTextView lblCardName;

    @NonNull
    public final ODTextView lblCheckNumber;

    @NonNull
    public final ODTextView lblDollar;

    @NonNull
    public final ODTextView lblExtraFee;

    @NonNull
    public final ODTextView lblGuest;

    @NonNull
    public final ODTextView lblNoCardReaderFound;

    @NonNull
    public final ODTextView lblNoSavedCards;

    @NonNull
    public final LinearLayout ltAmountReceived;

    @NonNull
    public final LinearLayout ltCardTypes;

    @NonNull
    public final RelativeLayout ltCash;

    @NonNull
    public final RelativeLayout ltManuallyCard;

    @NonNull
    public final LinearLayout ltProcessData;

    @NonNull
    public final LinearLayout ltSavedCards;

    @NonNull
    public final RelativeLayout ltSavedCardsProcess;

    @NonNull
    public final RelativeLayout ltTerminalProcess;

    @NonNull
    public final RadioButton rdoManuallyCard;

    @NonNull
    public final RadioButton rdoSavedCard;

    @NonNull
    public final RadioButton rdoTerminalProcess;

    @NonNull
    public final ScrollView scrollCard;

    @NonNull
    public final ODHorizontalScrollView scrollCardTypes;

    @NonNull
    public final ImageView showToolTip;

    /**
     * This Spinner comes from com.vn.daltenor.widget, not android.widget, so the element with this
     * id in the layout must be that class or a subclass of it.
     */
    @NonNull
    public final Spinner spinnerCardReaders;

    @NonNull
    public final ODTextView txtAmount;

    @NonNull
    public final ODEditText txtCardName;

    @NonNull
    public final ODTextView txtChargeAmount;

    @NonNull
    public final ODEditText txtCheckNumber;

    @NonNull
    public final ODTextView txtCustomerName;

    @NonNull
    public final ODEditText txtNotes;

    @NonNull
    public final ODTextView txtProcessingFee;

    private PosGmPaymentFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
            @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
            @NonNull ODCompoundButton btnCheck, @NonNull ODButton btnComplete,
            @NonNull ODCompoundButton btnInvoice, @NonNull LinearLayout btnProcessPaymentNewCard,
            @NonNull LinearLayout btnProcessPaymentSavedCard, @NonNull ODButton btnScan,
            @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardMultilineWidget cardInputWidget,
            @NonNull CheckBox chkSave, @NonNull CheckBox chkSaveReaderCard,
            @NonNull CheckBox chkSkipFee, @NonNull View empty, @NonNull ODTextView lblAmountReceived,
            @NonNull ODTextView lblCardName, @NonNull ODTextView lblCheckNumber,
            @NonNull ODTextView lblDollar, @NonNull ODTextView lblExtraFee, @NonNull ODTextView lblGuest,
            @NonNull ODTextView lblNoCardReaderFound, @NonNull ODTextView lblNoSavedCards,
            @NonNull LinearLayout ltAmountReceived, @NonNull LinearLayout ltCardTypes,
            @NonNull RelativeLayout ltCash, @NonNull RelativeLayout ltManuallyCard,
            @NonNull LinearLayout ltProcessData, @NonNull LinearLayout ltSavedCards,
            @NonNull RelativeLayout ltSavedCardsProcess,
            @NonNull RelativeLayout ltTerminalProcess, @NonNull RadioButton rdoManuallyCard,
            @NonNull RadioButton rdoSavedCard, @NonNull RadioButton rdoTerminalProcess,
            @NonNull ScrollView scrollCard, @NonNull ODHorizontalScrollView scrollCardTypes,
            @NonNull ImageView showToolTip, @NonNull Spinner spinnerCardReaders,
            @NonNull ODTextView txtAmount, @NonNull ODEditText txtCardName,
            @NonNull ODTextView txtChargeAmount, @NonNull ODEditText txtCheckNumber,
            @NonNull ODTextView txtCustomerName, @NonNull ODEditText txtNotes,
            @NonNull ODTextView txtProcessingFee) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCard = btnCard;
        this.btnCash = btnCash;
        this.btnCheck = btnCheck;
        this.btnComplete = btnComplete;
        this.btnInvoice = btnInvoice;
        this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
        this.btnProcessPaymentSavedCard = btnProcessPaymentSavedCard;
        this.btnScan = btnScan;
        this.btnStartTerminalProcess = btnStartTerminalProcess;
        this.cardInputWidget = cardInputWidget;
        this.chkSave = chkSave;
        this.chkSaveReaderCard = chkSaveReaderCard;
        this.chkSkipFee = chkSkipFee;
        this.empty = empty;
        this.lblAmountReceived = lblAmountReceived;
        this.lblCardName = lblCardName;
        this.lblCheckNumber = lblCheckNumber;
        this.lblDollar = lblDollar;
        this.lblExtraFee = lblExtraFee;
        this.lblGuest = lblGuest;
        this.lblNoCardReaderFound = lblNoCardReaderFound;
        this.lblNoSavedCards = lblNoSavedCards;
        this.ltAmountReceived = ltAmountReceived;
        this.ltCardTypes = ltCardTypes;
        this.ltCash = ltCash;
        this.ltManuallyCard = ltManuallyCard;
        this.ltProcessData = ltProcessData;
        this.ltSavedCards = ltSavedCards;
        this.ltSavedCardsProcess = ltSavedCardsProcess;
        this.ltTerminalProcess = ltTerminalProcess;
        this.rdoManuallyCard = rdoManuallyCard;
        this.rdoSavedCard = rdoSavedCard;
        this.rdoTerminalProcess = rdoTerminalProcess;
        this.scrollCard = scrollCard;
        this.scrollCardTypes = scrollCardTypes;
        this.showToolTip = showToolTip;
        this.spinnerCardReaders = spinnerCardReaders;
        this.txtAmount = txtAmount;
        this.txtCardName = txtCardName;
        this.txtChargeAmount = txtChargeAmount;
        this.txtCheckNumber = txtCheckNumber;
        this.txtCustomerName = txtCustomerName;
        this.txtNotes = txtNotes;
        this.txtProcessingFee = txtProcessingFee;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element has nothing to build LayoutParams from and its
     * layout_ attributes are not applied until the caller adds it to a container.
     */
    @NonNull
    public static PosGmPaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosGmPaymentFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent. parent is still passed so the inflater can build LayoutParams that fit it.
        View root = inflater.inflate(R.layout.pos_gm_payment_fm, parent, false);
        // Attaching here instead of through inflate keeps root pointing at the inflated view. When
        // attachToParent is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only root's own subtree, so attaching root to parent just before has no
        // effect on which views it finds.
        return bind(root);
    }

    /**
     * Works on any already-inflated view whose subtree holds every id below, not only on the
     * result of inflate, but the view itself must be a LinearLayout.
     */
    @NonNull
    public static PosGmPaymentFmBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call straight to the
        // exception code. id is assigned before each lookup so that after a break it still holds
        // the id that was missing.
        missingId: {
            id = R.id.btnCancel;
            // findViewById checks rootView and then its descendants depth-first and returns the
            // first match, so if the layout repeats an id, the earliest one in the tree is bound.
            ODButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnCard;
            ODCompoundButton btnCard = rootView.findViewById(id);
            if (btnCard == null) {
                break missingId;
            }

            id = R.id.btnCash;
            ODCompoundButton btnCash = rootView.findViewById(id);
            if (btnCash == null) {
                break missingId;
            }

            id = R.id.btnCheck;
            ODCompoundButton btnCheck = rootView.findViewById(id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.btnComplete;
            ODButton btnComplete = rootView.findViewById(id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btnInvoice;
            ODCompoundButton btnInvoice = rootView.findViewById(id);
            if (btnInvoice == null) {
                break missingId;
            }

            id = R.id.btnProcessPaymentNewCard;
            LinearLayout btnProcessPaymentNewCard = rootView.findViewById(id);
            if (btnProcessPaymentNewCard == null) {
                break missingId;
            }

            id = R.id.btnProcessPaymentSavedCard;
            LinearLayout btnProcessPaymentSavedCard = rootView.findViewById(id);
            if (btnProcessPaymentSavedCard == null) {
                break missingId;
            }

            id = R.id.btnScan;
            ODButton btnScan = rootView.findViewById(id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.btnStartTerminalProcess;
            LinearLayout btnStartTerminalProcess = rootView.findViewById(id);
            if (btnStartTerminalProcess == null) {
                break missingId;
            }

            id = R.id.cardInputWidget;
            CardMultilineWidget cardInputWidget = rootView.findViewById(id);
            if (cardInputWidget == null) {
                break missingId;
            }

            id = R.id.chkSave;
            CheckBox chkSave = rootView.findViewById(id);
            if (chkSave == null) {
                break missingId;
            }

            id = R.id.chkSaveReaderCard;
            CheckBox chkSaveReaderCard = rootView.findViewById(id);
            if (chkSaveReaderCard == null) {
                break missingId;
            }

            id = R.id.chkSkipFee;
            CheckBox chkSkipFee = rootView.findViewById(id);
            if (chkSkipFee == null) {
                break missingId;
            }

            id = R.id.empty;
            View empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            // Lookups run in the same order as the fields. When several views are missing, only
            // the first in this order is reported, so adding one back may only expose the next.
            id = R.id.lblAmountReceived;
            ODTextView lblAmountReceived = rootView.findViewById(id);
            if (lblAmountReceived == null) {
                break missingId;
            }

            id = R.id.lblCardName;
            ODTextView lblCardName = rootView.findViewById(id);
            if (lblCardName == null) {
                break missingId;
            }

            id = R.id.lblCheckNumber;
            ODTextView lblCheckNumber = rootView.findViewById(id);
            if (lblCheckNumber == null) {
                break missingId;
            }

            id = R.id.lblDollar;
            ODTextView lblDollar = rootView.findViewById(id);
            if (lblDollar == null) {
                break missingId;
            }

            id = R.id.lblExtraFee;
            ODTextView lblExtraFee = rootView.findViewById(id);
            if (lblExtraFee == null) {
                break missingId;
            }

            id = R.id.lblGuest;
            ODTextView lblGuest = rootView.findViewById(id);
            if (lblGuest == null) {
                break missingId;
            }

            id = R.id.lblNoCardReaderFound;
            ODTextView lblNoCardReaderFound = rootView.findViewById(id);
            if (lblNoCardReaderFound == null) {
                break missingId;
            }

            id = R.id.lblNoSavedCards;
            ODTextView lblNoSavedCards = rootView.findViewById(id);
            if (lblNoSavedCards == null) {
                break missingId;
            }

            id = R.id.ltAmountReceived;
            LinearLayout ltAmountReceived = rootView.findViewById(id);
            if (ltAmountReceived == null) {
                break missingId;
            }

            id = R.id.ltCardTypes;
            LinearLayout ltCardTypes = rootView.findViewById(id);
            if (ltCardTypes == null) {
                break missingId;
            }

            id = R.id.ltCash;
            RelativeLayout ltCash = rootView.findViewById(id);
            if (ltCash == null) {
                break missingId;
            }

            id = R.id.ltManuallyCard;
            RelativeLayout ltManuallyCard = rootView.findViewById(id);
            if (ltManuallyCard == null) {
                break missingId;
            }

            id = R.id.ltProcessData;
            LinearLayout ltProcessData = rootView.findViewById(id);
            if (ltProcessData == null) {
                break missingId;
            }

            id = R.id.ltSavedCards;
            LinearLayout ltSavedCards = rootView.findViewById(id);
            if (ltSavedCards == null) {
                break missingId;
            }

            id = R.id.ltSavedCardsProcess;
            RelativeLayout ltSavedCardsProcess = rootView.findViewById(id);
            if (ltSavedCardsProcess == null) {
                break missingId;
            }

            id = R.id.ltTerminalProcess;
            RelativeLayout ltTerminalProcess = rootView.findViewById(id);
            if (ltTerminalProcess == null) {
                break missingId;
            }

            id = R.id.rdoManuallyCard;
            RadioButton rdoManuallyCard = rootView.findViewById(id);
            if (rdoManuallyCard == null) {
                break missingId;
            }

            id = R.id.rdoSavedCard;
            RadioButton rdoSavedCard = rootView.findViewById(id);
            if (rdoSavedCard == null) {
                break missingId;
            }

            id = R.id.rdoTerminalProcess;
            RadioButton rdoTerminalProcess = rootView.findViewById(id);
            if (rdoTerminalProcess == null) {
                break missingId;
            }

            id = R.id.scrollCard;
            ScrollView scrollCard = rootView.findViewById(id);
            if (scrollCard == null) {
                break missingId;
            }

            id = R.id.scrollCardTypes;
            ODHorizontalScrollView scrollCardTypes = rootView.findViewById(id);
            if (scrollCardTypes == null) {
                break missingId;
            }

            id = R.id.showToolTip;
            ImageView showToolTip = rootView.findViewById(id);
            if (showToolTip == null) {
                break missingId;
            }

            id = R.id.spinnerCardReaders;
            // The assignment carries an implicit cast to the declared type. An element of another
            // class under this id therefore throws ClassCastException here, not the
            // NullPointerException used for missing ids.
            Spinner spinnerCardReaders = rootView.findViewById(id);
            if (spinnerCardReaders == null) {
                break missingId;
            }

            id = R.id.txtAmount;
            ODTextView txtAmount = rootView.findViewById(id);
            if (txtAmount == null) {
                break missingId;
            }

            id = R.id.txtCardName;
            ODEditText txtCardName = rootView.findViewById(id);
            if (txtCardName == null) {
                break missingId;
            }

            id = R.id.txtChargeAmount;
            ODTextView txtChargeAmount = rootView.findViewById(id);
            if (txtChargeAmount == null) {
                break missingId;
            }

            id = R.id.txtCheckNumber;
            ODEditText txtCheckNumber = rootView.findViewById(id);
            if (txtCheckNumber == null) {
                break missingId;
            }

            id = R.id.txtCustomerName;
            ODTextView txtCustomerName = rootView.findViewById(id);
            if (txtCustomerName == null) {
                break missingId;
            }

            id = R.id.txtNotes;
            ODEditText txtNotes = rootView.findViewById(id);
            if (txtNotes == null) {
                break missingId;
            }

            id = R.id.txtProcessingFee;
            ODTextView txtProcessingFee = rootView.findViewById(id);
            if (txtProcessingFee == null) {
                break missingId;
            }

            // Reached only when all forty-five lookups succeeded. The cast of rootView is the only
            // check of the root's own class, so a view whose root is, say, a FrameLayout fails
            // here after every child was found.
            return new PosGmPaymentFmBinding((LinearLayout) rootView, btnCancel, btnCard, btnCash,
                    btnCheck, btnComplete, btnInvoice, btnProcessPaymentNewCard,
                    btnProcessPaymentSavedCard, btnScan, btnStartTerminalProcess, cardInputWidget,
                    chkSave, chkSaveReaderCard, chkSkipFee, empty, lblAmountReceived, lblCardName,
                    lblCheckNumber, lblDollar, lblExtraFee, lblGuest, lblNoCardReaderFound,
                    lblNoSavedCards, ltAmountReceived, ltCardTypes, ltCash, ltManuallyCard,
                    ltProcessData, ltSavedCards, ltSavedCardsProcess, ltTerminalProcess,
                    rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard, scrollCardTypes,
                    showToolTip, spinnerCardReaders, txtAmount, txtCardName, txtChargeAmount,
                    txtCheckNumber, txtCustomerName, txtNotes, txtProcessingFee);
        }
        // getResourceName turns the numeric id into package:type/entry form. For example, a layout
        // without chkSkipFee passes the thirteen lookups before it and then produces a message
        // ending in id/chkSkipFee.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return type true, so code that
        // binds this layout needs every id present or must handle the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
