/*
 * Provides an editor for sending one or more workouts to swimmers with an optional message. The
 * caller sets the workouts, and optionally a related practice, then calls show. The editor view
 * holds a read-only list of workout names, a tag list of recipients and a message field.
 * Recipients are added either as group tags built from the practice's attendance (all attendees,
 * attendees on the first selected workout, or attendees who are out or excused) or as individual
 * tags from a swimmer picker. On send, the tags are flattened into a de-duplicated swimmer list
 * and the workout and swimmer ids go to the workout send service. The result is shown in a toast,
 * and the editor closes only on success.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.SimpleTagListView;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.video.VideoProducerHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Editor whose value is a SendWorkoutParam; setWorkouts must be called before show, because show,
 * initUI and the recipient filters all read selectedItems.
 */
public class SendWorkoutFragment extends BaseEditor<SendWorkoutFragment.SendWorkoutParam> {

    /**
     * Value carried into and out of the editor: workouts to send, flattened recipient list and
     * trimmed message. The fragment fills the fields directly, so only workouts has a setter.
     */
    public static class SendWorkoutParam {
        List<Workout> workouts;
        List<Swimmer> swimmers;
        String message;

        public List<Workout> getWorkouts() {
            return workouts;
        }

        public void setWorkouts(List<Workout> workouts) {
            this.workouts = workouts;
        }

        public List<Swimmer> getSwimmers() {
            return swimmers;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Practice whose attendance drives the recipient groups offered in selectRecipients; when it
     * is null or has no attendances, only the individual swimmer picker is offered.
     */
    private Practice relatePractice;
    public Practice getRelatePractice() {
        return relatePractice;
    }

    public void setRelatePractice(Practice relatePractice) {
        this.relatePractice = relatePractice;
    }

    /**
     * Workouts to send, as handed to setWorkouts; the first element also picks the workout used by
     * the workout-member and absent filters.
     */
    protected List<Workout> selectedItems;
    protected MsEditText txtMessage;
    ViewGroup recipientContainer;
    /**
     * Recipient tags; each item holds either one swimmer or a named group of swimmers, and
     * getSwimmerFromTagView flattens them.
     */
    SimpleTagListView<PeopleTagListItem> peopleTagListView;
    ModernListView<Workout> workoutListView;

    /**
     * Recipient options offered in selectRecipients; toString returns the localized label that the
     * selection list shows.
     */
    public enum RecipientType {
        PRACTICE_SWIMMERS, FASTTEST_SWIMMER, ABSENT_SWIMMER, ORDER_SWIMMER;

        @Override
        public String toString() {
            return getRecipientTypeName(this);
        }
    };

    /**
     * Maps each option to its label string resource; the default branch yields an empty label.
     */
    private static String getRecipientTypeName(RecipientType recipientType) {
        switch (recipientType) {
            case PRACTICE_SWIMMERS:
                return UIHelper.getResourceString(R.string.label_recipients_practice_members);
            case ABSENT_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_absent_members);
            case FASTTEST_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_fast_test_members);
            case ORDER_SWIMMER:
                return UIHelper.getResourceString(R.string.label_recipients_select_members);
            default:
                return "";
        }
    }

