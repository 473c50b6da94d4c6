/*
 * Shared helpers for point-of-sale screens. They build count strings, turn plain TextViews into
 * small badges and build the due-date text and the tip about invoice fees. Strings, colors,
 * drawables and fonts are read through UIHelper and the app's resources. The count strings depend
 * on the activity that is current when they are called.
 */
package com.elrafen.pos.widget;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class PosUIUtils {
    /**
     * Picks the plural form for the count from the current activity's resources and puts the
     * number in front. For example, 3 gives "3 " followed by the form for 3.
     */
    public static String getTransactionPluralString(int count) {
        return String.format("%d " + UIHelper.getQuantityResourceString(CoreAppService.getInstance().getCurrentActivity(), R.plurals.pos_transaction_format, count), count);
    }

    public static String getItemPluralString(int count) {
        return String.format("%d " + UIHelper.getQuantityResourceString(CoreAppService.getInstance().getCurrentActivity(), R.plurals.pos_item_format, count), count);
    }

    /**
     * Makes a 15 dp square badge with a white centered "R" on a red circle. The fallback layout
     * params only matter when the view has none yet, because width and height are set right after.
     */
    public static void formatRefundedMakerView(TextView textView) {
        ViewGroup.LayoutParams viewLayout = textView.getLayoutParams();
        if (viewLayout == null) {
            viewLayout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        viewLayout.width = (int) UIHelper.dpToPixel(15);
        viewLayout.height = (int) UIHelper.dpToPixel(15);
        textView.setLayoutParams(viewLayout);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text));
        textView.setText(String.format("R"));
        textView.setBackground(UIHelper.getDrawable(R.drawable.circle_fill_red));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(R.dimen.xxxSmallFontSize));
        textView.setTypeface(UIHelper.defaultAppBoldFont);
    }

    /**
     * Makes a 25 by 12 dp "GUEST" badge with centered white bold text on the counter background.
     * The small size leaves little room inside the tiny padding, hence the very small font.
     */
    public static void formatGuestMakerView(TextView textView) {
        ViewGroup.LayoutParams viewLayout = textView.getLayoutParams();
        if (viewLayout == null) {
            viewLayout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        viewLayout.width = (int) UIHelper.dpToPixel(25);
        viewLayout.height = (int) UIHelper.dpToPixel(12);
        textView.setLayoutParams(viewLayout);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text));
        textView.setText(String.format("GUEST"));
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(UIHelper.getDrawable(R.drawable.bg_counter));
        int tinyPadding = (int) textView.getResources().getDimension(R.dimen.tinyGap);
        textView.setPadding(tinyPadding, tinyPadding, tinyPadding, tinyPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(R.dimen.xxxxSmallFontSize));
        textView.setTypeface(UIHelper.defaultAppBoldFont);
    }

    /**
     * Returns null when the date gives an empty string. Otherwise it returns two lines: the date
     * in the primary text color, then a fixed note, smaller and in the secondary color.
     */
    public static SpannableString formartInvoiceDueDate(Date dueDate) {
        String primaryValue = Utils.dateToShortDateSlashString(dueDate);
        if (TextUtils.isEmpty(primaryValue)) {
            return null;
        }

        Object[] primaryStyles = new Object[] { new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)) };
        Object[] secondaryStyles = new Object[] {
                new ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color)),
                new RelativeSizeSpan(0.9f) };

        // A LinkedHashMap keeps insertion order, so the date is entered before the note.
        Map<String, Object[]> dataMap = new LinkedHashMap<>();
        dataMap.put(primaryValue, primaryStyles);
        dataMap.put("Defined by org rule", secondaryStyles);
        return UIHelper.formatSpannableString("%s\n%s", dataMap);
    }

    /**
     * A null view is ignored. The message is built on each tap, so it shows the fee label current
     * at that moment.
     */
    public static void setupInvoiceTipView(View invoiceTipView) {
        if (invoiceTipView == null) return;
        invoiceTipView.setOnClickListener(v -> {
            MsPopoverView.showInfoMessage(String.format(UIHelper.getResourceString(R.string.pos_process_payment_duedate_content), FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()),
                    v, 1f, R.color.primary_white_text, R.color.black_transparent_balloon);
        });

    }

    /**
     * The same message as the popover, returned as a plain string.
     */
    public static String messageInvoiceTip() {
        return String.format(UIHelper.getResourceString(R.string.pos_process_payment_duedate_content), FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel());
    }
}
