/*
 * A RelativeLayout that shows the members who can still be added to a practice attendance in an
 * expandable list with sticky section headers, and passes selections and clicks to a listener.
 * showData stores the grouping, initSourceMembers builds sourceMembers, and bindSwimmerList then
 * either binds that list to the adapter or runs a search over it. Clicking a header toggles that
 * section and rebuilds the list through toggleListView, which carries the selections and collapsed
 * ids across the adapter reset. setCurrentPracticeAttendance and setListener must be called before
 * showData, because the loading and waiting-message paths use both without null checks.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.SwimmerService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.SwimmersAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

public class PracticeAddSwimmersListView extends RelativeLayout {

    /**
     * Grouping passed to the adapter. showData replaces it, and SEARCH is the one value that shows
     * the search box and gives the empty-list header its light colours.
     */
    private Constants.SWIMMERS_GROUP_BY groupBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
    /**
     * Attendance the list is built for. Members who already have attendance in it are left out of
     * sourceMembers.
     */
    private PracticeAttendance currentPracticeAttendance;
    private ExpandableStickyListHeadersListView lstSwimmers;
    private SwimmersAdapter swimmersAdapter;
    private PracticeAddSwimmersListener listener;
    private TextView headerView;
    private ODSearchView searchView;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Full, unfiltered list of candidates. searchSwimmers filters it, and it is rebuilt on every
     * showData call.
     */
    private List<Member> sourceMembers;
    private int selectedPosition;

    public PracticeAddSwimmersListView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public PracticeAddSwimmersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public PracticeAddSwimmersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Called from every constructor and inflates the layout into this view. The list and this view
     * share one AnimationExecutor, which lets toggleListView turn animation off while it rebuilds.
     */
    protected void inflateContentView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(com.elrafen.core.R.layout.practice_add_swimmer_list_view, this);
        lstSwimmers = (ExpandableStickyListHeadersListView) view
                .findViewById(com.elrafen.core.R.id.lstSwimmers);

        animationExecutor = new UIHelper.AnimationExecutor();
        lstSwimmers.setAnimExecutor(animationExecutor);

        // Collapsed sections are stored in the adapter as the string form of their header id, and
        // the contains check keeps each id in the list only once. The list is then rebuilt with
        // collapsed false and that id list, so every stored section is collapsed again. A header
        // can only be clicked after an adapter is set, so swimmersAdapter is not null here.
        lstSwimmers.setOnHeaderClickListener((l, header, position, headerId, isSticky) -> {
            selectedPosition = swimmersAdapter.getHeaderPosition(headerId);
            if (lstSwimmers.isHeaderCollapsed(headerId)) {
                swimmersAdapter.getCollapsedItems().remove(String.valueOf(headerId));
                lstSwimmers.expand(headerId);
            } else {
                if (!swimmersAdapter.getCollapsedItems().contains(String.valueOf(headerId)))
                    swimmersAdapter.getCollapsedItems().add(String.valueOf(headerId));
                lstSwimmers.collapse(headerId);
            }
            toggleListView(false, swimmersAdapter.getCollapsedItems());
        });

        searchView = view.findViewById(com.elrafen.core.R.id.searchView);
        searchView.setOnQueryTextListener(this::searchSwimmers);
    }

    /**
     * Rebuilds sourceMembers and then calls runnable once the list is filled. In the main-set
     * branch this happens asynchronously in onSuccess. In the other branch it happens before the
     * method returns. On a service error the runnable is not called, so the list is not rebound.
     */
    private void initSourceMembers(Runnable runnable) {
        sourceMembers = new ArrayList<>();
        if (currentPracticeAttendance.isMainSetPractice()) {
            SwimmerService.listSwimmer(-1, 0, new IServiceListener() {
                @Override
                public void onSuccess(Object data) {
                    // Each Swimmer becomes a Member, and sex is copied onto the member in a
                    // separate step. Members who already have attendance in the practice are
                    // skipped.
                    for (Swimmer swimmer : (List<Swimmer>) data) {
                        Member member = swimmer.createMemberFromSwimmer();

                        member.setSex(swimmer.getSex());
                        if(!currentPracticeAttendance.hasMemberAttendance(member.getId()))
                            sourceMembers.add(member);
                    }

                    if(runnable != null)
                        runnable.run();
                }

                @Override
                public void onError(ServiceError errorCode, Throwable throwable) {
                    onSwimmersFailed();
                }
            }, getContext(), CoreAppService.getInstance().getCurrentActivity()
                    .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.message_loading_data)));
        } else {
            // Outside main-set practices, candidates come from the cached members. A member is
            // kept only if active and not already in the attendance.
            List<Member> allMembers = UserDataManager.getCachedMembers();
            for (int i = 0; i < allMembers.size(); i++) {
                Member member = allMembers.get(i);
                if (member.isActive()
                        && !currentPracticeAttendance.hasMemberAttendance(member.getId())) {
                    sourceMembers.add(member);
                }
            }
            if(runnable != null)
                runnable.run();
        }
    }


    private void onSwimmersFailed() {

    }

    /**
     * The adapter is created only once, with a listener that forwards selection changes and item
     * clicks to this view's listener. Later calls reuse it and call resetData instead. The
     * end-of-rendering callback closes the waiting message that toggleListView, bindSwimmerList
     * and searchSwimmers open.
     */
    private void initSwimmersAdapter() {
        if (swimmersAdapter == null) {
            swimmersAdapter = new SwimmersAdapter(getContext());
            swimmersAdapter.setListener(new SwimmersAdapter.SwimmersAdapterListener() {
                @Override
                public void onSelectionChanged(Member member, boolean isSelected) {
                    if (listener != null) {
                        listener.PAS_OnMemberCheckChanged(member, isSelected);
                    }
                }

                @Override
                public void onListFinishRendering() {
                    getListener().dismissWaitingMessage();
                }

                @Override
                public void onItemClicked(Member member) {
                    if (listener != null) {
                        listener.PAS_OnItemClicked(member);
                    }
                }
            });
        } else {
            swimmersAdapter.resetData();
        }
    }

    /**
     * Rebuilds the list while keeping state. The members, the header selections and the item
     * selections are read before initSwimmersAdapter calls resetData, and then written back. If
     * collapsed is true, every section is collapsed. Otherwise a section is collapsed if it has no
     * members or if its id is in collapsedIds.
     */
    public void toggleListView(boolean collapsed, List<String> collapsedIds) {
        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.message_waiting));

        List<Member> allMembers = swimmersAdapter.getAllMembers();

        List<String> headerSelectedItems = swimmersAdapter.getHeaderSelectedItems();
        List<String> selectedItems = swimmersAdapter.getSelectedItems();

        initSwimmersAdapter();
        swimmersAdapter.setHeaderSelectedItems(headerSelectedItems);
        swimmersAdapter.setSelectedItems(selectedItems);
        swimmersAdapter.setMembers(allMembers, groupBy);

        lstSwimmers.setAdapter(swimmersAdapter);
        setupHeaderForListView(allMembers.size() == 0, groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);

        swimmersAdapter.setCollapse(collapsed);
        // Animation speed 0 makes the collapse calls below apply without animation. The speed is
        // set back to 200 afterwards.
        animationExecutor.setAnimationSpeed(0);

        if (collapsed) {
            // The collapse-all work is posted 10 ms later on a Handler bound to the calling
            // thread's looper, so it runs after setAdapter has been handled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < swimmersAdapter.getAllSections().size(); i++) {
                        lstSwimmers.collapse(swimmersAdapter.getAllSections().get(i).getId());
                    }
                    swimmersAdapter.collapseAll();
                    swimmersAdapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for(int i = 0 ; i < swimmersAdapter.getAllSections().size(); i++)
            {
                // For example, collapsedIds ["3"] collapses the section whose getId() is 3, and
                // any section without members is collapsed whatever the list holds.
                if(!swimmersAdapter.getAllSections().get(i).hasMembers() ||
                        (collapsedIds != null && collapsedIds.contains(String.valueOf(swimmersAdapter.getAllSections().get(i).getId())))) {
                    lstSwimmers.collapse(swimmersAdapter.getAllSections().get(i).getId());
                    swimmersAdapter.collapse(swimmersAdapter.getAllSections().get(i).getId());
                }
            }
            swimmersAdapter.notifyDataSetChanged();
        }
        animationExecutor.setAnimationSpeed(200);
    }

    public PracticeAttendance getCurrentPracticeAttendance() {
        return currentPracticeAttendance;
    }

    public void setCurrentPracticeAttendance(PracticeAttendance currentPracticeAttendance) {
        this.currentPracticeAttendance = currentPracticeAttendance;
    }

    public PracticeAddSwimmersListener getListener() {
        return listener;
    }

    public void setListener(PracticeAddSwimmersListener listener) {
        this.listener = listener;
    }

    public void showData(Constants.SWIMMERS_GROUP_BY groupBy) {
        this.groupBy = groupBy;

        // Binding waits for the member list, because with a main-set practice the list arrives
        // later from a service callback.
        initSourceMembers(() -> bindSwimmerList());
    }

    /**
     * With SEARCH grouping, the search box is shown and its current query is applied again. With
     * any other grouping, the box is hidden and the whole sourceMembers list is bound, followed by
     * onRefreshCompleted.
     */
    private void bindSwimmerList(){
        initSwimmersAdapter();
        switch (groupBy) {
            case SEARCH:
                searchView.setVisibility(VISIBLE);
                searchSwimmers(searchView.getQuery());
                break;
            default:
                searchView.setVisibility(GONE);
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.message_waiting));
                swimmersAdapter.setMembers(sourceMembers, groupBy);
                lstSwimmers.setAdapter(swimmersAdapter);
                setupHeaderForListView(sourceMembers.size() == 0, groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
                lstSwimmers.onRefreshCompleted();
                break;
        }
    }

    /**
     * Removes any earlier header first, so the list has at most one. A "No Person Found" header is
     * added only when the first argument is true, and callers pass true when the bound list is
     * empty. The second argument picks the colour pair used for search mode.
     */
    private void setupHeaderForListView(boolean isDisplayHeader, boolean isLight) {
        lstSwimmers.removeHeaderView(headerView);
        if (isDisplayHeader) {
            headerView = new ODTextView(getContext());

            headerView.setText("No Person Found");
            headerView.setTextColor(UIHelper.getResourceColor(getContext(), isLight ? com.elrafen.core.R.color.primary_text_color : com.elrafen.core.R.color.primary_white_text));
            headerView.setBackgroundColor(UIHelper.getResourceColor(getContext(), isLight ? com.elrafen.core.R.color.search_member_header_bg : com.elrafen.core.R.color.primary_blue_background));

            headerView.setMinLines(1);
            headerView.setMaxLines(1);
            headerView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            headerView.setHeight((int) UIHelper.dpToPixel(50));
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(com.elrafen.core.R.dimen.xLargeFontSize));
            headerView.setPadding((int) UIHelper.dpToPixel(15), 0, 0, 0);
            headerView.setTypeface(UIHelper.defaultAppBoldFont);

            lstSwimmers.addHeaderView(headerView);
        }
    }

    /**
     * Needs the adapter, so it can only be used after showData has bound the list at least once.
     */
    public List<String> getSelectedMemberIds() {
        return swimmersAdapter.getSelectedItems();
    }

    public void setSelectedMemberIds(List<String> memberIds) {
        if(swimmersAdapter != null)
            swimmersAdapter.setSelectedItems(memberIds);
    }

    /**
     * Selected ids are parsed as ints and looked up in CacheDataManager. An id that is not numeric
     * throws NumberFormatException, and ids with no cached member are skipped.
     */
    public List<Member> getSelectedMembers() {
        List<Member> selectedMembers = new ArrayList<>();
        for (String userId : swimmersAdapter.getSelectedItems()) {
            Member member = CacheDataManager.getMemberById(Integer.parseInt(userId));
            if (member != null)
                selectedMembers.add(member);
        }

        return selectedMembers;
    }

    /**
     * Runs from the search box listener and from bindSwimmerList. A null or empty keyword shows
     * all of sourceMembers. Otherwise the match is a case-insensitive substring test on the full
     * name: the keyword "an" matches "Anna Lee", because "anna lee" contains "an".
     */
    private void searchSwimmers(String keyword) {
        initSwimmersAdapter();
        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.message_waiting));

        if (TextUtils.isEmpty(keyword)) {
            swimmersAdapter.setMembers(sourceMembers, groupBy);
            setupHeaderForListView(sourceMembers.size() == 0, groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
        } else {
            List<Member> items = new ArrayList<>();
            for (int i = 0; i < sourceMembers.size(); i++) {
                if (sourceMembers.get(i).getFullName().toLowerCase().contains(keyword.toLowerCase()))
                    items.add(sourceMembers.get(i));
            }

            swimmersAdapter.setMembers(items, groupBy);
            setupHeaderForListView(items.size() == 0, groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH);
        }

        lstSwimmers.setAdapter(swimmersAdapter);
    }

    /**
     * The first two callbacks forward adapter events. displayWaitingMessage is called before each
     * rebind, and dismissWaitingMessage is called when the adapter reports that rendering has
     * finished.
     */
    public interface PracticeAddSwimmersListener {
        void PAS_OnItemClicked(Member member);

        void PAS_OnMemberCheckChanged(Member member, boolean isCheck);

        void displayWaitingMessage(String message);

        void dismissWaitingMessage();
    }
}
