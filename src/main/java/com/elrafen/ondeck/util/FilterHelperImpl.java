/*
 * Decides whether a list model passes one filter option. isMatched picks a rule by the model's
 * type, and for relay swimmers also by the filter's type, then checks ids, an age range, a gender
 * or a best-time Yes/No choice. Any model and filter pairing not handled falls through to false,
 * while the per-type helpers return true for filter kinds they don't check.
 */
package com.elrafen.ondeck.util;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.HasBestTime;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.utilities.IFilterOptionHelper;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;

public class FilterHelperImpl implements IFilterOptionHelper {

    @Override
    public boolean isMatched(FilterOption filterControl, Object model) {
        // Swimmer models pass every filter, since isSwimmerMatched returns true unconditionally.
        if(model instanceof Swimmer){
            return isSwimmerMatched(filterControl, (Swimmer) model);
        }
        else if(model instanceof SwimSet){
            return isSwimSetMatched(filterControl, (SwimSet) model);
        }
        else if(model instanceof TestSetReport.SwimmerResult) {
            return isSwimmerResultMatched(filterControl, (TestSetReport.SwimmerResult) model);
        }
        else if (model instanceof RelaySwimmerModel && filterControl instanceof Location) {
            RelaySwimmerModel relaySwimmerModel = (RelaySwimmerModel) model;
            if (relaySwimmerModel.getLocationId() != filterControl.getId()) return false;
            else return true;
        }
        else if (model instanceof RelaySwimmerModel && filterControl instanceof RosterGroup) {
            RelaySwimmerModel relaySwimmerModel = (RelaySwimmerModel) model;
            if (relaySwimmerModel.getRosterGroupId() != filterControl.getId()) return false;
            else return true;
        }
        else if (model instanceof RelaySwimmerModel && filterControl instanceof IntegerRange) {
            RelaySwimmerModel relaySwimmerModel = (RelaySwimmerModel) model;
            IntegerRange integerRange = (IntegerRange) filterControl;
            return integerRange.isInRange(relaySwimmerModel.getAge());
        }

        else if (model instanceof RelaySwimmerModel && filterControl instanceof HasBestTime) {
            return isRelaySwimmerModelMatched((RelaySwimmerModel) model, (HasBestTime) filterControl);
        }

        return false;
    }

    /**
     * The filter's name picks the rule, ignoring case. Yes matches swimmers with a best time; No
     * matches those without one, or a null model. Any other name matches nothing, so a swimmer
     * with a best time under a filter named maybe gives false.
     */
    private boolean isRelaySwimmerModelMatched(RelaySwimmerModel relaySwimmerModel, HasBestTime hasBestTime) {
        if (relaySwimmerModel == null)
            return "No".equalsIgnoreCase(hasBestTime.getName());

        if ("Yes".equalsIgnoreCase(hasBestTime.getName()) && relaySwimmerModel.isHasBestTime())
            return true;
        return !relaySwimmerModel.isHasBestTime() && "No".equalsIgnoreCase(hasBestTime.getName());
    }

    public boolean isSwimmerMatched(FilterOption filterControl, Object model) {
        return true;
    }

    /**
     * These public helpers cast model directly, so passing another type throws ClassCastException.
     */
    public boolean isSwimmerResultMatched(FilterOption filterControl, Object model) {
        TestSetReport.SwimmerResult swimSet = (TestSetReport.SwimmerResult) model;
        if(filterControl instanceof Gender){
            // An ignored gender filter lets every result through; otherwise the result's gender
            // must equal the filter id.
            return filterControl.isIgnored() || swimSet.getGender() == filterControl.getId();
        }
        return true;
    }

    public boolean isSwimSetMatched(FilterOption filterControl, Object model) {
        SwimSet swimSet = (SwimSet) model;
        if(filterControl instanceof Author){
            // A set passes an Author filter only if its creator equals the filter's id; other
            // filter kinds pass.
            return swimSet.getCreatedBy() == filterControl.getId();
        }
        return true;
    }
}
