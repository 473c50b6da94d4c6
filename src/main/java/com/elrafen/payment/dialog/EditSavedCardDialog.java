/*
 * Lets the user edit the holder name and expiry date of a saved card, read as a serialized
 * CardInfo from the "CardInfo" argument. onCreateView binds the views and buttons, onStart fills
 * them through showCard, and Done runs saveCard. saveCard checks the name, parses the month and
 * the two-digit year, and validates the expiry with a Stripe Card before handing the values to
 * editAccountCardInfo. In this class editAccountCardInfo is empty and getClientModuleData returns
 * null, so saving and the card-type lookup depend on a subclass overriding them.
 */
package com.elrafen.payment.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.stripe.android.model.Card;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.pos.dialog.PosEditSavedCardDialog;

public class EditSavedCardDialog extends BaseDialog {
    private ImageView imgCard;
    private TextView txtCard;
    private EditText txtYear, txtMonth, txtCardName;
    private CardInfo cardInfo;

    public EditSavedCardDialog() {
        // dialogName takes the simple name of PosEditSavedCardDialog, not of this class.
        dialogName = PosEditSavedCardDialog.class.getSimpleName();
    }

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; showCard and saveCard both read cardInfo, so a
        // missing "CardInfo" entry leaves it null for both.
        cardInfo = (CardInfo) arguments.getSerializable("CardInfo");

        View view = inflater.inflate(R.layout.pos_edit_saved_card_dialog, container, false);

        this.imgCard = view.findViewById(R.id.imgCard);
        this.txtCard = view.findViewById(R.id.txtCard);
        this.txtYear = view.findViewById(R.id.txtYear);
        this.txtMonth = view.findViewById(R.id.txtMonth);
        this.txtCardName = view.findViewById(R.id.txtCardName);

        view.findViewById(R.id.btnDone).setOnClickListener(view1 -> saveCard());
        view.findViewById(R.id.btnCancel).setOnClickListener(view12 -> dismiss());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fields are refilled on every start, so text typed before the dialog was stopped is
        // replaced by cardInfo's stored values when it starts again.
        showCard();
    }

    private void saveCard()  {
        // The name is trimmed, so input made only of spaces counts as empty and stops the save
        // with a warning.
        String cardName = txtCardName.getText().toString().trim();
        if(TextUtils.isEmpty(cardName)) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    "Name on card is missing! Please input correct Card info.");
            return;
        }
        // check card expiry date
        int month, year;
        try {
            String strMonth = txtMonth.getText().toString();
            // Any parse failure, including empty text, shows a warning and returns; the 1 to 12
            // range is checked later by validateExpMonth.
            month = Integer.parseInt(strMonth);
        } catch (Exception ex) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    "Invalid card month! Please input correct Card info.");
            return;
        }
        try {
            String strYear = txtYear.getText().toString();
            year = Integer.parseInt(strYear);
            // The field holds two digits, so "27" becomes 2027 before validation and saving.
            year += 2000;
        } catch (Exception ex) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    "Invalid card year! Please input correct Card info.");
            return;
        }


        // Number and CVC are left empty because only the expiry is checked; validateExpiryDate
        // rejects a date in the past and validateExpMonth rejects months outside 1 to 12.
        Card card = Card.create("", Integer.valueOf(month), Integer.valueOf(year), "");
        if (!card.validateExpiryDate() ||
                !card.validateExpMonth()) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                    "Invalid card expiry date! Please input correct Card info.");
        } else {
            // Receives the trimmed name and the four-digit year, keyed by the id of the card being
            // edited.
            editAccountCardInfo(cardInfo.getId(), cardName, month, year);
        }
    }

    /**
     * Empty in this class, so Done does nothing after validation unless a subclass overrides this
     * method.
     */
    protected void editAccountCardInfo(long id, String cardName, int month, int year) {
    }

    private void showCard() {
        // Without a matching card type, the image and masked number stay unset, but the name and
        // expiry fields are still filled below.
        ClientModuleData.CardType ct = getClientModuleData().getCardTypeByCode(cardInfo.getCardType());
        if(ct != null) {
            // The listener asks for a 60 by 40 dp bitmap and uses only the onGot result; the
            // loading, failure and Picasso hooks do nothing.
            CoreAppService.getInstance().getImageLoader().load(new IExtendedImageStatusListener() {
                @Override
                public void onGot(Bitmap bitmap) {
                    imgCard.setImageBitmap(bitmap);
                }

                @Override
                public void loading() {

                }

                @Override
                public void failed() {

                }

                @Override
                public int width() {
                    return (int) UIHelper.dpToPixel(60);
                }

                @Override
                public int height() {
                    return (int) UIHelper.dpToPixel(40);
                }

                @Override
                public void loadWithTarget(Target target) {

                }

                @Override
                public void build(RequestCreator builder) {

                }
            },  URLConfiguration.Companion.getExecutableUrl(ct.getImage()));

            // Shows the type name, four stars and the last four digits, for example a name
            // followed by "**** 4242".
            txtCard.setText(String.format("%s **** %s", ct.getName(), cardInfo.getLast4()));
        }
        txtCardName.setText(String.format("%s %s", cardInfo.getFirstName(), cardInfo.getLastName()));
        // The month is zero-padded, so 3 shows as "03".
        txtMonth.setText(String.format("%02d", cardInfo.getExpM()));
        // %d does not pad, so 2005 shows as "5", which saveCard reads back as 2005.
        txtYear.setText(String.format("%d", cardInfo.getExpY() % 2000)); // only get last 2 digits, eg 23
    }

    protected ClientModuleData getClientModuleData() {
        // Returns null here, but showCard calls getCardTypeByCode on the result, so a subclass
        // must return real data before the dialog starts.
        return null;
    }
}
