/*
 * Holds one event's dates, signup deadlines and counters together with its list of jobs, and rolls
 * job figures up into the event. calculate() resets the inherited calculated totals, has each job
 * compute its own figures and sums them, splitting empty slots by whether the job is enabled, and
 * then runs calculatePercentages(). countSignUpJobs sums the jobs' self-signup counts. isActive
 * and isExpired judge the end date against the start of today.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class Event extends EventBaseObject
{
	private static final long serialVersionUID = 242737138144781170L;
	
	private int availableSlots;
	public int getAvailableSlots() {
		return availableSlots;
	}
	public void setAvailableSlots(int availableSlots) {
		this.availableSlots = availableSlots;
	}
	
	private int distinctAccountsSignedUp;
	public int getDistinctAccountsSignedUp() {
		return distinctAccountsSignedUp;
	}
	public void setDistinctAccountsSignedUp(int distinctAccountsSignedUp) {
		this.distinctAccountsSignedUp = distinctAccountsSignedUp;
	}
	
	private int slotsFilled;
	public int getSlotsFilled() {
		return slotsFilled;
	}
	public void setSlotsFilled(int slotsFilled) {
		this.slotsFilled = slotsFilled;
	}
	
	private String name;
	
	private Date startDate;
	
	private Date endDate;
	
	private boolean isSelfAssigned;

	/**
	 * One list backs setInnerJobs, getInnerJobs and getJobs; the reference is stored and returned
	 * as given, so callers share it.
	 */
	private List<Job> jobs;
	
	private Date jobSignupDeadlineDate;

	private Date registrationDeadlineDate;

	private int accountSignupLimit;
	
	private int selfSignUpTimes;
	
	private boolean isJobListLoaded;
	
	private boolean jobSignupDeadlinePassed;
	
	private boolean registrationDeadlinePassed;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public void setInnerJobs(List<Job> jobs) {
		this.jobs = jobs;
	}
	
	public List<Job> getInnerJobs() {
		return jobs;
	}
	
	public List<Job> getJobs() {
		return jobs;
	}
	
	public Date getJobSignupDeadlineDate() {
		return jobSignupDeadlineDate;
	}
	
	public void setJobSignupDeadlineDate(Date jobSignupDeadlineDate) {
		this.jobSignupDeadlineDate = jobSignupDeadlineDate;
	}

	public Date getRegistrationDeadlineDate() {
		return registrationDeadlineDate;
	}

	public void setRegistrationDeadlineDate(Date registrationDeadlineDate) {
		this.registrationDeadlineDate = registrationDeadlineDate;
	}

	/**
	 * An event ending today still counts as active, because the end date is compared with the
	 * start of today from Utils.getBeginOfDay; endDate must be set, or the call throws.
	 */
	public boolean isActive()
	{
		Date now = Utils.getBeginOfDay(Calendar.getInstance().getTime());
		return getEndDate().compareTo(now) >= 0;
	}
	
	/**
	 * The complement of isActive: true only when the end date is before the start of today.
	 */
	public boolean isExpired()
	{
		Date now = Utils.getBeginOfDay(Calendar.getInstance().getTime());
		return getEndDate().compareTo(now) < 0;
	}
	
	public boolean isJobListLoaded() {
		return isJobListLoaded;
	}
	public void setJobListLoaded(boolean isJobListLoaded) {
		this.isJobListLoaded = isJobListLoaded;
	}
	
	public boolean isJobSignupDeadlinePassed() {
		return jobSignupDeadlinePassed;
	}
	/**
	 * Despite its getter-style name, this overload sets the flag.
	 */
	public void isJobSignupDeadlinePassed(boolean isJobSignupDeadlinePassed) {
		this.jobSignupDeadlinePassed = isJobSignupDeadlinePassed;
	}
	
	public boolean isRegistrationDeadlinePassed() {
		return registrationDeadlinePassed;
	}
	public void isRegistrationDeadlinePassed(boolean isRegistrationDeadlinePassed) {
		this.registrationDeadlinePassed = isRegistrationDeadlinePassed;
	}
	
	public int getAccountSignupLimit() {
		return accountSignupLimit;
	}
	public void setAccountSignupLimit(int accountSignupLimit) {
		this.accountSignupLimit = accountSignupLimit;
	}
	
	public int getSelfSignUpTimes() {
		return selfSignUpTimes;
	}
	public void setSelfSignUpTimes(int selfSignUpTimes) {
		this.selfSignUpTimes = selfSignUpTimes;
	}
	
	/**
	 * Recomputes every total from zero on each call, so repeating it does not double-count. Two
	 * jobs, one enabled with 3 empty slots and one disabled with 2, give calculatedEmptySlots 3
	 * and calculatedUnpublishedUnfilledSlots 2, while available, filled and checked-in counts add
	 * over both jobs.
	 */
	public void calculate()
	{
		calculatedAvailableSlots = 0;
		calculatedFilledSlots = 0;
		calculatedCheckedInVolunteers = 0;
		calculatedEmptySlots = 0;
		calculatedUnpublishedUnfilledSlots = 0;
		List<Job> innerJobs = this.getJobs();
		// jobs must not be null; an empty list leaves every total at zero.
		if(innerJobs.size() > 0)
		{
			for(Job job : innerJobs)
			{
				// Each job gets this event's id before its own calculate runs and its totals are
				// read.
				job.setEventId(getId());
				job.calculate();
				calculatedAvailableSlots += job.getCalculatedAvailableSlots();
				calculatedFilledSlots += job.getCalculatedFilledSlots();
				calculatedCheckedInVolunteers += job.getCalculatedCheckedInVolunteers();
				if(job.isEnabled()){
					calculatedEmptySlots += job.getCalculatedEmptySlots();
				} else {
					calculatedUnpublishedUnfilledSlots += job.getCalculatedEmptySlots();
				}
			}
		}
		// Runs after the sums, even when there are no jobs, so the percentages see the fresh
		// totals.
		calculatePercentages();
	}
	public boolean isSelfAssigned() {
		return isSelfAssigned;
	}
	public void setSelfAssigned(boolean isSelfAssigned) {
		this.isSelfAssigned = isSelfAssigned;
	}

	/**
	 * Holds the empty slots of disabled jobs and is filled only by calculate.
	 */
	protected int calculatedUnpublishedUnfilledSlots;
	public int getCalculatedUnpublishedUnfilledSlots() {
		return  calculatedUnpublishedUnfilledSlots;
	}

	/**
	 * A null or empty job list returns early and leaves selfSignUpTimes at its previous value
	 * instead of zero. Otherwise it becomes the sum, so jobs with 1 and 2 give 3.
	 */
	public void countSignUpJobs(){
		if (CollectionUtils.isEmpty(jobs)){
			return;
		}
		int times = 0;
		for (Job aJob : jobs){
			times += aJob.getSelfSignUpTimes();
		}
		this.selfSignUpTimes = times;
	}
}
