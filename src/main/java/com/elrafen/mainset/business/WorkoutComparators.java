/*
 * Provides lazily created, cached comparators that sort sets and workouts by one criterion, and
 * getComparator picks one from a SortCriterion and can wrap it in reverse order. Most of these
 * comparators first pass the two items to compareNull and return its result unless it is 9. They
 * then compare a single field and hand ties to defaultCompare, which orders by date and then by
 * name or id. The instances are held in static fields, so every caller gets the same object. An
 * identity check against the cached swimmer comparator decides which comparators may be reversed.
 */
package com.elrafen.mainset.business;

import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class WorkoutComparators  extends Comparators{
    /**
     * Each field holds one comparator, created on the first call to its getter and returned by
     * every later call.
     */
    private static Comparator recentAddedComparator;
    private static Comparator alphabetComparator;
    private static Comparator distanceComparator;
    private static Comparator shareComparator;
    private static Comparator swimComparator;
    private static Comparator stressComparator;
    private static Comparator durationComparator;
    private static Comparator useCountComparator;
    private static Comparator courseComparator;
    private static Comparator authorComparator;
    private static Comparator teamComparator;
    private static Comparator swimmerComparator;

    /**
     * RECENT_ADDED and RECENT_SHARED share one comparator. A criterion that matches no branch,
     * including null, yields null, and the null check below leaves it null.
     */
    public static Comparator getComparator(SortCriterion criterion, boolean reverse) {
        Comparator comparator = null;
        if(SortCriterion.RECENT_ADDED.equals(criterion) || SortCriterion.RECENT_SHARED.equals(criterion)) {
            comparator = getRecentAddedComparator();
        }else if(SortCriterion.ALPHABETICALLY.equals(criterion)) {
            comparator = getAlphabetComparator();
        }else if(SortCriterion.DISTANCE.equals(criterion)) {
            comparator = getDistanceComparator();
        }else if(SortCriterion.STRESS.equals(criterion)) {
            comparator = getStressComparator();
        }else if(SortCriterion.DURATION.equals(criterion)) {
            comparator = getDurationComparator();
        }else if(SortCriterion.USE_COUNT.equals(criterion)) {
            comparator = getUseCountComparator();
        }else if(SortCriterion.TEAM.equals(criterion)) {
            comparator = getTeamComparator();
        }else if(SortCriterion.COURSE.equals(criterion)) {
            comparator = getCourseComparator();
        }else if(SortCriterion.AUTHOR.equals(criterion)) {
            comparator = getAuthorComparator();
        }else if(SortCriterion.SHARES.equals(criterion)) {
            comparator = getShareComparator();
        }else if(SortCriterion.SWIM.equals(criterion)) {
            comparator = getSwimComparator();
        }else if(SortCriterion.SWIMMER.equals(criterion)) {
            comparator = getSwimmerComparator();
        }
        // Reversal wraps the cached comparator in Collections.reverseOrder, so the cached instance
        // itself is never changed. The swimmer comparator is never wrapped.
        if(comparator != null && reverse && canReverseSortWith(comparator)) {
            comparator = Collections.reverseOrder(comparator);
        }
        return comparator;
    }

    /**
     * This identity test works because getSwimmerComparator returns one cached instance, so every
     * comparator other than that object can be reversed.
     */
    private static boolean canReverseSortWith(Comparator comparator) {
        return comparator != swimmerComparator;
    }

    public static Comparator getRecentAddedComparator() {
        if(recentAddedComparator == null) {
            recentAddedComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    // Only a result of 9 from compareNull lets the comparison go on; any other
                    // value is returned directly as the order.
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    return defaultCompare(true, o1, o2);
                }
            };
        }
        return recentAddedComparator;
    }

    /**
     * Tie-breaker used by the comparators. Both items must be Workouts, and the permission check
     * must fail, for last swum dates to be used; otherwise created dates are used. Passing date2
     * before date1 reverses the date order. Equal days fall back to the name when compareName is
     * true, and to the id difference otherwise.
     */
    private static int defaultCompare(boolean compareName, BaseSet o1, BaseSet o2) {
        boolean isSortByLastSwum = (!(PermissionHelper.Companion.isAllow("ama_Is_Coach")))
                && (o1 instanceof  Workout) && (o2 instanceof Workout);
        Date date1 = isSortByLastSwum
                ? ((Workout) o1).getLastedSwamDate() : o1.getCreatedDate();
        Date date2 = isSortByLastSwum
                ? ((Workout) o2).getLastedSwamDate() : o2.getCreatedDate();
        int result = SortUtil.compareDateWithoutTime(date2, date1);
        if(result == 0 && compareName) {
            result = SortUtil.compareString(o1.getName(), o2.getName());
        }
        else if(result == 0 ) {
            result = o1.getId() - o2.getId();
        }
        return result;
    }

    public static Comparator getAlphabetComparator() {
        if(alphabetComparator == null) {
            // Sorts by name, ignoring case. When the two SortUtil keys match ignoring case,
            // defaultCompare decides with swapped arguments, so its date and name tie-breaks run
            // opposite to those in getRecentAddedComparator.
            alphabetComparator = (Comparator<BaseSet>) (o1, o2) -> {

                int result = compareNull(o1, o2);
                if(result != 9) return result;

                String name1 = o1.getName();
                String name2 = o2.getName();

                // name1 and name2 reach compareToIgnoreCase only after compareNull has returned 9
                // for them.
                result = compareNull(name1, name2);
                if(result != 9) return result;

                if(SortUtil.getKey(name1).equalsIgnoreCase(SortUtil.getKey(name2))) {
                    return defaultCompare(true, o2, o1);
                }
                return name1.compareToIgnoreCase(name2);
            };
        }
        return alphabetComparator;
    }

    public static Comparator getDistanceComparator() {
        if(distanceComparator == null) {
            distanceComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    // A null set counts as distance 0, and compareNull is used only to break ties.
                    // Distances are compared in yards, so sets stored in different units compare
                    // on one scale.
                    double dis1 = o1 == null ? 0.0f : o1.getDistanceInYard();
                    double dis2 = o2 == null ? 0.0f : o2.getDistanceInYard();
                    int result = SortUtil.compareNumber(dis1,dis2);
                    // Two null sets both count as 0 and tie here. Such a tie returns compareNull's
                    // result unless it is 9, in which case defaultCompare decides with swapped
                    // arguments.
                    if(result == 0) {
                        result = compareNull(o1, o2);
                        return result != 9 ? result : defaultCompare(true, o2, o1);
                    }
                    return result;
                }
            };
        }
        return distanceComparator;
    }

    public static Comparator getStressComparator() {
        if(stressComparator == null) {
            stressComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Orders by stress as an int difference. For example, stress 7 against 3 gives
                    // 4, so the lower-stress set sorts first, and equal stress goes to
                    // defaultCompare with swapped arguments.
                    result = o1.getStress() - o2.getStress();
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return stressComparator;
    }

    public static Comparator getDurationComparator() {
        if(durationComparator == null) {
            durationComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Follows the same pattern as the stress comparator, applied to duration.
                    result = o1.getDuration() - o2.getDuration();
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return durationComparator;
    }

    public static Comparator getUseCountComparator() {
        if(useCountComparator == null) {
            useCountComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Follows the same pattern as the stress comparator, applied to use counts.
                    result = o1.getUseCounts() - o2.getUseCounts();
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return useCountComparator;
    }

    public static Comparator getCourseComparator() {
        if(courseComparator == null) {
            // Typed on Workout, so every item sorted with it must be a Workout, because the raw
            // compare casts both arguments.
            courseComparator = new Comparator<Workout>() {
                @Override
                public int compare(Workout o1, Workout o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Orders by the numeric course id, not by any course name; equal ids go to
                    // defaultCompare.
                    result = o1.getCourseId() - o2.getCourseId();
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return courseComparator;
    }

    public static Comparator getAuthorComparator() {
        if(authorComparator == null) {
            authorComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Author order passes three null checks, for the sets, their owner info and
                    // the formatted names, before comparing full names ignoring case.
                    AccountInfo accountInfo1 = o1.getOwnerInfo();
                    AccountInfo accountInfo2 = o2.getOwnerInfo();
                    result = compareNull(accountInfo1, accountInfo2);
                    if(result != 9) return result;

                    // Full names are built by FormatterUtil.formatName from the first, middle and
                    // last parts. Two owners whose formatted names match ignoring case tie and
                    // fall to defaultCompare.
                    String fullName1 = FormatterUtil.formatName(accountInfo1.getFirstName(), accountInfo1.getMiddleName(),
                            accountInfo1.getLastName());
                    String fullName2 = FormatterUtil.formatName(accountInfo2.getFirstName(), accountInfo2.getMiddleName(),
                            accountInfo2.getLastName());
                    result = compareNull(fullName1, fullName2);
                    if(result != 9) return result;

                    result = fullName1.compareToIgnoreCase(fullName2);
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return authorComparator;
    }

    public static Comparator getTeamComparator() {
        if(teamComparator == null) {
            teamComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    AccountInfo accountInfo1 = o1.getOwnerInfo();
                    AccountInfo accountInfo2 = o2.getOwnerInfo();
                    result = compareNull(accountInfo1, accountInfo2);
                    if(result != 9) return result;

                    // Team names are compared straight from the owner info, ignoring case, and
                    // owners on the same team fall to defaultCompare.
                    String team1 = accountInfo1.getTeamName();
                    String team2 = accountInfo2.getTeamName();
                    result = compareNull(team1, team2);
                    if(result != 9) return result;

                    result = team1.compareToIgnoreCase(team2);
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return teamComparator;
    }

    public static Comparator getShareComparator() {
        if(shareComparator == null) {
            shareComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Follows the same pattern as the stress comparator, applied to share counts.
                    result = o1.getShares() - o2.getShares();
                    if(result == 0) return defaultCompare(true, o2, o1);
                    return result;
                }
            };
        }
        return shareComparator;
    }

    public static Comparator getSwimComparator() {
        if(swimComparator == null) {
            swimComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    // Only two SwimSets are compared by total swim count. If either item is
                    // another kind of set, the result is 0, so that pair counts as equal.
                    if((o1 instanceof SwimSet) && (o2 instanceof SwimSet)) {
                        result =  ((SwimSet)o1).getTotalSwim() - ((SwimSet)o2).getTotalSwim();
                        if(result == 0) return defaultCompare(true, o2, o1);
                        return result;
                    }
                    return 0;
                }
            };
        }
        return swimComparator;
    }

    public static Comparator getSwimmerComparator() {
        if(swimmerComparator == null) {
            swimmerComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet o1, BaseSet o2) {
                    // Past the null check, this orders only by defaultCompare with swapped
                    // arguments, and getComparator never reverses it.
                    int result = compareNull(o1, o2);
                    if(result != 9) return result;

                    return defaultCompare(true, o2, o1);
                }
            };
        }
        return swimmerComparator;
    }
}
