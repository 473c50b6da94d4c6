/*
 * Shows the students who can be added to a class session as a sectioned, checkable list, and hands
 * the chosen ones to a listener. Construction inflates the layout and wires the sort, search,
 * make-ups-only and add/clear controls. setCurrentAttendance must be called before showData, which
 * records the session's current attendees, loads the saved sort and builds the first list. Every
 * rebuild runs filterStudentList over the full available set and then getSections on a background
 * task, which sorts and groups the result by the chosen criterion. Selection state lives in the
 * base class as string ids and drives the checkboxes, the add-button count and
 * getSelectedStudents.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.ClassRegistration;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.entities.SlotInstanceAvailableStudents;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.util.dialogs.ClassStudentsSortPopupView;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.IGender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.Constants;
import com.elrafen.core.entities.Student;
import com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassAddStudentsListView extends BaseSectionListView<Student> {
   /**
    * Receives the resolved selection when the add button is tapped; the click handler calls it
    * without a null check, so it must be set before the user can tap add.
    */
   private ClassAddStudentsListViewListener listener;

   public interface ClassAddStudentsListViewListener {
      void onStudentsAdded(List<Student> selectedStudents);
   }

   /**
    * Each constructor inflates the content right after super, so the buttons and panels exist
    * before setCurrentAttendance or showData touch them.
    */
   public ClassAddStudentsListView(Context context) {
      super(context);
      inflateContentView(context);
   }

   public ClassAddStudentsListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inflateContentView(context);
   }

   public ClassAddStudentsListView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      inflateContentView(context);
   }

   @Override
   protected int getListViewContainerResourceId() {
      // Id of the container inside the inflated content into which the base class places its
      // section list.
      return R.id.ltStudents;
   }

   @Override
   protected View inflateHeaderView() {
      // Inflated without a parent; the base class decides where the header view is attached.
      return LayoutInflater.from(getContext()).inflate(R.layout.class_attendance_add_swimmers_group_item, null, false);
   }

   @Override
   protected void initHeaderView(View headerView, final SectionListView.Section<Student> group, int position) {
      TextView txtTitle = headerView.findViewById(R.id.txtTitle);
      TextView txtCount = headerView.findViewById(R.id.txtCount);
      CheckBox chkSelect = headerView.findViewById(R.id.chkSelect);
      chkSelect.setFocusable(false);
      txtTitle.setText(group.getTitle());
      txtCount.setText(String.valueOf(group.getItems().size()));
      chkSelect.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // The header state is read once before toggling, so every item in the group is moved
            // in the same direction: all selected if the header was off, all deselected if it was
            // on.
            boolean isCurrentSelected = isHeaderSelected(group.getId());
            if (!isCurrentSelected) {
               selectHeader(group.getId());
            } else {
               deselectHeader(group.getId());
            }

            for (Student item : group.getItems()) {
               if (!isCurrentSelected) {
                  selectItem(item.getId());
               } else {
                  deselectItem(item.getId());
               }
            }
            // Row checkboxes take their state only when a row is bound, so the list is redrawn to
            // show the new selection before the add bar is updated.
            sectionListView.notifyChanged();
            changeSavingStatus();
         }
      });
      chkSelect.setChecked(isHeaderSelected(group.getId()));
      // Sections with no students hide the select-all checkbox, since it would have nothing to act
      // on.
      chkSelect.setVisibility(group.getItemCount() > 0 ? VISIBLE : GONE);
   }

   @Override
   protected View inflateItemView() {
      return LayoutInflater.from(getContext()).inflate(R.layout.class_attendance_add_swimmers_member_item, null, false);
   }

   @Override
   protected void initItemView(View childView, SectionListView.Section<Student> group, int positionInGroup, Student student, int positionInAll) {
      // A Member is built from the student on every bind and supplies the name, birth date, roster
      // and image shown in the row.
      final Member member = student.createMember();
      TextView txtName = childView.findViewById(R.id.txtName);
      TextView txtMakeUps = childView.findViewById(R.id.txtMakeUps);
      TextView txtDOB = childView.findViewById(R.id.txtDOB);
      TextView txtAge = childView.findViewById(R.id.txtAge);
      TextView txtGender = childView.findViewById(R.id.txtGender);
      RosterTextView txtRoster = childView.findViewById(R.id.txtRoster);
      CheckBox chkSelect = childView.findViewById(R.id.chkSelect);
      chkSelect.setFocusable(false);
      AvatarIndicatorImageGroupView swimmerAvatar = (AvatarIndicatorImageGroupView) childView.findViewById(R.id.swimmerAvatar);
      txtName.setText(member.getFullNameInList());
      // Age is shown as whole years counted up to today from the birth date.
      txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth())));
      txtGender.setText(PersonDisplayUtils.Companion.getGenderName(member, true, "N/A"));
      txtDOB.setText(String.format("DOB: %s", Utils.dateToShortDateString(member.getDateOfBirth())));
      txtRoster.setRoster(member.getRosterGroupID());
      swimmerAvatar.setData(member.getImageUrl(), R.color.secondary_gray, member.getDateOfBirth(true));
      // Both branches set the name colour and the checkbox, so a row always reflects the current
      // selection: green and checked when selected, normal colour and unchecked otherwise.
      if (isSelected(member.getId())) {
         txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
         chkSelect.setChecked(true);
      } else {
         txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
         chkSelect.setChecked(false);
      }
      chkSelect.setAlpha(1);
      chkSelect.setFocusableInTouchMode(false);
      // Toggles only this student's id and recolours the name in place without redrawing the list,
      // then updates the add bar count.
      chkSelect.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            if (!isSelected(member.getId())) {
               selectItem(member.getId());
               txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            } else {
               deselectItem(member.getId());
               txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
            }
            changeSavingStatus();
         }
      });
      // The make-ups count is shown only when the session has make-ups enabled and this student
      // has a non-zero count.
      txtMakeUps.setVisibility(!getAttendanceModel().isMakeupsEnabled() || student.getMakeups() == 0 ? GONE : VISIBLE);
      txtMakeUps.setText(String.valueOf(student.getMakeups()));
   }

   @Override
   protected boolean dataEquals(Student data1, Student data2) {
      // Item identity for the base class is delegated to Student.equals.
      return data1.equals(data2);
   }

   @Override
   protected void initEmptyView(View emptyView, SectionListView.Section section) {
      // Only a TextView empty view is styled; any other view type is left as the base class
      // provided it.
      if (!(emptyView instanceof TextView)) {
         return;
      }
      TextView emptyText = (TextView) emptyView;
      emptyText.setText("No students match your search");
      emptyText.setTextColor(UIHelper.getResourceColor(getContext(), R.color.second_text_color));
      emptyText.setMinLines(1);
      emptyText.setMaxLines(2);
      emptyText.setGravity(Gravity.CENTER);
      // The height is converted from 100 dp to pixels so the message keeps the same physical size
      // on every screen density.
      emptyText.setHeight((int) UIHelper.dpToPixel(100));
      emptyText.setTextSize(18);
   }

   public void setListener(ClassAddStudentsListViewListener listener) {
      this.listener = listener;
   }

   public List<String> getAddedStudents() {
      // Returns the base class's selected ids as strings; getSelectedStudents turns them back into
      // Student objects.
      return getSelectedItems();
   }

   private void changeSavingStatus() {
      // Shows the action bar with a count while at least one student is selected, for example
      // three ids give "ADD TO CLASS [3]", and collapses it when the selection becomes empty.
      List<String> selectedMembers = getAddedStudents();
      if (selectedMembers.size() > 0) {
         btnAdd.setText(String.format("ADD TO CLASS [%d]", selectedMembers.size()));
         UIHelper.expand(ltActions);
      } else {
         UIHelper.collapse(ltActions);
      }
   }

   /**
    * One key used both for the saved sort settings and for the search view's saved state, so both
    * persist under the same screen name.
    */
   private final String viewName = "ClassAddStudentsListView";
   protected IAttendanceUIViewModel attendanceModel;

   private SlotInstanceAttendance getAttendanceModel() {
      // The attendance model is cast on each use, so any other IAttendanceUIViewModel
      // implementation would throw ClassCastException here.
      return (SlotInstanceAttendance) this.attendanceModel;
   }

   public void setCurrentAttendance(IAttendanceUIViewModel attendanceModel) {
      this.attendanceModel = attendanceModel;
      // The make-ups-only filter button is offered only when the session has make-ups enabled.
      btnMakeUpsOnly.setVisibility(getAttendanceModel().isMakeupsEnabled() ? VISIBLE : GONE);
   }

   private View ltActions;
   private ODSortButton btnSort;
   private ClassStudentsSortPopupView ltSortAction;
   /**
    * The current grouping. It is an enum constant, so setDescendingOrder changes state on that
    * shared constant rather than on a copy.
    */
   private Constants.CLASS_STUDENTS_SORT_BY sortBy;

   private ImageView imgSearch;
   private MsSearchView msSearchView;
   private View searchViewPanel;
   private Button btnAdd, btnMakeUpsOnly;
   private ODIconButton btnToggleList;

   /**
    * Last search text; filterStudentList reads it on every rebuild.
    */
   private String currentKeyword = "";
   /**
    * When true, filterStudentList keeps only students with at least one make-up.
    */
   private boolean isMakeUpsOnly;

   protected View inflateContentView(Context context) {
      // The saved view is taken from a static on the add-students fragment, so the search text
      // written to it outlives this view instance.
      savedView = ClassAttendanceAddStudentsFragment.persistSavedView;
      LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = mInflater.inflate(R.layout.class_attendance_add_swimmers_view, this);

      ltActions = view.findViewById(R.id.ltActions);
      btnSort = view.findViewById(R.id.btnSort);
      btnSort.setListener(new ODSortButton.SortButtonListener() {
         @Override
         public void onOrderChanged(boolean isReverse) {
            // Flipping the order rewrites the direction on the current sort constant, saves it and
            // rebuilds the list; getSections and buildHeaders both read that direction.
            sortBy.setDescendingOrder(isReverse);
            saveSortSettings(viewName);
            refreshListView();
         }

         @Override
         public void onButtonClicked() {
            // The sort button toggles the popup, and opening it also closes the search panel so
            // that only one of the two panels is open at a time.
            if (ltSortAction.getVisibility() == GONE) {
               displaySortPopup();
               btnSort.setStatus(true);
               dismissSearchView();
            } else {
               dismissSortView();
            }
         }
      });

      btnToggleList = view.findViewById(R.id.btnToggleList);
      btnToggleList.setListener(() -> {
         // Collapses or expands all sections, then swaps the toggle icon to match the new state.
         toggleListView();
         setButtonCollapsedStatus();
      });

      ltSortAction = view.findViewById(R.id.ltSortAction);
      ltSortAction.setSortListener(new ClassStudentsSortPopupView.ClassStudentsSortPopupViewListener() {
         @Override
         public void onSortSelected(Constants.CLASS_STUDENTS_SORT_BY sortBy) {
            // Choosing a new grouping always restarts it in ascending order, both on the constant
            // and on the button, before saving and rebuilding.
            ClassAddStudentsListView.this.sortBy = sortBy;
            sortBy.setDescendingOrder(false);
            btnSort.setDescendingOrder(false);
            btnSort.setStatus(false);
            saveSortSettings(viewName);
            refreshListView();
            dismissSortView();
         }

         @Override
         public void onDismiss() {
            dismissSortView();
         }
      });

      imgSearch = view.findViewById(R.id.imgSearch);
      imgSearch.setOnClickListener(v -> onSearchClicked(v));
      view.findViewById(R.id.cancelSearch).setOnClickListener(v -> cancelSearch());
      searchViewPanel = view.findViewById(R.id.searchViewPanel);
      // The search view is created in code and given a random id, so it has an id without one
      // being declared in the layout.
      msSearchView = new MsSearchView(getContext());
      msSearchView.setId(Utils.getRandomInt());
      msSearchView.setHint("Search for students");
      msSearchView.setSavedViewName(viewName);
      msSearchView.setConfigName("ClassStudents");
      LinearLayout ltSearch = view.findViewById(R.id.ltPanelSearch);
      LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ltSearch.addView(msSearchView, searchParams);
      View filterContainer = msSearchView.findViewById(R.id.filterContainer);
      // The search view's filter area is hidden, which leaves keyword search as the only filtering
      // it offers here.
      filterContainer.setVisibility(GONE);
      // If a keyword is already held, it is put back into the search box and the search panel is
      // opened.
      if (!TextUtils.isEmpty(currentKeyword)) {
         msSearchView.getKeywordsEditText().setText(currentKeyword);
         onSearchClicked(view);
      }

      msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
         @Override
         public void onTextChange(String keyword, SavedFilter savedFilter, SortCriterion sortBy, boolean isSearchOn, DateRangeFilterEditor.DateRange apptStartDate) {
            // Each text change stores the keyword in the saved view and rebuilds the list from the
            // full available set, not from the list currently shown.
            currentKeyword = keyword;
            getSavedView().setTextSearch(currentKeyword);
            displayStudentList(filterStudentList(ClassAddStudentsListView.this.availableStudents.getStudents()));
         }

         // Filter and date-range changes are ignored; only keyword text affects this list.
         @Override
         public void onFilterChanged(String keyword, SavedFilter savedFilter, SortCriterion sortBy, boolean isSearchOn, DateRangeFilterEditor.DateRange apptStartDate) {
         }

         @Override
         public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {
         }
      });

      btnMakeUpsOnly = view.findViewById(R.id.btnMakeUpsOnly);
      btnMakeUpsOnly.setOnClickListener(v -> {
         // Toggles the make-ups filter, restyles the button green while it is on and gray while it
         // is off, and rebuilds the list.
         isMakeUpsOnly = !isMakeUpsOnly;
         btnMakeUpsOnly.setBackground(UIHelper.getDrawable(getContext(), isMakeUpsOnly ? R.drawable.rectangle_gray_border_fill_green : R.drawable.rectangle_gray_border_ultra_gray_bg));
         btnMakeUpsOnly.setTextColor(UIHelper.getResourceColor(getContext(), isMakeUpsOnly ? R.color.primary_white_text : R.color.second_text_color));
         refreshListView();
      });

      btnAdd = view.findViewById(R.id.btnAdd);
      // Passes the resolved selected students, not the raw ids, to the listener.
      btnAdd.setOnClickListener(v -> listener.onStudentsAdded(getSelectedStudents()));
      view.findViewById(R.id.btnClear).setOnClickListener(c -> {
         // Clearing posts a DISMISS event on the default EventBus rather than changing the list
         // here.
         EventBus.getDefault().post(new AttendanceDetailEvent<>("DISMISS"));
      });

      initUIControls(view);
      return view;
   }

   private List<String> classMembers;
   private SlotInstanceAvailableStudents availableStudents;

   /**
    * Entry point for new data; setCurrentAttendance must have been called first because the
    * attendee list comes from the attendance model.
    */
   public void showData(SlotInstanceAvailableStudents availableStudents) {
      // Clearing the selection first means a reload starts with nothing checked.
      getSelectedItems().clear();
      classMembers = new ArrayList<String>();
      // Ids of everyone already attending are kept as strings so filterStudentList can drop them
      // by comparing against String.valueOf of each student id.
      for (Attendee attendee : getAttendanceModel().getAllAttendees()) {
         classMembers.add(String.valueOf(attendee.getMemberId()));
      }

      this.availableStudents = availableStudents;
      // Sort settings are loaded before the first build because getSections reads sortBy.
      loadSortSettings(viewName);
      displayStudentList(filterStudentList(availableStudents.getStudents()));
   }

   /**
    * Builds a new list, so the available set is never modified here. A student is dropped if they
    * are already attending, if a keyword is set and their name lacks it, or if make-ups-only is on
    * and they have none.
    */
   private List<Student> filterStudentList(List<Student> originalList) {
      List<Student> filterList = new ArrayList<>();
      for (Student student : originalList) {
         if (classMembers.contains(String.valueOf(student.getId()))) {
            continue;
         }
         // Case-insensitive substring match on the trimmed keyword; for example " Ann " matches
         // "Joanna Lee", because "joanna lee" contains "ann".
         if (!TextUtils.isEmpty(currentKeyword) && !student.getFullName().toLowerCase().contains(currentKeyword.trim().toLowerCase())) {
            continue;
         }
         if (isMakeUpsOnly && student.getMakeups() <= 0) {
            continue;
         }
         filterList.add(student);
      }
      return filterList;
   }

   private void displayStudentList(List<Student> list) {
      // The progress watcher comes from the current activity and is started before the background
      // grouping and ended after the sections are set.
      IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
      new JavaAsyncTask<Void, Void, List<SectionListView.Section<Student>>>() {
         @Override
         protected void onPreExecute() {
            watcher.onTaskBegins();
         }

         @Override
         protected List<SectionListView.Section<Student>> doInBackground(Void... voids) {
            // getSections sorts the list it receives in place; here that list is always the fresh
            // one built by filterStudentList.
            return getSections(list);
         }

         @Override
         protected void onPostExecute(List<SectionListView.Section<Student>> data) {
            // Sections are applied in onPostExecute, so setSections and onSetSections run back on
            // the UI thread.
            setSections(data);
            watcher.onTaskEnds();
         }
      }.execute();

   }

   private void dismissSortView() {
      ltSortAction.setVisibility(GONE);
      // Closing the popup also resets the sort button's active look.
      btnSort.setStatus(false);
   }

   private void displaySortPopup() {
      // The popup is primed with the current grouping before it is shown.
      ltSortAction.setCurrentSortByValue(sortBy);
      ltSortAction.setVisibility(VISIBLE);
   }

   private void saveSortSettings(String viewName) {
      SortSettings sortSettings = new SortSettings();
      // The sort is stored by its value with the direction read from the button, under the screen
      // name given.
      sortSettings.setSortValue(sortBy.getValue());
      sortSettings.setDescending(btnSort.isDescendingOrder());
      SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
   }

   private void loadSortSettings(String viewName) {
      SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
      // The stored value is used as an index into the enum's values, so it relies on getValue
      // returning each constant's position in that list.
      sortBy = Constants.CLASS_STUDENTS_SORT_BY.values()[sortSettings.getSortValue()];
      sortBy.setDescendingOrder(sortSettings.isDescending());
      // The direction is applied to both the sort constant and the button so the two agree after
      // loading.
      btnSort.setDescendingOrder(sortSettings.isDescending());
   }

   protected void setButtonCollapsedStatus() {
      // isAllBucketsCollapsed is base-class state; the icon offers "more" while everything is
      // collapsed and "less" otherwise.
      if (isAllBucketsCollapsed) {
         btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
      } else {
         btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
      }
   }

   public void refreshListView() {
      // Requires showData to have run, since it filters the stored available students.
      displayStudentList(filterStudentList(availableStudents.getStudents()));
   }

   @Override
   protected void onRefresh() {
      // Clears local data and posts ON_RELOAD_STUDENTS on the default EventBus, leaving the reload
      // to whoever handles that event.
      resetData();
      AttendanceDetailEvent<String> event = new AttendanceDetailEvent<>("ON_RELOAD_STUDENTS");
      EventBus.getDefault().post(event);
   }

   private void dismissSearchView() {
      // Hides the panel but keeps the keyword, so the current filter stays in effect; cancelSearch
      // instead clears the text first.
      searchViewPanel.setVisibility(GONE);
      DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_text_color));
   }

   private void cancelSearch() {
      msSearchView.getKeywordsEditText().setText("");
      searchViewPanel.setVisibility(GONE);
      DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_text_color));
   }

   private void onSearchClicked(View view) {
      searchViewPanel.setVisibility(VISIBLE);
      // Opening search shows the panel, asks for the keyboard on the search input and tints the
      // search icon blue while it is open.
      UIUtil.showKeyboard(null, msSearchView.findViewById(R.id.model_input_search), true);
      DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_blue_background));
   }


   /**
    * Turns the selected ids back into the students from the available set and sets each one's
    * visitor class; ids not found there are skipped.
    */
   public List<Student> getSelectedStudents() {
      List<Student> students = new ArrayList<>();
      for (String studentId : getSelectedItems()) {
         Student std = new Student();
         std.setId(Integer.parseInt(studentId));
         // The lookup uses a Student carrying only the parsed id, so matching rests on
         // Student.equals; an id that is not numeric makes parseInt throw.
         int existStudentIndex = availableStudents.getStudents().indexOf(std);
         if (existStudentIndex >= 0) {
            Student existedStudent = availableStudents.getStudents().get(existStudentIndex);
            if (existedStudent.getRegClasses().size() > 0) {
               // The visitor class defaults to the first registration and switches to this
               // session's class if the student is registered in it; for registrations [12, 40]
               // and class 40 it is 40, for class 7 it is 12.
               int visitorClassId = existedStudent.getRegClasses().get(0).getId();
               for (ClassRegistration classRegistration : existedStudent.getRegClasses()) {
                  if (classRegistration.getId() == getAttendanceModel().getClassId()) {
                     visitorClassId = classRegistration.getId();
                     break;
                  }
               }

               // This modifies the Student objects held in the available set; students with no
               // registrations keep whatever visitor class they already had.
               existedStudent.setVisitorClassId(visitorClassId);
            }

            students.add(existedStudent);
         }

      }
      return students;
   }

   /**
    * Sorts by display name, then groups by the chosen criterion; students are added to their
    * sections in sorted order, so that order carries into each section.
    */
   protected List<SectionListView.Section<Student>> getSections(List<Student> dataList) {
      List<SectionListView.Section<Student>> sections;
      // With descending order, "Ben" comes before "Ava"; buildHeaders applies the same direction
      // to the section titles.
      Collections.sort(dataList, (a, b) -> {
         if (sortBy.isDescendingOrder()) {
            return b.getFullNameInList().compareToIgnoreCase(a.getFullNameInList());
         }
         return a.getFullNameInList().compareToIgnoreCase(b.getFullNameInList());
      });
      switch (sortBy) {
         case MEMBER_GROUP:
            sections = getSectionsByRoster(dataList);
            break;
         case GENDER:
            sections = getSectionsByGender(dataList);
            break;
         case CLASS:
            sections = getSectionsByClass(dataList);
            break;
         default:
            sections = getSectionsAlphabetically(dataList);
            break;
      }
      // Only sections with at least one student are returned, which drops the roster and "Not In
      // Class" captions that matched nobody.
      List<SectionListView.Section<Student>> emptySections = new ArrayList<>();
      for (int i = 0; i < sections.size(); i++) {
         if (sections.get(i).getItems().size() > 0) {
            emptySections.add(sections.get(i));
         }
      }
      return emptySections;
   }

   protected List<SectionListView.Section<Student>> getSectionsByRoster(List<Student> dataList) {
      Map<String, List<Student>> rosterMap = new HashMap<>();
      List<String> captions = new ArrayList<>();
      // Every cached roster name becomes a caption, plus the unspecified roster group, so a
      // student whose roster has no cached name still has a section.
      for (RosterGroup rosterGroup : CacheDataManager.getSelectOptions().getRosters()) {
         captions.add(rosterGroup.getName());
      }
      captions.add(ApplicationDataManager.createUnSpecifiedRosterGroup().getName());
      for (Student student : dataList) {
         // Students are keyed by the roster name looked up from their roster id, which must equal
         // one of the captions for them to be shown.
         String rosterName = CacheDataManager.getRosterName(student.createMember().getRosterGroupID());
         if (!rosterMap.containsKey(rosterName)) {
            rosterMap.put(rosterName, new ArrayList<>());
         }
         rosterMap.get(rosterName).add(student);
      }

      return buildHeaders(captions, rosterMap, true);
   }

   protected List<SectionListView.Section<Student>> getSectionsAlphabetically(List<Student> dataList) {
      Map<String, List<Student>> beginningMap = new HashMap<>();
      List<String> captions = new ArrayList<>();
      for (Student student : dataList) {
         Member member = student.createMember();
         String caption;
         // A name that is blank, a lone comma or starts with a non-letter goes under "#";
         // otherwise the first letter is upper-cased, so "smith, Ann" goes under "S" and "3rd, Jo"
         // under "#".
         if (TextUtils.isEmpty(member.getFullNameInList().trim()) ||
                 member.getFullNameInList().trim().equalsIgnoreCase(",") ||
                 !Character.isLetter(member.getFullNameInList().trim().charAt(0))) {
            caption = "#";
         } else {
            caption = member.getFullNameInList().trim().substring(0, 1).toUpperCase();
         }
         if (!captions.contains(caption)) {
            captions.add(caption);
         }
         if (!beginningMap.containsKey(caption)) {
            beginningMap.put(caption, new ArrayList<>());
         }
         beginningMap.get(caption).add(student);
      }
      return buildHeaders(captions, beginningMap, true);
   }

   private List<Student> displayingStudentList;

   /**
    * Creates one open, visible section per caption in caption order, giving each an id equal to
    * its 1-based position after the sort; captions with no students yield empty sections.
    */
   private List<SectionListView.Section<Student>> buildHeaders(List<String> captions, Map<String, List<Student>> dataList, boolean sort) {
      List<SectionListView.Section<Student>> headers = new ArrayList<>();
      if (sort) {
         Collections.sort(captions, (o1, o2) -> {
            if (sortBy.isDescendingOrder()) {
               return o2.compareToIgnoreCase(o1);
            }
            return o1.compareToIgnoreCase(o2);
         });
      }
      // Rebuilt on every call with all listed students in section order; a student in several
      // sections appears once per section.
      displayingStudentList = new ArrayList<>();
      for (int i = 0; i < captions.size(); i++) {
         SectionListView.Section<Student> header = new SectionListView.Section<>();

         List<Student> items = dataList.get(captions.get(i));
         if (items == null) {
            items = new ArrayList<>();
         }
         displayingStudentList.addAll(items);
         // Each section gets its own copy of the list, so later changes to the grouping map do not
         // reach it.
         header.setItems(new ArrayList<>(items));
         header.setTitle(captions.get(i));
         header.setHidden(false);
         header.setOpenned(true);
         header.setId(i + 1);
         headers.add(header);
      }
      return headers;
   }

   protected List<SectionListView.Section<Student>> getSectionsByGender(List<Student> dataList) {
      Map<String, List<Student>> rosterMap = new HashMap<>();
      List<String> captions = new ArrayList<>();
      for (Student student : dataList) {
         String rosterName;
         // Sections are named after the gender for the student's sex code, or "N/A" when no gender
         // matches that code.
         IGender gender = PersonDisplayUtils.Companion.genderBySexCode(student.getSex());
         if (gender == null) {
            rosterName = "N/A";
         } else {
            rosterName = gender.getGenderName();
         }
         if (!captions.contains(rosterName)) {
            captions.add(rosterName);
         }
         if (!rosterMap.containsKey(rosterName)) {
            rosterMap.put(rosterName, new ArrayList<>());
         }
         rosterMap.get(rosterName).add(student);
      }
      return buildHeaders(captions, rosterMap, true);
   }

   protected List<SectionListView.Section<Student>> getSectionsByClass(List<Student> dataList) {
      Map<String, List<Student>> rosterMap = new HashMap<>();
      List<String> captions = new ArrayList<>();
      for (Student student : dataList) {
         // The first pass collects one caption per known class title; registrations whose class
         // cannot be found add no caption.
         for (ClassRegistration classRegistration : student.getRegClasses()) {
            com.elrafen.core.entities.Class registeredClass = availableStudents.getClassById(classRegistration.getId());
            // unknown classes are grouped under "Not In Class" below
            if (registeredClass == null) {
               continue;
            }
            String className = registeredClass.getTitle();
            if (!captions.contains(className)) {
               captions.add(className);
               rosterMap.put(className, new ArrayList<>());
            }
         }
      }
      captions.add("Not In Class");
      rosterMap.put("Not In Class", new ArrayList<>());
      // The second pass files each student under every class they are registered in, so one
      // student can appear in several sections; students with no registrations go to "Not In
      // Class".
      for (Student student : dataList) {
         if (student.getRegClasses().size() == 0) {
            rosterMap.get("Not In Class").add(student);
            continue;
         }
         for (ClassRegistration classRegistration : student.getRegClasses()) {
            com.elrafen.core.entities.Class _class = availableStudents.getClassById(classRegistration.getId());
            // A registration whose class is unknown also files the student under "Not In Class",
            // whose list was created before this loop.
            String className = _class == null ? "Not In Class" : _class.getTitle();
            rosterMap.get(className).add(student);
         }
      }
      List<SectionListView.Section<Student>> headers = buildHeaders(captions, rosterMap, true);
      int removedIndex = -1;
      // After the alphabetical caption sort, "Not In Class" is moved to the end whatever the sort
      // direction.
      for (int i = 0; i < headers.size(); i++) {
         if ("Not In Class".equals(headers.get(i).getTitle())) {
            removedIndex = i;
            break;
         }
      }
      if (removedIndex >= 0) {
         headers.add(headers.remove(removedIndex));
      }
      return headers;
   }

   @Override
   protected void onSetSections(List<SectionListView.Section<Student>> sections) {
      // Runs after the base class applies new sections, keeping the collapse toggle icon in step.
      setButtonCollapsedStatus();
   }

   @Override
   protected void onItemClicked(int position, Student student) {
      Bundle bundle = new Bundle();
      // Opens the member detail dialog on the member-attendance tab for this single student's
      // member id.
      bundle.putSerializable("Member", new UIObjectList<>(student.getMemberId(), Arrays.asList(student.getMemberId())));
      bundle.putInt("Tab", com.elrafen.ondeck.entities.Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
      CoreAppService.getInstance()
              .getTUViewHelper()
              .getViewNavigation()
              .displayDialogFragment(getContext(), bundle, UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.title_header_member_detail), MemberDetailDialog.class);
   }

   @Override
   protected boolean showNoResultView() {
      // Makes the base class show the empty view when the filtered list has no students.
      return true;
   }
}
