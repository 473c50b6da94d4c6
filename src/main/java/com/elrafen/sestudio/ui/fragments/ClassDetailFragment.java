/*
 * Shows the members of one scheduled class as a list, with a header navigator that steps between
 * the class instances passed in the fragment arguments. readArguments loads the instance to open,
 * the instances that carry a class event and the schedule. onCreateView builds the list and the
 * navigator, and onStart gives the instances to the navigator and moves it to the current one.
 * Each navigation sets currentClassInstance, refreshes the header and rebuilds the member list
 * from the schedule's member map. showMemberList relies on classesSchedule, currentClassInstance
 * and the list views already being set.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.ClassesSchedule;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.sestudio.ui.adapters.ClassMembersAdapter;
import com.elrafen.sestudio.ui.views.ClassDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ClassDetailFragment extends BaseDialogFragment {
    /**
     * Argument key for a UIObjectList whose object is the instance to open and whose objects are
     * all the instances that can be navigated.
     */
    public static final String ScheduledMemberClassInstanceKey = "ScheduledMemberClassInstance";
    public static final String ClassesScheduleKey = "ClassesSchedule";
    protected RecyclerView lstSwimmers;
    protected TextView txtCount;
    protected ClassMembersAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private ClassesSchedule classesSchedule;
    private ScheduledMember.ScheduledMemberSumaryClass currentClassInstance;
    /**
     * Instances from the argument list in their given order, with placeholder entries left out;
     * stays null until readArguments runs.
     */
    private List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances;
    private List<ScheduledMember> members;
    private SimpleNavigationView<ScheduledMember.ScheduledMemberSumaryClass> simpleNavigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.class_detail_fm, container, false);
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_my_class));

        txtCount = rootView.findViewById(R.id.txtCount);
        lstSwimmers = rootView.findViewById(R.id.lstSwimmers);
        layoutManager = new LinearLayoutManager(getContext());
        lstSwimmers.setLayoutManager(layoutManager);

        // The header view is shared state of this anonymous navigator: it is built once and then
        // refreshed on each navigation.
        simpleNavigationView = new SimpleNavigationView<ScheduledMember.ScheduledMemberSumaryClass>(getContext()) {
            private ClassDetailHeaderView headerView;
            @Override
            protected void showHeaderContentView(ScheduledMember.ScheduledMemberSumaryClass item, LinearLayout vg) {
                ViewGroup middleContainer = vg.findViewById(R.id.middleContentView);
                // The header is built only on the first call, after clearing the container's
                // existing content. Later calls leave it as it is, since onNavigateTo already
                // shows the new item in it.
                if (headerView == null && middleContainer != null) {
                    middleContainer.removeAllViews();
                    headerView = new ClassDetailHeaderView<ScheduledMember.ScheduledMemberClassInstance>(getContext()) {
                        @Override
                        protected Integer getTitleColorId() {
                            return R.color.primary_black;
                        }
                    };
                    middleContainer.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    headerView.onShow(item);
                }
            }

            @Override
            protected void onNavigateTo(int index, ScheduledMember.ScheduledMemberSumaryClass item) {
                // The current instance is kept in the fragment so that showMemberList and a later
                // onStart use the item that was navigated to.
                currentClassInstance = item;
                if (headerView != null) {
                    headerView.onShow(currentClassInstance);
                }
                showMemberList();
            }
        };
        ViewGroup headerContainer = rootView.findViewById(R.id.header_navigation);
        if (headerContainer != null) {
            headerContainer.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        AnalyticsService.INSTANCE.trackScreenView("Class Detail");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing happens until both the view and the arguments exist, because the navigator or
        // the instance list may still be null.
        if (simpleNavigationView != null && allClassInstances != null) {
            // With no given instance, the first instance is opened; an empty list leaves it null.
            if (currentClassInstance == null && !allClassInstances.isEmpty()) {
                currentClassInstance = allClassInstances.get(0);
            }

            int classInstanceSize = CollectionUtils.isEmpty(allClassInstances) ? 0 : allClassInstances.size();
            // Items are reset only when the navigator has none or its count differs. For example,
            // if the navigator already holds 3 items and 3 instances are loaded, the call is
            // skipped and the navigator keeps its items across a stop and restart.
            if (classInstanceSize > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || classInstanceSize != simpleNavigationView.getItems().size())) {
                simpleNavigationView.setItems(allClassInstances);
            }
            simpleNavigationView.navigateTo(currentClassInstance);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void readArguments() {
        // Unchecked cast; the argument must be present and hold this list type, otherwise it fails
        // here.
        UIObjectList<ScheduledMember.ScheduledMemberSumaryClass> argList = (UIObjectList<ScheduledMember.ScheduledMemberSumaryClass>) getArguments().getSerializable(ScheduledMemberClassInstanceKey);
        currentClassInstance = argList.getObject();
        allClassInstances = new ArrayList<>();
        // Skip placeholder entries that carry no class event
        for (ScheduledMember.ScheduledMemberSumaryClass item : new ArrayList<ScheduledMember.ScheduledMemberSumaryClass>(argList.getObjects())) {
            if (!item.isEmptyEvent) {
                allClassInstances.add(item);
            }
        }
        classesSchedule = (ClassesSchedule) getArguments().getSerializable(ClassesScheduleKey);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    /**
     * Rebuilds the list from scratch on every navigation, so members from the previous instance
     * never remain.
     */
    private void showMemberList() {
        members = new ArrayList<>();
        for (int id : currentClassInstance.getListMemberIds()) {
            ScheduledMember member = classesSchedule.getMapMembers().get(id);
            // Ids with no entry in the member map are dropped. For example, ids [4, 7, 9] with 7
            // missing give 2 rows and a count of 2.
            if (member == null)
                continue;

            members.add(member);
        }

        // The adapter is created once and then rebound with the new members for each navigation.
        if (adapter == null) {
            adapter = new ClassMembersAdapter(getContext());
        }
        adapter.bindData(members, currentClassInstance);
        lstSwimmers.setAdapter(adapter);
        txtCount.setText(String.valueOf(members.size()));
    }
}
