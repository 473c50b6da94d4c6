/*
 * Shows a full-screen dialog where a coach ticks which of a class's skills one or more attendees
 * passed, then posts the result on the EventBus and closes. readArguments fills studentList,
 * classInfo and the mode flags before onCreateView builds the skill list and a header. In single
 * mode the header pages through students one at a time; in bunch mode it shows all their avatars
 * in a strip. A single SkillsAdapter serves every student: before each navigation its selection is
 * saved into assignedSkills under the outgoing attendee, and the incoming attendee's stored list
 * is loaded back. Assigning, or choosing save on the exit prompt, copies the selection into the
 * map and posts ON_SKILLS_ASSIGNED; network events toggle the record-video controls.
 */
package com.elrafen.sestudio.ui.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.video.producer.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.core.entities.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceSkillsFragment extends BaseDialogFragment {
    /**
     * Argument keys read in readArguments; the caller puts the selected students, the bunch flag,
     * the class info and the view-only flag under these names.
     */
    public static final String SelectedStudentsKey = "SelectedStudents";
    public static final String BunchSkillsKey = "BunchSkills";

    public static final String ClassInfoKey = "ClassInfo";
    public static final String ViewOnly = "ViewOnly";

    private TextView lblSkills;
    private TextView txtSkillsCount;
    private TextView txtNoSkill;
    private RecyclerView lstSkills;
    private LinearLayout lstAvatar;

    private IClassInfo classInfo;
    private List<IAttendeeUIViewModel> studentList;
    private IAttendeeUIViewModel currentStudent;
    /**
     * Set by any checkbox toggle and never cleared except on discard; while true, back and home
     * open the save/discard prompt instead of closing.
     */
    private boolean isStudentSkillSetChanged;
    private boolean isViewOnly;
    /**
     * Bunch mode applies one selection to every student in studentList, so the header shows an
     * avatar strip instead of a student pager.
     */
    private boolean isBunchSkillsSet;
    private boolean isAttendanceHistory;

    /**
     * Passed skill ids per attendee. In single mode it is seeded from each attendee's
     * getPassedSkills and updated on navigation; in bunch mode it stays empty until assignedSkills
     * fills it.
     */
    private Map<Attendee, List<Integer>> assignedSkills;
    private View scrollview;
    private SimpleNavigationView<IAttendeeUIViewModel> simpleNavigationView;
    private SkillsAdapter adapter;
    /**
     * Static so the nested static adapter can read it in onBindViewHolder; it is therefore shared
     * by all instances and rewritten by onCreate and by the network events.
     */
    private static boolean hasNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial snapshot only; later connectivity changes arrive through onEvent.
        hasNetwork = ConnectionManager.hasUsableNetworkConnection(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.class_attendance_skills_fm, container, false);
        lblSkills = root.findViewById(R.id.lblSkills);
        txtSkillsCount = root.findViewById(R.id.txtSkillsCount);
        txtNoSkill = root.findViewById(R.id.txtNoSkill);
        lstSkills = root.findViewById(R.id.lstSkills);
        lstSkills.setHasFixedSize(true);
        lstSkills.setLayoutManager(new LinearLayoutManager(getContext()));
        // Navigation first calls onPrepareToNavigate, which stores the outgoing student's ticks,
        // and only its Runnable lets the move continue to onNavigateTo for the incoming student.
        simpleNavigationView = new SimpleNavigationView<IAttendeeUIViewModel>(getContext()) {
            TextView txtName;
            ImageGroupView avatar;
            View headerView;

            @Override
            protected void showHeaderContentView(IAttendeeUIViewModel item, LinearLayout rootView) {
                ViewGroup middleContent = rootView.findViewById(R.id.middleContentView);
                // The header is inflated once and reused; later calls only rebind the name and
                // avatar of the new item.
                if (headerView == null && middleContent != null) {
                    middleContent.removeAllViews();
                    headerView = View.inflate(getContext(), R.layout.class_attendance_skills_header_view, null);
                    txtName = headerView.findViewById(R.id.txtName);
                    avatar = headerView.findViewById(R.id.avatar);
                    middleContent.addView(headerView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                txtName.setText(item.getFullName());
                // The avatar URL is set only when the member is found in the cache; otherwise the
                // avatar view is left as it was.
                Member member = CacheDataManager.getMemberById(item.getMemberId(), true);
                if (member != null){
                    int imgSize = avatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
                    String urlAvatar = AMAUtilities.Companion.getMemberAvatarUrl(member.getId(), imgSize);
                    avatar.setUrl(urlAvatar, R.color.gray);
                }
            }

            @Override
            protected void onPrepareToNavigate(int oldPosition, IAttendeeUIViewModel skillSet, Runnable action) {
                // Must run before action so the adapter's selection is stored under currentStudent
                // while it still names the student being left.
                saveAssignedSkills();
                action.run();
            }

            @Override
            protected void onNavigateTo(int position, IAttendeeUIViewModel attendee) {
                currentStudent = attendee;
                displaySkillSet();
            }
        };
        ViewGroup headerNavigation = root.findViewById(R.id.header_navigation);
        if (headerNavigation != null) {
            headerNavigation.addView(simpleNavigationView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        lstAvatar = root.findViewById(R.id.lstAvatar);
        lstAvatar.setMinimumWidth(UIHelper.getScreenWidth(getContext()));
        scrollview = root.findViewById(R.id.scrollview);
        // Both visibilities depend on isBunchSkillsSet, so readArguments must already have run
        // when this view is created.
        scrollview.setVisibility(isBunchSkillsSet ? View.VISIBLE : View.GONE);
        headerNavigation.setVisibility(isBunchSkillsSet ? View.GONE : View.VISIBLE);
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        // Paired with the unregister in onDestroy; onEvent only receives network events between
        // the two.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The avatar strip is rebuilt on every start; removeAllViews keeps a second onStart from
        // adding duplicate entries.
        if (isBunchSkillsSet) {
            lstAvatar.removeAllViews();
            for (int i = 0; i < studentList.size(); i++) {
                Member member = ((Attendee) studentList.get(i)).getMember();
                View itemView = View.inflate(getContext(), R.layout.class_attendance_skills_header_view, null);
                TextView txtName = itemView.findViewById(R.id.txtName);
                ImageGroupView avatar = itemView.findViewById(R.id.avatar);
                // Shows the first name and the last initial, e.g. "Jo" and "Lee" give "Jo L."; an
                // empty last name gives "Jo " with a trailing space.
                txtName.setText(String.format("%s %s", member.getFirstName(),
                        !TextUtils.isEmpty(member.getLastName()) ? member.getLastName().substring(0, 1).toUpperCase() + "." : ""));
                int imgSize = avatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
                String urlAvatar = AMAUtilities.Companion.getMemberAvatarUrl(member.getId(), imgSize);
                avatar.setUrl(urlAvatar, R.color.gray);
                lstAvatar.addView(itemView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            displaySkillSet();
        } else if (simpleNavigationView != null && studentList != null) {
            // With no preselected object from the arguments, paging starts at the first student.
            if (currentStudent == null) {
                currentStudent = studentList.get(0);
            }
            int totalAttendeeHasSkillSet = CollectionUtils.isEmpty(studentList) ? 0 : studentList.size();
            // Items are reset only when the navigator is empty or holds a different count, so
            // returning to the screen keeps the existing item list.
            if (totalAttendeeHasSkillSet > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || totalAttendeeHasSkillSet != simpleNavigationView.getItems().size())) {
                simpleNavigationView.setItems(studentList);
            }
            // Unlike bunch mode, displaySkillSet is not called directly here; the onNavigateTo
            // override above calls it.
            simpleNavigationView.navigateTo(currentStudent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.assign_skills_menu, menu);
        // View-only mode keeps the menu but hides the assign action.
        menu.findItem(R.id.action_menu_assign).setVisible(!isViewOnly);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With unsaved ticks home opens the prompt and consumes the click; without them it
        // dismisses and still falls through to the super call below.
        if (item.getItemId() == android.R.id.home) {
            if (isStudentSkillSetChanged) {
                confirmSaveBeforeQuit();
                return true;
            } else {
                dismiss();
            }
        }
        if (item.getItemId() == R.id.action_menu_assign) {
            assignedSkills();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void readArguments() {
        // Recreated on every read, so any earlier per-student state is replaced by the argument
        // values.
        assignedSkills = new HashMap<>();
        isAttendanceHistory = getArguments().getBoolean("AttendanceHistoryView", false);
        isBunchSkillsSet = getArguments().getBoolean(BunchSkillsKey, false);
        isViewOnly = getArguments().getBoolean(ViewOnly, false);
        setTitle(isViewOnly ? "Attendance Skills" : "Assign Skills");
        classInfo = (IClassInfo) getArguments().getSerializable(ClassInfoKey);
        // The selected object, if present, becomes the starting student; the full object list is
        // copied into studentList.
        UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable(SelectedStudentsKey);
        if (uiObjectList.getObject() != null) {
            // init the first swimmer
            currentStudent = (IAttendeeUIViewModel) uiObjectList.getObject();
        }
        studentList = new ArrayList<>(uiObjectList.getObjects());
        // Seeding single mode from stored passed skills makes each student's page open with what
        // they already have; bunch mode starts with nothing ticked.
        if (!isBunchSkillsSet) {
            for (int i = 0; i < studentList.size(); i++) {
                Attendee student = (Attendee) studentList.get(i);
                assignedSkills.put(student, student.getPassedSkills());
            }
        }
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Both branches redraw the rows so the per-skill record icons follow the new hasNetwork,
        // and refresh the header record label; nothing changes before the adapter exists.
        if (event.isMe("INTERNET_DISCONNECTED")) {
            hasNetwork = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setTextSkill();
            }
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            hasNetwork = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setTextSkill();
            }
        }
    }

    private List<Skill> getSkillList() {
        return classInfo.getSkills();
    }

    private void setSkillsCount() {
        // Example: 3 ticked of 10 gives "SKILLS 3 of 10"; indexOf("of") is 9, so "SKILLS" (0–6)
        // and "of" (9–11) shrink to 80%, "3 " (7–9) and " 10" (11–14) turn bold. The first "of" is
        // found reliably because neither the word SKILLS nor digits contain it.
        String fullCountString = String.format("SKILLS %d of %d",
                adapter.getSelectedSkillList().size(), getSkillList().size());
        Spannable wordToSpan = new SpannableString(fullCountString);
        int startIndex = fullCountString.indexOf("of");
        wordToSpan.setSpan(new RelativeSizeSpan(0.8f), 0, "SKILLS".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + "of".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex + "of".length(), fullCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), "SKILLS".length() + 1, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lblSkills.setText(wordToSpan, TextView.BufferType.SPANNABLE);
        setTextSkill();
    }

    private void setTextSkill() {
        // The label is hidden in view-only mode or offline; otherwise it is shown and then hidden
        // again when the team's video feature is off.
        if (isViewOnly || !hasNetwork) {
            txtSkillsCount.setVisibility(View.GONE);
        } else {
            txtSkillsCount.setText("RECORD VIDEO");
            txtSkillsCount.setVisibility(View.VISIBLE);
            UIHelper.setGoneView(txtSkillsCount, !TeamFeaturesManager.isVideoEnabled());
        }
    }

    private void displaySkillSet() {
        // The adapter is built once and reused for every student and every network refresh.
        if (adapter == null) {
            adapter = new SkillsAdapter(getContext(), getSkillList(), isViewOnly, isAttendanceHistory, new SkillsAdapter.SkillsAdapterListener() {
                @Override
                public void onSkillCheckChanged(Skill skill) {
                    isStudentSkillSetChanged = true;
                    setSkillsCount();
                }
                @Override
                public void onCameraClicked(Skill skill) {
                    openAttendeeCamera(skill);
                }
            });
        } else {
            // getSelectedSkillList() returns a copy, so reset the selection itself
            adapter.setSelectedSkillList(new ArrayList<Integer>());
        }
        // In single mode the current student's saved ids replace the selection; bunch mode keeps
        // the empty selection just set or created.
        if (!isBunchSkillsSet) {
            adapter.setSelectedSkillList(assignedSkills.get(currentStudent));
        }
        // A class with no skills shows the no-skill text and never attaches the adapter to the
        // list.
        if (adapter.getItemCount() == 0) {
            lstSkills.setVisibility(View.GONE);
            txtNoSkill.setVisibility(View.VISIBLE);
        } else {
            lstSkills.setAdapter(adapter);
            lstSkills.setVisibility(View.VISIBLE);
            txtNoSkill.setVisibility(View.GONE);
        }
        setSkillsCount();
    }

    /**
     * Keeps selected ids as strings internally and converts to and from Integer lists at its
     * public getters and setters.
     */
    static class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.SkillViewHolder> {
        private Context context;
        private List<Skill> skillList;
        /**
         * String forms of skill ids; contains and remove compare these strings, so id 5 matches
         * "5".
         */
        private List<String> selectedSkillList;
        private boolean isViewOnly;
        private boolean isAttendanceHistory;

        private SkillsAdapterListener listener;

        public SkillsAdapter(Context context, List<Skill> skillList, boolean isViewOnly, boolean isAttendanceHistory ,SkillsAdapterListener listener) {
            this.skillList = new ArrayList<>(skillList);
            this.selectedSkillList = new ArrayList<>();
            this.listener = listener;
            this.context = context;
            this.isViewOnly = isViewOnly;
            this.isAttendanceHistory = isAttendanceHistory;
        }

        @Override
        public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pick_skill_item, parent, false);
            return new SkillViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SkillViewHolder holder, int position) {
            Skill skill = skillList.get(position);
            holder.txtSkillName.setText(skill.getName());
            // Rows are painted from the selection on every bind, so recycled views never carry a
            // previous row's tick.
            if (selectedSkillList.contains(String.valueOf(skill.getId()))) {
                holder.itemView.setBackgroundResource(R.color.selected_item_color);
                UIHelper.setImageBackground(holder.imgStatus, UIHelper.getDrawable(context, R.drawable.ic_green_checked));
            } else {
                holder.itemView.setBackgroundResource(android.R.color.transparent);
                UIHelper.setImageBackground(holder.imgStatus, UIHelper.getDrawable(context, R.drawable.circle_fill_gray));
            }
            // Toggles membership and repaints this row directly rather than through notify;
            // view-only mode ignores the click before any change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isViewOnly) return;
                    if (selectedSkillList.contains(String.valueOf(skill.getId()))) {
                        selectedSkillList.remove(String.valueOf(skill.getId()));
                        holder.itemView.setBackgroundResource(android.R.color.transparent);
                        UIHelper.setImageBackground(holder.imgStatus, UIHelper.getDrawable(context, R.drawable.circle_fill_gray));
                    } else {
                        selectedSkillList.add(String.valueOf(skill.getId()));
                        holder.itemView.setBackgroundResource(R.color.selected_item_color);
                        UIHelper.setImageBackground(holder.imgStatus, UIHelper.getDrawable(context, R.drawable.ic_green_checked));
                    }
                    if (listener != null) {
                        listener.onSkillCheckChanged(skill);
                    }
                }
            });
            // The record icon forwards its skill to the listener, which opens the camera for the
            // relevant attendees.
            holder.icnRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        listener.onCameraClicked(skill);
                }
            });
            // The record icon appears only with the video feature enabled, outside attendance
            // history, and while hasNetwork is true.
            boolean visible = TeamFeaturesManager.isVideoEnabled() && !isAttendanceHistory && hasNetwork;
            holder.icnRecord.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return skillList.size();
        }

        /**
         * Returns a fresh list each call, so callers can store it in assignedSkills without later
         * toggles changing it.
         */
        public List<Integer> getSelectedSkillList() {
            List<Integer> selectedList = new ArrayList<>();
            for (String item: selectedSkillList) {
                selectedList.add(Integer.parseInt(item));
            }
            return selectedList;
        }

        /**
         * Builds a new string list from the given ids, so the caller's list is not held by the
         * adapter.
         */
        public void setSelectedSkillList(List<Integer> selectedItems) {
            selectedSkillList = new ArrayList<>();
            for (Integer item : selectedItems) {
                selectedSkillList.add(String.valueOf(item));
            }
        }

        class SkillViewHolder extends RecyclerView.ViewHolder {
            TextView txtSkillName;
            View imgStatus;
            ImageView icnRecord;

            public SkillViewHolder(View itemView) {
                super(itemView);
                txtSkillName = itemView.findViewById(R.id.txtSkillName);
                imgStatus = itemView.findViewById(R.id.imgStatus);
                icnRecord = itemView.findViewById(R.id.icnRecord);
            }
        }

        public interface SkillsAdapterListener {
            void onSkillCheckChanged(Skill skill);

            void onCameraClicked(Skill skill);
        }
    }

    /**
     * Bunch mode records one video for every listed student; single mode records only for the
     * student currently shown.
     */
    private void openAttendeeCamera(Skill skill) {
        int[] attendeeIds = new int[isBunchSkillsSet ? studentList.size() : 1];
        if (isBunchSkillsSet) {
            for (int i = 0; i < studentList.size(); i++) {
                attendeeIds[i] = studentList.get(i).getMemberId();
            }
        } else {
            attendeeIds[0] = currentStudent.getMemberId();
        }
        // Stays -1 when no visibility option's name contains "swimmer" or "member" in any letter
        // case; the first match in list order wins.
        int optionId = -1;
        for (BaseOption option : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
            if (option.getName().toLowerCase().contains("swimmer") || option.getName().toLowerCase().contains("member")) {
                optionId = option.getId();
                break;
            }
        }
        VideoProducerFragment.Companion.startRecordVideoIntent(getContext(), VideoType.General, attendeeIds, optionId);
    }

    /**
     * Runs before each navigation; storing a fresh copy per student keeps their selections
     * independent.
     */
    private void saveAssignedSkills() {
        if (currentStudent != null) {
            assignedSkills.put((Attendee) currentStudent, adapter.getSelectedSkillList());
        }
    }

    /**
     * Bunch mode gives each student a separate copy of the same selection; single mode updates
     * only the current student, the others keep what navigation saved.
     */
    private void assignedSkills() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "assign_skill", "", CacheDataManager.getCurrentAccountMemberCount());
        if (isBunchSkillsSet) {
            for (int i = 0; i < studentList.size(); i++) {
                Attendee student = (Attendee) studentList.get(i);
                assignedSkills.put(student, adapter.getSelectedSkillList());
            }
        } else if (currentStudent != null) {
            assignedSkills.put((Attendee) currentStudent, adapter.getSelectedSkillList());
        }
        // Subscribers get the whole map, including students never visited, who still hold their
        // seeded passed skills.
        AttendanceDetailEvent<Map<Attendee, List<Integer>>> event = new AttendanceDetailEvent<>("ON_SKILLS_ASSIGNED");
        event.setExtraData(assignedSkills);
        EventBus.getDefault().post(event);
        dismiss();
    }

    @Override
    public boolean handleBackPressed() {
        // Unsaved ticks turn back into the prompt and consume the press; otherwise the base class
        // decides.
        if (isStudentSkillSetChanged) {
            confirmSaveBeforeQuit();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Three-button prompt: save runs the normal assign path and closes, cancel does nothing,
     * discard restores the map and closes.
     */
    private void confirmSaveBeforeQuit() {
        GuiUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_assigned_skills),
                getResources().getString(R.string.label_save),
                getResources().getString(R.string.label_cancel),
                getResources().getString(R.string.label_discard),
                new Runnable() {
                    @Override
                    public void run() {
                        // press save button of the warning dialog
                        assignedSkills();
                    }
                }, null, new Runnable() {
                    @Override
                    public void run() {
                        // press discard button of the warning dialog

                        if (isBunchSkillsSet) {
                            // Discard resets to the starting state: bunch mode drops everything,
                            // single mode reseeds each student from stored passed skills.
                            assignedSkills.clear();
                        } else {
                            for (int i = 0; i < studentList.size(); i++) {
                                Attendee student = (Attendee) studentList.get(i);
                                assignedSkills.put(student, student.getPassedSkills());
                            }
                        }
                        displaySkillSet();
                        // Cleared so no further prompt is raised on the way out through dismiss.
                        isStudentSkillSetChanged = false;
                        dismiss();

                    }
                }, null, null, null, "Assign Skills?");
    }

    /**
     * Enables the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
     */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