    /**
     * The message field is the one returned for focusing when the editor is shown.
     */
    @Override
    public EditText forceFocusOnShown() {
        return txtMessage;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    /**
     * Opens the editor with the selected workouts as its initial value; if no workouts were set,
     * the param keeps a null workout list.
     */
    public void show(final Context context) {
        SendWorkoutParam param = new SendWorkoutParam();
        if (this.selectedItems != null) {
            param.workouts = this.selectedItems;
        }
        GuiUtil.show(context, this,
                context.getString(R.string.workout_send_title),
                context.getString(R.string.label_send),
                context.getString(R.string.label_cancel),
                null,
                param,
                new IActionListener() {
                    @Override
                    public boolean onAct(int id, Object data) {
                        // -1: send button, -2: cancel button
                        if (id == -1) {
                            send();
                            return true;
                        }
                        if (id== -2) {
                            // The user is asked only when recipients or text exist; an untouched
                            // editor falls through to return false. The prompt wording and the
                            // presence of a send option both depend on whether any recipient is
                            // tagged, so text with no recipients gets the message-only wording and
                            // no send option.
                            if(hasModified()) {
                                boolean hasMembers = !CollectionUtils.isEmpty(getSwimmerFromTagView());
                                UIUtil.askAndExecute(context,
                                        UIHelper.getResourceString(R.string.workout_send_title),
                                        UIHelper.getResourceString(hasMembers?R.string.send_workout_unsaved_message_has_member
                                                :R.string.send_workout_unsaved_message_has_message),
                                        UIHelper.getResourceString(R.string.label_stay),
                                        UIHelper.getResourceString(R.string.label_discard),
                                        hasMembers?UIHelper.getResourceString(R.string.label_send):null,
                                        null,
                                        new Runnable() {
                                            // This Runnable dismisses the editor, discarding
                                            // recipients and text.
                                            @Override
                                            public void run() {
                                                dismiss();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // This Runnable sends with the current recipients
                                                // and message.
                                                send();
                                            }
                                        });
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    @Override
    public boolean hasModified() {
        // True when at least one tag yields a swimmer or the message has any character; whitespace
        // alone counts here, although getValue trims it.
        return !CollectionUtils.isEmpty(getSwimmerFromTagView())
                || !StringUtils.isEmpty(txtMessage.getText() == null ? null : txtMessage.getText().toString());
    }

    @Override
    public String toDisplayValue(SendWorkoutParam value) {
        return null;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    protected View onCreateEditor(Context context, SendWorkoutParam value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.workout_send, null, false);

        recipientContainer = view.findViewById(R.id.recipients_container);
        txtMessage = view.findViewById(R.id.txtMessage);
        // While the message field is touched, the captured root view (not v) is told to stop
        // intercepting touches when it is a ScrollView, so the field can scroll its own text;
        // returning false still lets the field handle the event.
        txtMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view != null && view instanceof ScrollView) {
                    ((ScrollView) view).requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // set up recipient and workout lists
        initUI(view);

        return view;
    }

    private void initUI(View view) {
        ImageButton btnAddRecipient = view.findViewById(R.id.add_recipient_btn);
        peopleTagListView = view.findViewById(R.id.recipientListView);
        // The add button becomes the list's add-more control, and tapping it runs
        // selectRecipients.
        peopleTagListView.setAddMoreView(btnAddRecipient);
        peopleTagListView.setAutoCalculateColumns(true);
        peopleTagListView.setAddMoreListener(new Runnable() {
            @Override
            public void run() {
                selectRecipients();
            }
        });
        // Starts with an empty recipient list, so hasModified stays false until something is
        // added.
        peopleTagListView.setItems(new ArrayList<PeopleTagListItem>());
        peopleTagListView.setListLayout(true);
        peopleTagListView.setDefaultMinLines(1);

        // Read-only list showing each selected workout's name in bold medium text, vertically
        // centred with small top and bottom padding; a null workout or an empty name shows blank
        // text.
        workoutListView = new ModernListView<Workout>(getContext()) {

            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<Workout>(getContext()) {
                    @Override
                    public void init(Workout item) {
                        // The holder's item view is cast to TextView, so the view SimpleViewHolder
                        // builds must be a TextView or this throws.
                        TextView textView = (TextView) itemView;
                        OnDeckFactory.changeTypeFaceView(textView);
                        textView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                        textView.setText((item != null && !TextUtils.isEmpty(item.getName())) ? item.getName() : "");
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.smallGap),
                                0, getResources().getDimensionPixelSize(R.dimen.smallGap));
                    }
                };
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, Workout item) {
                ((SimpleViewHolder) holder).init(item);
            }
        };
        ViewGroup selected_items = view.findViewById(R.id.workouts_container);
        // If the layout lacks the container, the list is built but never shown.
        if (selected_items != null) {
            selected_items.addView(workoutListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        workoutListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // Copies selectedItems, which must not be null here, because the ArrayList copy
        // constructor throws on null.
        workoutListView.setItems(new ArrayList<>(selectedItems));
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Marks the message field with the ignored_show_keyboard tag after the base onShown
        // handling has run.
        txtMessage.setTag(R.id.ignored_show_keyboard, true);
    }

    @Override
    public void validate() {
        // Recipients are required only when there are workouts to send; with an empty or null
        // workout list, validation passes even with no recipients. The info dialog is shown before
        // throwing, so the user sees why the editor did not proceed.
        if (!CollectionUtils.isEmpty(this.selectedItems) && CollectionUtils.isEmpty(getSwimmerFromTagView())) {
            String errorMessage = UIHelper.getResourceString(R.string.workout_send_select_recipients_message_required);
            GuiUtil.showInfoDialog(getContext(),
                    UIHelper.getResourceString(R.string.dialog_title_info),
                    errorMessage,
                    null);

            throw new EditorException(errorMessage);
        }
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem menuItem) {

    }

    /**
     * This lifecycle callback and the two after it are empty overrides, so they do not call the
     * base implementations.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Flattens every tag into one swimmer list. The LinkedHashSet drops swimmers that appear in
     * several tags, for example in a group tag and again as an individual, and keeps first-seen
     * order, as judged by Swimmer equality. A null tag list gives an empty list.
     */
    private List<Swimmer> getSwimmerFromTagView() {
        if (peopleTagListView.getItems() == null) {
            return new ArrayList<>();
        }
        Set<Swimmer> swimmers = new LinkedHashSet<>();
        for (PeopleTagListItem item : peopleTagListView.getItems()) {
            if (item == null) {
                continue;
            }
            swimmers.addAll(item.getItems());
        }
        return new ArrayList<>(swimmers);
    }

    @Override
    public SendWorkoutParam getValue() {
        SendWorkoutParam value = new SendWorkoutParam();
        value.swimmers = getSwimmerFromTagView();
        // The message is trimmed; unlike hasModified, this line assumes getText is non-null.
        value.message = txtMessage.getText().toString().trim();
        value.workouts = this.selectedItems;
        return value;
    }

    /**
     * Opens the swimmer picker preselected with everyone currently tagged, using the active
     * swimmer filter and the send-workout filter type.
     */
    private void showSwimmerSelection() {
        List<Swimmer> swimmers = new ArrayList<>(getSwimmerFromTagView());
        VideoProducerHelper.Companion.showSwimmersSelection(getContext(),
                swimmers,
                true,
                VideoProducerHelper.Companion.getActiveSwimmerFilter(),
                Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER, new IActionListener() {
                    @Override
                    public boolean onAct(int id, Object data) {
                        // -1 is the confirm action. Confirmed swimmers replace the individual
                        // tags, skipping those already in a group tag.
                        if (id == -1) {
                            // Example: a group tag holds A and B, an individual tag holds C, and
                            // the user confirms A, C and D; the group tag is kept, A is removed
                            // from the choice, and the tags end up as the group, then C, then D.
                            List<Swimmer> chosen = data == null ? new ArrayList<Swimmer>()
                                    : new ArrayList<>((List<Swimmer>) data);
                            List<PeopleTagListItem> kept = new ArrayList<>();
                            if (peopleTagListView.getItems() != null) {
                                for (PeopleTagListItem item : peopleTagListView.getItems()) {
                                    if (item != null && item.isGroupTag()) {
                                        kept.add(item);
                                        chosen.removeAll(item.getItems());
                                    }
                                }
                            }
                            // Individual tags are cleared here and rebuilt from the remaining
                            // choice, so deselected individuals disappear while group tags stay.
                            peopleTagListView.setItems(kept);
                            onRecipientsGot(chosen);
                        }
                        return false;
                    }
                });
    }

    /**
     * Builds the attendee list for the practice-members option (allPracSwimmers true, so no
     * filter) or for the absent option (filter on attendance state).
     */
    private List<Swimmer> filterSwimmerFromPractice(final Practice practice, boolean allPracSwimmers) {
        IFilter<PracticeAttendee> filter = null;
        int assignWorkoutId = -1;
        if (!CollectionUtils.isEmpty(this.selectedItems)) {
            // Only the first selected workout is used; with none, the id stays -1 and the filter
            // below accepts nobody.
            assignWorkoutId = selectedItems.get(0).getId();
        }
        if (!allPracSwimmers) {
            final int asgnWOId = assignWorkoutId;
            filter = new IFilter<PracticeAttendee>() {
                @Override
                public boolean accept(PracticeAttendee practiceAttendee) {
                    if (practiceAttendee == null || asgnWOId < 0) {
                        return false;
                    }
                    IAttendanceState attenState = CacheDataManager.getAttendanceState(practiceAttendee.getState(), practice.isMainset());
                    // Because && binds tighter than ||, an attendee passes if assigned to that
                    // workout and in an out-type state, or if in any excused-type state regardless
                    // of workout. The state is looked up with the practice's mainset flag.
                    return attenState != null
                            && (practiceAttendee.getWorkoutId() == asgnWOId && attenState.isOutType()
                            || attenState.isExcusedType());
                }
            };
        }

        return filterSwimmerFromPractice(practice, filter);
    }

    /**
     * Returns an empty list for a null practice or one with no attendances. Otherwise, each
     * non-null attendee or visitor that the filter accepts becomes a member and then a Swimmer, in
     * list order; a null filter accepts all.
     */
    private List<Swimmer> filterSwimmerFromPractice(final Practice practice, IFilter<PracticeAttendee> filter) {
        List<Swimmer> swimmers = new ArrayList<>();
        if (practice != null && practice.getTotalAttendances() > 0) {
            List<PracticeAttendee> practiceAttendeeList = practice.getAttendanceAndVisitorList();
            if (practiceAttendeeList != null) {
                for (PracticeAttendee practiceAttendee : practiceAttendeeList) {
                    if (practiceAttendee == null) {
                        continue;
                    }
                    if (filter != null && !filter.accept(practiceAttendee)) {
                        continue;
                    }
                    swimmers.add(Swimmer.from(AttendanceUtils.Companion.convertPracticeAttendeeToMember(practiceAttendee)));
                }
            }
        }
        return swimmers;
    }

    /**
     * Without a usable practice, goes straight to the swimmer picker. Otherwise the options come
     * in a fixed order: practice members (always present, and the default), workout members,
     * absent members, then pick members (always present).
     */
    protected void selectRecipients() {
        final Practice practice = this.relatePractice;
        List<RecipientType> recipientTypes;
        if (practice == null || practice.getTotalAttendances() <= 0) {
            showSwimmerSelection();
        } else {
            recipientTypes = new ArrayList<>();
            recipientTypes.add(RecipientType.PRACTICE_SWIMMERS);

            final List<Swimmer> fastTestSwimmers = new ArrayList<>();
            // The workout-members option is offered only when the practice has more than one
            // workout id and some attendee is assigned to the first selected workout; this path
            // requires selectedItems to be non-empty.
            if (practice.hasWorkouts() && practice.getWorkoutIds().length > 1) {
                final Workout selectedWorkout = selectedItems.get(0);
                fastTestSwimmers.addAll(filterSwimmerFromPractice(practice, new IFilter<PracticeAttendee>() {
                    @Override
                    public boolean accept(PracticeAttendee practiceAttendee) {
                        if (practiceAttendee == null) {
                            return false;
                        }
                        return practiceAttendee.getWorkoutId() == selectedWorkout.getId();
                    }
                }));
                if (fastTestSwimmers.size() > 0) {
                    recipientTypes.add(RecipientType.FASTTEST_SWIMMER);
                }
            }

            // Computed once here and reused for both the option's presence and its count in the
            // label.
            final List<Swimmer> pendingSwimmers = filterSwimmerFromPractice(practice, false);
            if (pendingSwimmers.size() > 0) {
                recipientTypes.add(RecipientType.ABSENT_SWIMMER);
            }

            recipientTypes.add(RecipientType.ORDER_SWIMMER);


            GuiUtil.showExclusiveSelection(getContext(),
                    UIHelper.getResourceString(R.string.label_select_recipients).toUpperCase(),
                    null,
                    recipientTypes,
                    recipientTypes.get(0),
                    UIHelper.getResourceString(R.string.label_select),
                    UIHelper.getResourceString(R.string.label_cancel),
                    new ItemDecoration<RecipientType>() {
                        @Override
                        public void decorate(View itemView, int pos, RecipientType item, boolean selected) {
                            TextView textTitle = itemView.findViewById(R.id.titleTextView);
                            String title = item.toString();
                            if (textTitle != null) {
                                // Label example: practice members with 12 attendances shows the
                                // label followed by " (12)"; a count of zero adds nothing, which
                                // is always the case for pick members. The workout-members label
                                // is replaced by the first workout's name in quotes plus the
                                // members label.
                                int count = 0;
                                if (item == RecipientType.PRACTICE_SWIMMERS) {
                                    count = practice.getTotalAttendances();
                                } else if (item == RecipientType.ABSENT_SWIMMER) {
                                    count = pendingSwimmers.size();
                                } else if (item == RecipientType.FASTTEST_SWIMMER) {
                                    count = fastTestSwimmers.size();
                                    if (!CollectionUtils.isEmpty(selectedItems)) {
                                        title = String.format("\"%s\" %s",
                                                selectedItems.get(0).getName(),
                                                UIHelper.getResourceString(context, R.string.label_members));
                                    }
                                }
                                textTitle.setText(title + (count > 0 ? String.format(" (%d)", count) : ""));
                            }
                        }
                    },
                    new IActionListener<List<RecipientType>>() {
                        @Override
                        public boolean onAct(int actionId, List<RecipientType> items) {
                            // -1 is the select action; only the first chosen option is used, since
                            // the selection is exclusive.
                            if (actionId == -1) {
                                RecipientType item = items.get(0);
                                if (item == RecipientType.ORDER_SWIMMER) {
                                    showSwimmerSelection();
                                } else {
                                    onRecipientsGot(practice, item);
                                }
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * Adds one group tag for the chosen practice option; nothing is added when the filter yields
     * no swimmers or the practice has no attendances.
     */
    protected void onRecipientsGot(Practice practice, RecipientType recipientType) {
        if (practice != null && practice.getTotalAttendances() > 0) {
            List<Swimmer> swimmers = new ArrayList<>();
            String userGroupName = "";
            if (recipientType == RecipientType.FASTTEST_SWIMMER) {
                // Recomputes the workout-member list from the current first workout instead of
                // reusing the list counted in the options.
                final Workout selectedWorkout = selectedItems.get(0);
                swimmers = filterSwimmerFromPractice(practice, new IFilter<PracticeAttendee>() {
                    @Override
                    public boolean accept(PracticeAttendee practiceAttendee) {
                        if (practiceAttendee == null) {
                            return false;
                        }
                        return practiceAttendee.getWorkoutId() == selectedWorkout.getId();
                    }
                });
                if (!CollectionUtils.isEmpty(swimmers)) {
                    String workoutName = selectedWorkout == null ? "" : selectedWorkout.getName();
                    // Example: a workout named Kick gives "Kick" Swimmer, which addTagItem
                    // uppercases to "KICK" SWIMMER. The group id is the workout id, converted to
                    // an int through its decimal text.
                    userGroupName = String.format("\"%s\" Swimmer", workoutName);
                    addTagItem(swimmers,
                            selectedWorkout == null ? practice.getScheduleId() : Integer.parseInt(String.valueOf(selectedWorkout.getId())),
                            userGroupName,
                            true);
                }

            } else {
                boolean allSwimmers = recipientType == RecipientType.PRACTICE_SWIMMERS;
                // Practice members take every attendee, absent members use the out-or-excused
                // filter, and either group tag uses the practice schedule id.
                swimmers = filterSwimmerFromPractice(practice, allSwimmers);
                if (!CollectionUtils.isEmpty(swimmers)) {
                    userGroupName = UIHelper.getResourceString(allSwimmers ?
                            R.string.label_recipients_practice_members
                            : R.string.label_recipients_absent_members);
                    addTagItem(swimmers,
                            practice.getScheduleId(),
                            userGroupName,
                            true);
                }
            }
        }
    }

    /**
     * Adds each swimmer as its own individual tag.
     */
    protected void onRecipientsGot(List<Swimmer> swimmers) {
        addTagItem(swimmers, null, null, false);
    }

    /**
     * Does nothing for null or empty input. With atBeginning true, one group tag holds all the
     * swimmers under the uppercased name (empty when none is given) and the group id. Otherwise
     * each swimmer gets a separate tag and the name and id are ignored.
     */
    private void addTagItem(List<Swimmer> swimmers, Integer groupId, String userGroupName, boolean atBeginning) {
        if (!CollectionUtils.isEmpty(swimmers)) {
            if (atBeginning) {
                userGroupName = StringUtils.isEmpty(userGroupName) ? "" : userGroupName.toUpperCase();
                PeopleTagListItem peopleTagListItem = new PeopleTagListItem(swimmers, userGroupName, groupId);
                peopleTagListView.addItem(peopleTagListItem);
            } else {
                for (Swimmer swimmer : swimmers) {
                    PeopleTagListItem peopleTagListItem = new PeopleTagListItem(swimmer);
                    peopleTagListView.addItem(peopleTagListItem);
                }
            }
        }
    }

    /**
     * Tag item whose label is the swimmer's full name in list form; a null swimmer uses the base
     * class label.
     */
    private static class PeopleTagListItem extends SimpleTagListView.SimpleTagListItem<Swimmer> {
        public PeopleTagListItem(Swimmer item) {
            super(item);
        }

        public PeopleTagListItem(List<Swimmer> items, String groupName, int groupTagId) {
            super(items, groupName, groupTagId);
        }

        @Override
        protected String getTagNameFromItem(Swimmer item) {
            return item == null ? super.getTagNameFromItem(item) : item.getFullNameInList();
        }
    }

    /**
     * Turns the workout and recipient lists into id arrays; a null entry becomes -1, so array
     * positions still match list positions.
     */
    private void send() {

        SendWorkoutParam param = getValue();
        if (param == null) {
            return;
        }

        List<Workout> workouts = new ArrayList<>(param.getWorkouts());
        // Copying these lists requires getValue to return non-null workouts and swimmers; swimmers
        // is always a list here, and workouts comes straight from selectedItems.
        List<Swimmer> swimmers = new ArrayList<>(param.getSwimmers());

        long[] workoutIds = new long[workouts.size()];
        for (int i = 0; i < workouts.size(); i++) {
            Workout item = workouts.get(i);
            workoutIds[i] = item == null ? -1 : item.getId();
        }
        long[] memberIds = new long[swimmers.size()];
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer item = swimmers.get(i);
            memberIds[i] = item == null ? -1 : item.getId();
        }

        // The service is called only when both arrays are non-empty; otherwise send returns
        // silently and the editor stays open. The progress watcher comes from the hosting activity
        // when it is a BaseActivity, and is null otherwise.
        if (!ArrayUtils.isEmpty(workoutIds) && !ArrayUtils.isEmpty(memberIds)) {
            Activity activity = GuiUtil.scanForActivity(context);
            BaseSetService.sendWorkout(
                    new WorkoutSendParam(workoutIds, memberIds, txtMessage.getText().toString().trim()),
                    new IServiceListener() {
                        @Override
                        public void onSuccess(Object data) {
                            onSendingResponseGot(true);
                        }

                        @Override
                        public void onError(ServiceError error, Throwable exception) {
                            onSendingResponseGot(false);
                        }
                    },
                    getContext(),
                    activity instanceof BaseActivity ? ((BaseActivity)activity).getDefaultProgressWatcher() : null);
        }
    }

    /**
     * Picks the success or failure plural resource and chooses its form by the number of selected
     * workouts, falling back to one when none were set. Only success dismisses the editor, so
     * after a failure the recipients and text remain for another try.
     */
    private void onSendingResponseGot(boolean success) {

        int messageRes = success ?
                R.plurals.workout_send_message_succeed : R.plurals.workout_send_message_failed;
        int workoutCount = this.selectedItems == null ? 1 : this.selectedItems.size();
        String responseMessage = getContext().getResources().getQuantityString(messageRes, workoutCount);
        GuiUtil.toast(getContext(), responseMessage);
        if (success) {
            dismiss();
        }
    }

    /**
     * Stores the list as given, without copying; show, initUI and the recipient filters all read
     * this reference.
     */
    public void setWorkouts(List<Workout> seleted) {
        this.selectedItems = seleted;
    }
}
