/*
 * Keeps an in-memory calendar of practice models grouped by day, fills it from the practice
 * calendar service one date range at a time, and mirrors it to the offline attendance store so it
 * can be rebuilt without a network. load records the range in loadingRanges to block a duplicate
 * request, merges the fetched events into calendarModelCached through add, collects the practice
 * ids from the response and writes both to storage before releasing the range. Attendance saves
 * fetch the full practice, merge the attendee changes into it and post it, then drop any offline
 * copy for that schedule. Offline edits, preserved attendance snapshots and preserved practice
 * instances are stored under keys built from the logged-in account, username and sport type. The
 * shared instance comes from CoreAppService, and the static helpers read and change its state.
 */
package com.elrafen.mainset.business;

import android.content.Context;
import android.os.Process;
import android.text.format.DateUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.reflect.TypeToken;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.RequestUtils;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.PracticeService;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.offline.CacheDataProvider;
import com.elrafen.offline.CacheDataStorage;
import com.elrafen.offline.IOfflineService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;

public class CalendarDataManger implements IOfflineService {
    private static int MONTH_PADDING = 1;

    /**
     * One hour in milliseconds; public and not final, so other code can change the interval.
     */
    public static long autoReloadCalendarInterval = DateUtils.HOUR_IN_MILLIS;
    /**
     * Seven minutes, which is 7 * 60000 = 420000 milliseconds.
     */
    public static final long retryReloadCalendarInterval = DateUtils.MINUTE_IN_MILLIS * 7;
    /**
     * Set to the wall-clock time each time an instance is constructed.
     */
    public static Long lastAutoReloadCalendarTime;

    /**
     * Maps a start-of-day key from cacheKeyByDate to that day's models. It stays null until the
     * first add or offline restore, so every reader checks for null first.
     */
    protected SimpleArrayMap<Long, CalendarModelOnDate> calendarModelCached = null;
    /**
     * Ranges with a calendar request in flight; load and isLoading match them through
     * DateRageParam's equals.
     */
    private List<DateRageParam> loadingRanges = new ArrayList<>();
    /**
     * Practice ids taken from getMyPracticeInstances, gathered across loads, cleared by reset and
     * replaced wholesale by an offline restore.
     */
    private Set<Integer> calendarModelInstances = new HashSet<>();
    /**
     * Attendance edits made offline, keyed by schedule id and written back to storage after every
     * change.
     */
    @Nonnull
    private Map<Integer, PracticeAttendance> offlinePracticeAttendances = new HashMap<>();

    public CalendarDataManger() {
        lastAutoReloadCalendarTime = System.currentTimeMillis();
    }
    public List<DateRageParam> getLoadingRanges() {
        return loadingRanges;
    }

    /**
     * Removes the first entry equal to currentRange; missing ranges are ignored.
     */
    public void removeDateRange(DateRageParam currentRange) {
        if(loadingRanges != null){
            loadingRanges.remove(currentRange);
        }
    }

    public void addDateRange(DateRageParam currentRange) {
        loadingRanges.add(currentRange);
    }

