/*
 * Runs an automatic sync of offline attendance records as soon as the view is built, and collects
 * the results through a main-thread Handler. A message with what 1 gives the expected total, and
 * each message with what 2 reports one processed record. When the count reaches the total, or the
 * total is zero, the progress indicator ends. The collected records are then shown in a list
 * grouped by day, or, if none came back, the user is sent on to the attendances view. Tapping a
 * row starts a manual sync of that record, which can end in a toast, a confirm dialog or a compare
 * screen. While the fragment is attached, a RELOAD_OFFLINE_ATTENDANCE event removes one record and
 * redraws the list.
 */
package com.elrafen.attendance.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SyncAttendanceDataFragment extends BaseFragment {
    private RelativeLayout vListItemContainer;
    /**
     * Set in createListView; reloadUIListView checks it for null before use.
     */
    private SectionRecyclerListView listView;
    private IProgressWatcher progressWatcher;
    /**
     * Records returned by the automatic sync; onEvent also removes entries from it, and the list
     * is rebuilt from it on every reload.
     */
    private List<ICalendarUIModel> items;
    /**
     * Number of what-2 messages received since processedData reset it, including those without a
     * record.
     */
    private int count;
    /**
     * Expected number of what-2 messages, taken from arg1 of the what-1 message.
     */
    private int totalOfflineData;

    /**
     * Passed to every row in bindData, so each row's mentor and conflict taps are handled here;
     * the conflict text is shown in a balloon anchored to the tapped view.
     */
    CommonPracticeSectionItemView.OnItemViewActionClickListener actionClickListener = new CommonPracticeSectionItemView.OnItemViewActionClickListener() {
        @Override
        public void onMoreMentorsClick(View tag) {
            displayMentorsSubstitutePopup(tag);
        }

        @Override
        public void onInstructorConflictClick(View tag, String message) {
            MsPopoverView.showInfoMessage(message, tag, 1f, R.color.primary_white_text, R.color.black_transparent_balloon);
        }
    };

    @Override
    public void setTitle(String title) {
        // The argument is ignored, so the title is always the sync-offline-attendance resource
        // string.
        super.setTitle(UIHelper.getResourceString(R.string.title_fg_sync_data_off_attendance));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the registration in onAttach, so onEvent only fires while
        // the fragment is attached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.attendance_offline_sync_data_fg, container, false);
        // The list view is created before the sync starts, so results that arrive have a view to
        // be drawn into.
        this.initUIControls(rootView);
        processedData();
        startGoogleAnalyticsScreenTracking("SyncAttendanceData");
        return rootView;
    }

    private void reloadUIListView() {
        if (listView != null) {
            // Sections are rebuilt from the whole items list each time, so removals from items
            // show up on the next reload.
            listView.setSections(createSections(items));
            listView.notifyChanged();
        }
    }

    private void handleLaterBtn() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
        // Clears the calendar_practice_mode preference before navigating; this path also runs when
        // the sync returns no records.
        Pref.getInstance().set("calendar_practice_mode", false);
        CoreAppService.getInstance().getMainActivity().showAttendancesView(null);
    }

    /**
     * Sorting first puts records from the same day next to each other, so one pass can group them.
     * Two records on one day and one on the next give two sections holding 2 and 1 items. The
     * placeholder section made before the loop only serves as the first thing to compare against
     * and is not added to the result. Titles are compared without regard to case.
     */
    private List<SectionListView.Section> createSections(List<ICalendarUIModel> items) {
        List<ICalendarUIModel> sortedItems = sortItemsByStartDay(items);

        List<SectionListView.Section> sections = new ArrayList<>();
        SectionListView.Section section = new SectionListView.Section();
        for (ICalendarUIModel item : sortedItems) {
            String sectionTitle = DateFormatUtils.Companion.dateToString(item.getModelStartDate(), "EEE MM/dd/yyyy");
            if(!sectionTitle.equalsIgnoreCase(section.getTitle())) {
                section = new SectionListView.Section();
                section.setTitle(sectionTitle);
                sections.add(section);
            }
            section.getItems().add(item);
        }

        return sections;
    }

    /**
     * Multiplying o2.compareTo(o1) by -1 gives ascending order, earliest start first. Both start
     * dates must be non-null, since compareTo is called on them. The copy leaves the caller's list
     * unchanged.
     */
    private List<ICalendarUIModel> sortItemsByStartDay(List<ICalendarUIModel> items) {
        List<ICalendarUIModel> sortedItems = new ArrayList<>(items);
        Collections.sort(sortedItems, (o1, o2) -> {
            Date o1Date = o1.getModelStartDate();
            Date o2Date = o2.getModelStartDate();
            return o2Date.compareTo(o1Date) * -1;
        });
        return sortedItems;
    }

    /**
     * Both counters and the list are reset so that a second call starts from scratch. The Handler
     * is created with no looper argument, so it binds to the looper of the calling thread;
     * onCreateView runs on the main thread, so handleMessage also runs there and can touch views.
     */
    private void processedData() {
        count = 0;
        items = new ArrayList<>();

        progressWatcher = getHostActivity().getDefaultProgressWatcher("Syncing offline attendances");
        progressWatcher.onTaskBegins();
        AutoSyncOfflineAttendance.startAutoSync(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.d("SyncAttendanceDataFragment what: " + msg.what);
                switch (msg.what) {
                    // total number of offline items in arg1
                    case 1:
                        totalOfflineData = msg.arg1;
                        if(totalOfflineData == 0) {
                            // With a total of zero no what-2 messages follow, so the UI is
                            // finished at once; since items is empty, this leads to
                            // handleLaterBtn.
                            loadDataForUI();
                        }
                        LogUtils.d("SyncAttendanceDataFragment total: " + totalOfflineData);
                        break;
                    // result of one synced item in obj
                    case 2:
                        // The count goes up even when obj is null, so records without a result
                        // still count toward completion. With a total of 3 and messages carrying
                        // A, null and B, count reaches 3 and the list shows 2 rows.
                        count++;
                        if (msg.obj != null) {
                            items.add((IAttendanceUIViewModel) msg.obj);
                        }
                        LogUtils.d("SyncAttendanceDataFragment item: " + count + " : " + msg.obj);
                        // Completion is detected only when the count equals the total exactly.
                        if (count == totalOfflineData) {
                            loadDataForUI();
                        }
                        break;
                    default: break;
                }
            }
        });
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        vListItemContainer = (RelativeLayout) rootView.findViewById(R.id.vListItemContainer);
        // This local shadows the field of the same name, but createListView also stores the same
        // object in the field.
        SectionRecyclerListView<ICalendarUIModel> listView = createListView();
        vListItemContainer.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        rootView.findViewById(R.id.tvLater).setOnClickListener(v -> handleLaterBtn());

        // This replaces the no-op handler set in commonInit. The cast to IAttendanceUIViewModel
        // holds because items only receives objects added from msg.obj under that type.
        listView.setOnItemClicked((position, item) -> {
            if (!(item instanceof ICalendarUIModel)) return false;
            IAttendanceUIViewModel viewModel = (IAttendanceUIViewModel) item;
            syncOfflineAttendance(viewModel);
            return false;
        });
    }

    private SectionRecyclerListView<ICalendarUIModel> createListView() {
        listView = new ListOffAttView(getContext());
        return listView;
    }

    /**
     * Shared by the sync handler and onEvent. Emptying the list through removals therefore also
     * navigates away, and each call signals the end of the sync progress watcher again.
     */
    private void loadDataForUI() {
        LogUtils.d("SyncAttendanceDataFragment loadDataForUI: " + items.size());
        if (progressWatcher != null)
            progressWatcher.onTaskEnds();
        if (items.size() > 0) {
            reloadUIListView();
        } else {
            handleLaterBtn();
        }
    }

    /**
     * Draws date section headers and CommonPracticeSectionItemView rows in multi-selection mode.
     * The grid hooks do nothing, or return null.
     */
    protected class ListOffAttView extends SectionRecyclerListView<ICalendarUIModel> {
        public ListOffAttView(Context context) {
            super(context);
            this.commonInit();
        }

        public ListOffAttView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.commonInit();
        }

        private void commonInit() {
            this.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
            this.setOnItemClicked(new ListView.OnItemClicked<Object>() {
                @Override
                public boolean clicked(int position, Object item) {
                    return false;
                }
            });
        }

        @Override
        protected View onCreateGroupViewHolder(ViewGroup parent, int groupPosition) {
            return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
        }

        @Override
        protected View onCreateChildViewHolder(ViewGroup parent, int childPosition) {
            return CoreAppService.getInstance().getTUViewHelper().getView("CommonPracticeSectionItemView", getContext());
        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ICalendarUIModel item) {

        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int groupPosition) {
            return null;
        }

        @Override
        protected void onBindGroupViewHolder(View view, int groupPosition, SectionListView.Section section) {
            // Hidden sections are left unbound.
            if (!(section.isHidden())) {
                ImageView imgArrow = (ImageView) view.findViewById(R.id.menu_item_header_arrow);
                if (imgArrow != null) {
                    // The arrow is shown only for open sections; the check-all control is always
                    // hidden.
                    imgArrow.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                }
                view.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.GONE);
                TextView tvTitle = (TextView) view.findViewById(R.id.workoutList_header_title);
                tvTitle.setText(section.getTitle());
                TextView tvCountNumber = (TextView) view.findViewById(R.id.workoutList_header_total);
                // The header count is the number of records in that day's section.
                tvCountNumber.setText(String.valueOf(section.getItems().size()));

                View headerDivider = view.findViewById(R.id.headerDividerView);
                if (headerDivider != null)
                    headerDivider.setVisibility(groupPosition == this.getGroupCount() - 1 || section.isOpenned() ? View.GONE : View.VISIBLE);

            }
        }

        @Override
        protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, ICalendarUIModel iCalendarUIModel) {
            boolean multiSelection = this.getSelectionMode() == SectionListView.SelectionMode.MultiSelection;
            SectionListView.Section section = (SectionListView.Section) this.getSections().get(groupPosition);
            // Every row here is an offline record, so the refresh icon is always made visible.
            view.findViewById(R.id.icOffRefresh).setVisibility(View.VISIBLE);

            // Only the view type returned by the view helper is bound. With any other type, the
            // row keeps its layout with no data.
            if (view instanceof CommonPracticeSectionItemView) {
                CommonPracticeSectionItemView itemView = (CommonPracticeSectionItemView) view;
                itemView.bindData(section, iCalendarUIModel, multiSelection, false,
                        childPosition, actionClickListener,
                        null, false);
            }
        }
    }

    /**
     * The anchor, the indicator and the author come from tags on the tapped view, and tag.getTag()
     * must hold the row's model, since getMentorNames is called on it. The popup stacks an author
     * block when an author is set, then a divider and the mentor list.
     */
    private void displayMentorsSubstitutePopup(View tag) {
        View moreIndicator = (View) tag.getTag(R.id.anchorMoreIndicator);
        View anchorView = (View) tag.getTag(R.id.anchorView);
        Author author = (Author) tag.getTag(R.id.author);
        LinearLayout vContainer = new LinearLayout(getContext());
        vContainer.setOrientation(LinearLayout.VERTICAL);
        if (author != null) {
            PracticeCoachView vCoaches = new PracticeCoachView(getContext());
            vCoaches.setTitle(this.getResources().getString(R.string.pracitce_author).toUpperCase());
            ModernListView coachListView = vCoaches.getCoachListView();

            BaseOption authorOption = new BaseOption();
            authorOption.setName(author.getName());
            coachListView.setItems(Arrays.asList(authorOption));
            vContainer.addView(vCoaches);
        }

        ICalendarUIModel item = (ICalendarUIModel) tag.getTag();
        List<String> mentors = item.getMentorNames();
        if (mentors != null) {
            View aLine = new View(getContext());
            vContainer.addView(aLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            aLine.setBackgroundResource(R.drawable.devider_item);
            PracticeCoachView vCoaches = new PracticeCoachView(getContext());
            ModernListView coachListView = vCoaches.getCoachListView();
            List<BaseOption> coaches = new ArrayList<BaseOption>();

            for (String mentor : mentors) {
                BaseOption baseOption = new BaseOption();
                // Each mentor option gets a random id, as the names carry no id of their own.
                baseOption.setId(Utils.getRandomInt());
                baseOption.setName(mentor);
                coaches.add(baseOption);
            }
            coachListView.setItems(coaches);
            vContainer.addView(vCoaches);
            // The title reads coaches for practice types and instructor otherwise.
            vCoaches.setTitle(this.getResources().getString(item.isPracticeType() ? R.string.pracitce_coaches : R.string.pracitce_instructor).toUpperCase());
        }

        // Falls back to the tapped view as the anchor when no separate anchor view was tagged.
        MsPopoverView.showPopup(anchorView != null ? anchorView : tag, vContainer, moreIndicator, 0, 0.55f);
    }

    private void syncOfflineAttendance(IAttendanceUIViewModel viewModel) {
        // The fail callback shows a toast only while a context exists, so a detached fragment
        // shows nothing. A conflict goes to a confirm dialog, and a needed comparison opens the
        // compare screen with the three values under fixed keys. Success does nothing here.
        AutoSyncOfflineAttendance.ISyncOfflineAttendance callback = new AutoSyncOfflineAttendance.ISyncOfflineAttendance() {
            @Override
            public void syncOfflineDataFail(String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void syncOfflineDataHaveConflict(String memberName, String message, Runnable runOkClick) {
                showConflictDialog(memberName, message, runOkClick);
            }

            @Override
            public void syncOfflineDataNeedCompare(IAttendanceUIViewModel viewModel, CompareAttendanceModel compareModel, BaseCompareAttendanceProvider provider) {
                Bundle data = new Bundle();
                data.putSerializable("CompareAttendances", viewModel);
                data.putSerializable("CompareAttendancesModel", compareModel);
                data.putSerializable("CompareAttendancesProvider", provider);
                CoreAppService.getInstance().getMainActivity().showCompareAttendanceView(data);
            }

            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel data) {

            }
        };
        // Progress for this manual sync comes from the current activity's watcher, apart from the
        // one used by the automatic sync.
        AutoSyncOfflineAttendance.startSyncOffline(viewModel, callback,
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null);
    }

    private void showConflictDialog(String memberName, String message, Runnable runOkClick) {
        // memberName and message are filled into the resource text and then found again with
        // indexOf to style them. Both must appear in the formatted text, and each span goes on the
        // first match.
        String resourceString = String.format(UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict), memberName, message);
        SpannableString spannableString = new SpannableString(resourceString);
        int indexMember = resourceString.indexOf(memberName);
        int indexMsg = resourceString.indexOf(message);

        // The member name is drawn black and bold, and the message red.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), indexMember, indexMember + memberName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), indexMember, indexMember + memberName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), indexMsg, indexMsg + message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                spannableString, UIHelper.getResourceString(R.string.proceed), UIHelper.getResourceString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction");
                // The caller's action runs only after Proceed. Cancel only records an analytics
                // event, under the same label as the Later button.
                runOkClick.run();
            }

            @Override
            public void onCancelButtonClicked() {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
            }
        });
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent msg) {
        // The record is removed by equals. The null check covers events that arrive before
        // processedData has created the list, and loadDataForUI then either redraws the list or
        // leaves the screen once it is empty.
        if (msg.isMe("RELOAD_OFFLINE_ATTENDANCE")) {
            IAttendanceUIViewModel viewModel = (IAttendanceUIViewModel) msg.getExtraData();
            if (items != null) {
                items.remove(viewModel);
                loadDataForUI();
            }
        }
    }
}
