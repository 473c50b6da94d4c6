/*
 * Shows a summary header for one set or workout: a count, a distance, an elapsed time and a stress
 * number, each in its own text view. The constructors inflate the header layout into this view and
 * cache its text views, and setData then fills them from a BaseSet. The count and its label depend
 * on the runtime type: a Workout shows how many exercise sets it has, and a SwimSet shows its
 * total swims. hasDurationUnit is read only inside setData, so it must be set before setData to
 * change the distance format.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BaseSetInfoHeaderView extends LinearLayout {
    TextView distance;

    TextView duration;

    TextView swimCount;

    TextView stress;

    TextView swimCountLabel;

    BaseSet setItem;

    boolean hasDurationUnit = true;
    public void setHasDurationUnit(boolean hasDurationUnit) {
        this.hasDurationUnit = hasDurationUnit;
    }

    public BaseSetInfoHeaderView(Context context) {
        super(context);
        this.init(null);
    }

    public BaseSetInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public BaseSetInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.workout_detail_swimsets_header, this, true);
        distance = view.findViewById(R.id.distance);
        duration = view.findViewById(R.id.duration);
        swimCount = view.findViewById(R.id.set);
        stress = view.findViewById(R.id.stress);
        swimCountLabel = view.findViewById(R.id.swim_count_label);
    }



    public void setData(BaseSet baseSet) {
        this.setItem = baseSet;
        // A null set only clears setItem, and the text views keep whatever the previous call
        // wrote.
        if(this.setItem == null) {
            return;
        }

        // Stays empty for any BaseSet that is neither a Workout nor a SwimSet, and the label then
        // keeps its layout text.
        String setInfo = "";
        if(this.setItem instanceof Workout) {
            swimCountLabel.setText(UIHelper.getResourceString(R.string.label_sets));
            // A null exercise list counts as 0 sets instead of failing.
            setInfo = String.format("%d", ((Workout)this.setItem).getExerciseSet() == null ? 0 : ((Workout)this.setItem).getExerciseSet().size());

        }

        if(this.setItem instanceof SwimSet) {
            setInfo = String.format("%d", ((SwimSet) this.setItem).getTotalSwim());
            swimCountLabel.setText("Swims");
        }
        swimCount.setText(setInfo);

        // With the flag on, the set's own distance string is shown; with it off, only the raw
        // distance value is formatted as a number.
        String distance = hasDurationUnit ? this.setItem.getDistanceString() : FormatterUtil.formatNumber(Long.valueOf(this.setItem.getDistance()));
        this.distance.setText(distance);

        String duration = FormatterUtil.formatElapsedTime(this.setItem.getDuration());
        this.duration.setText(duration);

        String stress = String.format("%d", this.setItem.getStress());
        this.stress.setText(stress);
    }
}
