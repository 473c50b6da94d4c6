/*
 * A base filter option for yes/no choices that routes swimmer results and workouts to
 * type-specific hooks. Here both hooks accept everything, and subclasses such as WorkoutFavorite
 * override them.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.mainset.model.TestSetReport.SwimmerResult;
import com.elrafen.mainset.model.Workout;

public class YesNo extends FilterOption {
    private static final long serialVersionUID = -6296355172512743279L;

    public YesNo() {
        super();
    }
    public YesNo(int id, String name) {
        super(id, name);
    }

    /**
     * Two YesNo objects are equal only when this one has a non-empty name and both names match
     * exactly, so two unnamed options are never equal. Other types are compared by the parent's
     * rules.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof YesNo) {
            if (obj == null) return false;
            return (!TextUtils.isEmpty(getName()) && getName().equals(((YesNo) obj).getName()));
        }
        else {
            return super.equals(obj);
        }
    }

    /**
     * Routes by runtime type. Anything that is neither a swimmer result nor a workout uses the
     * parent's matching.
     */
    @Override
    public boolean isMatched(Object value) {
        if (value instanceof SwimmerResult) {
            return isSwimmerResultMatched((SwimmerResult)value);
        }
        else if (value instanceof Workout) {
            return isWorkoutMatched((Workout)value);
        }
        else {
            return super.isMatched(value);
        }
    }

    public boolean isWorkoutMatched (Workout entity) {
        return true;
    }

    public boolean isSwimmerResultMatched (SwimmerResult result) {
        return true;
    }
}
