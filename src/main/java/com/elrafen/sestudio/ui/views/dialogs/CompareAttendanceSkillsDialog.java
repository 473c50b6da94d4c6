/*
 * Shows a two-column dialog comparing the passed skill ids of an earlier attendance record (left)
 * with those of the current one (right), and reports which side the user picks. bindControlEvents
 * reads the titles and id lists that setCompareData stores. Data set after the view is built is
 * not shown until the columns are filled again. Each column is a ListSkillView whose rows turn an
 * Integer id into a name through the static skill list, so that lookup is shared by every
 * instance. Either Done button dismisses the dialog and passes SERVER (left) or ME (right) to the
 * listener.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.entities.Skill;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class CompareAttendanceSkillsDialog extends BaseDialog {
    //region INTERFACES
    public interface CompareAttendanceSkillsDialogListener {
        /**
         * Called with SERVER for the left Done button and ME for the right one, after dismiss()
         * has been called.
         */
        void didSelectSetSkills(Constants.SELECT_COM_ATTENDANCE status);
    }

    /**
     * Optional; when it is null, a button press only dismisses the dialog.
     */
    private CompareAttendanceSkillsDialogListener listener;
    public void setListener(CompareAttendanceSkillsDialogListener listener) {
        this.listener = listener;
    }
    //endregion

    private static List<Skill> skillList;
    /**
     * The left title and ids come from the previous attendance record, and the right pair from the
     * current one.
     */
    private String lTitle;
    private String rTitle;
    private List<Integer> lListItems;
    private List<Integer> rListItems;

    //region UI Components
    private TextView lblLeftColumn;
    private TextView lblRightColumn;
    private Button btnLDone;
    private Button btnRDone;

    private RelativeLayout vContainerColumnLeft;
    private RelativeLayout vContainerColumnRight;

    /**
     * Created by addListView while the view is built; setColumnItem skips a side whose column is
     * still null.
     */
    private ListSkillView columnLeft;
    private ListSkillView columnRight;
    //endregion

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.off_attendance_compare_select_skill_dlg, container, false);

        bindControlEvents(contentView);

        return contentView;
    }

    //region DIALOG EVENT
    protected void bindControlEvents(View rootView){
        vContainerColumnLeft = rootView.findViewById(R.id.vColumnLeft);
        vContainerColumnRight = rootView.findViewById(R.id.vColumnRight);

        btnLDone = rootView.findViewById(R.id.btnLDone);
        btnRDone = rootView.findViewById(R.id.btnRDone);

        lblLeftColumn = rootView.findViewById(R.id.lblLeftColumn);
        lblRightColumn = rootView.findViewById(R.id.lblRightColumn);

        btnLDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleSelectBtn dismisses first and then notifies the listener with the side's
                // status.
                handleSelectBtn(Constants.SELECT_COM_ATTENDANCE.SERVER);
            }
        });

        btnRDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectBtn(Constants.SELECT_COM_ATTENDANCE.ME);
            }
        });

        // The columns must exist before the setColumnItem calls below, which do nothing for a null
        // column.
        addListView();

        // Each side falls back to its "Left Side" or "Right Side" label when its title is null or
        // empty.
        setTitle(false);
        setTitle(true);

        // addListView already fills any column it adds, so these calls set the same items again
        // and refresh.
        setColumnItem(lListItems, false);
        setColumnItem(rListItems, true);
    }

    private void addListView() {
        // Each column is created and added at most once per container; the check stops a second
        // list being stacked into the same container.
        if (vContainerColumnLeft != null && (columnLeft == null || columnLeft.getParent() != vContainerColumnLeft)) {
            columnLeft = new ListSkillView(getContext());
            vContainerColumnLeft.addView(columnLeft, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The button's tag holds the column view it belongs to.
            btnLDone.setTag(columnLeft);
            setColumnItem(lListItems, false);
        }
        if (vContainerColumnRight != null && (columnRight == null || columnRight.getParent() != vContainerColumnRight)) {
            columnRight = new ListSkillView(getContext());
            vContainerColumnRight.addView(columnRight, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            btnRDone.setTag(columnRight);
            setColumnItem(rListItems, true);
        }
    }
    //endregion

    //region PUBLIC
    public void setCompareData(Attendee OSPreviousAttendance, Attendee OSAttendance, List<Skill> prevSkillList) {
        // A missing record gives an empty title and an empty list, so that column shows the
        // fallback label and no rows.
        if(OSPreviousAttendance != null) {
            lTitle = OSPreviousAttendance.getLastModifiedBy();
            lListItems = OSPreviousAttendance.getPassedSkills();
        } else {
            lTitle = "";
            lListItems = new ArrayList<>();
        }
        if(OSAttendance != null) {
            // The right side gets a fixed label instead of the record's last modifier.
            rTitle = "Me";
            rListItems = OSAttendance.getPassedSkills();
        } else {
            rTitle = "";
            rListItems = new ArrayList<>();
        }
        // Stored in a static field, so this list becomes the name lookup for every ListSkillView,
        // including those of other dialog instances.
        skillList = prevSkillList;
    }
    //endregion

    //region Private func
    private void setTitle(boolean isRightSide) {
        if (!isRightSide) {
            lblLeftColumn.setText(lTitle != null && !lTitle.isEmpty() ? lTitle : "Left Side");
        }
        else{
            lblRightColumn.setText(rTitle != null && !rTitle.isEmpty() ? rTitle : "Right Side");
        }
    }

    private void setColumnItem(List<Integer> listItem, boolean isRight) {
        // Items are set before refreshView so that the refresh draws the new list; a side whose
        // column is null is left untouched.
        if (isRight && columnRight != null) {
            columnRight.setItems(listItem);
            columnRight.refreshView();
        }
        if (!isRight && columnLeft != null) {
            columnLeft.setItems(listItem);
            columnLeft.refreshView();
        }
    }
    //endregion

    private static String getTitleSkill(int skillId) {
        // Linear search by id. A missing list or an unknown id gives an empty name instead of
        // null, so rows for ids 3 and 7 with only skill 3 in the list show its name and then a
        // blank row.
        if(skillList == null) return "";

        for (Skill item : skillList) {
            if (item.getId() == skillId) {
                return item.getName();
            }
        }
        return "";
    }

    //region ListSkillView
    private static class ListSkillViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName;

        /**
         * Looks up the name field as soon as the holder is built, so setTitle can be called
         * straight away.
         */
        private ListSkillViewHolder(View itemView) {
            super(itemView);
            bindView();
        }

        private void bindView() {
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }

        private void setTitle(String title) {
            txtName.setText(title);
        }
    }

    /**
     * Because the class is static, it reaches skill names only through the static skillList and
     * getTitleSkill.
     */
    protected static class ListSkillView extends ModernListView<Integer> {

        public ListSkillView(Context context) {
            super(context);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, Integer item) {
            ListSkillViewHolder cHolder = (ListSkillViewHolder) holder;
            // The cast holds because getListItemHolder here returns only ListSkillViewHolder
            // instances.
            cHolder.setTitle(getTitleSkill(item));
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.select_skill_item, null);
            return new ListSkillViewHolder(view);
        }
    }
    //endregion

    //region BUTTON EVENT HANDLER
    private void handleSelectBtn(Constants.SELECT_COM_ATTENDANCE selectBtnStatus) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closing.
        dismiss();
        if (this.listener != null) {
            this.listener.didSelectSetSkills(selectBtnStatus);
        }
    }
    //endregion
}
