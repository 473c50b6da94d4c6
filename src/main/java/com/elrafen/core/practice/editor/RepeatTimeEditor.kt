/*
 * Edits a RepeatTime recurrence rule through start and end date pickers, an interval field, a
 * repeat-type spinner, monthly radio buttons, a day-of-week selector and an exclusion-date picker.
 * onCreateEditor must run first because it creates the binding; onShown then wires every listener,
 * fills the widgets from the bound data and builds the day-of-week selector last, so anything that
 * fires earlier sees that selector as null. Most changes lead to validateSummaryView, which
 * rebuilds a RepeatTime from the widgets and shows its summary. Date changes also run
 * validateExcludedView, which trims the exclusion list to the chosen range. getValue returns the
 * same rebuilt object, and validate only reads the widgets.
 */
package com.elrafen.core.practice.editor

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.PracticeRepeatEditorBinding
import com.elrafen.core.uimodels.DateRange
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.RepeatTime
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.BaseEditor
import com.elrafen.mainset.ui.views.editor.EditorException
import com.elrafen.mainset.ui.widget.CalendarBodyView
import com.elrafen.mainset.ui.widget.MultipleSelectionListView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.fortuna.ical4j.model.WeekDay

class RepeatTimeEditor : BaseEditor<RepeatTime>() {
    private lateinit var binding: PracticeRepeatEditorBinding;
    /**
     * Stays null until the bound data has exDates or the user picks exclusions;
     * validateExcludedView replaces it with a trimmed copy.
     */
    private var excludeDates: MutableList<Date>? = null
    private var spinnerValueProvider: BaseOptionSpinnerValueProvider? = null;
    /**
     * Last end date that passed the end-date check; a rejected pick puts the picker back to this
     * value.
     */
    private var endDateCache: Date? = null;
    /**
     * The option values "DAILY", "WEEKLY" and "MONTHLY" are the strings that the when blocks below
     * match and that are written into recur.frequency; getValue returns null for any other
     * frequency string.
     */
    private enum class REPEAT_TYPES(val option: BaseOption) {
        DAILY(BaseOption("Daily", "D", "DAILY", 0)),
        WEEKLY(BaseOption("Weekly", "W", "WEEKLY", 1)),
        MONTHLY(BaseOption("Monthly", "M", "MONTHLY", 2));
        companion object {
            fun getValue(input: String?) = when (input) {
                "DAILY" -> DAILY.option
                "WEEKLY" -> WEEKLY.option
                "MONTHLY" -> MONTHLY.option
                else -> null
            }
        }
    }


    override fun forceFocusOnShown(): EditText? {
        return binding.intervalEditText
    }