    /**
     * Rebuilds the range that dateRangeParam gives for this date and mode and checks whether it is
     * in flight. This is true only when a load was started with an equal range, so a month range
     * from loadRange is not matched by a week range for the same date.
     */
    public static boolean isLoading(Date currentDate, ChooserMode currentMode) {
        if(currentDate == null) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate.getTime());
        DateRageParam currentRange = getInstance().dateRangeParam(calendar.getTime(), currentMode);
        return getInstance().loadingRanges.contains(currentRange);
    }

    /**
     * One day's models. add and addAll reject any model equal to one already held. compareTo
     * orders buckets by their start-of-day key and unboxes this bucket's dateMs, so it needs
     * setDateMs to have been called; every day bucket built in this class calls it right after
     * construction.
     */
    public static class CalendarModelOnDate<T extends ICalendarUIModel> extends ArrayList<T> implements Comparable<CalendarModelOnDate> {
        private Long dateMs;//start of the day in millis
        @Override
        public int compareTo(CalendarModelOnDate another) {
            // An identical object compares as equal without reading dateMs.
            if (this == another) {
                return 0;
            }
            // A null argument sorts after this bucket.
            if (another == null) {
                return -1;
            }
            return this.dateMs.compareTo(new Long(another.getDateMs()));
        }

        @Override
        public boolean add(T calendarUIModel) {
            // contains uses the model's equals and scans the whole list, so each add costs one
            // pass over the day.
            if (this.contains(calendarUIModel)) {
                return false;
            }
            return super.add(calendarUIModel);
        }

        /**
         * Each source model is checked against the current contents only. The method returns false
         * when the source is null or everything in it is already present.
         */
        @Override
        public boolean addAll(Collection<? extends T> eventsSource) {
            List<T> eventsToAdd = new ArrayList<>();
            if (eventsSource != null) {
                for (T e : eventsSource) {
                    if (this.contains(e)) {
                        continue;
                    }
                    eventsToAdd.add(e);
                }
            }
            if (eventsToAdd.size() == 0) {
                return false;
            }
            return super.addAll(eventsToAdd);
        }
        public long getDateMs() {
            // An unset key reads as 0 rather than throwing.
            return dateMs == null ? 0 : dateMs;
        }
        public void setDateMs(long dateMs) {
            this.dateMs = dateMs;
        }
    }

    public static CalendarDataManger getInstance() {
        // The single shared manager; every static method here works on this instance.
        return CoreAppService.getInstance().calendarDataManger();
    }

    public static boolean isEmpty() {
        // True both before the first load and after reset, since reset clears the map but keeps
        // it.
        return getInstance().calendarModelCached == null || getInstance().calendarModelCached.size() == 0;
    }

    private void initList() {
        // The old map is emptied before it is replaced, so anyone still holding it sees no stale
        // days.
        if (calendarModelCached != null) {
            calendarModelCached.clear();
        }
        calendarModelCached = new SimpleArrayMap<>();
    }

    /**
     * Walks every day from the start of range.from through range.to and creates a bucket for each
     * one, even a day with no events, so a loaded but empty day is still found by get(Date) and
     * counted by contains. For example, a range from March 1 00:00 to March 3 23:59:59 makes or
     * fills buckets for March 1, 2 and 3; the next step, March 4 00:00, is after to and ends the
     * loop. Source events whose day falls outside the range are grouped but never copied in.
     */
    public void add(DateRageParam range, @Nullable List<? extends ICalendarUIModel> newData) {
        if (calendarModelCached == null) {
            initList();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(range.getFrom());
        calendar = DateTimeUtil.getStartOfDay(calendar);
        SimpleArrayMap<Long, CalendarModelOnDate> source = CalendarDataManger.convertoCalendarModelOnDate(newData);

        CalendarModelOnDate cachedOnDate, sourceOnDate;
        // do-while handles the first day before testing, so at least one bucket is made even if to
        // is before from.
        do {
            long cacheKeyDate = cacheKeyByDate(calendar);
            sourceOnDate = source.get(cacheKeyDate);
            cachedOnDate = calendarModelCached.get(cacheKeyDate);

            if (cachedOnDate == null) {
                cachedOnDate = new CalendarModelOnDate();
                cachedOnDate.setDateMs(cacheKeyDate);
                calendarModelCached.put(cacheKeyDate, cachedOnDate);
            }
            // Events merge into an existing bucket and are not replaced, so a reload without reset
            // keeps models the server no longer returns.
            if (sourceOnDate != null && sourceOnDate.size() > 0) {
                cachedOnDate.addAll(sourceOnDate);
            }
            // Adding by DATE rolls over month and year ends; the key is recomputed from the start
            // of day each pass.
            calendar.add(Calendar.DATE, 1);
        } while (!calendar.getTime().after(range.getTo()));
    }

    /**
     * Does nothing until the cache exists or when the model has no start date. A model equal to
     * one already stored replaces it in place, keeping its position, so an updated copy wins over
     * the old one; otherwise it is added at the end of that day.
     */
    public void append(ICalendarUIModel newEvent) {
        if (calendarModelCached == null) {
            return;
        }
        Date newEventDate = newEvent.getModelStartDate();
        if (newEventDate == null) {
            return;
        }

        long cacheKeyDate = cacheKeyByDate(newEventDate);
        CalendarModelOnDate cachedOnDate = calendarModelCached.get(cacheKeyDate);
        if (cachedOnDate == null) {
            cachedOnDate = new CalendarModelOnDate();
            cachedOnDate.setDateMs(cacheKeyDate);
            calendarModelCached.put(cacheKeyDate, cachedOnDate);
        }
        int existedIdx = cachedOnDate.indexOf(newEvent);
        if (existedIdx >= 0) {
            cachedOnDate.set(existedIdx, newEvent);
        } else {
            cachedOnDate.add(newEvent);
        }
    }

    /**
     * Finds the cached copy of a model by looking only at the bucket for its start day and
     * comparing instance ids. It returns null when the cache is missing, the model has no start
     * date or no match exists on that day.
     */
    public ICalendarUIModel get(ICalendarUIModel iCalendarUIModel) {
        if (calendarModelCached == null) {
            return null;
        }
        Date modelDate = iCalendarUIModel.getModelStartDate();
        if (modelDate == null) {
            return null;
        }
        long cacheKeyDate = cacheKeyByDate(modelDate);
        CalendarModelOnDate cachedOnDate = calendarModelCached.get(cacheKeyDate);
        if (cachedOnDate != null) {
            for (int i = 0; i < cachedOnDate.size(); i++) {
                ICalendarUIModel item = (ICalendarUIModel) cachedOnDate.get(i);
                if(iCalendarUIModel.getModelInstanceId() == item.getModelInstanceId()){
                    return item;
                }
            }

        }
        return null;

    }

    /**
     * Loads the month range built by RequestUtils as a normal, non-silent load.
     */
    public static void loadRange(final Date date, final IServiceListener listener) {
        RequestUtils.Companion companion = RequestUtils.Companion;
        DateRageParam currentRange = companion.monthRange(date);
        CalendarDataManger.getInstance().load(currentRange, listener);

    }

    /**
     * Builds a range from the start of the 1st to the end of the day set through
     * getMaximum(DAY_OF_MONTH), then loads it non-silently with no listener.
     */
    protected static void loadRangeMore(Date date, Context context) {
        DateRageParam currentRange = new DateRageParam();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentRange.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMaximum(Calendar.DAY_OF_MONTH));
        currentRange.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));
        CalendarDataManger.getInstance().load(currentRange, false, null);

    }

    /**
     * Range for the calendar view. DAY mode covers the week around the date: with Sunday as first
     * day, a Wednesday gives that week's Sunday 00:00 to Saturday end of day. Month mode pads the
     * month out to whole weeks; for March 2024 the 1st is a Friday (DAY_OF_WEEK 6), so SUNDAY - 6
     * = -5 gives February 25, and the 31st is a Sunday (1), so SATURDAY - 1 = 6 gives April 6.
     */
    protected DateRageParam dateRangeParam(Date date, ChooserMode chooserMode) {
        DateRageParam currentRange = new DateRageParam();
        Calendar calendar = Calendar.getInstance();
        if (chooserMode == ChooserMode.DAY) {
            calendar.setTime(date);
            int firstDayOfWeek = calendar.getFirstDayOfWeek();
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            currentRange.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));
            // Adds days up to Saturday, so with Monday as first day the week runs Monday to
            // Saturday.
            calendar.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
            currentRange.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));
            return currentRange;
        }
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        currentRange.setFrom(DateTimeUtil.getStartOfDay(calendar.getTime()));

        calendar.setTime(date);
        // getActualMaximum gives the real last day of this month, such as 29 for February 2024.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        currentRange.setTo(DateTimeUtil.getEndOfDay(calendar.getTime()));

        return currentRange;
    }

    public void load(DateRageParam current, IServiceListener listener) {
        load(current, false,listener);
    }

    /**
     * Ignores the call when an equal range is already in flight, so the listener of the second
     * call is never answered. The range is released only after the listener has run, on both
     * paths, so isLoading still reports true inside the callback.
     */
    public void load(final DateRageParam current, final boolean isSilentReload, final IServiceListener listener) {
        if (CalendarDataManger.getInstance().loadingRanges.contains(current)) {
            LogUtil.d("Loading  --> " + current);
            return;
        }
        CalendarDataManger.getInstance().loadingRanges.add(current);
        PracticeService.listPracticeCalendar(current, new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                // A silent reload replaces the cache instead of merging into it. reset also
                // empties loadingRanges, including the current range, and the in-memory offline
                // attendance map.
                if(isSilentReload) {
                    CalendarDataManger.getInstance().reset();
                }
                PracticeCalendar practiceCalendar = (PracticeCalendar) result;
                List<PracticeEvent> newEvents = practiceCalendar.getEvents();

                CalendarDataManger.getInstance().add(current, newEvents);
                if (practiceCalendar.getMyPracticeInstances() != null) {
                    // Ids are added to a set, so repeats across loads collapse.
                    CalendarDataManger.getInstance().appendMyPractices(Arrays.asList(practiceCalendar.getMyPracticeInstances()));
                }

                //store/cache data for offline mode
                cacheAttendanceCalendarData();
                cacheCalendarModelInstancesData();

                if (listener != null) {
                    listener.onSuccess(result);
                }
                CalendarDataManger.getInstance().loadingRanges.remove(current);
                // Syncing of attendance data starts after each successful load, passing on whether
                // it was silent.
                CoreAppService.startSyncingAttendancesData("CalendarDataManger_LoadPracticeAttendances", isSilentReload);
            }

            @Override
            public void onError(ServiceError error, Throwable t) {
                // The cache is left as it was before the request.
                if (listener != null) {
                    listener.onError(error, t);
                }
                CalendarDataManger.getInstance().loadingRanges.remove(current);
            }
        });
    }

    /**
     * Any bucket counts, including an empty one made by add for a loaded day with no events.
     */
    public static boolean contains(Date date) {
        return get(date) != null;
    }

    /**
     * Only the two end days are looked up; days between them are not checked.
     */
    public static boolean contains(DateRageParam dateRage) {
        return CalendarDataManger.get(dateRage.getFrom()) != null && CalendarDataManger.get(dateRage.getTo()) != null;
    }
    public void appendMyPractices(List<Integer> myPracticeIds) {
        calendarModelInstances.addAll(myPracticeIds);
    }

    public static Set<Integer> getCachedMyPracticeInstanceIds() {
        // Returns the live set, so changes made by callers reach the cache that is written to
        // storage.
        return getInstance().calendarModelInstances;
    }
    /**
     * Empties the collections but keeps the map object, so later adds reuse it and isEmpty reports
     * true.
     */
    public void reset() {
        if (calendarModelCached != null) {
            calendarModelCached.clear();
        }
        if(calendarModelInstances != null) {
            calendarModelInstances.clear();
        }
        loadingRanges.clear();
        offlinePracticeAttendances.clear();
    }
    /**
     * Returns the bucket for the day containing the date, or null when the cache does not exist or
     * that day was never loaded.
     */
    @Nullable
    public static CalendarModelOnDate get(Date date) {
        long cacheKeyDate = cacheKeyByDate(date);
        if (CalendarDataManger.getInstance().calendarModelCached == null) {
            return null;
        }
        return CalendarDataManger.getInstance().calendarModelCached.get(cacheKeyDate);
    }

    /**
     * Dropping the bucket makes contains report the day as not loaded until it is added again.
     */
    public static void remove(Date selectedDate) {
        if (CalendarDataManger.getInstance().calendarModelCached == null) {
            return;
        }

        long cacheKeyDate = cacheKeyByDate(selectedDate);
        CalendarDataManger.getInstance().calendarModelCached.remove(cacheKeyDate);
    }

    /**
     * Missing bounds are filled with the current month's first and last day, and this writes them
     * into the caller's object. Buckets are collected from from to to in day order; days never
     * loaded are skipped, so the result can be shorter than the range.
     */
    public static List<CalendarModelOnDate> list(DateRageParam dateRage) {
        if (dateRage.getFrom() == null) {
            dateRage.setFrom(DateTimeUtil.getFirstDayOfMonthByDate(Calendar.getInstance().getTime()));
        }
        if (dateRage.getTo() == null) {
            dateRage.setTo(DateTimeUtil.getLastDayOfMonthByDate(Calendar.getInstance().getTime()));
        }
        List<CalendarModelOnDate> os = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateRage.getFrom());
        calendar = DateTimeUtil.getStartOfDay(calendar);
        do {
            CalendarModelOnDate obj = CalendarDataManger.get(calendar.getTime());
            if (obj != null) {
                os.add(obj);
            }
            calendar.add(Calendar.DATE, 1);
        } while (!calendar.getTime().after(dateRage.getTo()));

        return os;
    }

    /**
     * Creating and updating both post the full practice through the same save path.
     */
    public static void createPracticeAttendance(PracticeAttendance attendancePractice, IProgressWatcher screen, IServiceListener listener) {
        savePracticeAttendance(attendancePractice, screen, listener);
    }

    public static void updatePracticeAttendance(PracticeAttendance attendancePractice, IProgressWatcher screen, IServiceListener listener) {
        savePracticeAttendance(attendancePractice, screen, listener);
    }

    /**
     * Adapts the save to a DataManagerListener: a Practice result is converted before delivery,
     * any other result type is not passed on, and errors are passed as their message.
     */
    public static void updatePracticeAttendance(PracticeAttendance attendancePractice, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher caller) {
        savePracticeAttendance(attendancePractice, caller, new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                if(listener != null && result instanceof Practice){
                    listener.onResponse(((Practice)result).convert());
                }
            }

            @Override
            public void onError(ServiceError error, Throwable t) {
                if(listener != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * This method is sending to API server
     */
    private static Practice saveImpl(final boolean async, final Practice practice, IProgressWatcher watcher, final IServiceListener listener) {
        Task<Void, Practice> task = new Task<Void, Practice>() {

            @Override
            public Practice operate(Void... params) throws Exception {
                practice.setTakenAttendance(true);
                Practice savedPractice = ServiceFactory.get(IPracticeService.class).saveInstancePractice(practice.getScheduleId(), practice);
                return savedPractice;
            }

            @Override
            public void updateUI(Practice savedPractice) {
                if (listener != null) {
                    listener.onSuccess(savedPractice);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(ServiceError.SERVICE_ERROR, t);
                }
                return true;
            }
        };

        if (async) {
            Invoker.invoke(task, watcher, new Void[0]);
        } else {
            return Invoker.make(task, new Void[0]);
        }
        return null;
    }

    /**
     * Copies the schedule id only when the fetched practice has 0 and the attendance has one,
     * merges added and removed attendees into the practice and clears its workouts before the
     * save.
     */
    private static void modifiedPractice(Practice practice, PracticeAttendance attendancePractice) {
        //sync data to really saving on API-server
        if (practice.getScheduleId() == 0 && attendancePractice.getScheduleId() != 0) {
            practice.setScheduleId(attendancePractice.getScheduleId());
        }
        practice.appendSwimmers(attendancePractice.getAttendanceList());
        practice.removedSwimmers(attendancePractice.getRemovedSwimmers());
        practice.setWorkouts(null);
    }

    /**
     * In operate, fetches the full practice for the attendance's schedule id, merges the
     * attendance into it and saves it synchronously in the same task. A non-null saved practice
     * removes the offline copy for that schedule id. Failures anywhere in operate reach the
     * listener as ServiceError.SAVE.
     */
    private static void savePracticeAttendance(final PracticeAttendance attendancePractice, IProgressWatcher watcher, final IServiceListener listener) {
        Invoker.invoke(new Task<Void, Practice>() {

            @Override
            public Practice operate(Void... params) throws Exception {
                Practice practice = ServiceFactory.get(IPracticeService.class).getFullPracticeById(attendancePractice.getScheduleId());
                CalendarDataManger.modifiedPractice(practice, attendancePractice);

                //store interactive model
                practice = CalendarDataManger.saveImpl(false, practice, null, null);
                if(practice != null) {
                    CalendarDataManger.getInstance().deleteOfflinePracticeAttendance(attendancePractice.getScheduleId());//delete since offline data was saved successfully online
                }
                return practice;
            }

            @Override
            public void updateUI(Practice practice) {
                if (listener != null) {
                    listener.onSuccess(practice);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(ServiceError.SAVE, t);
                }
                return true;
            }
        }, watcher, new Void[0]);
    }

    /**
     * Groups models into day buckets by the start of their start date, skipping models with no
     * start date. Null or empty input gives a new empty map. Unlike add, only days that have
     * events get a bucket, and models equal to one already in a day are dropped.
     */
    @Nonnull
    public static SimpleArrayMap<Long, CalendarModelOnDate> convertoCalendarModelOnDate(List<? extends ICalendarUIModel> eventsSource) {
        if (CollectionUtils.isEmpty(eventsSource)) {
            return new SimpleArrayMap<Long, CalendarModelOnDate>();
        }
        SimpleArrayMap<Long, CalendarModelOnDate> map = new SimpleArrayMap<Long, CalendarModelOnDate>(eventsSource.size());
        long cacheKeyDate;
        for (ICalendarUIModel e : eventsSource) {
            Date eventDate = e.getModelStartDate();
            if (eventDate == null) {
                continue;
            }
            cacheKeyDate = cacheKeyByDate(eventDate);
            CalendarModelOnDate eventsOnDate = map.get(cacheKeyDate);
            if (eventsOnDate == null) {
                eventsOnDate = new CalendarModelOnDate();
                eventsOnDate.setDateMs(cacheKeyDate);
                map.put(cacheKeyDate, eventsOnDate);
            }
            eventsOnDate.add(e);
        }
        return map;
    }

    /**
     * Reloads every cached day in one silent request. Both ends start at the current time, so the
     * span always reaches today: with cached keys for March 1 and March 31 and today March 15 the
     * range is March 1 00:00 to March 31 end of day, and if every cached day is in the past the
     * range runs on to today. Nothing is requested when the cache is missing or empty.
     */
    public static void reloadCalendarData(final IServiceListener listener) {

        if(getInstance().calendarModelCached == null || getInstance().calendarModelCached.isEmpty()) return;
        long fromDate = System.currentTimeMillis();
        long toDate = System.currentTimeMillis();
        for(int i =0;i<getInstance().calendarModelCached.size();i++){
            long cDate = getInstance().calendarModelCached.keyAt(i);
            if(cDate < fromDate) fromDate = cDate;
            if(cDate >toDate) toDate = cDate;
        }

        DateRageParam currentRange = new DateRageParam();
        currentRange.setFrom(DateTimeUtil.getStartOfDay(new Date(fromDate)));
        currentRange.setTo(DateTimeUtil.getEndOfDay(new Date(toDate)));
        CalendarDataManger.getInstance().load(currentRange,true,listener);
    }

    /**
     * Flattens all buckets into one list of practice-type models and stores it under the practice
     * key, replacing what was stored before.
     */
    protected void cacheAttendanceCalendarData() {
        List<ICalendarUIModel> nonNestedModelsData = new ArrayList<>();
        for (int i = 0; i < calendarModelCached.size(); i++) {
            CalendarModelOnDate calendarData = calendarModelCached.valueAt(i);
            for (ICalendarUIModel calendarModel : (List<ICalendarUIModel>) calendarData) {
                if (calendarModel.isPracticeType()) {
                    nonNestedModelsData.add(calendarModel);
                }
            }
        }
        CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeDataKey(), nonNestedModelsData);
    }
    /**
     * Stores the current id set under its own key, replacing the previous copy.
     */
    protected void cacheCalendarModelInstancesData() {
        CacheDataStorage.AttendancesDataStorage.cacheData(cacheMyPracticeDataKey(), calendarModelInstances);
    }
    /**
     * Reads the stored list as PracticeEvent models and sorts it by start date. It never returns
     * null; an empty list stands for nothing stored.
     */
    public List<ICalendarUIModel> restoreOfflineCalendarData() {
        TypeToken<CachedData<List<PracticeEvent>>> type = new TypeToken<CachedData<List<PracticeEvent>>>() {
        };
        List<ICalendarUIModel> result = (List<ICalendarUIModel>) CacheDataProvider.AttendancesDataProvider.getData(cachePracticeDataKey(), type);
        sortModelStartDate(result);
        return result != null ? result : new ArrayList<ICalendarUIModel>();
    }
    protected void sortModelStartDate(List<ICalendarUIModel> events) {
        if (events == null) {
            return;
        }
        // Comparison is done by SortUtil on the two start dates.
        Comparator<ICalendarUIModel> comparator = new Comparator<ICalendarUIModel>() {
            @Override
            public int compare(ICalendarUIModel e1, ICalendarUIModel e2) {
                return SortUtil.compareDate(e1.getModelStartDate(), e2.getModelStartDate());
            }
        };
        // A failure while sorting is printed and not thrown, so restoring goes on with the list as
        // sort left it.
        try {
            Collections.sort(events, comparator);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
    /**
     * Replaces the cache with buckets rebuilt from the stored list, so only days that had events
     * exist afterwards. The id set is replaced by the stored one, or by an empty set when none is
     * stored.
     */
    public void restoreOfflineCalendarData(IServiceListener listener) {
        calendarModelCached = convertoCalendarModelOnDate(restoreOfflineCalendarData());

        TypeToken<CachedData<Set<Integer>>> type = new TypeToken<CachedData<Set<Integer>>>() {
        };

        calendarModelInstances = (Set<Integer>) CacheDataProvider.AttendancesDataProvider.getData(cacheMyPracticeDataKey(), type);
        if(calendarModelInstances == null) {
            calendarModelInstances = new HashSet<Integer>();
        }
    }

    /**
     * Runs through JavaAsyncTask. Offline attendances are restored before the calendar, and the
     * listener then receives null as its result.
     */
    public void restoreOfflineAttendances(IServiceListener listener) {
        JavaAsyncTask.Companion.execute(() -> {
            //restore data
            restoreOfflinePracticeAttendances();
            restoreOfflineCalendarData(null);
            //invoke callback
            if(listener != null) {
                listener.onSuccess(null);
            }
        });
    }

    /**
     * Stored edits are merged into the current map, and a stored entry replaces an in-memory one
     * with the same key. Entries without a practice then get the preserved practice instance for
     * their schedule id, which may still be null.
     */
    protected void restoreOfflinePracticeAttendances() {
        TypeToken<CachedData<Map<Integer, PracticeAttendance>>> type = new TypeToken<CachedData<Map<Integer, PracticeAttendance>>>() {
        };
        Map<Integer, PracticeAttendance> restoreData = (Map<Integer, PracticeAttendance>) CacheDataProvider.AttendancesDataProvider.getData(cachePracticeOfflineDataKey(), type);
        if(restoreData != null) {
            offlinePracticeAttendances.putAll(restoreData);
        }

        //restore instance from preserved
        for (Map.Entry<Integer, PracticeAttendance> e : offlinePracticeAttendances.entrySet()) {
            if (e.getValue().getPractice() == null) {
                e.getValue().setPractice(restorePreservedPracticeInstance(e.getValue().getScheduleId()));
            }
        }
    }

    @Nonnull
    public Map<Integer, PracticeAttendance> getOfflinePracticeAttendances() {
        return offlinePracticeAttendances;
    }
    @Override
    public <T extends ICalendarUIModel> T getOfflineAttendance(T attendance) {
        Object rs = getOfflinePracticeAttendance(attendance.getModelInstanceId());
        return (T) rs;
    }

    /**
     * Attaches the preserved practice when the entry has none. An entry whose practice still
     * cannot be found is reported as null, the same as a missing entry.
     */
    protected PracticeAttendance getOfflinePracticeAttendance(int instanceId) {

        PracticeAttendance attendance = getOfflinePracticeAttendances().get(instanceId);
        if(attendance != null && attendance.getPractice() == null){
            attendance.setPractice(restorePreservedPracticeInstance(instanceId));
        }
        return attendance != null && attendance.getPractice() != null ? attendance : null;
    }

    @Override
    public <T extends ICalendarUIModel> void cacheOfflineAttendance(T attendance) {
        cacheOfflinePracticeAttendance((PracticeAttendance) attendance);
    }
    /**
     * Stamps every attendee with the current time, replaces any entry with the same schedule id
     * and rewrites the whole map to storage.
     */
    protected void cacheOfflinePracticeAttendance(PracticeAttendance attendance) {
        //set last offline modified date
        for (PracticeAttendee attendee : attendance.getAttendanceList()) {
            attendee.setLastOfflineModifiedOn(System.currentTimeMillis());
        }
        getOfflinePracticeAttendances().put(attendance.getScheduleId(), attendance);
        CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeOfflineDataKey(), getOfflinePracticeAttendances());
    }

    @Override
    public <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T attendance) {
        return getInstance().deleteOfflinePracticeAttendance(attendance.getModelInstanceId());
    }
    /**
     * Storage is rewritten only when an entry was present; the return value says whether one was
     * removed.
     */
    protected boolean deleteOfflinePracticeAttendance(int instanceId) {
        if (getOfflinePracticeAttendances().containsKey(instanceId)) {
            getOfflinePracticeAttendances().remove(instanceId);
            CacheDataStorage.AttendancesDataStorage.cacheData(cachePracticeOfflineDataKey(), getOfflinePracticeAttendances());
            return true;
        }
        return false;
    }
    @Override
    public <T extends ICalendarUIModel> void preserveAttendanceInfo(T attendance) {
        preservePracticeAttendance((PracticeAttendance) attendance);
    }

    /**
     * Stores the attendance under the preserved-attendance key plus its schedule id, such as the
     * prefix followed by _42 for schedule 42, and stores its practice separately so a later
     * restore can reattach it.
     */
    protected void preservePracticeAttendance(PracticeAttendance practiceAttendance) {
        CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), practiceAttendance.getScheduleId()), practiceAttendance);
        if (practiceAttendance.getPractice() != null) {
            preservePracticeInstance(practiceAttendance.getPractice());
        }
    }
    @Override
    public <T extends ICalendarUIModel> T restorePreservedAttendanceInfo(T attendance) {
        attendance = (T)restorePreservedPracticeAttendance(attendance.getModelInstanceId());
        return attendance;
    }
    /**
     * Reads the snapshot for the instance id and reattaches the preserved practice if the snapshot
     * has none. Returns null when no snapshot is stored.
     */
    protected PracticeAttendance restorePreservedPracticeAttendance(int instanceId) {
        String modelKey = String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), instanceId);
        TypeToken<CachedData<PracticeAttendance>> type = new TypeToken<CachedData<PracticeAttendance>>() {
        };
        PracticeAttendance preservedAdt = (PracticeAttendance) CacheDataProvider.AttendancesDataProvider.getData(modelKey, type);
        if (preservedAdt != null && preservedAdt.getPractice() == null) {
            preservedAdt.setPractice(restorePreservedPracticeInstance(instanceId));
        }
        return preservedAdt;
    }
    /**
     * The same lookup done through JavaAsyncTask; the listener receives the snapshot or null.
     */
    public void restorePreservedPracticeAttendance(int instanceId, IServiceListener listener) {
        JavaAsyncTask.Companion.execute(() -> {
            String modelKey = String.format("%s_%d", cachePreservedPracticeAttendanceDataKey(), instanceId);
            //restore data
            PracticeAttendance preservedAdt = restorePreservedPracticeAttendance(instanceId);
            //invoke callback
            if(listener != null){
                listener.onSuccess(preservedAdt);
            }
        });

    }
    @Override
    public void preservePracticeInstance(Practice practice) {
        CacheDataStorage.AttendancesDataStorage.cacheData(String.format("%s_%d", cachePreservedPracticeInstanceDataKey(), practice.getScheduleId()), practice);
    }
    @Override
    public Practice restorePreservedPracticeInstance(int instanceId) {
        String modelKey = String.format("%s_%d", cachePreservedPracticeInstanceDataKey(), instanceId);
        TypeToken<CachedData<Practice>> type = new TypeToken<CachedData<Practice>>() {
        };
        Practice preservedInstance = (Practice) CacheDataProvider.AttendancesDataProvider.getData(modelKey, type);
        return preservedInstance;
    }


    @Override
    public int getTotalOfflineAttendances() {
        return getOfflinePracticeAttendances().size();
    }

    @Override
    @Nonnull
    public Map<Integer, ICalendarUIModel> getOfflineAttendances() {
        Map<Integer, ICalendarUIModel> offlineAttendances = new HashMap<>();
        offlineAttendances.putAll(offlinePracticeAttendances);
        return offlineAttendances;
    }
    @Override
    public <T extends ICalendarUIModel> boolean hasPreserveAttendanceInfo(T attendance) {
        return restorePreservedPracticeAttendance(attendance.getModelInstanceId()) != null;
    }
    @Override
    public void preloadAttendancesData(boolean isReload) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {//lowest priority for background preloading
                    Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (!CoreAppService.getInstance().supportPreloadingAttendancesForOfflineMode()) {
                    return;
                }
                if (calendarModelCached == null || calendarModelCached.size() == 0) {
                    return;
                }
                // Collecting into a CalendarModelOnDate drops any model equal to one already
                // gathered.
                List<ICalendarUIModel> allAttendanceModels = new CalendarModelOnDate<>();

                int index = 0;
                // The map and its size are re-read on every pass because other code may reset or
                // replace the cache while this thread walks it.
                while(calendarModelCached != null && index < calendarModelCached.size()) {
                    CalendarModelOnDate calendarData = calendarModelCached.valueAt(index);
                    for (ICalendarUIModel calendarModel : (List<ICalendarUIModel>) calendarData) {
                        if (!isReload && hasPreserveAttendanceInfo(calendarModel)) {
                            continue;//skip already preserved ones unless reloading
                        }
                        allAttendanceModels.add(calendarModel);
                    }
                    index++;
                }
                LogUtils.i("Starts preloading attendances data total=" +allAttendanceModels.size());
                for (ICalendarUIModel detailObject : allAttendanceModels) {
                    preloadAttendanceDetailData(detailObject);
                }
            }
        };
        String tmpThreadName = "COMPRESS_THREAD_PREFIX_NAME-" + Utils.getRandomInt();
        Thread tmpThread = new Thread(runnable, tmpThreadName);
        // A new thread takes its daemon flag from the thread that creates it, so it is cleared
        // here to keep preloading running.
        if (tmpThread.isDaemon()) {
            tmpThread.setDaemon(false);
        }
        tmpThread.start();
    }
    /**
     * Makes a blocking service call, so it must run off the main thread, as preloadAttendancesData
     * does. A given PracticeAttendance is updated in place; any other model gets a new one built
     * from its fields. The end time adds duration * 1000, reading duration as seconds: 5400 gives
     * 90 minutes after the start. Any failure is printed, so one practice does not stop the rest
     * of a preload loop.
     */
    protected void preloadAttendanceDetailData(ICalendarUIModel detailObject) {
        try {
            Practice practice = ServiceFactory.get(IPracticeService.class).getFullPracticeById(detailObject.getModelInstanceId());
            PracticeAttendance attendance = null;
            if (detailObject instanceof PracticeAttendance) {
                attendance = (PracticeAttendance) detailObject;
            } else {
                attendance = new PracticeAttendance();
                attendance.setId(detailObject.getModelId());
                attendance.setScheduleId(detailObject.getModelScheduleId());
                attendance.setMainSetPractice(true);
                attendance.setPracticeName(detailObject.getModelTitle());
                attendance.setStartDate(detailObject.getModelStartDate());
            }

            attendance.setPractice(practice);
            attendance.setWorkouts(practice.getWorkouts());
            attendance.appendSwimmers(practice.getAttendanceList());
            attendance.appendVisitors(practice.getVisitorList());

            attendance.setDistance((float) practice.getPracticeDistance());
            attendance.setLocationId(practice.getLocationId());
            attendance.setLocationName(practice.getLocationName());
            attendance.setGroupId(practice.getRosterGroupId());
            attendance.setRosterGroupName(practice.getRosterGroupName());
            Date startDate = practice.getStartDate();
            if (startDate != null) {
                attendance.setDate(startDate);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(startDate.getTime() + practice.getDuration() * 1000);
                attendance.setEndDate(c.getTime());
            }
            DataManagerFactory.getOfflineService().preserveAttendanceInfo(attendance);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
    /**
     * Fetches the practice in the task's operate and builds and preserves the attendance in
     * updateUI. It copies fewer practice fields than the synchronous version: no location or
     * group.
     */
    protected void preloadAttendanceDetailDataAsynchronously(final ICalendarUIModel detailObject) {
        Invoker.invoke(new Task<Void, Practice>() {

            @Override
            public Practice operate(Void... params) throws Exception {
                return ServiceFactory.get(IPracticeService.class).getFullPracticeById(detailObject.getModelInstanceId());
            }

            @Override
            public void updateUI(Practice practice) {
                PracticeAttendance attendance = detailObject instanceof PracticeAttendance ? (PracticeAttendance) detailObject : new PracticeAttendance();
                if (!(detailObject instanceof PracticeAttendance)) {
                    attendance.setId(detailObject.getModelId());
                    attendance.setScheduleId(detailObject.getModelScheduleId());
                    attendance.setMainSetPractice(true);
                    attendance.setPracticeName(detailObject.getModelTitle());
                    attendance.setStartDate(detailObject.getModelStartDate());
                }
                attendance.setPractice(practice);
                attendance.setWorkouts(practice.getWorkouts());
                attendance.appendSwimmers(practice.getAttendanceList());
                attendance.appendVisitors(practice.getVisitorList());
                attendance.setDistance((float) practice.getPracticeDistance());

                Date startDate = practice.getStartDate();
                if (startDate != null) {
                    attendance.setDate(startDate);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(startDate.getTime() + practice.getDuration() * 1000);
                    attendance.setEndDate(c.getTime());
                }

                DataManagerFactory.getOfflineService().preserveAttendanceInfo(attendance);
            }
        }, (IProgressWatcher) null, new Void[0]);
    }
    /**
     * Fetches the full practice, fills a PracticeAttendance through updateBasicInfo and delivers
     * it. On failure the message goes to the listener before the default error handling of Task
     * runs.
     */
    public void loadAttendanceDetailData(final ICalendarUIModel detailObject, final BaseDataManager.DataManagerListener<IAttendanceUIViewModel> listener) {
        Invoker.invoke(new Task<Void, Practice>() {

            @Override
            public Practice operate(Void... params) throws Exception {
                return ServiceFactory.get(IPracticeService.class).getFullPracticeById(detailObject.getModelInstanceId());
            }

            @Override
            public void updateUI(Practice practice) {
                PracticeAttendance attendance = detailObject instanceof PracticeAttendance ? (PracticeAttendance) detailObject : new PracticeAttendance();
                if (!(detailObject instanceof PracticeAttendance)) {
                    attendance.setId(detailObject.getModelId());
                    attendance.setScheduleId(detailObject.getModelScheduleId());
                    attendance.setMainSetPractice(true);
                    attendance.setStartDate(detailObject.getModelStartDate());
                }
                attendance.updateBasicInfo(practice);
                listener.onResponse(attendance);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                listener.onError(t.getMessage());
                return super.handleErrorInUI(t);
            }
        }, (IProgressWatcher) null, new Void[0]);
    }


    /**
     * Every storage key has the form account id, username and sport type joined by underscores,
     * then the key's own suffix, so each logged-in account and sport type reads and writes its own
     * data.
     */
    protected String cachePracticeDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + (CacheDataManager.getCurrentLoggedInUsername()) + "_" + CacheDataManager.getLoggedSporttype();
        key += "_" + CacheDataStorage.AttendancesDataStorage.ATTENDANCE_CALENDAR_PRACTICE_KEY;
        return key;
    }
    protected String cacheMyPracticeDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + (CacheDataManager.getCurrentLoggedInUsername()) + "_" + CacheDataManager.getLoggedSporttype();
        key += "_" + CacheDataStorage.AttendancesDataStorage.CALENDAR_MY_PRACTICES_KEY;
        return key;
    }
    protected String cachePracticeOfflineDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + (CacheDataManager.getCurrentLoggedInUsername()) + "_" + CacheDataManager.getLoggedSporttype();
        key += "_" + CacheDataStorage.AttendancesDataStorage.OFFLINE_PRACTICE_ATTENDANCES;
        return key;
    }
    protected String cachePreservedPracticeAttendanceDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + (CacheDataManager.getCurrentLoggedInUsername()) + "_" + CacheDataManager.getLoggedSporttype();
        key += "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_PRACTICE_INSTANCE_ATTENDANCE;
        return key;
    }
    protected String cachePreservedPracticeInstanceDataKey() {
        String key = CacheDataManager.getCurrentLoggedInAccountId() + "_" + (CacheDataManager.getCurrentLoggedInUsername()) + "_" + CacheDataManager.getLoggedSporttype();
        key += "_" + CacheDataStorage.AttendancesDataStorage.PRESERVED_PRACTICE_INSTANCE;
        return key;
    }

    /**
     * Every event of one day maps to the same key: 09:30 and 18:00 on one date both give that
     * day's midnight in milliseconds.
     */
    public static long cacheKeyByDate(Date date) {
        return DateTimeUtil.getStartOfDay(date).getTime();
    }

    /**
     * Calendar form of the same key, used by add and its day walk.
     */
    public static long cacheKeyByDate(Calendar calendar) {
        return DateTimeUtil.getStartOfDay(calendar).getTimeInMillis();
    }

    public void loadInstructorConflicts(DateRageParam dateRange, IServiceListener listener) {

    }

    /**
     * Returns null, meaning there are no filter options.
     */
    public @Nullable List<FilterOption> getAttendanceHistoryFilters(String attendeeId) {
        // no item filter on MainSet
        return null;
    }
    /**
     * Always allows sending emails to instructors.
     */
    public boolean allowSendingEmailsToInstructors() {
        return true;
    }
}
