/*
 * Fills a class attendance header from one attendance record: class title, start date and time,
 * program, instructors and location. onShow casts its generic data to SlotInstanceAttendance and
 * writes the text fields. It then shows either a single instructor name or a tappable instructor
 * count that opens a popover listing mentor names. The location is looked up in ClassDataStorage.
 * When found with an address, phone or description, it becomes a tappable button that reports to
 * the listener passed to setListener; otherwise it stays plain text.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.managers.ClassDataStorage;
import com.elrafen.core.models.classes.LessonLoc;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.ClassAttendanceHeaderViewBinding;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Whatever T is at runtime, onShow casts it to SlotInstanceAttendance, so passing any other data
 * type throws ClassCastException there.
 */
public class ClassAttendanceHeaderView<T extends IRequestStatusProvider> extends HeaderView<T> {
    private ClassAttendanceHeaderViewBinding binding;
    private ClassAttendanceHeaderListener listener = null;

    public ClassAttendanceHeaderView(Context context) {
        super(context);
        initSelf();
    }

    public ClassAttendanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public ClassAttendanceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    private void initSelf() {
        // The layout is inflated with this view as parent and attached at once, so the binding's
        // views become this header's children.
        binding = ClassAttendanceHeaderViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // This runs during construction, so an override of getTitleColorId runs before the
        // subclass's own fields are set and must not rely on them.
        if (this.getTitleColorId() != null) {
            binding.txtClassName.setTextColor(UIHelper.getResourceColor(this.getTitleColorId()));
        }
    }

    @Override
    public void onShow(T data) {
        // Null data returns early and leaves whatever was shown before.
        if (data == null)
            return;

        SlotInstanceAttendance model = (SlotInstanceAttendance) data;
        binding.txtClassName.setText(model.getModelTitle());
        // Date and time are formatted from the same start date and joined as "<EEE MM/dd/yy> at
        // <hh:mm a>".
        String classDate = DateFormatUtils.Companion.dateToString(model.getModelStartDate(), "EEE MM/dd/yy");
        String classTime = DateFormatUtils.Companion.dateToString(model.getModelStartDate(), "hh:mm a");
        binding.txtClassDate.setText(classDate + " at " + classTime);
        binding.txtProgram.setText(model.getModelProgramTitle());

        if (!model.getMentors().isEmpty()) {
            binding.ltInstructors.setVisibility(VISIBLE);
            // With one mentor, any click handler left from an earlier multi-instructor show is
            // cleared, so a re-shown header does not open a stale popup.
            if (model.getMentors().size() == 1) {
                binding.txtInstructors.setText(model.getMentors().get(0).getFullName());
                binding.txtInstructors.setTextColor(UIHelper.getResourceColor(getContext(), R.color.second_text_color));
                binding.txtInstructors.setOnClickListener(null);
                binding.icMoreInstructors.setVisibility(GONE);
            } else {
                // With three mentors, for example, this reads "3 instructors" in blue, shows the
                // arrow, and opens the popup on tap.
                binding.txtInstructors.setText(String.format("%d instructors", model.getMentors().size()));
                binding.txtInstructors.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
                binding.txtInstructors.setOnClickListener(v -> showInstructorPopup(binding.txtInstructors, binding.icMoreInstructors, model));
                binding.icMoreInstructors.setVisibility(VISIBLE);
            }
        } else {
            binding.ltInstructors.setVisibility(GONE);
        }

        // A null lookup falls back to the model's own location name, or the unassigned label when
        // that is empty, and returns with the location left unclickable.
        LessonLoc classLocation = ClassDataStorage.INSTANCE.findClassLocation(model.getLocationId());
        if (classLocation == null) {
            String roomName = model.getLocationName();
            setUnclickableLocationName(TextUtils.isEmpty(roomName) ? UIHelper.getResourceString(R.string.label_unassigned) : roomName);
            return;
        }
        // The button is first reset to plain text so a clickable state from an earlier show does
        // not linger. It becomes tappable only if at least one detail exists.
        setUnclickableLocationName(classLocation.getName());
        if (classLocation.isAddressExist() || classLocation.isPhoneExist() || classLocation.isDescriptionExist()) {
            // The listener field is read at click time, so a listener set after onShow still
            // receives the click.
            binding.btnLocation.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLocationClick(classLocation);
                }
            });
            binding.btnLocation.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            binding.btnLocation.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawable(R.drawable.ic_map_pin), null, null, null);
        }
    }

    /**
     * Clears text colour, click handler and pin icon together, giving one known plain state before
     * onShow decides whether to make the button tappable.
     */
    private void setUnclickableLocationName(String locationName) {
        binding.btnLocation.setText(locationName);
        binding.btnLocation.setTextColor(UIHelper.getResourceColor(R.color.second_text_color));
        binding.btnLocation.setOnClickListener(null);
        binding.btnLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Null keeps the title colour from the layout; a subclass returns a colour resource id to tint
     * it.
     */
    protected Integer getTitleColorId() {
        return null;
    }

    /**
     * Builds a vertical container holding a 1dp divider above a PracticeCoachView that lists each
     * mentor name. The popover is anchored to the arrow when one is given, else to the dropdown.
     * If names is null, the popup opens with an empty container.
     */
    private void showInstructorPopup(final View dropdown, final View arrow, ICalendarUIModel model) {
        LinearLayout containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        List<String> names = model.getMentorNames();
        if (names != null) {
            View border = new View(getContext());
            containerLayout.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
            border.setBackgroundResource(R.drawable.devider_item);
            PracticeCoachView view = new PracticeCoachView(getContext());
            ModernListView practiceListView = view.getCoachListView();
            List<BaseOption> instructors = new ArrayList<>();
            for (String item : names) {
                BaseOption bo = new BaseOption();
                // Ids come from Utils.getRandomInt rather than from the mentor, so they carry no
                // link to a mentor record.
                bo.setId(Utils.getRandomInt());
                bo.setName(item);
                instructors.add(bo);
            }
            practiceListView.setItems(instructors);
            containerLayout.addView(view);
            view.setTitle(getResources().getString(R.string.pracitce_instructor).toUpperCase());
        }
        MsPopoverView.showPopup(arrow != null ? arrow : dropdown, containerLayout, arrow, 0, 0.55f);
    }

    public void setListener(ClassAttendanceHeaderListener listener) {
        this.listener = listener;
    }

    public interface ClassAttendanceHeaderListener {
        void onLocationClick(@Nonnull LessonLoc location);
    }
}
