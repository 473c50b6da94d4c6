/*
 * Fills one attendance row of a RecyclerView from a PracticeTally. The constructor looks up the
 * row's views once, and init must run on every bind to set the name, date, distance, practice
 * type, note icon, attendance image and workout panel. The name and its icons come from
 * bindAppSpecificInfo, which is protected so subclasses can replace it. Practice types and
 * attendance states are read from CacheDataManager. A practice type that is not found shows as
 * blank, but the attendance state is used directly and must resolve for any tally that has member
 * entries.
 */
package com.elrafen.mainset.ui.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.apache.commons.lang.StringUtils;

public class AttendanceDetailViewHolder extends RecyclerView.ViewHolder {
    protected TextView practiceName;
    protected TextView practiceDate;
    protected TextView practiceDistance;
    protected TextView practiceType;
    protected ImageView hasNote;
    protected ImageView practiceViewType;

    protected ViewGroup workoutPanel;
    protected TextView workoutName;

    /**
     * Each view is looked up once here by ids from the core R, so the item layout must contain
     * them all; an id that is not found leaves that field null.
     */
    public AttendanceDetailViewHolder(View itemView) {
        super(itemView);

        practiceName = itemView.findViewById(R.id.txtName);
        practiceDate = itemView.findViewById(R.id.txtDate);
        practiceDistance = itemView.findViewById(R.id.txtDistance);
        practiceType = itemView.findViewById(R.id.txtPracticeType);
        hasNote = itemView.findViewById(R.id.icNote);
        practiceViewType = itemView.findViewById(R.id.viewType);
        workoutPanel = itemView.findViewById(R.id.workoutPanel);
        workoutName = itemView.findViewById(R.id.workoutTitle);
    }

    /**
     * One " *" is appended per flag, and the icon ids go in a matching array where 0 means no
     * icon. Scrapbook only gives "Name *" with {scrapbook, 0}; test set only gives "Name *" with
     * {elrafen, elrafen}; both give "Name * *" with {scrapbook, elrafen}.
     */
    protected void bindAppSpecificInfo(final PracticeTally data) {
        String txtName = String.format("%s%s%s",
                data.getPracticeName(),
                data.isHasScrapbook() ? " *" : "",
                !data.isHasTestSet() ? "" : " *"
        );
        int ic1 = data.isHasScrapbook() ?
                R.drawable.ic_practice_scrapbook :
                data.isHasTestSet() ? R.drawable.elrafen_icon : 0;
        int ic2 = data.isHasTestSet() ?
                R.drawable.elrafen_icon : 0;
        practiceName.setText(CommonUtil.getImageSpannableText(txtName, new int[]{ic1, ic2}));
    }

    public void init(final PracticeTally data) {
        bindAppSpecificInfo(data);
        // Main set practices use the normal text color, and every other practice is shown in red.
        practiceName.setTextColor(UIHelper.getResourceColor(data.isMainSetPractice() ? R.color.primary_text_color : R.color.primary_red));
        practiceDate.setText(Utils.dateToDateTimeString(data.getDateValue()));
        // The unit reads "Yards" only when the distance type equals "y" in any letter case; every
        // other value, "m" included, gives "Meters". A null distance type is not handled here.
        practiceDistance.setText(String.format("%s %s", UIHelper.getTotalDistanceString(data.getDistance()), data.getDistanceType().equalsIgnoreCase("y") ? "Yards" : "Meters"));
        PracticeType pType = CacheDataManager.getPracticeTypeById(data.getPracticeType());
        // An unknown type id sets empty text, so a recycled row does not keep the previous row's
        // type.
        if (pType != null) {
            practiceType.setText(String.valueOf(pType.getName()));
        } else {
            practiceType.setText("");
        }

        // Rows are recycled, so the icon is hidden explicitly. A listener left from an earlier
        // bind stays attached, but a gone view receives no clicks.
        if (!data.hasNotes()) {
            hasNote.setVisibility(View.GONE);
        } else {
            hasNote.setVisibility(View.VISIBLE);
            hasNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first member tally's note is shown, and with no member tallies the
                    // dialog gets an empty note.
                    String note = data.getPracticeMemberTally().size() > 0 ? data.getPracticeMemberTally().get(0).getMemberTallyNote() : "";
                    DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), data.createPractice(), note);
                }
            });
        }
        // With no member tally the excused text image is shown, and the image height is left as it
        // was last set.
        if (data.getPracticeMemberTally().size() == 0) {
            practiceViewType.setImageResource(R.drawable.att_excused_text);
        } else {
            IAttendanceState state = CacheDataManager.getAttendanceStateByName(data.getSwimmerAttendance().getAttendance(), data.isMainSetPractice());
            // Excused, in and out states get an 18 dp image and any other state gets 22 dp. The
            // layout params are changed in place, so the new height takes effect on the next
            // layout pass.
            if (state.isExcusedType() || state.isInType() || state.isOutType()) {
                practiceViewType.getLayoutParams().height = (int) UIHelper.dpToPixel(18);
            }
            else {
                practiceViewType.getLayoutParams().height = (int) UIHelper.dpToPixel(22);
            }
            // The state's id and the main set flag together pick the drawable that is shown as
            // text.
            Drawable iconAsText = AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsText(itemView.getContext(), state.getId(), data.isMainSetPractice());
            practiceViewType.setImageDrawable(iconAsText);
        }
        // StringUtils.isEmpty treats null and "" alike and hides the panel for both, while a name
        // of only spaces still shows it.
        if (StringUtils.isEmpty(data.getWorkoutName())) {
            workoutPanel.setVisibility(View.GONE);
        }
        else {
            workoutPanel.setVisibility(View.VISIBLE);
            workoutName.setText(data.getWorkoutName());
        }
    }
}
