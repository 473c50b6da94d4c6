/*
 * Each option list should be set before the view is built, because onCreateEditor copies the lists
 * into spinners that start with an empty choice. It also marks repeats and distance as required.
 * onShown writes the current swim into the inputs, matching its stored option ids against the same
 * lists. getValue writes the inputs back into that swim, or into a new one, storing the id, code,
 * name and team id of each chosen option. validate is where a zero distance is refused, so it must
 * pass before getValue's result is relied on.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.ui.BaseOptionContentProvider;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.swimcore.databinding.EditorBasesetSwimBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one swim of a set: repeats, distance, interval, description, energy, stroke, set type and
 * race pace with its tolerance. The option lists come from the team's select options.
 */
public class SwimEditor extends BaseSetEditor<Swim> {

    /**
     * Each list may be empty but is never null, because every setter replaces null with an empty
     * list.
     */
    private List<BaseOption> energies = new ArrayList<>();
    private List<BaseOption> strokes = new ArrayList<>();
    private List<BaseOption> setTypes = new ArrayList<>();
    private List<BaseOption> descriptions = new ArrayList<>();
    private List<BaseOption> racePaces = new ArrayList<>();

    private EditorBasesetSwimBinding binding;

    public void setEnergies(List<BaseOption> energies) {
        this.energies = energies == null ? new ArrayList<>() : energies;
    }

    public void setStrokes(List<BaseOption> strokes) {
        this.strokes = strokes == null ? new ArrayList<>() : strokes;
    }

    public void setSetTypes(List<BaseOption> setTypes) {
        this.setTypes = setTypes == null ? new ArrayList<>() : setTypes;
    }

    public void setDescriptions(List<BaseOption> descriptions) {
        this.descriptions = descriptions == null ? new ArrayList<>() : descriptions;
    }

