/*
 * Fetches reports in the background through Invoker tasks, sorts report lists in place, and keeps
 * two shared author filter lists. Each fetch builds a Task whose operate step calls
 * IReportsService and then reports to the listener: onPrepare first, then onResponse for a
 * non-null result. A null result instead gives onError with a fixed message, and a thrown error
 * gives onError with that error's message. The sort helpers pass anonymous comparators to
 * Collections.sort, so they reorder the caller's own list. The author lists are static, so all
 * callers share them until a setter replaces them.
 */
package com.elrafen.mainset.business;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IReportsService;
import com.elrafen.mainset.service.request.ReportParam;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.SwimSet;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReportsDataManager {
    /**
     * Shared author filter options for workouts; this stays null until getWorkoutsAuthors creates
     * an empty list or setWorkoutsAuthorOptions assigns one.
     */
    private static List<FilterOption> workoutsAuthors;
    private static List<FilterOption> swimSetAuthors;

    /**
     * Fetches the intensity report for one roster group and location over a date range, with both
     * dates sent as ISO-formatted strings. The work runs through Invoker with the given progress
     * watcher, and every listener call is skipped when listener is null.
     */
    public static void getIntensityReport(final Date fromDate, final Date toDate, final boolean isForReport, final int rosterGroupId, final int locationId, final BaseDataManager.DataManagerListener<IntensityReport> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, IntensityReport>() {
            @Override
            public IntensityReport operate(Void... args) throws Exception {
                IReportsService service = ServiceFactory.get(IReportsService.class);
                ReportParam param = new ReportParam();
                param.put("forReport", isForReport);
                param.put("from", DateFormatUtils.Companion.dateToStringISO(fromDate));
                param.put("to", DateFormatUtils.Companion.dateToStringISO(toDate));
                // The ids are sent exactly as given, with no check for zero or negative values.
                param.put("roster_group_id", rosterGroupId);
                param.put("location_id", locationId);
                return service.getIntensityReport(param);
            }

            @Override
            public void onPrepare() {
                // super.onPrepare runs before the listener is told, so the base task's own
                // preparation still happens.
                super.onPrepare();
                if(null != listener)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(IntensityReport intensityReport) {
                // A null report becomes an error callback, so each completed fetch gives the
                // listener exactly one of onResponse or onError.
                if(null != intensityReport) {
                    if(null != listener)
                        listener.onResponse(intensityReport);
                }else{
                    if(null != listener)
                        listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(null != listener)
                    listener.onError(error.getMessage());
                // Returning true marks the error as handled here. The listener gets only the
                // message text, which is null for a throwable without a message.
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Swimmer variant with the same task flow as the group version. The swimmer id is passed to
     * the service both as a separate argument and as the swimmer_id parameter, and no roster or
     * location keys are sent.
     */
    public static void getIntensityReport(final Date fromDate, final Date toDate, final boolean isForReport, final int swimmerId, final BaseDataManager.DataManagerListener<IntensityReport> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, IntensityReport>() {
            @Override
            public IntensityReport operate(Void... args) throws Exception {
                IReportsService service = ServiceFactory.get(IReportsService.class);
                ReportParam param = new ReportParam();
                param.put("forReport", isForReport);
                param.put("from", DateFormatUtils.Companion.dateToStringISO(fromDate));
                param.put("to", DateFormatUtils.Companion.dateToStringISO(toDate));
                param.put("swimmer_id", swimmerId);
                return service.getIntensityReport(swimmerId, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(null != listener)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(IntensityReport intensityReport) {
                if(null != intensityReport) {
                    if(null != listener)
                        listener.onResponse(intensityReport);
                }else{
                    if(null != listener)
                        listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(null != listener)
                    listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Fetches the full report for one test set by id, with the same listener sequence as the
     * intensity fetches. A null result gives the listener the same message text those fetches use.
     */
    public static void getAllTestSetReport(final int testSetId, final BaseDataManager.DataManagerListener<TestSetReport> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, TestSetReport>() {
            @Override
            public TestSetReport operate(Void... args) throws Exception {
                return ServiceFactory.get(IReportsService.class)
                        .getTestSetReportDetail(testSetId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if(null != listener)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(TestSetReport testSetReport) {
                if(null != testSetReport) {
                    if(null != listener)
                        listener.onResponse(testSetReport);
                } else{
                    if(null != listener)
                        listener.onError("Can not get Intensity Report");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(null != listener)
                    listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sorts in place by name, ignoring case, and isDescending swaps the operands rather than
     * negating the result. For example, names "b" and "A" order as A, b ascending and b, A
     * descending. Collections.sort is stable, so names that are equal ignoring case keep their
     * earlier order.
     */
    public static void sortSwimSetByName(List<SwimSet> swimSets, final boolean isDescending) {
        Collections.sort(swimSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet o1, SwimSet o2) {
                if(isDescending)
                    return o2.getName().compareToIgnoreCase(o1.getName());
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
    }

    /**
     * Newest taken date comes first because o2 is compared with o1; this sort has no ascending
     * option.
     */
    public static void sortSwimSetByRecentResults(List<SwimSet> swimSets) {
        Collections.sort(swimSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet o1, SwimSet o2) {
                return o2.getTakenDate().compareTo(o1.getTakenDate());
            }
        });
    }

    /**
     * Orders by distance using the difference cast to int, so any fractional part of the
     * difference is dropped before its sign is read.
     */
    public static void sortSwimSetByDistance(List<SwimSet> swimSets, final boolean isDescending) {
        Collections.sort(swimSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet o1, SwimSet o2) {
                if(isDescending )
                    return (int) (o2.getDistance() - o1.getDistance());
                return (int) (o1.getDistance() - o2.getDistance());
            }
        });
    }

    /**
     * Orders by duration as an int difference. For example, compare(300, 120) returns 180, so the
     * 300 set sorts after the 120 set when ascending.
     */
    public static void sortSwimSetByDuration(List<SwimSet> swimSets, final boolean isDescending) {
        Collections.sort(swimSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet o1, SwimSet o2) {
                if(isDescending)
                    return  o2.getDuration() - o1.getDuration();
                return o1.getDuration() - o2.getDuration();
            }
        });
    }

    /**
     * Highest run count comes first. For example, a set with 5 runs against one with 2 gives 2 - 5
     * = -3, which places the 5-run set ahead.
     */
    public static void sortSwimSetByMostPopular(List<SwimSet> swimSets) {
        Collections.sort(swimSets, new Comparator<SwimSet>() {
            @Override
            public int compare(SwimSet o1, SwimSet o2) {

                return o2.getRunCount() - o1.getRunCount();
            }
        });
    }

    /**
     * Uses the same case-insensitive ordering as sortSwimSetByName, applied to the name each
     * swimmer result shows in a list.
     */
    public static void sortSwimmerResultsByName(List<TestSetReport.SwimmerResult> swimmerResults, final boolean isDescending) {
        Collections.sort(swimmerResults, new Comparator<TestSetReport.SwimmerResult>() {
            @Override
            public int compare(TestSetReport.SwimmerResult o1, TestSetReport.SwimmerResult o2) {
                if(isDescending)
                    return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
            }
        });
    }

    /**
     * Creates and stores an empty list on first use. Callers can therefore add to the returned
     * list, and later calls return that same instance.
     */
    public static List<FilterOption> getSwimSetAuthors() {
        if(swimSetAuthors == null)
            swimSetAuthors = new ArrayList<FilterOption>();
        return swimSetAuthors;
    }

    public static List<FilterOption> getWorkoutsAuthors() {
        if(workoutsAuthors == null)
            workoutsAuthors = new ArrayList<FilterOption>();
        return workoutsAuthors;
    }

    /**
     * Stores the caller's list itself as the shared list. Passing null makes the next
     * getWorkoutsAuthors call create a fresh empty list.
     */
    public static void setWorkoutsAuthorOptions(List<FilterOption> workoutsAuthorOptions) {
        workoutsAuthors = workoutsAuthorOptions;
    }

    /**
     * Follows the same sharing rule as setWorkoutsAuthorOptions, for swim set authors.
     */
    public static void setSwimSetAuthorOptions(List<FilterOption> swimmSetAuthorOptions) {
        swimSetAuthors = swimmSetAuthorOptions;
    }
}
