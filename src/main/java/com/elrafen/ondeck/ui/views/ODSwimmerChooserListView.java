/*
 * Specializes the chooser for Swimmer items. The plus button opens a swimmer selection, names are
 * shown in full-list form, and ids marked true in unRemovableList cannot be removed. Ids are
 * resolved from the local data store first, and the background pass tries the remote swimmer
 * service when the permission allows. Removals made through the tag click are reported to
 * onRemoveListener.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.video.VideoProducerHelper;
import com.vn.daltenor.iinterface.IFilter;

import java.util.List;

public class ODSwimmerChooserListView extends ODObjectChooserListView<Swimmer> {

    private OnAddMemberListener onAddMemberListener;
    private OnRemoveListener onRemoveListener;
    private SparseBooleanArray unRemovableList;
    private IFilter<Swimmer> swimmerFilter = null;

    public ODSwimmerChooserListView(Context context) {
        super(context);
    }

    public ODSwimmerChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODSwimmerChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The current tag items are passed into the selection. On RESULT_OK with no listener set, the
     * result replaces the list, and the scroll is posted so that it runs after the new items are
     * laid out. With a listener, the result is handed over and reloadAllView redraws whatever
     * listItems holds, so the selection appears only if the listener calls setItems.
     */
    protected void handleClickMore(View view){
        VideoProducerHelper.Companion.showSwimmersSelection(getContext(), getTagViewItems(), false, swimmerFilter, Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER, (resultCode, swimmers) -> {
            if (resultCode == Activity.RESULT_OK){
                if (onAddMemberListener == null){
                    setItems(swimmers);
                    reloadAllView();
                    post(() -> {
                        makeScrolldown();
                    });
                } else {
                    onAddMemberListener.onAdd(swimmers);
                    reloadAllView();
                }
            }
            return false;
        });
    }

    @Override
    public void renderItemView(View view, int index, Swimmer item) {
        super.renderItemView(view, index, item);

        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(item.getFullNameInList());

        ImageView removeButton = view.findViewById(R.id.vRemove);
        if(unRemovableList != null)
            removeButton.setVisibility(isEditable && !unRemovableList.get(item.getId()) ? View.VISIBLE: View.GONE);
    }

    @Override
    protected Swimmer provideItem(int id, boolean isLoadLater) {
        if (isLoadLater){
            try {
                if (PermissionHelper.Companion.isAllow("ama_View_Standard_Info")) {
                    Swimmer swimmer = Swimmer.from(ServiceFactory.get(ISwimmerService.class).getSwimmerById(id));
                    if (swimmer != null) {
                        swimmer.setId(id);
                        return swimmer;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            return LocalDataManager.getInstance().getSwimmerById(id);
        }
        return LocalDataManager.getInstance().getSwimmerById(id);
    }

    public void setSwimmerFilter(IFilter<Swimmer> swimmerFilter) {
        this.swimmerFilter = swimmerFilter;
    }

    public void setOnAddMemberListener(OnAddMemberListener onAddMemberListener) {
        this.onAddMemberListener = onAddMemberListener;
    }

    public interface OnAddMemberListener{
        void onAdd(List<Swimmer> members);
    }

    public SparseBooleanArray getUnRemovableList() {
        return unRemovableList;
    }

    public void setUnRemovableList(SparseBooleanArray unRemovableList) {
        this.unRemovableList = unRemovableList;
    }

    @Override
    public View getViewAt(int index, ViewGroup parent) {
        View view =  super.getViewAt(index, parent);
        if(unRemovableList != null && isEditable) {
            view.setOnClickListener(v -> {
                Swimmer swimmer = memberTagView.getItems().get(index);
                if (!unRemovableList.get(swimmer.getId())) {
                    memberTagView.removeItemIndex(index);
                    if (this.onRemoveListener != null) {
                        this.onRemoveListener.onRemove(swimmer);
                    }
                }
            });
        }
        return view;
    }

    public OnRemoveListener getOnRemoveListener() {
        return onRemoveListener;
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public interface OnRemoveListener{
        public void onRemove(Swimmer swimmer);
    }
}
