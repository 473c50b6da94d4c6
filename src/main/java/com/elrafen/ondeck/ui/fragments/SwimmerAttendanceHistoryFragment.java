/*
 * Shows one swimmer's practice attendance history, with a member header, a summary panel and a
 * list/chart pager, and lets the user step through a roster of swimmers and pick a date range.
 * Each navigation to a member first checks whether the member has an account and loads its details
 * if not, then reuses or reloads the member's SwimmerPractice. onSwimmerPracticeGot filters its
 * tallies by the date range into a PracticeAttendancesInfo, which feeds both the header panel and
 * the pager. The date range is persisted under one key, so a new fragment starts from the last one
 * chosen, and pager scroll and app-bar state survive a view rebuild.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.EAppBarLayout;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerAttendanceHistoryFragment extends BaseFragment {
    /**
     * Key under which the chosen date range is persisted; the constructor restores from the same
     * key that displayDateRangeDialog writes to.
     */
    private static String DATE_RANGE_RESTORE_VIEW_NAME = "practice_swimmer_history_date_range_key_value";
    private DateRange dateRange;
    private Member member;
    private List<Member> swimmers;
    private SwimmerAttendanceHistoryProvider provider;
    /**
     * Last practice data loaded by the provider; onNavigateTo reuses it only while its member id
     * and date range still match the current ones.
     */
    private SwimmerPractice swimmerPractice;
    /**
     * Snapshot taken in onDestroyView and applied once by showSwimmerPracticeDetail, then cleared
     * to null.
     */
    private BasePagerFragment.PagerStateInfo stateInfo;
    private AttendanceHistoryViewPager viewPager;
    private ImageButton listModeBtn, chartModeBtn;
    private ODCompoundButton btnDateRange;
    private SimpleNavigationView<Member> navigationView;
    private AttendanceInfoHeaderView attendanceHeaderInfoPanel;
    private ViewGroup bodyContainer, navigationPanel;
    private EAppBarLayout appBarLayout;
    /**
     * Date-filtered result of the last computation. It is reset to null on every navigation, so a
     * stale member's figures are never shown while new data loads.
     */
    private PracticeAttendancesInfo practiceAttendancesInfo;

    /**
     * Opens the detail screen for a tapped tally, passing along every sibling tally of the same
     * kind so the detail screen can page through them.
     */
    private ListView.OnItemClicked onPracticeClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, final Object value) {
            if (value == null) return false;

            final PracticeTally selectedObject = (PracticeTally) value;

            final List<PracticeTally> tallies = new ArrayList<>(swimmerPractice.getPracticeTallyList());
            if (selectedObject.isMainSetPractice()) {
                List<Practice> practices = new ArrayList<>();
                int tempPosition = 0;
                for (PracticeTally tally : tallies) {
                    // Only main-set tallies with a positive practice id become Practice entries.
                    // Example: tallies A(main set, id 5), B(not main set), C(main set, id 0),
                    // D(main set, id 9), with D tapped, give practices [5, 9] and position 1.
                    if (tally.isMainSetPractice() && tally.getPracticeId() > 0) {
                        Practice practice = new Practice();
                        practice.setScheduleId(tally.getPracticeId());
                        practice.setMainset(true);
                        practices.add(practice);
                        // If several tallies share the selected practice id, the last one wins. If
                        // none matches, position stays 0.
                        if (tally.getPracticeId() == selectedObject.getPracticeId()) {
                            tempPosition = practices.size() -1;
                        }
                    }
                }
                // mainActivity is computed but not passed to the navigation call below.
                IMainActivity mainActivity = null;
                BaseActivity baseActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
                if (baseActivity instanceof IMainActivity) {
                    mainActivity = (IMainActivity) baseActivity;
                }

                Bundle bundle = new Bundle();
                // The detail screen opens at this index in the practices list built above.
                bundle.putInt("position", tempPosition);
                bundle.putBoolean("forceAssigned", true);

                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), practices, bundle, null);

            } else {
                List<PracticeAttendance> attendanceList = new ArrayList<>();
                PracticeAttendance selectedAttendance = null;
                for (PracticeTally tally : tallies) {
                    // Main-set tallies are skipped here, so the attendance list holds only the
                    // other kind.
                    if (tally.isMainSetPractice()) continue;
                    PracticeAttendance attendance = new PracticeAttendance(tally);
                    // The attendance id is the tally's workout id, while the selected attendance
                    // is matched on the tally's own id.
                    attendance.setId(tally.getWorkoutId());
                    attendanceList.add(attendance);
                    // If no tally id matches, selectedAttendance stays null when passed on.
                    if (tally.getId() == selectedObject.getId()) {
                        selectedAttendance = attendance;
                    }
                }
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(SwimmerAttendanceHistoryFragment.this.requireContext(), selectedAttendance, attendanceList, true);
            }
            // Both branches return false after navigating.
            return false;
        }
    };

    /**
     * No-argument constructor used when the system re-creates the fragment; onCreate then restores
     * member, swimmers and dateRange from the saved state.
     */
    public SwimmerAttendanceHistoryFragment() {}

    /**
     * Copies the swimmer list so later changes to the caller's list do not reach the navigation
     * view.
     */
    public SwimmerAttendanceHistoryFragment(Member member, List<Member> swimmers) {
        this.member = member;
        this.swimmers = new ArrayList<>(swimmers);

        // Starts from the range persisted under the shared key, or falls back to thirty days when
        // nothing was stored.
        this.dateRange = AttendanceDataManager.restoreDateRange(DATE_RANGE_RESTORE_VIEW_NAME);
        if (dateRange == null) {
            this.dateRange = new DateRange();
            this.dateRange.setDateRange(Constants.DATE_RANGE.THIRTY_DAYS);
        }

        this.viewName = SwimmerAttendanceHistoryFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, balancing the register in onCreateView so no
        // event reaches views that no longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Saves the app-bar expansion and the list's scroll state so that
        // showSwimmerPracticeDetail can restore them after the view is rebuilt.
        stateInfo = new BasePagerFragment.PagerStateInfo();
        stateInfo.isAppbarExpand = appBarLayout.isExpanded();
        stateInfo.listState = viewPager.getLayoutManager().onSaveInstanceState();
    }

    /**
     * When the data filter changes, it redraws the pager from the cached practiceAttendancesInfo
     * without reloading anything.
     */
    @Subscribe
    public void onEvent(EBMessage message) {
        if(message.isMe("MESSAGE_DATA_FILTER_CHANGED")) {
            showSwimmerPracticeDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        this.provider = CoreAppService.getInstance().getTUViewHelper().getClassInstance(SwimmerAttendanceHistoryProvider.class);
        this.displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.swimmer_attendance_history_fm), container, false);
        this.navigationPanel = rootView.findViewById(R.id.navigationPanel);
        this.listModeBtn = rootView.findViewById(R.id.viewListMode);
        this.chartModeBtn = rootView.findViewById(R.id.viewChartMode);
        this.btnDateRange = rootView.findViewById(R.id.btnDateRange);
        this.bodyContainer = rootView.findViewById(R.id.bodyContainer);
        // The pager comes from the provider rather than the inflated layout, and is added to
        // bodyContainer further down.
        this.viewPager = this.provider.getAttendanceHistoryPager(getContext());
        this.attendanceHeaderInfoPanel = rootView.findViewById(R.id.attendance_header_info_panel);
        ODTextView tvHeaderMemberAttendance = rootView.findViewById(R.id.tvHeaderMemberAttendance);
        tvHeaderMemberAttendance.setText(UIHelper.getResourceString(getContext(), R.string.title_header_member_attendances));
        this.provider.initUIControls(rootView);
        this.appBarLayout = rootView.findViewById(R.id.appBarLayout);

        this.btnDateRange.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayDateRangeDialog();
            }
        });

        // The mode buttons and their listeners exist only when the swimmer chart is enabled.
        // Otherwise they stay invisible and no page listener is set.
        this.listModeBtn.setVisibility(Constants.isSwimmerChartEnabled() ? View.VISIBLE: View.INVISIBLE);

        this.chartModeBtn.setVisibility(Constants.isSwimmerChartEnabled() ? View.VISIBLE: View.INVISIBLE);
        if (Constants.isSwimmerChartEnabled()) {
            this.listModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttendanceHistoryViewPager.PagerMode currentMode = (AttendanceHistoryViewPager.PagerMode) viewPager.getItemAt(viewPager.getCurrentItemIndex());
                    // Page 0 is the list. The click does nothing while the pager is empty or
                    // already in list mode.
                    if (!currentMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY) && !currentMode.equals(AttendanceHistoryViewPager.PagerMode.LIST)) {
                        viewPager.setSelection(0, true);
                    }
                }
            });

            this.chartModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttendanceHistoryViewPager.PagerMode currentMode = (AttendanceHistoryViewPager.PagerMode) viewPager.getItemAt(viewPager.getCurrentItemIndex());
                    // Page 1 is the chart, with the same guard as the list button.
                    if (!currentMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY) && !currentMode.equals(AttendanceHistoryViewPager.PagerMode.CHART)) {
                        viewPager.setSelection(1, true);
                    }
                }
            });

            this.viewPager.setPageListener(new AttendanceHistoryViewPager.IPageUpdateListener() {
                @Override
                public void onPageUpdate(AttendanceHistoryViewPager.PagerMode currentMode) {
                    // Both buttons are made visible first. A null mode returns early and leaves
                    // them visible.
                    listModeBtn.setVisibility(View.VISIBLE);
                    chartModeBtn.setVisibility(View.VISIBLE);
                    if (currentMode == null) return;

                    // The provider's toolbar is shown only in list mode. In chart and empty modes
                    // it is hidden.
                    provider.hideToolBar(!currentMode.equals(AttendanceHistoryViewPager.PagerMode.LIST));
                    if (currentMode.equals(AttendanceHistoryViewPager.PagerMode.EMPTY)) {
                        listModeBtn.setVisibility(View.INVISIBLE);
                        chartModeBtn.setVisibility(View.INVISIBLE);
                    } else {
                        // The active mode's button is tinted blue and the other gray.
                        listModeBtn.setColorFilter(UIHelper.getResourceColor(currentMode.equals(AttendanceHistoryViewPager.PagerMode.LIST) ? R.color.parent_results_blue : R.color.gray_disable));
                        chartModeBtn.setColorFilter(UIHelper.getResourceColor(currentMode.equals(AttendanceHistoryViewPager.PagerMode.CHART) ? R.color.parent_results_blue : R.color.gray_disable));
                    }
                }
            });
        }

        // Anonymous navigation view that draws the member header and, on each navigation, decides
        // whether to load account details or practice data.
        this.navigationView = new SimpleNavigationView<Member>(getContext()) {
            // Written only by showHeaderContentView and read by onNavigateTo, so navigation acts
            // on the account state of the header last drawn.
            private boolean isAccountPendding = false;
            private ViewGroup memberDetailInfoGroup, detailContainer;
            private TextView txtMemberName, txtYearsOld, txtGender, txtJoinedDate, txtLocaltion, txtMemberStatus, memberInfoPeddingView;
            private RosterTextView txtRosterGroup;
            private View logoUSAS;
            private ImageGroupView ltAvatar;

            @Override
            protected void showHeaderContentView(Member value, LinearLayout contentPanel) {
                ViewGroup rootContentView = contentPanel.findViewById(R.id.middleContentView);
                // The header layout is inflated once and its views kept in fields. Later calls
                // only refresh their contents, so any field not set again keeps the previous
                // member's value.
                if (memberDetailInfoGroup == null && rootContentView != null) {
                    rootContentView.removeAllViews();

                    memberDetailInfoGroup = (ViewGroup)LayoutInflater.from(SwimmerAttendanceHistoryFragment.this.getContext()).inflate(R.layout.member_history_detail_info_item, null);
                    txtMemberName = memberDetailInfoGroup.findViewById(R.id.txtMemberName);
                    txtYearsOld = memberDetailInfoGroup.findViewById(R.id.txtYearsOld);
                    txtGender = memberDetailInfoGroup.findViewById(R.id.txtGender);
                    txtRosterGroup = memberDetailInfoGroup.findViewById(R.id.txtRosterGroup);
                    ltAvatar = memberDetailInfoGroup.findViewById(R.id.ltAvatar);
                    txtJoinedDate = memberDetailInfoGroup.findViewById(R.id.txtJoinedDate);
                    txtMemberStatus = memberDetailInfoGroup.findViewById(R.id.txtMemberStatus);
                    logoUSAS = memberDetailInfoGroup.findViewById(R.id.logoUSAS);
                    txtLocaltion = memberDetailInfoGroup.findViewById(R.id.txtLocation);
                    memberInfoPeddingView = memberDetailInfoGroup.findViewById(R.id.isMemberInfoPendding);
                    detailContainer = memberDetailInfoGroup.findViewById(R.id.memberInfoContainer);

                    rootContentView.addView(memberDetailInfoGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                // A member counts as pending unless its detail info exists and has an account id
                // above zero. Only non-pending members have their info drawn.
                if (value.getMemberDetailInfo() != null && value.getMemberDetailInfo().getAccountId() > 0) {
                    showMemberInfo(value);
                    isAccountPendding = false;
                } else {
                    isAccountPendding = true;
                }
                detailContainer.setVisibility(isAccountPendding ? View.GONE : View.VISIBLE);
                memberInfoPeddingView.setVisibility(isAccountPendding ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onNavigateTo(int position, final Member member) {
                // The selected member becomes the fragment's current member, which every later
                // load and save uses.
                SwimmerAttendanceHistoryFragment.this.member = member;
                practiceAttendancesInfo = null;

                // A pending member gets its details loaded first. The loader's success callback
                // navigates here again to continue.
                if (isAccountPendding) {
                    loadMemberDetailInfo(member);
                    return;
                }
                // Reloads when nothing is cached, the cache is for another member, or its date
                // range differs from the current one. A cached range of null is treated as
                // matching.
                if (swimmerPractice == null || swimmerPractice.getMemberId() != SwimmerAttendanceHistoryFragment.this.member.getId()
                        || (swimmerPractice.getPracticeDateRange() != null && !swimmerPractice.getPracticeDateRange().equals(dateRange))) {
                    loadSwimmerPractice();
                } else {
                    onSwimmerPracticeGot(swimmerPractice);
                }
            }

            private void showMemberInfo(Member member) {
                String lastRegGeneratedDate = member.getMemberDetailInfo().getLastRegGeneratedDate();
                boolean isActiveMember = member.isActive();
                // The USAS badge is active only when the member is active and UserDataManager also
                // accepts the last registration date.
                if (isActiveMember) {
                    isActiveMember = UserDataManager.isUSASActiveMember(lastRegGeneratedDate);
                }

                UIHelper.setImageBackground(logoUSAS, UIHelper.getDrawable(getContext(), isActiveMember ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));
                // When usaHidden is true, the logo and joined date are shown. When false, both are
                // gone.
                boolean usaHidden = CacheDataManager.allowDisplayingUSASMemberInfo();
                logoUSAS.setVisibility(usaHidden ? View.VISIBLE : View.GONE);
                if (usaHidden) {
                    // An empty registration date shows "Not Registered" instead of a formatted
                    // date. The text color follows the same active flag as the logo.
                    if (!TextUtils.isEmpty(lastRegGeneratedDate)) {
                        txtJoinedDate.setText(Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(lastRegGeneratedDate)));
                    } else {
                        txtJoinedDate.setText("Not Registered");
                    }
                    txtJoinedDate.setTextColor(UIHelper.getResourceColor(getContext(), isActiveMember ? R.color.dark_gray : R.color.light_gray));
                    txtJoinedDate.setVisibility(View.VISIBLE);
                } else {
                    txtJoinedDate.setVisibility(View.GONE);
                }

                // Age is computed from the dob parsed as yyyy-MM-dd. With an empty dob, the age
                // text keeps whatever it showed before.
                if (!TextUtils.isEmpty(member.getMemberDetailInfo().getDob())) {
                    txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(Utils.stringToDate(member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"}))));
                }
                SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(member.getSexCode());
                // An unknown sex code leaves the gender text unchanged.
                if (sexCode != null) {
                    txtGender.setText(sexCode.getShortLabel());
                }

                txtRosterGroup.setRoster(member.getRosterGroupID());
                Location location = CacheDataManager.getSelectOptions().getLocationById(member.getLocationID(), true);
                // A location that cannot be found shows the unassigned label.
                txtLocaltion.setText(location == null ? UIHelper.getResourceString(R.string.label_unassigned) : location.getName());

                FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
                txtMemberStatus.setText(memberStatus.getName());
                txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
                txtMemberName.setText(member.getFullName());

                ltAvatar.setUrl(member.getImageUrl(), R.color.gray);
            }
        };

        this.bodyContainer.addView(this.viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.navigationPanel.addView(this.navigationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // With a "Report" argument set to true, the pager is told to avoid viewing on-deck
        // practices. Without arguments, the pager keeps its default.
        if (getArguments() != null) {
            boolean isReportMode = getArguments().getBoolean("Report", false);
            viewPager.setAvoidViewingOnDeckPractice(isReportMode);
        }

        this.initUIControls(rootView);
        return rootView;
    }

    /**
     * Builds a PracticeAttendancesInfo from the given practice data through Invoker: operate
     * computes the result and updateUI stores and shows it. Null input is ignored.
     */
    private void onSwimmerPracticeGot(final SwimmerPractice swimmerPractice) {
        if (swimmerPractice == null) return;
        Invoker.invoke(new Task<Void, PracticeAttendancesInfo>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
            @Override
            public PracticeAttendancesInfo operate(Void... params) throws Exception {
                if (swimmerPractice == null) return null;

                final List<PracticeTally> tallies = new ArrayList<>(swimmerPractice.getPracticeTallyList());

                int yardTallyCount = 0;
                List<PracticeTally> filteredTallies = new ArrayList<>();
                for (PracticeTally tally : tallies) {
                    // Only tallies whose date falls inside the current dateRange are kept. Those
                    // with distance type "y" in either case are counted as yards.
                    if (dateRange.isMatched(tally.getDateValue())) {
                        filteredTallies.add(tally);
                        if (tally.getDistanceType().equalsIgnoreCase("y")) {
                            yardTallyCount++;
                        }
                    }
                }

                // The unit is the majority of the kept tallies, with ties going to yards. For
                // example, 3 of 5 gives 0.6 and YARDS, and 2 of 4 gives 0.5 and YARDS. With no
                // kept tallies, 0/0 in float is NaN, the comparison is false, and the unit is
                // METERS.
                float percentOfYardTalliesOnAllTallies = (float) yardTallyCount / (float) filteredTallies.size();
                String currentUnit = percentOfYardTalliesOnAllTallies >= 0.5 ? "YARDS" : "METERS";

                // The calculated distance is rounded first and then converted when the unit is
                // METERS, so the stored value is the rounded figure taken as yards.
                float totalDistance = Math.round(AttendanceDataManager.calculateAttendanceDistance(filteredTallies));
                if (currentUnit.equals("METERS")) {
                    totalDistance = Utils.convertYardToMeter(totalDistance);
                }

                // The percentage comes from the whole SwimmerPractice, not the filtered tallies,
                // and the cast truncates it. For example, 87.9 becomes 87.
                int attendancePercent = (int) swimmerPractice.getAttendancePercentage();
                float attendanceCount = AttendanceDataManager.calculateAttendanceDisplayCount(filteredTallies, true);
                // setPracticeTallies must be called before build, because the info constructor
                // copies that list.
                return new PracticeAttendancesInfo.Builder(member.getId())
                        .setCurrentUnit(currentUnit)
                        .setAttendanceCount(attendanceCount)
                        .setAttendancePercent(attendancePercent)
                        .setTotalDistance(totalDistance)
                        .setPracticeTallies(filteredTallies)
                        .build();
            }

            @Override
            public void updateUI(PracticeAttendancesInfo practiceAttendancesInfo) {
                // Stores the result before both display calls, since each reads the field rather
                // than the argument.
                SwimmerAttendanceHistoryFragment.this.practiceAttendancesInfo = practiceAttendancesInfo;
                displayPracticeAttendancesInfo();
                showSwimmerPracticeDetail();
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Feeds the pager from the cached info, or an empty list when there is none. It also runs from
     * onEvent, so it must cope with a null cache.
     */
    private void showSwimmerPracticeDetail() {
        List<PracticeTally> tallies;
        if (practiceAttendancesInfo != null && practiceAttendancesInfo.practiceTallies != null) {
            tallies = practiceAttendancesInfo.practiceTallies;
        } else {
            tallies = new ArrayList<>(); // Empty
        }

        // The saved app-bar and list state is applied once, before setData, then dropped so later
        // refreshes keep the user's current scroll.
        if (stateInfo != null) {
            appBarLayout.setExpanded(stateInfo.isAppbarExpand);
            viewPager.setStateInfo(stateInfo);
            stateInfo = null;
        }
        // The pager receives both the full tally list and the provider's filtered version, along
        // with the date range.
        viewPager.setData(tallies, provider.filterAttendanceHistory(tallies), this.dateRange);
    }

    private void displayPracticeAttendancesInfo() {
        AttendanceInfoHeaderView.AttendanceHeaderData headerData = new AttendanceInfoHeaderView.AttendanceHeaderData();

        // With no info or no tallies, only the practice count is set, to 0. All other header
        // fields keep AttendanceHeaderData's defaults.
        if (practiceAttendancesInfo == null || CollectionUtils.isEmpty(practiceAttendancesInfo.practiceTallies)) {
            headerData.setPracticeCounts(0);
        } else {
            Constants.DISTANCE_DISPLAY_UNIT currentUnit = practiceAttendancesInfo.currentUnit.equalsIgnoreCase("YARDS") ? Constants.DISTANCE_DISPLAY_UNIT.YARDS : Constants.DISTANCE_DISPLAY_UNIT.METERS;
            // In the studio module, tallies are split into practices and classes. For example, 4
            // tallies with 3 practice attendances give 3 practices and 1 class. Otherwise every
            // tally counts as a practice.
            if(Constants.isSeStudioModule()) {
                int classCount = 0;
                int practiceCount = 0;
                for (PracticeTally attendance: practiceAttendancesInfo.practiceTallies) {
                    if(attendance.isPracticeAttendance()) {
                        practiceCount++;
                    } else {
                        classCount++;
                    }
                }
                headerData.setPracticeCounts(practiceCount);
                headerData.setClassCounts(classCount);
            }else {
                headerData.setPracticeCounts(practiceAttendancesInfo.practiceTallies.size());
            }

            headerData.setAttendancePercent(practiceAttendancesInfo.attendancePercent);
            headerData.setAttendanceCount(practiceAttendancesInfo.attendanceCount);
            headerData.setDistance(practiceAttendancesInfo.totalDistance);
            // The unit string is mapped to the header's enum. Anything other than YARDS, in any
            // case, becomes METERS.
            headerData.setDistanceUnit(currentUnit);
        }

        attendanceHeaderInfoPanel.showData(headerData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-creates through the no-argument constructor gets back what its
        // caller gave it.
        if (savedInstanceState != null) {
            member = (Member) savedInstanceState.getSerializable("member");
            swimmers = (List<Member>) savedInstanceState.getSerializable("swimmers");
            dateRange = (DateRange) savedInstanceState.getSerializable("dateRange");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("member", member);
        // The cast holds because swimmers is always stored as an ArrayList, either copied in the
        // constructor or restored from this same key.
        outState.putSerializable("swimmers", (ArrayList<Member>) swimmers);
        outState.putSerializable("dateRange", dateRange);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refreshes the caption and roster, then navigates to the current member, which
        // starts the whole load chain again.
        this.btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), this.dateRange.getDateRange()));
        this.navigationView.setItems(swimmers);
        this.navigationView.navigateTo(this.member);
    }

    /**
     * Fetches the member's details, then navigates to the same member again, so the header's
     * pending check and the practice load run afresh.
     */
    private void loadMemberDetailInfo(final Member member) {
        UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(MemberDetail object) {
                navigationView.navigateTo(member);
            }

            @Override
            public void onError(String errorMessage) {
                // On failure it closes the waiting screen and shows a generic error dialog. The
                // member stays on screen as pending.
                dismissWaitingScreen();
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.label_info),
                        UIHelper.getResourceString(R.string.error_msg), null);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    private void loadSwimmerPractice() {
        // On success, the loaded practice is cached and the member is navigated to again. The
        // cache now matches the member and range, so onNavigateTo goes straight to
        // onSwimmerPracticeGot.
        this.provider.loadSwimmerPractice(this.member, this.dateRange, new Runnable() {
            @Override
            public void run() {
                // success
                swimmerPractice = provider.getSwimmerPractice();
                navigationView.navigateTo(member);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // error
                SwimmerPractice dummySwimmerPractice = new SwimmerPractice();
                dummySwimmerPractice.setPracticeDateRange(dateRange);
                dummySwimmerPractice.setMemberId(member.getId());
                onSwimmerPracticeGot(dummySwimmerPractice);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(BaseActivity.getInstance(), this.dateRange, new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(DateRange newDateRange) {
                LogUtils.d("PICK DATE RANGE:" + new Gson().toJson(newDateRange));
                // The new range replaces the old one before navigating. onNavigateTo then sees a
                // range mismatch and reloads.
                dateRange = newDateRange;
                btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), newDateRange.getDateRange()));
                navigationView.navigateTo(member);

                // Persisted under the same key the constructor restores from, so the next fragment
                // starts with this range. It is also recorded as the member-selected range.
                AttendanceDataManager.persistDateRange(DATE_RANGE_RESTORE_VIEW_NAME, newDateRange);
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(newDateRange);
            }

            @Override
            public void onCancelButtonClicked() {}
        }, null, 366);
    }

    /**
     * Only stores the range. The caption and data follow on the next onStart or navigation.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Immutable snapshot of one member's date-filtered attendance figures, built only through its
     * Builder.
     */
    private static class PracticeAttendancesInfo {
        private final int memberId;
        private final float totalDistance;
        private final String currentUnit;
        private final float attendanceCount;
        private final int attendancePercent;
        private final List<PracticeTally> practiceTallies;

        private PracticeAttendancesInfo(Builder builder) {
            this.memberId = builder.memberId;
            this.totalDistance = builder.totalDistance;
            this.currentUnit = builder.currentUnit;
            this.attendanceCount = builder.attendanceCount;
            this.attendancePercent = builder.attendancePercent;
            // Copying the builder's list means build throws if setPracticeTallies was never
            // called, since an ArrayList cannot be copied from null.
            this.practiceTallies = new ArrayList<>(builder.practiceTallies);
        }

        public static class Builder {
            private int memberId;
            private float totalDistance = 0f;
            /**
             * Default unit used when setCurrentUnit is not called. onSwimmerPracticeGot always
             * sets either YARDS or METERS.
             */
            private String currentUnit = "Y";
            private float attendanceCount = 0;
            private int attendancePercent = 0;
            private List<PracticeTally> practiceTallies;

            public Builder(int memberId) {
                this.memberId = memberId;
            }

            public Builder setTotalDistance(float totalDistance) {
                this.totalDistance = totalDistance;
                return this;
            }

            public Builder setCurrentUnit(String currentUnit) {
                this.currentUnit = currentUnit;
                return this;
            }

            public Builder setAttendanceCount(float attendanceCount) {
                this.attendanceCount = attendanceCount;
                return this;
            }

            public Builder setAttendancePercent(int attendancePercent) {
                this.attendancePercent = attendancePercent;
                return this;
            }

            /**
             * The list is kept by reference until build copies it.
             */
            public Builder setPracticeTallies(List<PracticeTally> practiceTallies) {
                this.practiceTallies = practiceTallies;
                return this;
            }

            public PracticeAttendancesInfo build() {
                return new PracticeAttendancesInfo(this);
            }
        }
    }
}
