/*
 * Shows the sum of several distances in meters or yards and switches between the two on each tap.
 * setDistances stores the list, picks the starting unit and renders; the start is meters only when
 * every distance is in meters, otherwise yards. displayValues converts each Distance into the
 * current unit, sums and rounds the total, and writes a styled number followed by a unit label,
 * either a plural word or a single letter. After reset the list is null, so taps do nothing until
 * setDistances runs again, while the last text stays on screen.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.R;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@SuppressWarnings("unused")
public class DistanceSwitchTextView extends AppCompatTextView {

    public static final String M = "m";
    public static final String Y = "y";

    private boolean isFullUnitShow = true;
    private boolean isFocusUnit = true;

    public void setFocusUnit(boolean focusUnit) {
        this.isFocusUnit = focusUnit;
    }

    public void setFullUnitShow(boolean fullUnitShow) {
        this.isFullUnitShow = fullUnitShow;
    }

    public static class Distance {

        double value;

        String type;

        public Distance(String type, double value) {
            this.value = value;
            this.type = type;

            // A type of two or more characters keeps only its last one, so "ab" becomes "b".
            if (!TextUtils.isEmpty(type) && type.length() >= 2) {
                this.type = type.substring(this.type.length() - 1);
            }
        }

        /**
         * Converts only between m and y, ignoring case; a null type, the same unit or any other
         * pair returns the value unchanged.
         */
        public double to(String unit) {
            if (this.type == null) {
                return this.value;
            }
            if (this.type.equalsIgnoreCase(unit)) {
                return this.value;
            }

            if (this.type.equalsIgnoreCase(M) && unit.equalsIgnoreCase(Y)) {
                return ConversionUtil.metToYard(this.value);
            }

            if (this.type.equalsIgnoreCase(Y) && unit.equalsIgnoreCase(M)) {
                return ConversionUtil.yardToMet(this.value);
            }
            return this.value;
        }
    }

    private enum Unit {
        Meters,
        Yards;
    }

    private Unit unit;

    private List<Distance> distances;

    private boolean uppercase = false;

    public DistanceSwitchTextView(Context context) {
        super(context);
        this.init();
    }

    public DistanceSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public DistanceSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    private void init() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (distances == null) {
                    return;
                }

                if (unit == Unit.Meters) {
                    unit = Unit.Yards;
                } else {
                    unit = Unit.Meters;
                }
                displayValues();
            }
        });
    }

    public void reset() {
        this.distances = null;
    }

    private void displayValues() {
        Double totalDistance = 0.0;
        if (!CollectionUtils.isEmpty(this.distances)) {
            for (Distance distance : this.distances) {
                // The unit letter comes from the enum name, Meters giving "M" and Yards giving
                // "Y", and it matches the m and y types because the comparison ignores case.
                totalDistance += distance.to(unit.name().substring(0, 1));
            }
        }

        String unitText;
        if (this.unit == Unit.Meters) {
            // The plural form uses the rounded total, matching the displayed number.
            unitText = (isFullUnitShow) ? UIHelper.getQuantityResourceString(R.plurals.unit_distance_meter, (int) Math.round(totalDistance.doubleValue()))
                    : "M";
        } else {
            unitText = (isFullUnitShow) ? UIHelper.getQuantityResourceString(R.plurals.unit_distance_yard, (int) Math.round(totalDistance.doubleValue()))
                    : "Y";
        }
        // Uppercasing applies to both the plural words and the single letters.
        unitText = this.uppercase ? unitText.toUpperCase() : unitText;
        // The total is rounded to a whole number before prettyCount, so 1249.6 is shown from 1250.
        this.setText(LayoutHelper.Companion.createStatisticNumberTextInListHeader(this.getContext(), UIHelper.prettyCount(Long.valueOf(Math.round(totalDistance.doubleValue()))), R.color.primary_green, unitText, R.color.second_text_color));
    }

    public void setDistances(List<Distance> distances) {
        this.distances = distances;
        this.initDisplayUnits();
        this.displayValues();
    }

    private void initDisplayUnits() {
        if (this.onlyHas(M)) {
            this.unit = Unit.Meters;
        } else {
            this.unit = Unit.Yards;
        }
    }

    boolean onlyHas(String type) {
        // A null or empty list does not count as only meters, so it starts in yards.
        if (distances == null || distances.size() == 0) {
            return false;
        }
        for (Distance distance : this.distances) {
            // Compares against the shortened type kept by the Distance constructor, ignoring case.
            if (!type.equalsIgnoreCase(distance.type)) {
                return false;
            }
        }
        return true;
    }
}
