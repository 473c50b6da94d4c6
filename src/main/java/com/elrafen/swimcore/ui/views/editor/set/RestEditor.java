/*
 * Inflates the rest layout and shows the option radios only in OPTIONS mode. When shown, it puts
 * the stored interval and the single or multi choice into the inputs. When read, it builds a fresh
 * RestInfo from the inputs. The mode must be set before the view is created, because visibility is
 * decided then, and getValue reads the mode again.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.mainset.ui.dto.RestInfo;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.swimcore.databinding.EditorBasesetRestBinding;

/**
 * Edits a rest time. In OPTIONS mode (a rest added from the workout's bottom buttons) it also asks
 * whether the rest goes after one set or between all the sets of the workout.
 */
public class RestEditor extends BaseSetEditor<RestInfo> {

    public enum MODE {
        SINGLE, OPTIONS
    }

    private MODE mode = MODE.SINGLE;
    private EditorBasesetRestBinding binding;

    public void setMode(MODE mode) {
        // A null mode falls back to SINGLE, so mode is never null.
        this.mode = mode == null ? MODE.SINGLE : mode;
    }

    @Override
    protected View onCreateEditor(Context context, RestInfo model) {
        // An empty RestInfo stands in for a missing one, so onShown can read its interval and flag
        // without null checks.
        if (data == null) {
            data = new RestInfo();
        }
        binding = EditorBasesetRestBinding.inflate(LayoutInflater.from(context));
        boolean withOptions = mode == MODE.OPTIONS;
        binding.baseSetRestOptionGroup.setVisibility(withOptions ? View.VISIBLE : View.GONE);
        binding.baseSetRestRadMulti.setVisibility(withOptions ? View.VISIBLE : View.GONE);
        binding.baseSetRestRadSingle.setVisibility(withOptions ? View.VISIBLE : View.GONE);
        markRequiredField(binding.baseSetRestLabel);
        return binding.getRoot();
    }

    @Override
    public void onShown() {
        super.onShown();
        // An interval of zero or less leaves the time input untouched, so a new rest starts with a
        // blank time.
        if (data.getInterval() > 0) {
            binding.baseSetRestTimeInputView.setSeconds(data.getInterval());
        }
        // A single rest is the default choice.
        binding.baseSetRestRadMulti.setChecked(data.isMultiRest());
        binding.baseSetRestRadSingle.setChecked(!data.isMultiRest());
    }

    @Override
    public EditText forceFocusOnShown() {
        // Before the view is built there is nothing to focus, so null is returned.
        return binding == null ? null : binding.baseSetRestTimeInputView;
    }

    @Override
    public void validate() throws EditorException {
        // A rest needs a time above zero.
        validate(binding.baseSetRestTimeInputView);
    }

    @Override
    public RestInfo getValue() {
        // A new object is built on each read; the RestInfo the editor was shown with is not
        // changed.
        RestInfo restInfo = new RestInfo();
        long seconds;
        try {
            seconds = binding.baseSetRestTimeInputView.getSeconds();
        } catch (Exception e) {
            // A time input that cannot be read counts as zero seconds instead of failing the read.
            seconds = 0;
        }
        restInfo.setInterval((int) seconds);
        // Outside OPTIONS mode the radios are hidden, so the result is always a single rest
        // whatever state they were left in.
        restInfo.setMultiRest(mode == MODE.OPTIONS && binding.baseSetRestRadMulti.isChecked());
        return restInfo;
    }
}
