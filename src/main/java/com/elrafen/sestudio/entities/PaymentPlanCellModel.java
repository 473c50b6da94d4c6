/*
 * Turns payment plan charges into cell view models, each giving a background resource, a colored
 * date label and a colored price. One constructor maps each projected charge, in list order, to a
 * model. The other builds a single model for a total amount, with a white background and no date.
 * The anonymous models read the charge each time they are asked, so labels reflect the charge at
 * display time. Charges with a non-null override id are drawn in red shades, and the others in the
 * normal text colors.
 */
package com.elrafen.sestudio.entities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentPlanCellModel {
    private List<PaymentPlanChargeModel> chargeModelList;
    public PaymentPlanCellModel(List<ProjectedCharge> projectedChargeList) {
        // A null list leaves chargeModelList null, so getChargeList then returns null rather than
        // an empty list.
        if(projectedChargeList !=null){
            this.chargeModelList = new ArrayList<>();
            for(ProjectedCharge projectedCharge : projectedChargeList){
                chargeModelList.add(getChargeModel(projectedCharge));
            }
        }
    }
    public PaymentPlanCellModel(double totalCharge){
        this.chargeModelList = new ArrayList<>();
        chargeModelList.add(getTotalChargeModel(totalCharge));
    }
    public List<PaymentPlanChargeModel> getChargeList() {
        return chargeModelList;
    }

    private PaymentPlanChargeModel getChargeModel(ProjectedCharge charge){
        return new PaymentPlanChargeModel() {
            @Override
            public int getColorBg() {
                // Class-start and registration charges get a filled rectangle drawable; every
                // other type falls back to a plain background color resource.
                switch (charge.getChargeTimeType()){
                    case CLASS_START: return R.drawable.rectangle_blizzard_blue_border_blizzard_blue_fill;
                    case REGISTRATION: return R.drawable.rectangle_green_border_green_fill;
                    default:return com.elrafen.core.R.color.viewBackgroundColor;
                }
            }

            @Override
            public SpannableString getStringChargeDate() {
                // Only specific-date, class-start and appointment charges show a day; other types
                // get an empty string that still goes through the coloring.
                return getColorStrigOverride(charge.getChargeTimeType() == ChargeTimeType.SPECIFIC_DATE
                        || charge.getChargeTimeType() == ChargeTimeType.CLASS_START
                        || charge.getChargeTimeType() == ChargeTimeType.APPOINTMENT ? getStringDateIndicator(charge.getDate()):"",
                        charge.getChargeOverrideId()!=null,false);
            }
            @Override
            public SpannableString getStringChargePrice() {
                return getColorStrigOverride(Utils.formatPOSPrice(charge.getAmount()),charge.getChargeOverrideId()!=null,true);
            }
        };
    }

    private PaymentPlanChargeModel getTotalChargeModel(final double totalCharge){
        return new PaymentPlanChargeModel() {
            @Override
            public int getColorBg() {
                return com.elrafen.core.R.color.primary_white_background;
            }

            @Override
            public SpannableString getStringChargePrice() {
                return getColorStrigOverride(Utils.formatPOSPrice(totalCharge),false,true);
            }

            @Override
            public SpannableString getStringChargeDate() {
                // Total cells carry no date, so callers get null here rather than an empty span.
                return null;
            }
        };
    }

    private SpannableString getColorStrigOverride(String text,boolean hasOverride,boolean isChargePrice){
        SpannableString stringColoredPrice = new SpannableString(text);
        // The color span covers the whole text, so empty text gets a zero-length span.
        stringColoredPrice.setSpan(new ForegroundColorSpan(getColorTextByConfig(hasOverride,isChargePrice)), 0, (stringColoredPrice.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringColoredPrice;
    }
    private String getStringDateIndicator(Date date){
        // Calendar.getInstance reads the day in the default time zone.
        Calendar calendarServiceStartDate = Calendar.getInstance();
        calendarServiceStartDate.setTime(date);

        int dayOfMonth = calendarServiceStartDate.get(Calendar.DAY_OF_MONTH);
        String extraText;

        // Ordinal suffix by day: 1, 21 and 31 give st; 2 and 22 give nd; 3 and 23 give rd; 11, 12
        // and 13 fall to the default, so 12 becomes "12th".
        switch (dayOfMonth) {
            case 1:
            case 21:
            case 31:
                extraText = "st";
                break;
            case 2:
            case 22:
                extraText = "nd";
                break;
            case 3:
            case 23:
                extraText = "rd";
                break;
            default:
                extraText = "th";
                break;
        }

        return dayOfMonth + extraText;
    }
    private int getColorTextByConfig(boolean hasOverride, boolean isChargePrice){
        // Price text uses primary red or the primary text color, and date text uses light red or
        // the secondary text color; an override picks the red in each pair.
        if(isChargePrice) return UIHelper.getResourceColor(hasOverride?com.elrafen.core.R.color.primary_red_text: com.elrafen.core.R.color.primary_text_color);
        else return UIHelper.getResourceColor(hasOverride?com.elrafen.core.R.color.light_primary_red: com.elrafen.core.R.color.second_text_color);
    }

    public interface PaymentPlanChargeModel {
        int getColorBg();
        SpannableString getStringChargeDate();
        SpannableString getStringChargePrice();
    }

}
