/*
 * Renders one day's calendar entries as a vertical list, each row showing a colour bar, a title,
 * an optional start time and status icons. setupListItem compares each entry's start time with the
 * entry before it to decide whether to print the time, then hands the row to
 * SimplePracticeViewHolder.init, which sets every icon's visibility from the model and from
 * app-wide feature flags. onSetItems asks the layout manager to prefetch all rows, and the scroll
 * overrides allow vertical scrolling only.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.PracticeUtils;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.R;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.Calendar;
import java.util.Date;

public class PracticeInDayListView extends ModernListView<ICalendarUIModel> {
    public PracticeInDayListView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeInDayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeInDayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }


    @Override
    protected void onSetItems() {
        super.onSetItems();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        layoutManager.setItemPrefetchEnabled(true);
        if (layoutManager instanceof LinearLayoutManager) {
            // Prefetches as many rows as the list holds, e.g. 6 entries prefetch 6; this count is
            // used when the list is nested inside another RecyclerView.
            int itemCount = getItemCount();
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(itemCount);
        }
    }

    private void initSelf() {
        showMode(ListView.DisplayMode.List);
        setTag(R.id.ignoredScrollViewDetect, true);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated with a null parent, so layout_ attributes on the item layout's root are not
        // applied to the row.
        return new SimplePracticeViewHolder(LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.simple_practice_item, null));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, ICalendarUIModel item) {
        // The time is shown by default: for the first row, and whenever the previous item or
        // either start date is null.
        boolean showTime = true;
        if (position > 0) {
            ICalendarUIModel previousItem = getItemAt(position - 1);
            if (previousItem != null && previousItem.getModelStartDate() != null
                    && item.getModelStartDate() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(previousItem.getModelStartDate());
                Calendar current = Calendar.getInstance();
                current.setTime(item.getModelStartDate());
                // Only hour and minute are compared, not the date; e.g. 09:30 after 09:30 hides
                // the time, while 09:30 after 10:30 or 09:45 shows it, so a run of same-time
                // entries prints the time once.
                if (calendar.get(Calendar.HOUR_OF_DAY) == current.get(Calendar.HOUR_OF_DAY)
                        && calendar.get(Calendar.MINUTE) == current.get(Calendar.MINUTE)) {
                    showTime = false;
                }
            }
        }
        // Holders of any other type are left unbound.
        if (holder instanceof SimplePracticeViewHolder) {
            ((SimplePracticeViewHolder) holder).init(item, showTime);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Horizontal scrolling is always refused and vertical scrolling always allowed, whatever
        // the content size.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    /**
     * Looks up the row's child views once per holder, since init runs again each time the holder
     * is rebound to another entry.
     */
    private class SimplePracticeViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTextView;
        TextView practiceStartTimeTextView;
        View colorView;
        View practiceNameContainer;
        ImageView testSetIcon;
        ImageView scrapbookIcon;
        ImageView noWorkoutIcon;
        ImageView practiceType;
        ImageView hasPendingTestSetResultIcon;
        ImageView iconToken;
        ImageView icOffRefresh;


        public SimplePracticeViewHolder(View itemView) {
            super(itemView);
            this.practiceNameTextView = itemView.findViewById(com.elrafen.core.R.id.practiceNameTextView);
            this.practiceStartTimeTextView = itemView.findViewById(com.elrafen.core.R.id.practiceStartTimeTextView);
            this.colorView = itemView.findViewById(com.elrafen.core.R.id.practiceColorIndicatorView);
            this.practiceNameContainer = itemView.findViewById(com.elrafen.core.R.id.practiceNameContainer);
            this.testSetIcon = itemView.findViewById(com.elrafen.core.R.id.test_set_icon);
            this.scrapbookIcon = itemView.findViewById(com.elrafen.core.R.id.has_scrapbook_icon);
            this.noWorkoutIcon = itemView.findViewById(com.elrafen.core.R.id.no_workout_icon);
            this.practiceType = itemView.findViewById(com.elrafen.core.R.id.practice_type);
            this.hasPendingTestSetResultIcon = itemView.findViewById(com.elrafen.core.R.id.hasPendingTestSetResultIcon);
            this.iconToken = itemView.findViewById(com.elrafen.core.R.id.iconToken);
            this.icOffRefresh = itemView.findViewById(com.elrafen.core.R.id.icOffRefresh);
        }

        public void init(ICalendarUIModel model, boolean showTime) {
            // The type icon shows only in the SeStudio module and is tinted for practice or class
            // entries.
            practiceType.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
            UIHelper.setImageTintList(practiceType, UIHelper.getResourceColorStateList(model.isPracticeType() ? com.elrafen.core.R.color.practice_type_color : com.elrafen.core.R.color.class_type_color));
            Integer color = model.getColor();
            // Without a colour the bar is INVISIBLE, which keeps its space in the layout, and grey
            // is used for the tint behind the name.
            colorView.setBackgroundColor(color != null ? color : Color.GRAY);
            colorView.setVisibility(color != null ? View.VISIBLE : View.INVISIBLE);
            practiceNameTextView.setText(model.getModelTitle());
            // The name's background is the same colour at 10% alpha.
            practiceNameContainer.setBackgroundColor(GuiUtil.adjustAlpha(color != null ? color : Color.GRAY, 0.1f));
            Date dateTime = model.getModelStartDate();
            practiceStartTimeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
            // The text is written only when the time is visible; a null start date prints an empty
            // string.
            if (showTime) {
                practiceStartTimeTextView.setText(dateTime == null ? "" : Utils.dateToTimeString(dateTime));
            }
            // Test-set, no-workout and pending-result icons apply only to practice entries and are
            // hidden otherwise, so a rebound holder drops the previous entry's icons.
            if (model.isPracticeType()) {
                boolean hasTestSetFeature = TeamFeaturesManager.isPracticeProEnabled();
                // The pending-result icon needs edit rights, decided from the author id and the
                // mentor id list, while the other two icons need the practice pro feature.
                boolean isEditable = PracticeUtils.Companion.canEditPractice(model.getModelAuthorId(),
                        Utils.intArray2List(model.getModelMentorIds()));
                testSetIcon.setVisibility(hasTestSetFeature && model.isHasTestSet() ? View.VISIBLE : View.GONE);
                noWorkoutIcon.setVisibility(hasTestSetFeature && !model.hasWorkouts() ? View.VISIBLE : View.GONE);
                hasPendingTestSetResultIcon.setVisibility(isEditable && TestSetDataManager.hasPendingTestSetResult(model.getModelScheduleId()) ? View.VISIBLE : View.GONE);
            } else {
                testSetIcon.setVisibility(View.GONE);
                noWorkoutIcon.setVisibility(View.GONE);
                hasPendingTestSetResultIcon.setVisibility(View.GONE);
            }
            // These icons apply to every entry type: scrapbook when it is not empty, token for a
            // gomo team with a registered token, and offline refresh when offline attendance is
            // enabled and the entry uses it.
            scrapbookIcon.setVisibility(model.isEmptyScrapbook() ? View.GONE : View.VISIBLE);
            iconToken.setVisibility(SportsTypeUtils.Companion.isGomoTeam() && model.hasTokenRegistered()? View.VISIBLE : View.GONE);
            icOffRefresh.setVisibility(CoreAppService.getInstance().isEnableOfflineAttendance()
                    && model.isOfflineAttendance() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean showListAtInitialize() {
        return true;
    }
}