    public void setRacePaces(List<BaseOption> racePaces) {
        this.racePaces = racePaces == null ? new ArrayList<>() : racePaces;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View onCreateEditor(Context context, Swim model) {
        binding = EditorBasesetSwimBinding.inflate(LayoutInflater.from(context));

        markRequiredField(binding.baseSetEditLabelRepeatTimes);
        markRequiredField(binding.baseSetEditLabelDistance);

        BaseOptionSpinnerValueProvider valueProvider = new BaseOptionSpinnerValueProvider();
        initOptionSpinner(binding.baseSetEditEnergy, energies, valueProvider);
        initOptionSpinner(binding.baseSetEditStroke, strokes, valueProvider);
        initOptionSpinner(binding.baseSetEditSetType, setTypes, valueProvider);
        // The race pace view holds its own spinner, which gets the pace list the same way as the
        // other spinners.
        initOptionSpinner(binding.baseSetEditRacePace.getPaceView(), racePaces, valueProvider);

        // Descriptions are suggestions; any typed text is kept as the description.
        binding.baseSetEditDescription.setContentProvider(new BaseOptionContentProvider());
        binding.baseSetEditDescription.setItems(descriptions);
        return binding.getRoot();
    }

    /** The spinners start with an empty entry, so an option can be left unset. */
    private void initOptionSpinner(MsBaseOptionSpinner spinner, List<BaseOption> options,
                                   BaseOptionSpinnerValueProvider valueProvider) {
        spinner.setSupportExtraItem(true);
        spinner.setValueProvider(valueProvider);
        // The spinner gets its own copy of the list. A list set after the view is built does not
        // change the choices shown, yet findOption in onShown would search the new list.
        spinner.setItemList(new ArrayList<Object>(options));
    }

    @Override
    public void onShown() {
        super.onShown();
        Swim swim = data;
        // With no swim, repeats default to 1 and every other input keeps whatever it holds.
        if (swim == null) {
            binding.baseSetEditRepeatTimes.setValue(1);
            return;
        }
        // Stored repeats of 0 or less are shown as 1.
        binding.baseSetEditRepeatTimes.setValue(swim.getRepeatTimes() > 0 ? swim.getRepeatTimes() : 1);
        if (swim.getDistance() > 0) {
            binding.baseSetEditDistance.setValue(swim.getDistance());
        }
        if (swim.getInterval() > 0) {
            binding.baseSetEditInterval.setSeconds(swim.getInterval());
        }
        binding.baseSetEditDescription.setText(swim.getDescription());
        binding.baseSetEditEnergy.setSelectedItem(findOption(energies, swim.getEnergyId()));
        binding.baseSetEditStroke.setSelectedItem(findOption(strokes, swim.getStrokeId()));
        binding.baseSetEditSetType.setSelectedItem(findOption(setTypes, swim.getTypeId()));
        // The swim's pace field holds the id of the race pace option.
        binding.baseSetEditRacePace.getPaceView().setSelectedItem(findOption(racePaces, swim.getPace()));
        binding.baseSetEditRacePace.setTolerance(swim.getPaceTolerance());
    }

    private static BaseOption findOption(List<BaseOption> options, int id) {
        // An id of 0 or less means no option was chosen, so null is returned and nothing is
        // selected. For example, energy id 4 selects the energy option whose id is 4; an id not
        // found in the list also gives null.
        if (id <= 0 || options == null) {
            return null;
        }
        for (BaseOption option : options) {
            if (option != null && option.getId() == id) {
                return option;
            }
        }
        return null;
    }

    @Override
    public EditText forceFocusOnShown() {
        return binding == null ? null : binding.baseSetEditDistance;
    }

    @Override
    public void validate() throws EditorException {
        // A swim needs its repeats and a distance; the interval may be left empty.
        validate(binding.baseSetEditRepeatTimes, binding.baseSetEditDistance);
        // Beyond the required-field check, a distance below 1, such as 0, is refused. The editor's
        // error message is shown on the distance field and thrown.
        if (binding.baseSetEditDistance.getValue() < 1) {
            binding.baseSetEditDistance.setError(errorMessage);
            throw new EditorException(errorMessage);
        }
    }

    @Override
    public Swim getValue() {
        // Without a swim a new one is built. Otherwise the swim the editor was shown with is
        // itself updated and returned.
        Swim swim = data == null ? new Swim() : data;
        long repeatTimes = binding.baseSetEditRepeatTimes.getValue();
        // Repeats below 1 are stored as 1, so 0 becomes 1. The long is cast to int after clamping.
        swim.setRepeatTimes((int) Math.max(1, repeatTimes));
        swim.setDistance(binding.baseSetEditDistance.getValue());
        long seconds;
        try {
            seconds = binding.baseSetEditInterval.getSeconds();
        } catch (Exception e) {
            // An interval that cannot be read is stored as 0.
            seconds = 0;
        }
        swim.setInterval((int) seconds);
        swim.setDescription(binding.baseSetEditDescription.getText());

        // For each option, no choice clears all four fields: the id and team id become 0, and the
        // code and name become null.
        BaseOption energy = (BaseOption) binding.baseSetEditEnergy.getSelectedItem();
        swim.setEnergyId(energy == null ? 0 : energy.getId());
        swim.setEnergyKey(energy == null ? null : energy.getCode());
        swim.setEnergyName(energy == null ? null : energy.getName());
        swim.setEnergyTeamId(energy == null ? 0 : energy.getTeamId());

        BaseOption stroke = (BaseOption) binding.baseSetEditStroke.getSelectedItem();
        swim.setStrokeId(stroke == null ? 0 : stroke.getId());
        swim.setStrokeKey(stroke == null ? null : stroke.getCode());
        swim.setStrokeName(stroke == null ? null : stroke.getName());
        swim.setStrokeTeamId(stroke == null ? 0 : stroke.getTeamId());

        BaseOption type = (BaseOption) binding.baseSetEditSetType.getSelectedItem();
        swim.setTypeId(type == null ? 0 : type.getId());
        swim.setTypeKey(type == null ? null : type.getCode());
        swim.setTypeName(type == null ? null : type.getName());
        swim.setTypeTeamId(type == null ? 0 : type.getTeamId());

        BaseOption pace = binding.baseSetEditRacePace.getSelectedPace();
        swim.setPace(pace == null ? 0 : pace.getId());
        swim.setPaceKey(pace == null ? null : pace.getCode());
        swim.setPaceName(pace == null ? null : pace.getName());
        swim.setPaceTeamId(pace == null ? 0 : pace.getTeamId());
        // The tolerance is kept only when a pace is chosen. Without one it is stored as 0,
        // whatever the tolerance input holds.
        swim.setPaceTolerance(pace == null ? 0 : binding.baseSetEditRacePace.getTolerance());
        return swim;
    }
}
