/*
 * An attendance state stored as a FilterOption id from 0 to 5, read through the ATTENDANCE_TYPE
 * enum: Out, 1/4, 1/2, 3/4, In and Excused. The id selects the enum constant, and from it come the
 * labels, the attendance fraction, the drawable and text colour, and the next state in a tap
 * cycle. Which cycle applies depends on the user's attendance status setting. The IAttendanceState
 * methods hand these values to shared attendance code.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.ApplicationDataManager;

public class AttendanceType extends FilterOption implements IAttendanceState  {

    private static final long serialVersionUID = 7041391531955488132L;

    public AttendanceType() {
        super();
    }

    public AttendanceType(int value, String name) {
        super();
        this.setId(value);
        this.setName(name);
    }

    /**
     * Indexes values() by id. This works because the constants are declared in id order, so
     * ordinal and value agree. An id outside 0–5 throws ArrayIndexOutOfBoundsException.
     */
    public ATTENDANCE_TYPE getType() {
        return ATTENDANCE_TYPE.values()[getId()];
    }

    /**
     * Gives a quarter per id step: HALF (2) gives 0.5 and IN (4) gives 1.0. OUT and EXCUSED give
     * 0.
     */
    public float getSwimmerPercentages()
    {
        if(getType() == ATTENDANCE_TYPE.OUT || getType() == ATTENDANCE_TYPE.EXCUSED)
        {
            return 0;
        }
        return getId() * 0.25f;
    }

    public float getPracticePercentages() {
        if (getType() != ATTENDANCE_TYPE.EXCUSED && getType() != ATTENDANCE_TYPE.OUT) {
            return getId() * 0.25f;
        }
        return 0;
    }

    /**
     * Red is used for OUT and EXCUSED, green for IN, and gray for the fractional states.
     */
    public  int getDrawableResourceId(AttendanceType attType)
    {
        if (compareStates(attType, ATTENDANCE_TYPE.OUT) || compareStates(attType, ATTENDANCE_TYPE.EXCUSED)) {
            return R.drawable.circle_fill_red;
        }
        if(attType.getType() == ATTENDANCE_TYPE.IN){
            return R.drawable.circle_fill_green;
        }
        return R.drawable.circle_counter_fill_gray;
    }

    /**
     * White text goes with the three filled states that getDrawableResourceId colours red or
     * green.
     */
    public int getTextColorResourceId(AttendanceType attType)
    {
        if (compareStates(attType, ATTENDANCE_TYPE.OUT) || compareStates(attType, ATTENDANCE_TYPE.EXCUSED) || compareStates(attType,ATTENDANCE_TYPE.IN)) {
            return R.color.white;
        }
        return R.color.primary_text_color;
    }

    /**
     * The parameter's name hides the enum type inside this method. A null state never matches.
     */
    public boolean compareStates(AttendanceType attType, ATTENDANCE_TYPE ATTENDANCE_TYPE)
    {
        if (attType == null) return false;
        return attType.getType() == ATTENDANCE_TYPE;
    }

    @Override
    public String getCode() {
        return "";
    }

    @Override
    public String getShortName() {
        return getType().getShortTypeName();
    }

    @Override
    public String getTitle() {
        return getType().getTypeName();
    }

    @Override
    public String getNameOnPopup() {
        return getTitle();
    }

    @Override
    public float getAttPercent() {
        return getType().getPercentagesInFloat();
    }

    /**
     * Counts one for QUARTER through IN, whose fraction is above zero, and zero for OUT and
     * EXCUSED.
     */
    @Override
    public int getAttCount() {
        return (getAttPercent() > 0) ? 1 : 0;
    }

    @Override
    public boolean isAttendance() {
        return  getAttCount() >= 1;
    }

    // Get next attendance state
    @Override
    public int nextStateId(){
    	// Moves through a six-state cycle by id. Under the Out setting the cycle is OUT, IN,
    	// EXCUSED, 1/4, 1/2, 3/4, then back to OUT; under the In setting it is OUT, EXCUSED, 1/4,
    	// 1/2, 3/4, IN, then back to OUT.
    	boolean isOutSet = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(false).isOutType();
    	return (isOutSet) ?  getType().getNextOutSettingsValue() :  getType().getNextInSettingsValue();
    }
    
    @Override
    public boolean isExcusedType(){
    	return getType() == ATTENDANCE_TYPE.EXCUSED;
    }
    
    @Override
    public boolean isInType(){
    	return getType() == ATTENDANCE_TYPE.IN;
    }

    @Override
    public boolean isOutType(){
        return getType() == ATTENDANCE_TYPE.OUT;
    }

    @Override
    public String getColor() {
        return null;
    }

    public enum ATTENDANCE_TYPE
    {
        OUT(0), QUARTER(1), HALF(2), QUARTER_HALF(3), IN(4), EXCUSED(5);


        private final int value;

        private ATTENDANCE_TYPE(int value)
        {
            this.value = value;
        }

        public int getId() {
            return value;
        }

        public int getValue() {
            return value;
        }

        public String getTypeName()
        {
            switch (this)
            {
                case OUT:
                    return "Out";

                case QUARTER:
                    return "1/4";

                case HALF:
                    return "1/2";

                case QUARTER_HALF:
                    return "3/4";

                case IN:
                    return "In";

                case EXCUSED:
                    return "Excused";
            }
            return "";
        }
        
        public String getShortTypeName()
        {
            switch (this)
            {
                case OUT:
                    return "O";

                case QUARTER:
                    return "1/4";

                case HALF:
                    return "1/2";

                case QUARTER_HALF:
                    return "3/4";

                case IN:
                    return "I";

                case EXCUSED:
                    return "E";
            }
            return "";
        }

        /**
         * Sends 0 to 4, 3 to 0 and 5 to 1; every other value steps up by one. So 4 goes to 5,
         * giving OUT → IN → EXCUSED → QUARTER → HALF → QUARTER_HALF → OUT.
         */
        public int getNextOutSettingsValue() {
            if (value == 0) {
                return 4;
            } else if ((value == 3)) {
                return 0;
            }
            else if ((value == 5)) {
                return 1;
            }
            return value + 1;
        }

        /**
         * Sends 0 to 5, 4 to 0 and 5 to 1; every other value steps up by one, giving OUT → EXCUSED
         * → QUARTER → HALF → QUARTER_HALF → IN → OUT.
         */
        public int getNextInSettingsValue() {
            if (value == 0) {
                return 5;
            } else if ((value == 4)) {
                return 0;
            }
            else if ((value == 5)) {
                return 1;
            }
            return value + 1;
        }


        /**
         * Uses integer arithmetic: 1 gives 25, 2 gives 50, 3 gives 75 and 4 gives 100; OUT and
         * EXCUSED give 0.
         */
        public int getPercentages()
        {
            return (value == 0 || value == 5) ? 0 : value * 100 / 4;
        }
        
        public float getPercentagesInFloat()
        {
            return (value == 0 || value == 5) ? 0.f : Float.valueOf(value) / 4.f;
        }
    }

}