    override fun onShown() {
        super.onShown()
        markRequiredField(binding.startLabel);
        markRequiredField(binding.endLabel);
        // Shows an option's name and an empty label for any item that is not a BaseOption.
        spinnerValueProvider = object : BaseOptionSpinnerValueProvider() {
            override fun provide(index: Int, data: Any?): String {
                if (data != null && data is BaseOption) {
                    return data.name
                }
                return ""
            }
        }
        binding.repeatTypeSpinner.setValueProvider(spinnerValueProvider);
        binding.repeatTypeSpinner.setItems(
            REPEAT_TYPES.DAILY.option,
            REPEAT_TYPES.WEEKLY.option,
            REPEAT_TYPES.MONTHLY.option
        );
        binding.startEditText.setMinDate(Date())
        // The picked date is converted from team time to absolute time, and the tag holds the
        // loaded start date, or now if none was loaded. A new date is rejected and the picker
        // reverted when it falls before today or after the end date. Re-picking the loaded date is
        // always accepted because it compares equal to the tag.
        binding.startEditText.setDateChangeListener { _, newDate ->
            var d = DateTimeUtil.teamTimeToAbsoluteTime(newDate)
            val cd: Date = binding.startEditText.tag as Date? ?: Date()
            if (SortUtil.compareDate(d, cd) != 0 &&
                (SortUtil.compareDateWithoutTime(d, Date()) == -1 ||
                    binding.endEditText.currentDate != null && SortUtil.compareDateWithoutTime(
                        binding.endEditText.currentDate,
                        d
                    ) == -1)
            ) {
                binding.startDateWarring.visibility = View.VISIBLE
                binding.startEditText.currentDate = cd
            } else {
                binding.startDateWarring.visibility = View.GONE
                validateExcludedView()
                validateSummaryView()
            }
        }
        binding.endEditText.setMinDate(Date());
        // A pick is rejected when it differs from the cached end date, or nothing is cached, and
        // it is not later than the start date. For example, with the start on the 5th, picking the
        // 5th or the 4th shows the warning and restores the cached date.
        binding.endEditText.setDateChangeListener { _, newDate ->
                val d = newDate;
                if ((endDateCache != null && SortUtil.compareDate(
                        d,
                        endDateCache
                    ) != 0 || endDateCache == null)
                    && SortUtil.compareDate(d, binding.startEditText.currentDate) <= 0
                ) {
                    binding.endDateWarring.text = "(*)End date must greater than start date"
                    binding.endDateWarring.visibility = View.VISIBLE;
                    binding.endEditText.currentDate = endDateCache;
                } else {
                    binding.endDateWarring.visibility = View.GONE;
                    endDateCache = d;
                    validateExcludedView()
                    validateSummaryView()
                }
            }
        binding.intervalEditText.setOnFocusLostListener { validateSummaryView() };
        binding.intervalEditText.setTag(R.id.ignored_show_keyboard, true);
        binding.monthlyRadioGroup.setOnCheckedChangeListener { _, _ -> validateSummaryView() } ;

        // Loading happens only when the data carries a recur rule; otherwise the widgets keep
        // their defaults.
        data?.takeIf { it.recur != null }?.let {
            val repeatTimeType = REPEAT_TYPES.getValue(it.recur.frequency)
            binding.repeatTypeSpinner.selectedItem = repeatTimeType
            if (it.exDates != null) {
                // Stored exclusions are in absolute time and are converted to team time to match
                // the pickers.
                if (excludeDates == null) excludeDates = ArrayList()
                it.exDates.forEach { d ->
                    excludeDates?.add(DateTimeUtil.absoluteTimeToTeamTime(d))
                }
            }

            if (it.startDate != null) {
                binding.startEditText.currentDate = it.startDate
                // The tag records the loaded start date so the start listener can let the user
                // return to it.
                binding.startEditText.tag = it.startDate
            }
            var interval = it.recur.interval
            // Stored intervals below 1 are shown as 1, so 0 displays "1".
            interval = if (interval < 1) 1 else interval
            binding.intervalEditText.setText(interval.toString())
            if (it.recur.until != null) {
                val endDate = DateTimeUtil.absoluteTimeToTeamTime(it.recur.until)
                binding.endEditText.currentDate = endDate
                // Seeding the cache means re-picking the loaded end date is not treated as a new
                // value.
                endDateCache = endDate
            }
        }
        // Either end may still be null here when the data had no start or until date.
        val dateRange = DateRange(
            binding.startEditText.currentDate,
            binding.endEditText.currentDate
        );
        binding.excludeInputText.setDateRange(dateRange);
        binding.excludeInputText.setDateChangeListener { _, selectedDates ->
            excludeDates = if (selectedDates != null) ArrayList(selectedDates) else ArrayList()
            validateExcludedView()
        };
        binding.excludeInputText.setSelectedDate(excludeDates as ArrayList<Date>?);
        validateExcludedView();
        // This listener is attached after the spinner's selection was set from the data.
        binding.repeatTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                onRepeatTypeChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        findViewById<TextView>(R.id.timeZoneTextView).text = "TimeZone: Team - ${DateTimeUtil.getTeamTimeZoneFullName()}"
        // The time-zone label is hidden whenever Constants.isSeStudioModule() is true.
        if (Constants.isSeStudioModule()) {
            findViewById<TextView>(R.id.timeZoneTextView).visibility = View.GONE
        }
        initDayOfWeekView();

    }
    /**
     * Created in initDayOfWeekView at the end of onShown; until then it is null.
     */
    private var dayOfWeekSelectionView: DayOfWeekSelectionView? = null
    private fun initDayOfWeekView() {
        dayOfWeekSelectionView = object : DayOfWeekSelectionView(context){
            override fun onSelectionItemListener() {
                validateSummaryView()
            }

        }
        dayOfWeekSelectionView!!.setSource(object : FilterSourceAdapter<WeekDay?>() {
            override fun allItems(): List<WeekDay?> {
                // All seven weekdays with offset 0, Sunday first; DAILY and day-of-month rules use
                // this full list.
                return Arrays.asList(
                    WeekDay(WeekDay.SU, 0),
                    WeekDay (WeekDay.MO, 0), WeekDay(WeekDay.TU, 0),
                    WeekDay(
                    WeekDay.WE, 0), WeekDay(WeekDay.TH, 0), WeekDay(WeekDay.FR, 0),
                    WeekDay(
                    WeekDay.SA, 0))
            }
        })
        binding.weeklyGroup.addView(dayOfWeekSelectionView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dayOfWeekSelectionView!!.render()
    }

    /**
     * With both dates set, this enables the exclusion picker, narrows its range and keeps only
     * exclusions on or between the start and end days. For example, with start 3rd, end 10th and
     * exclusions 2nd, 5th and 11th, only the 5th is kept and shown in the label. If either date is
     * missing, the picker is disabled and the list is left unchanged.
     */
    private fun validateExcludedView() {
        val sd = binding.startEditText.currentDate
        val ed = binding.endEditText.currentDate
        if (sd != null && ed != null) {
            val dateRange = DateRange(sd, ed)
            binding.excludeInputText.isEnabled = true;
            binding.excludeInputText.setDateRange(dateRange);
            if (excludeDates != null) {
                val newExcludeDates = ArrayList<Date>();
                excludeDates!!.forEach {
                    if (SortUtil.compareDateWithoutTime(
                            it,
                            sd
                        ) != -1 && SortUtil.compareDateWithoutTime(it, ed) != 1
                    ) newExcludeDates.add(it);
                };
                excludeDates = newExcludeDates;
                binding.excludeInputText.setSelectedDate(excludeDates as ArrayList<Date>?);
                val excludeDate = UIHelper.getResourceString(
                    R.string.label_exclude_date
                );
                val resultString = String.format(
                    "<font>%s <strong>%s</strong></font>",
                    excludeDate,
                    binding.excludeInputText.selectedString
                );
                binding.excludeTextView.setText(
                    Html.fromHtml(resultString, Html.FROM_HTML_MODE_COMPACT)
                );
            }
        } else {
            binding.excludeInputText.isEnabled = false;
        }
    }

    /**
     * Runs only when the data has a recur rule. It first hides every type-specific group and then
     * shows the ones the chosen type needs; DAILY leaves the interval row invisible, so its space
     * is kept.
     */
    private fun onRepeatTypeChange() {
        data?.takeIf { it.recur != null }?.let {
            binding.intervalGroup.visibility = View.INVISIBLE
            binding.monthlyGroup.visibility = View.GONE;
            binding.weeklyGroup.visibility = View.GONE;
            val selectType = binding.repeatTypeSpinner.selectedItem as BaseOption
            when (selectType.value) {
                "DAILY" -> {
                }

                "MONTHLY" -> {
                    binding.intervalGroup.visibility = View.VISIBLE;
                    binding.monthlyGroup.visibility = View.VISIBLE;
                    binding.intervalLabel.text = "Months";
                    // Day-of-month is the default, and day-of-week is checked instead when the
                    // stored rule has no month days.
                    binding.monthlyRadioGroup.check(R.id.dayOfMonthRadio);
                    if (it.recur.monthDayList.size == 0) {
                        binding.monthlyRadioGroup.check(R.id.dayOfWeekRadio)
                    }
                }

                "WEEKLY" -> {
                    binding.weeklyGroup.visibility = View.VISIBLE;
                    binding.intervalGroup.visibility = View.VISIBLE;
                    binding.intervalLabel.text = "Weeks";
                    // The stored weekdays are preselected only if the stored rule was weekly;
                    // otherwise the selection starts empty.
                    if ("WEEKLY" == it.recur.frequency) dayOfWeekSelectionView?.selectDefaults(it.recur.dayList)
                    else dayOfWeekSelectionView?.selectDefaults(ArrayList())
                }
            }
            // The stored interval is kept only when the chosen type matches the stored frequency;
            // switching types resets it to 1.
            binding.intervalEditText.setValue(
                if (selectType.value == it.recur.frequency) it.recur.interval else 1);
            validateSummaryView()
        }
    }

    /**
     * Setting the bold span before inserting the "Summary: " prefix at index 0 shifts that
     * exclusive span right, so only the summary text is bold. The relative-size span is then
     * applied over the whole text.
     */
    private fun validateSummaryView() {
        binding.summaryTextView.setText("")
        val repeatTime = buildRepeatTimeFromView()
        val summary = repeatTime.toSummaryString()
        val spannableBuilder = SpannableStringBuilder(summary)
        val styledText = RelativeSizeSpan(1.00f)
        spannableBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.insert(0, "Summary: ")
        spannableBuilder.setSpan(styledText, 0, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.summaryTextView.text = spannableBuilder
    }

     /**
      * Throws EditorException when the end date is missing, or when the type is weekly and the
      * selector reports an empty selection. A null selection does not trigger the weekly error;
      * only a size of 0 does.
      */
     override fun validate() {
        if (binding.endEditText.currentDate == null) {
            binding.endDateWarring.text = "(*)Must select end day"
            binding.endDateWarring.visibility = View.VISIBLE
            throw EditorException("Must select until date")
        }
        val selectType = binding.repeatTypeSpinner.selectedItem as BaseOption
        if ("WEEKLY" == selectType.value && dayOfWeekSelectionView != null) {
            if (dayOfWeekSelectionView!!.selectedsData?.size == 0) {
                GuiUtil.showErrorDialog(context, "Must select a day in week at least")
                throw EditorException("Must select a day in week at least")
            }
        }
    }

    override fun getValue(): RepeatTime? {
        return buildRepeatTimeFromView()
    }

    override fun cloneInputData(): Boolean {
        return false
    }

    /**
     * The start date takes its day from the picker and its hour, minute and second from the loaded
     * start date. For example, a pick of 14 March 00:00 with a loaded start of 2 March 09:30:00
     * gives 14 March 09:30:00, while milliseconds stay as picked. With no loaded start, the picker
     * date is used unchanged.
     */
    private fun buildRepeatTimeFromView(): RepeatTime {
        val newValue = RepeatTime()
        newValue.exDates = excludeDates
        if (binding.startEditText.currentDate != null) {
            var startDateTeamTime = binding.startEditText.currentDate
            // Keep the time of day of the original start date
            if (data?.startDate != null && startDateTeamTime != null) {
                val timeDefineCal = Calendar.getInstance()
                timeDefineCal.time = startDateTeamTime!!
                val startTimeDateCal = Calendar.getInstance()
                startTimeDateCal.time = data?.let { it.startDate } ?: Date()
                timeDefineCal[Calendar.HOUR_OF_DAY] = startTimeDateCal[Calendar.HOUR_OF_DAY]
                timeDefineCal[Calendar.MINUTE] = startTimeDateCal[Calendar.MINUTE]
                timeDefineCal[Calendar.SECOND] = startTimeDateCal[Calendar.SECOND]
                startDateTeamTime = timeDefineCal.time
            }
            newValue.startDate = startDateTeamTime
        }
        val untilDate = binding.endEditText.currentDate
        // The until date is set only when an end date is chosen; otherwise the rule keeps whatever
        // RepeatTime starts with.
        if (untilDate != null) newValue.setUntil(untilDate);
        val selectType = (binding.repeatTypeSpinner.selectedItem as BaseOption).value;
        val recur = newValue.recur;
        recur.frequency = selectType;
        val dateCal = Calendar.getInstance();
        // DAILY stores all seven weekdays and WEEKLY stores only the selected ones. MONTHLY
        // derives its day from the start date.
        when (selectType) {
            "DAILY" -> {
                recur.interval = binding.intervalEditText.integerValue;
                newValue.setWeekDayList(dayOfWeekSelectionView?.items)
            }

            "WEEKLY" -> {
                recur.interval = binding.intervalEditText.integerValue;
                newValue.setWeekDayList(dayOfWeekSelectionView?.selectedsData)
            }

            "MONTHLY" -> {
                recur.interval = binding.intervalEditText.integerValue;
                val selectBtn: RadioButton =
                    findViewById(binding.monthlyRadioGroup.checkedRadioButtonId)

                CalendarBodyView.configCalendar(dateCal, 1)
                val startDateTime = newValue.startDate
                newValue.setStartDateValue(startDateTime)
                dateCal.time = startDateTime
                dateCal.timeInMillis
                // In day-of-month mode, a start on the 15th stores month day 15 plus the full
                // weekday list.
                if (binding.dayOfMonthRadio == selectBtn) {
                    newValue.setMonthDayList(dateCal[Calendar.DAY_OF_MONTH])
                    newValue.setWeekDayList(dayOfWeekSelectionView?.items)
                } else {
                    // In day-of-week mode, a position is appended to recur's set-position list. It
                    // is -1 when the start day equals the date returned by
                    // getLastWeekdayOfMonthByDate; otherwise it is DAY_OF_WEEK_IN_MONTH, for
                    // example 3 for the 15th, since (15-1)/7+1 is 3. The weekday comes from
                    // CALENDAR_WEEKDAY_MAP keyed by the start's DAY_OF_WEEK.
                    val fdow = RepeatTime.getLastWeekdayOfMonthByDate(startDateTime)
                    val bpList: MutableList<Int?> = recur.setPosList
                    if (SortUtil.compareDateWithoutTime(fdow, dateCal.time) == 0) bpList.add(-1)
                    else bpList.add(dateCal[Calendar.DAY_OF_WEEK_IN_MONTH])
                    newValue.setWeekDayList(
                        Arrays.asList(
                            WeekDay(
                                RepeatTime.CALENDAR_WEEKDAY_MAP[dateCal[Calendar.DAY_OF_WEEK]],
                                0
                            )
                        )
                    );
                }
            }
        }
        return newValue
    }

    override fun longView(): Boolean {
        return true
    }

    /**
     * Creates the binding that every other method reads; the root is inflated without a parent.
     */
    override fun onCreateEditor(context: Context, data: RepeatTime?): View {
        val inflater = LayoutInflater.from(context);
        binding = PracticeRepeatEditorBinding.inflate(inflater, null, false);
        return binding.root;
    }

    /**
     * Draws each weekday as one cell with a letter and a background. Selected cells get white text
     * on a green fill; unselected ones get the normal text colour, or red for Sunday. Every
     * selection change calls onSelectionItemListener, which the editor overrides to refresh the
     * summary.
     */
    open class DayOfWeekSelectionView(context: Context) : MultipleSelectionListView<WeekDay>(context){
        override fun render(container: ViewGroup, index: Int, data: WeekDay) {
            // The cell layout is inflated only into an empty container, so re-rendering reuses the
            // existing views.
            if (container.childCount == 0) {
                container.addView(
                    LayoutInflater.from(context).inflate(
                        R.layout.day_of_week_item,
                        container,
                        false)
                )
            }
            val denyColor =
                UIHelper.getResourceColor(if (data == WeekDay.SU) R.color.primary_red_text else R.color.primary_text_color)
            val selectColor = UIHelper.getResourceColor(R.color.primary_white_text)
            val isSelected = isSelected(data)
            val dateTextView = container.findViewById<View>(R.id.text1) as TextView
            val fullDayName = PracticeUIMapper.dayOfWeekMap[data]
            // The label is the first letter of the name from PracticeUIMapper.dayOfWeekMap,
            // uppercased; a missing entry leaves the label empty.
            val shortDayName = fullDayName?.substring(0, 1)?.uppercase(Locale.getDefault())
            dateTextView.text = shortDayName?.uppercase(Locale.getDefault()) ?: ""
            dateTextView.setTextColor(if (isSelected) selectColor else denyColor)

            val rectView = container.findViewById<View>(R.id.rect)
            rectView.setBackgroundResource(
                if (isSelected) R.drawable.rectangle_gray_border_fill_green
                else R.drawable.rectangle_gray_border_ultra_gray_bg
            )
        }

        override fun onSelectionItemChanged(fromUser: Boolean) {
            super.onSelectionItemChanged(fromUser)
            onSelectionItemListener()
        }

        /**
         * This hook does nothing by default; subclasses override it to react after the selection
         * changes.
         */
        protected open fun onSelectionItemListener() {}
    }
}
