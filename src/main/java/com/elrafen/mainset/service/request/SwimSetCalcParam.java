/*
 * Copies a SwimSet's swims and circuit settings into a request body for Gson.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.Swim;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

public class SwimSetCalcParam {
    private List<Swim> swims;
    private int circuits;
    @SerializedName("circuits_reps")
    private int circuitsRepeatTimes;

    public SwimSetCalcParam(SwimSet swimSet) {
        swims = swimSet.getSwims();
        // Circuits are sent as a 1/0 flag, and the repeat count, named circuits_reps, is 0 for
        // non-circuit sets.
        circuits = swimSet.isCircuits() ? 1 : 0;
        circuitsRepeatTimes = swimSet.isCircuits() ? swimSet.getCircuitsRepeatTimes() : 0;
    }
}
