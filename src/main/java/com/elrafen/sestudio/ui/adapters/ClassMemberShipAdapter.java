/*
 * Lays out class memberships as a table. Each membership is one row: its row header is
 * "className|slotName" and it has five cells with program, sub program, session, location and
 * formatted fee. The first header name labels the corner cell and the other five label the
 * columns, so header and cell counts match. Every header and cell uses the same inflated item
 * layout. ViewHolder.bindData hides chosen border lines in each item to draw the grid.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassMemberShipAdapter extends AbstractTableAdapter<Account.ClassMemberShip, String, String, String> {

    /**
     * Index 0 is the corner title. Indexes 1 to 5 are the column headers and must stay in the same
     * order as the cells built in getCellModelList.
     */
    private String[] listColumnHeader = new String[]{
            "Class Name", "Program", "Sub Program", "Session", "Class Location", "Class Fee"
    };

    public ClassMemberShipAdapter(Context c) {
        super(c);
    }

    @Override
    protected List<String> getColumnHeaderModeList() {
        List<String> stringList = new ArrayList<>();
        // Starts at 1 to skip the corner title, giving five column headers.
        for (int index = 1; index < listColumnHeader.length; index++) {
            stringList.add(listColumnHeader[index]);
        }
        return stringList;
    }

    @Override
    protected void refreshCornerView() {

    }

    @Override
    public View onCreateCornerView() {
        View corner = getViewHolder();
        TextView txtCornerTitle = (TextView) corner.findViewById(R.id.text);

        txtCornerTitle.setText(listColumnHeader[0]);
        txtCornerTitle.setTypeface(txtCornerTitle.getTypeface(), Typeface.BOLD);

        return corner;
    }

    @Override
    protected List<String> getRowHeaderModelList(List<Account.ClassMemberShip> classMemberShips) {
        List<String> stringList = new ArrayList<>();
        List<com.elrafen.ondeck.entities.Account.ClassMemberShip> listClasses = getListData();
        for (com.elrafen.ondeck.entities.Account.ClassMemberShip data : listClasses) {
            stringList.add(data.className + "|" + data.slotName);
        }

        return stringList;
    }

    @Override
    protected List<List<String>> getCellModelList(List<Account.ClassMemberShip> classMemberShips) {
        List<List<String>> lists = new ArrayList<>();
        List<com.elrafen.ondeck.entities.Account.ClassMemberShip> listClasses = getListData();
        for (com.elrafen.ondeck.entities.Account.ClassMemberShip data : listClasses) {
            List<String> list = new ArrayList<>();
            list.add(data.programName);
            list.add(data.subProgramName);
            list.add(data.sessionName);
            list.add(data.classLocationName);
            list.add(Utils.formatPOSPrice(data.classFee));
            lists.add(list);
        }
        return lists;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout = getViewHolder();
        return new ClassMemberShipAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        ClassMemberShipAdapter.ViewHolder viewHolder = (ClassMemberShipAdapter.ViewHolder) holder;
        // Cells hide their left, right and top lines, so only the bottom line shows.
        viewHolder.bindData((String) cellItemModel, Typeface.NORMAL, new int[]{R.id.lineLeft, R.id.lineRight, R.id.lineTop});
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = getViewHolder();
        return new ClassMemberShipAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int position) {
        ClassMemberShipAdapter.ViewHolder viewHolder = (ClassMemberShipAdapter.ViewHolder) holder;
        // Column headers hide left and right, leaving top and bottom lines.
        viewHolder.bindData((String) columnHeaderItemModel, Typeface.BOLD, new int[]{R.id.lineLeft, R.id.lineRight});
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = getViewHolder();
        return new ClassMemberShipAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int position) {
        ClassMemberShipAdapter.ViewHolder viewHolder = (ClassMemberShipAdapter.ViewHolder) holder;
        // Row headers hide only the top line.
        viewHolder.bindData((String) rowHeaderItemModel, Typeface.NORMAL, new int[]{R.id.lineTop});
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int column) {
        return 0;
    }

    /**
     * Inflates the shared item layout without attaching it to a parent; the table adds it itself.
     */
    private View getViewHolder() {
        return (LayoutInflater.from(mContext)).inflate(R.layout.class_membership_no_payment_plan_item, null, false);
    }

    private class ViewHolder extends AbstractViewHolder {
        private TextView textView;
        /**
         * Border lines that bindData turns on or off on every bind.
         */
        private int[] lineIds = new int[]{R.id.lineLeft, R.id.lineTop, R.id.lineRight, R.id.lineBottom};

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        /**
         * Sets the text and style, then sets every border line to GONE if it is listed in
         * inVisibleIds and to VISIBLE otherwise. Every line is set on each call because the
         * holder's item view can be bound again for another position.
         */
        public void bindData(String text, int textStyle, int[] inVisibleIds) {
            this.textView.setText(text);
            textView.setTypeface(textView.getTypeface(), textStyle);
            for (int lineId : lineIds) {
                if (Arrays.stream(inVisibleIds).anyMatch(value -> value == lineId)) {
                    itemView.findViewById(lineId).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(lineId).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
