/*
 * Static helpers plus an enum for class attendance states. The Type constants carry numeric ids,
 * PRESENT 1 through EXCUSED_ABSENCE 5, ABSENT 0 and REMOVED -1, and the helpers compare states
 * only by id, so any IAttendanceState with a matching id counts as the same state. REMOVED is the
 * default and fallback and drives the gray indicator and the No Attendance label; other states are
 * green or red depending on whether they count as attendance.
 */
package com.elrafen.core.entities;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Use to handle attendance state for class
 */

public class ClassAttendanceType {

    public static boolean compareStates(IAttendanceState state1, IAttendanceState state2) {
        // A null on either side is never equal, even when both are null.
        if (state1 == null || state2 == null) {
            return false;
        }
        return state1.getId() == state2.getId();
    }

    public static int getColorResourceId(IAttendanceState state) {
        if (compareStates(state, Type.REMOVED)) {
            return R.drawable.circle_counter_fill_gray;
        }
        // Green when the state counts as attendance, red otherwise.
        return state.isAttendance() ? R.drawable.circle_fill_green : R.drawable.circle_fill_red;
    }

    public static String getDisplayName(IAttendanceState state) {
        if (compareStates(state, Type.REMOVED)) {
            return "No Attendance";
        }
        if (compareStates(state, Type.TARDY_LEFT_EARLY)) {
            return "Tardy & Left Early";
        }

        return state == null ? "" : "#TITLE";
    }

    public static void formatIndicator(View view, IAttendanceState state) {
        // REMOVED shows an empty label on a TextView yet still gets the gray background; views
        // that are not TextViews only get the background.
        String name = compareStates(state, Type.REMOVED) ? "" : state.getShortName();

        if (view instanceof TextView) {
            ((TextView) view).setText(name);
        }

        UIHelper.setImageBackground(view, UIHelper.getDrawable(getColorResourceId(state)));
    }

    public static IAttendanceState attendanceSettingDefaultType() {
        return Type.REMOVED;
    }

    public static IAttendanceState getAttendanceStateById(int attendanceId) {
        for (Type type : Type.allCase()) {
            if (type.getId() == attendanceId) {
                return type;
            }
        }
        // Unknown ids, such as 9, fall back to REMOVED instead of null.
        return attendanceSettingDefaultType();
    }

    public static List<IAttendanceState> getAbsentStates(){
        // REMOVED is grouped with the two absence states as absent.
        return Arrays.asList(Type.ABSENT, Type.EXCUSED_ABSENCE, Type.REMOVED);
    }

    public enum Type implements IAttendanceState {
        @SerializedName("PRESENT") PRESENT(1),
        @SerializedName("TARDY") TARDY(2),
        @SerializedName("LEFT_EARLY") LEFT_EARLY(3),
        @SerializedName("TARDY_LEFT_EARLY")        TARDY_LEFT_EARLY(4),
        @SerializedName("ABSENT") ABSENT(0),
        @SerializedName("EXCUSED_ABSENCE") EXCUSED_ABSENCE(5),
        @SerializedName("REMOVED") REMOVED(-1);

        private final int key;

        Type(int key) {
            this.key = key;
        }

        public int getId() {
            return this.key;
        }

        public String getSerializedName() {
            try {
                // Looks up this constant's own field by reflection to read its SerializedName
                // value, returning name() when no annotation exists and null when no field is
                // found.
                Field field = getClass().getField(name());
                SerializedName sn = field.getAnnotation(SerializedName.class);
                if (sn == null) {
                    return name();
                }
                return sn.value();

            } catch (NoSuchFieldException e) {
                return null;
            }
        }

        public String getCode() {
            return "";
        }

        public String getShortName() {
            if (this == REMOVED) {
                return "X";
            }
            String innserName = getSerializedName();
            // Three-part names yield two initials, e.g. TARDY_LEFT_EARLY gives TL; two-part names
            // such as LEFT_EARLY and EXCUSED_ABSENCE fall through to one letter, L and E.
            String[] args = innserName.split("_");
            if (args.length > 2) {
                return args[0].substring(0, 1) + args[1].substring(0, 1);
            }
            if (!TextUtils.isEmpty(innserName)) {
                return innserName.substring(0, 1);
            }
            return "";
        }

        public String getTitle() {
            return getSerializedName();
        }

        public String getNameOnPopup() {
            return getTitle();
        }

        public String getColor() {
            return isAttendance() ? "green" : "red";
        }

        public float getAttPercent() {
            return isAttendance() ? 1.0f : 0;
        }

        public int getAttCount() {
            return isAttendance() ? 1 : 0;
        }

        public boolean isAttendance() {
            // These four count as attendance and feed color, percent and count; ABSENT,
            // EXCUSED_ABSENCE and REMOVED give 0 and red.
            return Arrays.asList(PRESENT, TARDY, LEFT_EARLY, TARDY_LEFT_EARLY).contains(this);
        }

        public static List<Type> allCase() {
            // All seven constants, in the order getAttendanceStateById searches them.
            return Arrays.asList(PRESENT, ABSENT, TARDY, LEFT_EARLY, TARDY_LEFT_EARLY, EXCUSED_ABSENCE, REMOVED);
        }

        @Override
        public int nextStateId() {
            return 0;
        }

        @Override
        public boolean isExcusedType() {
            return key == EXCUSED_ABSENCE.getId();
        }

        @Override
        public boolean isInType() {
            return key == PRESENT.getId();
        }

        @Override
        public boolean isOutType() {
            return key == ABSENT.getId();
        }
    }
}
