/*
 * Groups the periods that share one time and totals their slot counters into the inherited
 * calculated fields. calculate() rebuilds the list of distinct job ids and the available, filled,
 * checked-in and empty totals from periods. The date-and-periods constructor runs it at once, but
 * setJobs swaps the periods without recalculating, so totals and job ids stay stale until
 * calculate() is called again. After the no-argument constructor jobs is null, so getJobCount
 * throws until calculate() runs.
 */
package com.elrafen.ondeck.ui.adapters;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.EventBaseObject;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobTime extends EventBaseObject {
	private Date time;
	private List<Integer> jobs;
	private List<Period> periods;
	
	public JobTime() {
		periods = new ArrayList<Period>(); 
	}
	
	public JobTime(Date date,List<Period> periods) {
		time = date;
		this.periods = periods;
		calculate();
	}
	
	public Date getTime() {
		return time;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
	
	public void setJobs(List<Period> jobList) {
		periods = jobList;
	}
	
	public List<Period> getPeriods() {
		return periods;
	}
	
	public List<Integer> getJobs() {
		return jobs;
	}
	
	/**
	 * Looks the job up in the cache and returns an empty string when it is not found.
	 */
	public String getJobName(int jobId) {
		String jobName = "";
		Job job = CacheDataManager.getJobById(jobId);
		if(job!=null) {
			jobName = job.getName();
		}
		
		return jobName;
	}
	/**
	 * Returns false when the job is not in the cache.
	 */
	public boolean isJobEnabled(int jobId){
		boolean isEnabled = false;
		Job job = CacheDataManager.getJobById(jobId);
		if(job!=null) {
			isEnabled = job.isEnabled();
		}

		return isEnabled;
	}

	public int getJobCount() {
		return jobs.size();
	}
	
	public void calculate() {
		// Resets every total first so repeated calls do not add onto earlier results. periods must
		// not be null.
		calculatedAvailableSlots = 0;
		calculatedFilledSlots = 0;
		calculatedCheckedInVolunteers = 0;
		calculatedEmptySlots = 0;
		jobs = new ArrayList<Integer>();
		if(periods.size()>0) {
			for(Period period : periods) {
				// Keeps job ids in first-seen order with no repeats.
				if(!jobs.contains(period.getJobId())) {
					jobs.add(period.getJobId());
				}
				
				calculatedAvailableSlots+=period.getCalculatedAvailableSlots();
				calculatedFilledSlots+=period.getCalculatedFilledSlots();
				calculatedCheckedInVolunteers+= period.getCalculatedCheckedInVolunteers();
				calculatedEmptySlots = calculatedAvailableSlots - calculatedFilledSlots;
               if(calculatedEmptySlots<0){
            	   calculatedEmptySlots=0;
               }
			}
			// Recomputed after the loop and clamped at zero: 5 available and 7 filled give 0 empty
			// slots, not -2.
			calculatedEmptySlots  = calculatedAvailableSlots-calculatedFilledSlots;
			if(calculatedEmptySlots<0){
        	   calculatedEmptySlots=0;
			}
		}
	}
}
