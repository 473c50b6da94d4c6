/*
 * Shows scheduled classes grouped into one collapsible section per swimmer, each section holding
 * that swimmer's class rows. Data enters through setMembers, which builds one SwimmerSection per
 * member with a header row and collects every class into allClassInstances, or through
 * setMemberClasses, which builds a single headerless section for one member. The list then creates
 * a ParentLessonClassItemView per child row and binds it with the section's member. Taps on rows,
 * header names, avatars and the row buttons are forwarded to the IPLMemberClassListViewEvent
 * handler together with the member id and the collected class list. Each row switches between two
 * layouts, one with instructors and attendance and one with slot summaries, based on the event's
 * token flag.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.core.entities.MemberClasses;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.dialogs.ListSlotItemPopup;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class ParentLessonMemberClassesView extends SectionRecyclerListView<ScheduledMember.ScheduledMemberSumaryClass> {

    /**
     * Callbacks raised by this list; every class-related callback also receives allClassInstances
     * so the receiver can work across all classes currently shown.
     */
    public interface IPLMemberClassListViewEvent {
        void onClassClicked(ScheduledMember.ScheduledMemberSumaryClass event, List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances);
        void onSkillBtnClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass event, List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances);
        void onAttendanceBtnClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass event, List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances);
        void onSendEmailClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass event, List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances);
        void onMemberSectionViewClicked(ScheduledMember member, int adapterPosition);
    }

    /**
     * Flat list of every class across all swimmer sections; it is rebuilt by setMembers only, and
     * setMemberClasses leaves it as it was.
     */
    private List<ScheduledMember.ScheduledMemberSumaryClass> allClassInstances;
    /**
     * Chooses between a real header layout and a blank placeholder view for each section; set by
     * the two data setters before setSections so that the group view creation and binding see the
     * right mode.
     */
    private boolean shouldUseHeader;
    /**
     * Tracks the state toggleList last applied; starts false, so the first toggle collapses all
     * sections.
     */
    boolean isCollapseAll;

    public ParentLessonMemberClassesView(Context context) {
        super(context);
        init();
    }
    public ParentLessonMemberClassesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ParentLessonMemberClassesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Read at click time by every listener in this view, so a handler set after rows are built is
     * still the one called.
     */
    private IPLMemberClassListViewEvent itemEventHandler;
    public void setItemEventHandler(IPLMemberClassListViewEvent handler){
        this.itemEventHandler = handler;
    }

    /**
     * Guards initEmptyView so the empty view is formatted and given its text only once per list
     * instance.
     */
    private boolean didSetupEmptyView = false;

    /**
     * Registers the row tap handler shared by all rows; section headers and other items are
     * ignored and the handler always returns false.
     */
    private void init() {
        setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int pos, Object item) {
                if(item instanceof SectionListView.Section){
                    return false;
                }
                // Only ScheduledMemberClassInstance rows that are not placeholder empty events
                // reach onClassClicked; summary rows for token classes do nothing on a row tap.
                if(item instanceof ScheduledMember.ScheduledMemberClassInstance){
                    ScheduledMember.ScheduledMemberClassInstance instance = (ScheduledMember.ScheduledMemberClassInstance) item;
                    if(!instance.isEmptyEvent){
                        itemEventHandler.onClassClicked(instance, allClassInstances);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected android.view.View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // In headerless mode a bare View is returned so each section still has a group row but it
        // shows nothing; onBindGroupViewHolder then returns early for it.
        if(!shouldUseHeader){
            return new View(getContext());
        }else {
            return LayoutInflater.from(getContext()).inflate(R.layout.parentlesson_myclass_swimmer_header_list_item, null);
        }
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Every child row is a ParentLessonClassItemView, which onBindChildViewHolder relies on when
     * it casts the view.
     */
    @Override
    protected android.view.View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ParentLessonClassItemView(getContext());
    }

    @Override
    protected void onBindGroupViewHolder(View holder, final int groupPosition, final SectionListView.Section group) {
        if(!shouldUseHeader){
            return;
        }
        // Open state is read from the section each bind, so the arrow and divider follow expand
        // and collapse as rows are rebound.
        boolean sectionIsOpenned = group.isOpenned();
        //show arrow only while the section is open
        holder.findViewById(R.id.menu_item_header_arrow).setVisibility(sectionIsOpenned ? View.VISIBLE : View.GONE);
        //divider line only while the section is closed
        holder.findViewById(R.id.headerDividerView).setVisibility(sectionIsOpenned ? View.GONE : View.VISIBLE);
        // Both the name and the avatar report the same member and group position; the handler may
        // be unset, so each click checks it first.
        if(group instanceof SwimmerSection) {
            TextView headerName = holder.findViewById(R.id.tvSwimmerName);
            ImageGroupView memberAvatarImageView = holder.findViewById(R.id.imgMemberAvatar);
            memberAvatarImageView.setUrl(((SwimmerSection)group).getMember().getImageUrl(), R.color.gray);
            headerName.setText(group.getTitle());
            headerName.setOnClickListener(view -> {
                if(itemEventHandler == null){return;}
                itemEventHandler.onMemberSectionViewClicked(((ScheduledMember)((SwimmerSection)group).getMember()), groupPosition);
            });
            memberAvatarImageView.setOnClickListener(view -> {
                if(itemEventHandler == null){return;}
                itemEventHandler.onMemberSectionViewClicked(((ScheduledMember)((SwimmerSection)group).getMember()), groupPosition);
            });
        }
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ScheduledMember.ScheduledMemberSumaryClass item) {

    }

    @Override
    protected void onBindChildViewHolder(View viewHolder, final int sectionPosition, final int pos, final ScheduledMember.ScheduledMemberSumaryClass item) {
        // The section at sectionPosition is cast to SwimmerSection, which holds because both data
        // setters build only SwimmerSections.
        ParentLessonClassItemView classItemView = (ParentLessonClassItemView) viewHolder;
        SwimmerSection section = (SwimmerSection) getSections().get(sectionPosition);
        classItemView.bindData(item, section.getMember());
        // Every row except the last in its section gets true here, so the bottom divider shows
        // only under the final row; for a section of 3 rows, positions 0 and 1 hide it and
        // position 2 shows it.
        classItemView.setHiddenLastItemDevider(pos != section.getItemCount() - 1);
    }

    @Override
    protected void initEmptyView(android.view.View emptyView, SectionListView.Section section) {
        // Only a TextView empty view is configured; anything else is left untouched.
        if(!(emptyView instanceof TextView)){
            return;
        }
        if(didSetupEmptyView){
            return;
        }
        didSetupEmptyView = true;
        TextView textView = (TextView) emptyView;
        UIHelper.formatAMAEmptyDataView(textView);
        //set text
        textView.setText("No classes for this member.");
    }

    /**
     * Lets the base list show its empty view when there are no sections, which initEmptyView then
     * fills.
     */
    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * Allows the list to take part in nested scrolling inside a scrolling parent.
     */
    @Override
    protected boolean allowListViewSupportNestedScroll() {
        return true;
    }

    /**
     * Shows one member's classes in a single headerless section; each class's MemberClasses gets
     * this member's id before the row is added.
     */
    public void setMemberClasses(List<MemberClasses> classes, Member member){
        shouldUseHeader = false;
        List<SectionListView.Section> sections = null;
        // With an empty list, sections stays null and null is passed to setSections, so no section
        // is built.
        if(classes.size() > 0){
            sections = new ArrayList<>();
            SwimmerSection section = new SwimmerSection();
            section.member = member;
            List<MemberClasses.MemberClassInstance> classInstances = new ArrayList<>();
            MemberClasses.MemberClassInstance scheduleClassInstance;
            for(MemberClasses memberClasses: classes){
                scheduleClassInstance = memberClasses.getMemberClassInstance();
                // Stamps the member id into each class so later actions on the class know which
                // member it belongs to.
                scheduleClassInstance.getMemberClasses().setMemberId(member.getId());
                classInstances.add(scheduleClassInstance);
            }
            section.setItems(classInstances);
            sections.add(section);
        }
        this.setSections(sections);
    }

    /**
     * Builds one header section per member in the given order and resets allClassInstances,
     * appending every member's scheduled classes so callbacks see classes from all sections
     * together.
     */
    public void setMembers(List<ScheduledMember> members) {
        this.allClassInstances = new ArrayList<>();
        shouldUseHeader = true;
        List<SectionListView.Section> sections = new ArrayList<>();
        SwimmerSection section;
        for (ScheduledMember member : members) {
            section = new SwimmerSection();
            section.member = member;
            section.setItems(member.getScheduledClasses());
            allClassInstances.addAll(member.getScheduledClasses());
            sections.add(section);
        }
        this.setSections(sections);
    }
    /**
     * Builds a vertical popup listing all instructor names of a class, with a divider above a
     * 180dp coach list titled with the upper-cased instructor label.
     */
    private void showInstructorPopup(View anchorView, View accessoryView, ScheduledMember.ScheduledMemberClassInstance model) {
        LinearLayout popupView = new LinearLayout(getContext());
        popupView.setOrientation(LinearLayout.VERTICAL);

        List<String> listInstructorNames = model.getListInstructorNames();
        // When the instance has no name list, the popup still opens but holds only the empty
        // container.
        if(listInstructorNames != null) {
            View vDivider = new View(getContext());
            popupView.addView(vDivider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            vDivider.setBackgroundResource(R.drawable.devider_item);

            PracticeCoachView practiceCoachView = new PracticeCoachView(getContext());
            ModernListView coachList = practiceCoachView.getCoachListView();
            List<BaseOption> data = new ArrayList<>();
            for (String instrutorName : listInstructorNames) {
                BaseOption option = new BaseOption();
                // Each option gets a random id, as the names have no ids of their own.
                option.setId(Utils.getRandomInt());
                option.setName(instrutorName);
                data.add(option);
            }
            coachList.setItems(data);
            popupView.addView(practiceCoachView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) UIHelper.dpToPixel(180)));
            practiceCoachView.setTitle(getResources().getString(R.string.pracitce_instructor).toUpperCase());
        }
        // The popup anchors to the accessory view when one is given, otherwise to the anchor view.
        MsPopoverView.showPopup(accessoryView != null ? accessoryView : anchorView, popupView, accessoryView, 0, 0.55f);
    }
    @Override
    public void setSections(List newSections) {
        super.setSections(newSections);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //keep parent views from intercepting touch events of this list
        this.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }


    /**
     * Flips between expandAll and collapseAll using isCollapseAll, then inverts the flag so the
     * next call does the opposite.
     */
    public void toggleList(){
        if(isCollapseAll){
            expandAll();
        }else{
            collapseAll();
        }
        isCollapseAll = !isCollapseAll;
    }

    public boolean isCollapseAll() {
        return isCollapseAll;
    }

    /**
     * Section type that ties a list of class rows to one Member; the header uses it for name and
     * avatar, and child binding uses it for the member passed to each row.
     */
    public static class SwimmerSection extends SectionListView.Section {
        private Member member;
        public SwimmerSection(){
            super();
        }

        /**
         * Needs member to be set; it is dereferenced without a null check.
         */
        public int getMemberId() {
            return member.getId();
        }

        public Member getMember() {
            return member;
        }

        /**
         * Counts the items directly, which onBindChildViewHolder uses to find the last row of the
         * section.
         */
        @Override
        public int getItemCount(){
            return getItems().size();
        }

        @Override
        public String getTitle() {
            return member != null ? member.getFullName() : super.getTitle();
        }
    }

    /**
     * One class row; after inflation it caches its child views and wires its buttons once, and
     * bindData then refills the same views for each class it is reused for.
     */
    private class ParentLessonClassItemView extends LinearLayout {

        private ScheduledMember.ScheduledMemberSumaryClass event;
        private TextView tvEmpty;
        private View vContainer;
        private View vProgramColor;
        private TextView tvEventName;
        private ODTextView btnSkillOf;
        private ODTextView btnAttendance;
        private ImageButton btnSendMail;
        private TextView tvInstructorName;
        private TextView tvDuration;
        private View icnSEGroup;
        private TextView tvProgramInfo;
        private ListModeSlotItemsView slotsView;
        private View vLastItemDevider;
        private View icMoreInstructors;
        private TextView tvMoreInstructorsName;

        private View tvViewMore;
        private ODTextView btnGetMore;
        private RelativeLayout vContainerSlotViewTools;
        private ODTextView lblTotal;
        private TextView tvClassDuration;
        private View icnClassTime;
        private View icnTime;
        /**
         * Member of the bound row; the button listeners read its id at click time, so it always
         * matches the last bindData call.
         */
        Member member;
        private RelativeLayout vSlotViewContainer;
        private RelativeLayout slotTimeInstructorContainer;

        /**
         * Inflates the row layout into this view, then looks up and wires the children;
         * findViewComponent must run after inflation.
         */
        public ParentLessonClassItemView(Context context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.parentlesson_myclass_subv2_item, this, true);

            findViewComponent();
        }

        /**
         * Looks up every child view, builds a slot list when the layout has none, and attaches
         * click listeners that read the current event, member and handler when clicked.
         */
        private void findViewComponent() {
            tvEmpty = findViewById(R.id.tvEmpty);
            tvEmpty.setGravity(Gravity.CENTER);
            vContainer = findViewById(R.id.vItemContain);
            vProgramColor = findViewById(R.id.vProgramColor);
            this.btnSkillOf = findViewById(R.id.btnSkillOf);
            this.btnAttendance = findViewById(R.id.btnAttendance);
            this.tvEventName = findViewById(R.id.tvEventName);
            btnSendMail = findViewById(R.id.btnSendMail);
            tvDuration = findViewById(R.id.tvDuration);
            tvInstructorName = findViewById(R.id.tvInstructorsName);
            icnSEGroup = findViewById(R.id.icnSEGroup);
            tvProgramInfo = findViewById(R.id.tvProgramInfo);
            this.slotsView = findViewById(R.id.slotViews);
            vLastItemDevider = findViewById(R.id.vLastItemDevider);

            // The handler argument is not used by the listeners; they read the outer
            // itemEventHandler field at click time.
            this.setItemViewOnClickedListener(itemEventHandler);

            icMoreInstructors = findViewById(R.id.icMoreInstructors);
            tvMoreInstructorsName = findViewById(R.id.tvMoreInstructorsName);

            this.tvViewMore = findViewById(R.id.tvViewMore);
            this.btnGetMore = findViewById(R.id.btnGetMore);
            this.vContainerSlotViewTools = findViewById(R.id.vContainerSlotViewTools);
            this.lblTotal = findViewById(R.id.lblTotal);
            tvClassDuration = findViewById(R.id.tvClassDuration);
            icnClassTime = findViewById(R.id.icnClassTime);
            icnTime = findViewById(R.id.icnTime);
            slotTimeInstructorContainer = findViewById(R.id.slotTimeInstructorContainer);

            vSlotViewContainer = findViewById(R.id.vSlotViewContainer);

            // When the layout carries only a container and no slot view, a short-list
            // ListModeSlotItemsView is created and added to it, so slotsView is set in either
            // case.
            if(this.slotsView == null && vSlotViewContainer != null) {
                ListModeSlotItemsView itemsViewer = new ListModeSlotItemsView(getContext());
                itemsViewer.setShortListMode(true);
                this.slotsView = itemsViewer;
                vSlotViewContainer.addView(itemsViewer);
            }
            // Opens a popup with the full slot list of the summary stored in the tag by
            // bindClassSummaryItem; clicks with no tag or a tag of another type do nothing.
            tvViewMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Object tag = tvViewMore.getTag();
                    if(tag == null){
                        return;
                    }
                    if(!(tag instanceof ScheduledMember.ScheduledMemberSumaryClass)){
                        return;
                    }
                    ScheduledMember.ScheduledMemberSumaryClass summaryEvent = (ScheduledMember.ScheduledMemberSumaryClass)tag;
                    ListSlotItemPopup popup = new ListSlotItemPopup();
                    popup.setDisplayedItem(summaryEvent);
                    DialogHelper.displayDialog(BaseActivity.getInstance(), popup);
                }
            });
        }

        /**
         * Swaps the row content for the empty text and hides the program color bar, or the
         * reverse.
         */
        private void showViewAsEmpty(boolean shouldShow) {
            vContainer.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
            tvEmpty.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            vProgramColor.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        }

        /**
         * Binds one class: empty events show only the empty text and stop; token classes get the
         * slot summary layout; other classes get instructors, attendance and slot list, cast to
         * ScheduledMemberClassInstance.
         */
        private void bindData(ScheduledMember.ScheduledMemberSumaryClass event, Member member) {
            this.event = event;
            this.member = member;
            // Runs before the early return so a reused row that last showed a real class is
            // switched to the empty look.
            showViewAsEmpty(event.isEmptyEvent);
            if(event.isEmptyEvent){
                return;
            }
            this.tvEventName.setText(event.getTitle());
            this.vProgramColor.setBackgroundColor(CommonUtil.getColorFromString(event.getProgramColorName()));
            String programName = event.getProgramName();
            String subProgramName = event.getSubProgramName();
            String location = event.getLocation();
            // Fields are joined with spaced bars as given, so a null part appears as the text
            // null.
            String programInfo = programName + "  |  " + subProgramName + "  |  " + location;
            this.tvProgramInfo.setText(programInfo);
            setPassedSkill(btnSkillOf, event.getPassedSkill(), event.getTotalSkill());
            boolean isClassInstance = !event.isTokenClass();
            String timeText = event.getDurationString();
            // For token classes a separator is appended after the time text when the program info
            // line is not empty.
            if (!isClassInstance) {
                timeText = timeText + (TextUtils.isEmpty(tvProgramInfo.getText()) ? "" : "  |  ");
            }
            setDurationString(!isClassInstance, timeText);
            // This passes true for token classes, so they get the slot summary layout; it must run
            // before the instructor lines below, which override its default visibilities using the
            // instructor count.
            renderUIAsClassInstance(!isClassInstance);
            // Token classes stop here after filling the slot summary, so the cast to
            // ScheduledMemberClassInstance below is reached only by other events.
            if (!isClassInstance) {
                bindClassSummaryItem(event);
                return;
            }
            final ScheduledMember.ScheduledMemberClassInstance classInstance = (ScheduledMember.ScheduledMemberClassInstance) event;
            tvMoreInstructorsName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showInstructorPopup(tvInstructorName, icMoreInstructors, classInstance);
                }
            });
            int numberInstrutor = classInstance.getNumberInstrutor();
            // With 3 instructors this reads the first name followed by an ampersand, and the extra
            // count label reads 2 with the plural for 2; with 1 instructor no ampersand is added
            // and the count views are hidden.
            this.tvInstructorName.setText(classInstance.getFirstInstructorName() + (numberInstrutor - 1 > 0 ? " &" : ""));
            this.tvInstructorName.setVisibility(numberInstrutor > 0 ? View.VISIBLE : View.GONE);
            this.icnSEGroup.setVisibility(numberInstrutor > 0 ? View.VISIBLE : View.GONE);
            // The mail button needs both the manager's permission flag and at least one
            // instructor.
            btnSendMail.setVisibility(ClassDataManager.isAllowingSendingEmailsToInstructors() && numberInstrutor > 0 ? View.VISIBLE : View.GONE);
            tvMoreInstructorsName.setVisibility(numberInstrutor > 1 ? View.VISIBLE : View.GONE);
            icMoreInstructors.setVisibility(numberInstrutor > 1 ? View.VISIBLE : View.GONE);
            // The quantity is the number of instructors beyond the first, so with one instructor
            // the plural for 0 is fetched even though the view is hidden.
            String instructorLabel = getResources().getQuantityString(R.plurals.label_class_instructor, numberInstrutor - 1);
            tvMoreInstructorsName.setText(String.format("%d %s", numberInstrutor - 1, instructorLabel));
            // update UI for slot items if it is class instance event
            List<ParentLessonSlotItemListView.SlotViewModel> slotItems = classInstance.getSlotItems();
            // Turns off today highlighting in the slot list for class rows.
            slotsView.setIsHighLightTodayItem(false);
            // Without slot items the slot view keeps whatever it last held.
            if(slotItems != null){
                slotsView.setModelItems(slotItems);
                slotsView.adjustFixHeight(2);
            }
            setAttendances(btnAttendance, classInstance.getAttended(), classInstance.getTotalAttendances());
            // Instructor name width is the screen width less 150dp, or less 250dp when the
            // extra-instructors label is shown beside it.
            tvInstructorName.setMaxWidth((int)(UIHelper.getScreenWidth(getContext()) - UIHelper.dpToPixel(150 + (numberInstrutor > 1 ? 100 : 0))));
        }

        /**
         * Fills the token class summary: total label, up to three visible slot rows, and the
         * view-more link that opens the full list.
         */
        private void bindClassSummaryItem(ScheduledMember.ScheduledMemberSumaryClass memberSumaryClass) {
            // The total uses the size reported by the summary; 5 slot items show 5, three rows,
            // and the view-more link since 5 is above 3.
            this.lblTotal.setText(""+memberSumaryClass.getSlotItemsSize());
            int totalSlotItems = memberSumaryClass.getSlotItemsSize();
            // With zero slot items the slot view is cleared. The total label still shows 0.
            if(totalSlotItems > 0){
                slotsView.setModelItems(memberSumaryClass.getSlotItems());
                slotsView.adjustFixHeight(3);
            }else{
                slotsView.setModelItems(new ArrayList<>());
            }
            this.tvViewMore.setVisibility(totalSlotItems > 3 ? View.VISIBLE : View.GONE);
            // Stores the summary on the link so its click listener can open the popup for this row
            // even after the view is reused.
            tvViewMore.setTag(memberSumaryClass);
        }

        /**
         * Formats the skills text and enlarges, bolds and blackens both numbers. For 3 passed of
         * 10 the text is SKILLS: 3 OF 10; the first span runs from 7, the space after the colon,
         * to the OF index 10, covering the space, the 3 and the space, and the second runs from 10
         * plus 2 plus 1 equals 13 to the end, covering 10.
         */
        private void setPassedSkill(TextView tvSkillOf, int passedSkill, int totalSkill) {
            String originText = String.format("SKILLS: %d OF %d", passedSkill, totalSkill);
            Spannable textDisplayed = new SpannableString(originText);

            int ofWordIndex = originText.indexOf("OF");

            // 7 is the length of the leading label with its colon, so the span begins at the space
            // before the first number.
            int leftNumberStartIndex = 7;

            int leftNumberEndIndex = ofWordIndex;
            textDisplayed.setSpan(new RelativeSizeSpan(1.4f), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new StyleSpan(Typeface.BOLD), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new ForegroundColorSpan(Color.BLACK), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Skips the word OF and the single space after it to land on the first digit of the
            // total.
            int bigCeil = ofWordIndex + "OF".length() + 1;
            int rightNumberStartIndex = bigCeil;
            int rightNumberEndIndex = originText.length();
            textDisplayed.setSpan(new RelativeSizeSpan(1.4f), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new StyleSpan(Typeface.BOLD), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new ForegroundColorSpan(Color.BLACK), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSkillOf.setText(textDisplayed, TextView.BufferType.SPANNABLE);
        }

        /**
         * Same styling as setPassedSkill with an 11 character label. For 5 of 8 the text is
         * ATTENDANCE: 5 OF 8; OF sits at 14, so the first span covers 11 to 14 and the second
         * covers 17 to the end, which is the 8.
         */
        private void setAttendances(TextView btnAttendance, int attended, int totalAttendances) {
            String originText = String.format("ATTENDANCE: %d OF %d", attended, totalAttendances);
            Spannable textDisplayed = new SpannableString(originText);

            int ofWordIndex = originText.indexOf("OF");
            int leftNumberStartIndex = 11;
            int leftNumberEndIndex = ofWordIndex;
            textDisplayed.setSpan(new RelativeSizeSpan(1.4f), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new StyleSpan(Typeface.BOLD), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new ForegroundColorSpan(Color.BLACK), leftNumberStartIndex, leftNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int bigCeil = ofWordIndex + "OF".length() + 1;
            int rightNumberStartIndex = bigCeil;
            int rightNumberEndIndex = originText.length();
            textDisplayed.setSpan(new RelativeSizeSpan(1.4f), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new StyleSpan(Typeface.BOLD), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDisplayed.setSpan(new ForegroundColorSpan(Color.BLACK), rightNumberStartIndex, rightNumberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnAttendance.setText(textDisplayed, TextView.BufferType.SPANNABLE);
        }


        /**
         * Each button reports the row's current member id and event plus the shared class list,
         * read when the button is clicked.
         */
        private void setItemViewOnClickedListener(final IPLMemberClassListViewEvent listener) {
            this.btnSkillOf.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    itemEventHandler.onSkillBtnClicked(member.getId(), event, allClassInstances);
                }
            });

            this.btnAttendance.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    itemEventHandler.onAttendanceBtnClicked(member.getId(), event, allClassInstances);
                }
            });
            
            btnSendMail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    itemEventHandler.onSendEmailClicked(member.getId(), event, allClassInstances);
                }
            });
        }


        /**
         * True hides the bottom divider; onBindChildViewHolder passes true for every row but the
         * section's last.
         */
        protected void setHiddenLastItemDevider(boolean hidden){
            this.vLastItemDevider.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        /**
         * True gives the slot summary layout with instructors, mail, attendance and the time and
         * instructor block hidden, the slot tools and view-more link shown, and a 10dp gap above
         * the slot view; false gives the reverse with no gap.
         */
        private void renderUIAsClassInstance(boolean shouldShowAsClassInstance) {
            if(shouldShowAsClassInstance){
                this.icnSEGroup.setVisibility(View.GONE);
                this.tvInstructorName.setVisibility(View.GONE);
                tvMoreInstructorsName.setVisibility(View.GONE);
                icMoreInstructors.setVisibility(View.GONE);
                this.btnSendMail.setVisibility(View.GONE);
                vContainerSlotViewTools.setVisibility(View.VISIBLE);
                tvViewMore.setVisibility(View.VISIBLE);
                this.btnAttendance.setVisibility(View.GONE);
                slotTimeInstructorContainer.setVisibility(View.GONE);
            }else{
                this.icnSEGroup.setVisibility(View.VISIBLE);
                this.tvInstructorName.setVisibility(View.VISIBLE);
                tvMoreInstructorsName.setVisibility(View.VISIBLE);
                icMoreInstructors.setVisibility(View.VISIBLE);
                this.btnSendMail.setVisibility(View.VISIBLE);
                vContainerSlotViewTools.setVisibility(View.GONE);
                tvViewMore.setVisibility(View.GONE);
                this.btnAttendance.setVisibility(View.VISIBLE);
                slotTimeInstructorContainer.setVisibility(View.VISIBLE);
            }
            // Reuses and reapplies the existing layout params so the margin change takes effect
            // for recycled rows too.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vSlotViewContainer.getLayoutParams();
            params.topMargin = shouldShowAsClassInstance ? (int) UIHelper.dpToPixel(10) : 0;
            vSlotViewContainer.setLayoutParams(params);
            // The slot list's list and short list modes follow the same flag as the layout.
            this.slotsView.setIsListMode(shouldShowAsClassInstance);
            this.slotsView.setShortListMode(shouldShowAsClassInstance);
        }

        /**
         * Writes the time to both time views but shows the class time icon and label only when the
         * flag is true; bindData passes true for token classes.
         */
        private void setDurationString(boolean isShowingClassTime, String timeText) {
            icnClassTime.setVisibility(isShowingClassTime ? View.VISIBLE : View.GONE);
            tvClassDuration.setVisibility(!isShowingClassTime ? View.GONE : View.VISIBLE);
            tvClassDuration.setText(timeText);
            tvDuration.setText(timeText);
        }
    }
}
