/*
 * Renders one row per Member with an avatar, the detailed full name, and a nested
 * HomeDashboardClassListView of that member's next classes, or a no-class message when there are
 * none. Each holder wires its nested list once in the constructor, and bindData refills it from
 * DashboardManager's data for the member id on every bind. Tapping a class sends an analytics
 * event, resets the global practice filter and opens the class calendar with that class's slot
 * date. Super users go through view navigation and other users through the hosting IMainActivity.
 * Tapping the avatar opens the member's profile detail.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.business.DashboardManager;
import com.elrafen.sestudio.dashboard.model.DashboardData;
import com.elrafen.core.entities.MemberClasses;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardMemberClassListView extends ModernListView<Member> {
    public HomeDashboardMemberClassListView(Context context) {
        super(context);
    }

    public HomeDashboardMemberClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardMemberClassListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return new HomeDashboardMemberClassHolder(LayoutInflater.from(getContext()).inflate(R.layout.homedashboard_member_class_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, Member data) {
        HomeDashboardMemberClassListView.HomeDashboardMemberClassHolder homeDashboardMemberClassHolder = (HomeDashboardMemberClassListView.HomeDashboardMemberClassHolder) viewHolder;
        homeDashboardMemberClassHolder.bindData(data);
    }

    private class HomeDashboardMemberClassHolder extends RecyclerView.ViewHolder {
        private AvatarIndicatorImageGroupView avatar;
        private ODTextView name;
        private ODTextView noClass;
        private HomeDashboardClassListView listClass;
        /**
         * Replaced on every bind with the list fetched for the bound member.
         */
        private List<MemberClasses> classList = new ArrayList<>();

        public HomeDashboardMemberClassHolder(@NonNull View itemView) {
            super(itemView);

            listClass = itemView.findViewById(R.id.listClass);
            // Added in the constructor rather than in bindData so a recycled holder does not stack
            // one divider decoration per bind.
            listClass.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            noClass = itemView.findViewById(R.id.noClass);

            // Registered once per holder; the nested list passes back whichever class row was
            // tapped.
            listClass.setListViewListener(classes -> showClassCalendar(classes));
        }

        private void showClassCalendar(final MemberClasses classes) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_classes", "classes_calendar", "", CacheDataManager.getCurrentAccountMemberCount());
            CacheDataManager.getTeamUserIdKey();
            // Sets the shared filter to my-view only, with the class and practice filters off,
            // before either calendar path runs.
            PracticeFragment.getGlobalFilterInstance().setFilterByMyView(true);
            PracticeFragment.getGlobalFilterInstance().setFilterByClass(false);
            PracticeFragment.getGlobalFilterInstance().setFilterByPractice(false);
            Bundle data = new Bundle();
            data.putBoolean("K_DISPLAY_HOME_ENABLE", true);
            // The slot date travels as a Serializable under "ClassDate", alongside
            // K_DISPLAY_HOME_ENABLE set to true, for whichever calendar screen receives this
            // bundle.
            data.putSerializable("ClassDate", classes.getSlotDate());
            if (CacheDataManager.isSuperUser()) {
                AnalyticsService.INSTANCE.trackScreenView("CLASS_CALENDAR");

                // Only on this super-user path is the screen view tracked and
                // calendar_practice_mode stored as false before the calendar is shown.
                Pref.getInstance().set("calendar_practice_mode", false);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                        .showClassCalendarView(getContext(), false, data);
            } else {
                IMainActivity activity = null;
                BaseActivity currentActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
                if (currentActivity instanceof IMainActivity) {
                    activity = (IMainActivity) currentActivity;
                }
                // When the context does not resolve to an activity implementing IMainActivity,
                // nothing opens, although the analytics event and filter changes have already been
                // applied.
                if (activity == null) return;
                activity.openClassCalendarView(data);
            }
        }

        public void bindData(Member data) {
            name.setText(data.getFullNameInDetail());
            // Avatar size in pixels, used to build the member image URL.
            int avatarSize = (int) getContext().getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);

            avatar.setData(Member.getImageUrl(data.getId(), avatarSize), R.color.teamfeed_list_media_bg, data.getDateOfBirth());
            avatar.setOnClickListener(view -> showMemberDetail(data));

            // Looked up by member id on each bind, so a recycled holder shows the current member's
            // classes rather than the previous member's.
            classList = ((DashboardData)DashboardManager.getInstance().getDashboardData()).getMemberNextClass(data.getId());
            // An empty result shows the no-class text and hides the nested list; otherwise the
            // nested list is filled with the classes.
            if (classList.size() == 0) {
                noClass.setVisibility(View.VISIBLE);
                listClass.setVisibility(View.GONE);
            } else {
                noClass.setVisibility(View.GONE);
                listClass.setVisibility(View.VISIBLE);
                listClass.setItems(classList);
            }
        }

        private void showMemberDetail(Member member) {
            // The detail view receives a one-element list holding only this member and opens on
            // the member profile tab.
            List<Member> members = new ArrayList<>();
            members.add(member);
            CoreAppService.getInstance()
                    .getTUViewHelper()
                    .getViewNavigation()
                    .showMemberDetailView(getContext(), member, members, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
        }
    }
}
