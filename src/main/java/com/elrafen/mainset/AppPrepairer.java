/*
 * Turns enum values into localized display text from the app's string resources. run fills in the
 * display names of the admin and coach role enums and then sets a static flag, which isDone
 * reports. Until run has been called with a Context, code that reads those role names gets
 * whatever they held before. initDisplaySetting does not depend on run or the flag; it maps one
 * workout display setting to its label.
 */
package com.elrafen.mainset;

import android.content.Context;
import android.content.res.Resources;

import com.elrafen.core.R;
import com.elrafen.mainset.model.AdminType;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.WorkoutDisplaySetting;

public class AppPrepairer {
    /**
     * Set only after initRoles returns and never reset, so it stays true for the rest of the
     * process.
     */
    private static boolean isDone;

    public static boolean isDone() {
        return isDone;
    }

    public static void run(Context context) {
        initRoles(context);
        isDone = true;
    }

    /**
     * Gives an empty string for a null setting and for any constant the switch does not match.
     * PACE_RACE returns a fixed English label, not a resource string, so it is not translated.
     */
    public static String initDisplaySetting(Context context, WorkoutDisplaySetting workoutDisplaySetting) {
        Resources resources = context.getResources();
        if (workoutDisplaySetting == null) {
            return "";
        }
        switch (workoutDisplaySetting) {
            case ADDITION:
                return resources.getString(R.string.workoutDetail_displaySetting_addition);
            case DISTANCE:
                return resources.getString(R.string.workoutDetail_displaySetting_distance);
            case DURATION:
                return resources.getString(R.string.workoutDetail_displaySetting_duration);
            case ENERGY:
                return resources.getString(R.string.workoutDetail_displaySetting_energy);
            case PACE:
                return resources.getString(R.string.workoutDetail_displaySetting_pace);
            case TYPE:
                return resources.getString(R.string.workoutDetail_displaySetting_type);
            case STROKE:
                return resources.getString(R.string.workoutDetail_displaySetting_stroke);
            case REST_BETWEEN_SETS:
                return resources.getString(R.string.workoutDetail_displaySetting_restBetweenSets);
            case REST_BETWEEN_SWIMS:
                return resources.getString(R.string.workoutDetail_displaySetting_restBetweenSwims);
            case PACE_RACE:
                return "Race Pace";
        }
        return "";
    }

    /**
     * Every AdminType constant is locked after the switch, including any constant with no case
     * here, which keeps its earlier name. Of the coach roles, only NAC is given a name.
     */
    private static void initRoles(Context context){
        Resources resources = context.getResources();
        for (AdminType adminType:AdminType.values()) {
            switch (adminType){
                case SUPER:
                    adminType.setName(resources.getString(R.string.role_admin_superUser));
                    break;
                case WEB:
                    adminType.setName(resources.getString(R.string.role_admin_webMaster));
                    break;
                case EPC:
                    adminType.setName(resources.getString(R.string.role_admin_epc));
                    break;
                case NAA:
                    adminType.setName(resources.getString(R.string.role_admin_naa));
                    break;
            }
            adminType.lock();
        }

        CoachType.NAC.setName(resources.getString(R.string.role_coach_nac));
    }
}
