/*
 * Lists the members of the logged-in account and opens a per-member attendance history screen on
 * tap. onCreateView copies the members from the cached account and adds a SwimmerListView inside
 * the layout's container. Each onStart hands that copy to the list, which shows a styled "no
 * active member" message when it is empty. The scroll position of the enclosing NestedScrollView
 * is saved in onDestroyView and restored once at the next onStart. A tap wraps the member and the
 * whole list in a UIObjectList and stores it with CoreAppService under the target fragment's class
 * name before opening that fragment through the host IMainActivity.
 */
package com.elrafen.attendance.history.naa;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryFragment;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PracticeHistoryFragment extends MSBaseFragment {
    /**
     * Copy of the account's members made in onCreateView; it is empty when no account is logged in
     * or the account has no members. The whole list is also handed to the detail screen.
     */
    private List<Member> accountMembers;
    private ViewGroup swimmerContainer;
    private SwimmerListView swimmerListView;

    private NestedScrollView nestedScrollView;
    /**
     * Saved scroll offset, non-null only between onDestroyView and the next onStart that restores
     * it.
     */
    private PracticeListView.StateInfo stateInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply the root element's layout_
        // attributes.
        View view =  inflater.inflate(R.layout.practice_history_fm, null);
        swimmerContainer = view.findViewById(R.id.swimmerContainer);

        // A fresh list on each view creation keeps repeated creations from adding the members
        // twice.
        accountMembers = new ArrayList<>();
        if (CacheDataManager.getCurrentLoggedInAccount() != null) {
            List<Member> members = CacheDataManager.getCurrentLoggedInAccount().getMemberList();
            if (!CollectionUtils.isEmpty(members)) {
                accountMembers.addAll(members);
            }
        }

        swimmerListView = new SwimmerListView(getContext());
        swimmerContainer.addView(swimmerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Turning off nested scrolling lets the outer NestedScrollView do all the scrolling while
        // this list wraps its content.
        ViewCompat.setNestedScrollingEnabled(swimmerListView, false);

        swimmerListView.setOnItemClicked(onItemClickListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (nestedScrollView == null) {
            // The scroll container is found once by walking up from the list view and then cached.
            nestedScrollView = GuiUtil.findParentViewByClass(swimmerListView, NestedScrollView.class);
        }

        stateInfo = new PracticeListView.StateInfo();
        // Captured at teardown so that returning from the detail screen keeps the user's place.
        stateInfo.setLastScrollY(nestedScrollView.getScrollY());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (swimmerListView != null) {
            // The items are reset on every start, and setItems also re-checks whether the empty
            // message should show.
            swimmerListView.setItems(accountMembers);
        }

        if (stateInfo != null && stateInfo.getLastScrollY() != null && nestedScrollView != null) {
            // The saved position is applied once and then cleared, so later starts do not jump
            // back to it.
            nestedScrollView.scrollTo(0, stateInfo.getLastScrollY());
            stateInfo = null;
        }
    }

    /**
     * RecyclerView-backed list that builds a SwimmerViewHolder per row, binds it to a Member and
     * styles the empty-state view.
     */
    private class SwimmerListView extends ModernListView<Member> {
        public SwimmerListView(Context context) {
            super(context);
        }

        public SwimmerListView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_swimmer_item, null, false);
            return new SwimmerViewHolder(contentView);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder vHolder, int position, Member item) {
            SwimmerViewHolder holder = (SwimmerViewHolder)vHolder;
            holder.init(item);
        }

        @Override
        public void setItems(Collection<Member> items) {
            super.setItems(items);

            // Runs after the super call so the empty check sees the new items.
            checkEmptyResult();
        }

        @Override
        protected boolean showEmptyView() {
            return true;
        }

        @Override
        protected void setupEmptyView(@NonNull View emptyView) {
            // Only a TextView empty view is styled; any other view type is left as supplied.
            if (emptyView instanceof TextView) {
                String message = UIHelper.getResourceString(R.string.no_active_member_to_show);
                TextView textView = (TextView)emptyView;
                textView.setText(message);
                textView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                OnDeckFactory.changeTypeFaceView(emptyView);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)emptyView.getLayoutParams();
                // The layout params are cast to RecyclerView.LayoutParams and given a top margin
                // of twice mediumGap.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2;
            }
        }
    }

    private class SwimmerViewHolder extends RecyclerView.ViewHolder {
        TextView memberName;
        TextView memberAge;
        TextView memberGender;
        TextView memberGroup;
        TextView practiceCount;
        AvatarIndicatorImageGroupView avatar;

        /**
         * The shared row layout is configured here: the location separator and practice count are
         * hidden, and age, gender and group are shown.
         */
        public SwimmerViewHolder(@NonNull View itemView) {
            super(itemView);

            memberName = itemView.findViewById(R.id.txtName);
            memberAge = itemView.findViewById(R.id.txtYrs);
            memberGender = itemView.findViewById(R.id.txtGender);
            memberGroup = itemView.findViewById(R.id.txtGroup);
            practiceCount = itemView.findViewById(R.id.txtCount);
            avatar = itemView.findViewById(R.id.swimmerAvatar);
            View locationView = itemView.findViewById(R.id.sepLocation);
            locationView.setVisibility(View.GONE);
            memberAge.setVisibility(View.VISIBLE);
            memberGender.setVisibility(View.VISIBLE);
            memberGroup.setVisibility(View.VISIBLE);
            practiceCount.setVisibility(View.GONE);
        }

        public void init(Member member) {
            memberName.setText(member.getFullNameInList());
            // The group is looked up by roster group id in the cached select options; no match
            // shows the "unassigned" label.
            FilterOption group = CacheDataManager.getSelectOptions().getRosterGroupById(member.getRosterGroupID());
            memberGroup.setText(group == null ? UIHelper.getResourceString(R.string.label_unassigned) : group.getName());
            // The gender option comes from ApplicationDataManager using the member's gender value;
            // its name is shown directly.
            FilterOption gender = ApplicationDataManager.getGenderByIdZeroFemale(member.getGender());
            memberGender.setText(gender.getName());
            // The age text is the number from Utils.getYearsOldCountToDay applied to the date of
            // birth.
            String age = String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth()));
            memberAge.setText(age);
            avatar.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth());
        }
    }

    /**
     * Opens the tapped member's attendance history.
     */
    ListView.OnItemClicked onItemClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, Object item) {
            IMainActivity mainActivity = null;
            // The activity is found from the fragment's context; only an IMainActivity can open
            // the screen, otherwise the tap does nothing.
            BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(PracticeHistoryFragment.this.getContext());
            if (activity instanceof IMainActivity) {
                mainActivity = (IMainActivity)activity;
            }
            if (mainActivity == null) return false;

            Member member = (Member)item;
            // The full account list goes along with the tapped member so the next screen knows the
            // member's neighbours.
            UIObjectList uiObjectList = new UIObjectList(member, accountMembers);
            Bundle bundle = new Bundle();
            SwimmerAttendanceHistoryFragment screen = new SwimmerAttendanceHistoryFragment();
            screen.setTitle(UIHelper.getResourceString(R.string.title_member_of_practice));
            bundle.putSerializable("KEY_OBJECT_LIST", uiObjectList);
            // The bundle is stored by CoreAppService under the target's simple class name,
            // "SwimmerAttendanceHistoryFragment", and is not set as the fragment's arguments.
            CoreAppService.getInstance().putBundle(screen.getClass().getSimpleName(), bundle);
            // The screen opens with a menu item titled like the screen and tagged
            // ATTENDANCE_HISTORY.
            mainActivity.openFragment(null, screen, true, mainActivity.createMenuItem(UIHelper.getResourceString(R.string.title_member_of_practice), Constants.MENU_ITEMS.ATTENDANCE_HISTORY));
            // Returns false whether or not a screen was opened.
            return false;
        }
    };
}
