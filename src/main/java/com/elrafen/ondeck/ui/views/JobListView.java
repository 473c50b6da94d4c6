/*
 * Shows the jobs of one event in a pull-to-refresh list with three tabs (job name, time, people),
 * each with its own sort direction and its own adapter. The static selectedTabId decides which
 * tab's order and adapter are in use: tapping another tab switches to it, and tapping the active
 * tab flips its direction. showData reads the event's jobs from CacheDataManager, or loads them
 * through JobDataManager for an active event, and displayJobs hands them to the chosen adapter.
 * Checkboxes on the people tab fill selectedAccounts and selectedAssignments, which drive an
 * expandable action bar for assigning or messaging. Check-in, other-name and delete actions are
 * saved through JobDataManager while the listener shows a waiting message.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter;
import com.elrafen.ondeck.ui.adapters.JobAdapter;
import com.elrafen.ondeck.ui.adapters.JobPeopleAdapter;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.adapters.JobTimeAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The initVariables and inflateContentView hooks of BaseView build the adapters and controls; host
 * callbacks go through getListener.
 */
public class JobListView extends BaseView {
	/**
	 * View id of the active tab button, or -1 before any tab is chosen. Being static, it outlives
	 * a single instance, and since it holds a layout id it matches the buttons of any later
	 * instance inflated from the same layout.
	 */
	public static int selectedTabId = -1;
	private int eventId;
	private Event event;
	private TextView txtEventName;
	private ODCompoundCenterButton btnPeople;
	/**
	 * Each tab keeps its own direction; initVariables starts all three ascending.
	 */
	private JOBS_SORT_ORDER peopleOrder;
	private ODCompoundCenterButton btnJobs;
	private JOBS_SORT_ORDER nameOrder;
	private ODSearchView searchView;

	private ODCompoundCenterButton btnTime;
	private JOBS_SORT_ORDER timeOrder;

	private PullToRefreshListView lstJobs;
	private JobAdapter adapterJob;
	private JobTimeAdapter adapterTime;
	private JobPeopleAdapter adapterPeople;
	/**
	 * Adapter currently bound to lstJobs, picked by selectAdapter; it stays null until the first
	 * displayJobs with jobs, which toggleListMode checks for.
	 */
	private ExpandableAdapter adapter;

	private List<Job> jobs;
	/**
	 * Account ids in the order they were checked, with no duplicates; kept in step with
	 * selectedAssignments by onCheckChanged and clearSelectedData.
	 */
	private List<Integer> selectedAccounts;
	/**
	 * Account id mapped to the periods the people adapter reported for that account; this map is
	 * what onAssignJobs receives.
	 */
	private Map<Integer, List<Period>> selectedAssignments;
	private ViewGroup ltAction;
	private View btnAssign;
	private ODIconButton btnToggle;
	private TextView emptyTextView;
	/**
	 * Starts false; flipped by btnToggle, which then redraws its icon from it.
	 */
	private boolean isCollapseMode;

	/**
	 * Direction last chosen on any tab, shared across instances; setJobControlStates copies it
	 * into the current tab's order whenever data are shown.
	 */
	public static boolean isSortedDescending;
	private TextView txtUnfilledSlots;
	private View lblDeadline, sepDeadline;

	public interface JobListViewListener extends BaseViewListener {

		public void onTabChanged(boolean skipOpening);

		public void onJobSelected(Job job);

		public void onJobTimeSelected(JobTime time);

		public void onAssignJobs(Map<Integer, List<Period>> selectedAssignments);
		public void startRefreshingData();
		public void finishRefreshingData();
	}

	@Override
	public JobListViewListener getListener() {
		// The cast requires the listener set on BaseView to implement JobListViewListener, or it
		// throws ClassCastException.
		return (JobListViewListener) super.getListener();
	}

	// constructors
	public JobListView(Context context) {
		super(context);
	}

	public JobListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JobListView(Context context, Person accountInfo) {
		super(context);
	}

	// methods of BaseView
	@Override
	public void initVariables() {
		selectedAccounts = new ArrayList<Integer>();
		selectedAssignments = new HashMap<Integer, List<Period>>();
		adapterJob = new JobAdapter(getActivity());
		adapterJob.setListener(new JobAdapter.JobAdapterListener() {

			@Override
			public void onItemClicked(int position, Job job) {
				getListener().onJobSelected(job);
			}
		});

		adapterTime = new JobTimeAdapter(getActivity());
		adapterTime
				.setListener(new JobTimeAdapter.JobTimeAdapterListener() {

					@Override
					public void onItemClicked(int position, JobTime time) {
						getListener().onJobTimeSelected(time);
					}
				});

		adapterPeople = new JobPeopleAdapter(getActivity());
		adapterPeople
				.setListener(new JobPeopleAdapter.JobPeopleAdapterListener() {
					@Override
					public void onCheckChanged(int accountId,
											   List<Period> assignment, boolean selected) {
						// A checked account is added once, but its assignment is replaced on every
						// report, so the latest periods win.
						if (selected) {
							if (!selectedAccounts.contains(accountId)) {
								selectedAccounts.add(accountId);
							}

							selectedAssignments.put(accountId, assignment);
						} else {
							// Integer.valueOf makes List.remove remove by value; with a plain int,
							// remove(5) would remove index 5 instead of account 5.
							selectedAccounts.remove(Integer.valueOf(accountId));
							selectedAssignments.remove(Integer.valueOf(accountId));
						}
						// Expands the action bar while at least one account is checked and
						// collapses it when none are.
						changeSavingStatus();
					}

					@Override
					public void onCheckedInStatusChanged(Period period,
														 Volunteer volunteer, boolean status) {
						// The volunteer is changed in place and then saved whole through
						// doCheckIn.
						volunteer.setCheckedIn(status);
						volunteer.setPeriodId(period.getId());
						doCheckIn(period, volunteer);
					}

					@Override
					public void onItemClicked(int position) {

					}

					@Override
					public void onOtherUserChanged(final Period period,
												   final Volunteer volunteer, final boolean status) {
						// An NAA user looking at another account's entry only sees its extra info;
						// everyone else gets an editor whose new name goes to
						// updateSignUpOtherUser.
						if (CacheDataManager.isNAAUser()
								&& CacheDataManager.getCurrentLoggedInAccountId() != volunteer
								.getAccountID()) {
							DialogHelper.displayInfoDialog(getActivity(),
									"Other Contact", volunteer.getExtraInfo());
						} else {
							displayJobSignUpWithOtherName(
									volunteer.getExtraInfo(),
									new BaseFragment.SignUpOtherUserListener() {

										@Override
										public void onOtherUserChanged(
												String otherName) {
											updateSignUpOtherUser(volunteer,
													period, otherName);
										}
									});
						}
					}

					@Override
					public void onDeleteJobSignUp(Period period,
												  Volunteer volunteer) {
						deleteJobSignUp(period, volunteer);
					}
				});

		nameOrder = JOBS_SORT_ORDER.JOB_ASC;
		timeOrder = JOBS_SORT_ORDER.TIME_ASC;
		peopleOrder = JOBS_SORT_ORDER.PEOPLE_ASC;
	}

	/**
	 * Unlike setEventId, this searches current events only, so a past event becomes null here.
	 */
	public void reloadEvent() {
		this.event = CacheDataManager.getEventById(eventId);
	}

	/**
	 * Last search text, reapplied by showPeopleTab after the list is rebuilt.
	 */
	private String keyword = "";

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
		this.event = CacheDataManager.getEventById(eventId);
		// Falls back to past events; if both lookups fail, event stays null and showData returns
		// early.
		if (this.event == null)
			this.event = CacheDataManager.getPastEventById(eventId);
	}

	/**
	 * Reads the button ids, so inflateContentView must have run first. Any id other than the time
	 * or people button, including -1, yields nameOrder.
	 */
	public JOBS_SORT_ORDER getOrder() {
		if (selectedTabId == btnTime.getId())
			return timeOrder;
		else if (selectedTabId == btnPeople.getId())
			return peopleOrder;
		return nameOrder;
	}

	/**
	 * Uses the same tab-to-order mapping as getOrder.
	 */
	public void setOrder(JOBS_SORT_ORDER order) {
		if (selectedTabId == btnTime.getId())
			timeOrder = order;
		else if (selectedTabId == btnPeople.getId())
			peopleOrder = order;
		else
			nameOrder = order;
	}

	@Override
	public void customizeUIControls() {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout directly to this view.
		View rootView = li.inflate(R.layout.job_list_view, this);

		emptyTextView = (TextView) rootView.findViewById(R.id.emptyTextView);
		txtUnfilledSlots = (TextView) rootView
				.findViewById(R.id.txtUnfilledSlots);
		lblDeadline = rootView.findViewById(R.id.lblDeadline);
		sepDeadline = rootView.findViewById(R.id.sepDeadline);

		lstJobs = (PullToRefreshListView) rootView
				.findViewById(R.id.lstJobs);
		lstJobs.setShowLastUpdatedText(true);
		// Pulling the list down starts doRefresh, which always ends in finishRefreshing.
		lstJobs.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				doRefresh();
			}
		});

		ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
		btnAssign = ltAction.findViewById(R.id.btnAssign);
		btnAssign.setOnClickListener(clickedView -> {
				gotoAssignJobView();
		});
		ltAction.findViewById(R.id.btnMessage).setOnClickListener(clickedView -> {
				messageSelectedVolunteers();
		});

		searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
		// Keeps the text so showPeopleTab can filter again after rebuilding the list.
		searchView.setOnQueryTextListener(query -> {
				keyword = query;
				filterJobPeople(keyword);
		});
		txtEventName = (TextView) rootView.findViewById(R.id.txtEventName);
		btnPeople = (ODCompoundCenterButton) rootView
				.findViewById(R.id.btnPeople);
		// Inside the lambdas below this already means the enclosing view, so listView is the same
		// object.
		JobListView listView = this;
		btnPeople.setListener(() -> {
				listView.showPeopleTab();
		});
		btnPeople
				.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);

		btnJobs = (ODCompoundCenterButton) rootView.findViewById(R.id.btnJobs);
		btnJobs.setListener(() -> {
				listView.showNameTab();
		});
		btnJobs.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);

		btnTime = (ODCompoundCenterButton) rootView.findViewById(R.id.btnTime);
		btnTime.setListener(() -> {
				listView.showTimeTab();
		});
		btnTime.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);

		btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
		btnToggle.setListener(new ODIconButton.IconButtonListener() {

			@Override
			public void onButtonClicked() {
				isCollapseMode = !isCollapseMode;
				toggleListMode(isCollapseMode);
				invalidateToggleButton();
			}
		});
		// Draws the initial icon from isCollapseMode, which is false at this point.
		invalidateToggleButton();

		// NAA and email-print users get no People tab; setJobPeopleControlStates also hides the
		// search box for them.
		if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser())
			btnPeople.setVisibility(View.GONE);

		// Only the first instance defaults to the jobs tab; later ones keep the stored tab, whose
		// buttons are restyled by setJobControlStates when data are shown.
		if (JobListView.selectedTabId == -1) {
			btnPeople.setStatus(false, true);
			btnJobs.setStatus(true, true);
			btnTime.setStatus(false, true);

			btnPeople.setRightImageTintColor(R.color.primary_black);
			btnJobs.setRightImageTintColor(R.color.primary_blue);
			btnTime.setRightImageTintColor(R.color.primary_black);

			JobListView.selectedTabId = btnJobs.getId();
		}

		return rootView;
	}

	public void hideTapToViewMore() {

	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void show() {

	}

	@Override
	public void showData() {
		if (event == null)
			return;
		txtEventName.setText(event.getName());

		String unfilledSlotsString = String.valueOf(event
				.getCalculatedEmptySlots());
		String unfilledSlotsMessage;
		// Super users and webmasters also see unpublished unfilled slots in parentheses, e.g. 5
		// empty and 2 unpublished gives "Unfilled Slots: 5 (2)".
		if ((CacheDataManager.isSuperUser() || CacheDataManager
				.isWebMasterUser())
				&& event.getCalculatedUnpublishedUnfilledSlots() > 0) {
			unfilledSlotsMessage = String.format("Unfilled Slots: %s",
					unfilledSlotsString + " ("
							+ event.getCalculatedUnpublishedUnfilledSlots()
							+ ")");
		} else {
			unfilledSlotsMessage = String.format("Unfilled Slots: %s",
					unfilledSlotsString);
		}

		SpannableString sStr = new SpannableString(unfilledSlotsMessage);
		// The span covers everything after the colon, so in "Unfilled Slots: 5" (colon at index
		// 14) characters 15 to 17, " 5", become red and bold.
		sStr.setSpan(new ForegroundColorSpan(UIHelper
						.getResourceColor(R.color.primary_red)),
				unfilledSlotsMessage.indexOf(":") + 1,
				unfilledSlotsMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				unfilledSlotsMessage.indexOf(":") + 1,
				unfilledSlotsMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtUnfilledSlots.setText(sStr, TextView.BufferType.SPANNABLE);

		// The separator and the deadline label are shown together, only once the signup deadline
		// has passed.
		sepDeadline.setVisibility(event.isJobSignupDeadlinePassed() ? View.VISIBLE
				: View.GONE);
		lblDeadline.setVisibility(!event.isJobSignupDeadlinePassed() ? View.GONE
				: View.VISIBLE);

		// Cached jobs are shown at once, and checked accounts are restored on the people adapter.
		if ((jobs = CacheDataManager.getJobsByEventId(eventId)) != null) {
			setJobControlStates();
			displayJobs();
			if (selectedAccounts.size() > 0)
				adapterPeople.setSelection(selectedAccounts);
		} else {
			// An active event without cached jobs uses the event's own job list if job data is
			// loaded, otherwise loads it first; an inactive event gets an empty list, so the empty
			// text shows.
			if(event.isActive()) {
				if(CacheDataManager.isEventJobsLoaded()) {
					Event activeEvent = CacheDataManager.getEventById(event.getId());
					displayEventJobs(activeEvent.getJobs());
				} else {
					JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {

						@Override
						public void onPrepare() {
							getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
						}

						@Override
						public void onResponse(List<Event> response) {
							Event activeEvent = CacheDataManager.getEventById(event.getId());
							displayEventJobs(activeEvent.getJobs());
							getListener().dismissWaitingMessage();
						}

						@Override
						public void onError(String error) {
							getListener().dismissWaitingMessage();
						}
					});
				}
			} else {
				this.jobs = new ArrayList<>();
				setJobControlStates();
				displayJobs();
				if (selectedAccounts.size() > 0)
					adapterPeople.setSelection(selectedAccounts);
			}
		}
	}

	/**
	 * Shared tail of every load path: restyle the tab controls, fill the list, restore people
	 * checkboxes.
	 */
	private void displayEventJobs(List<Job> eventJobs) {
		this.jobs = eventJobs;
		setJobControlStates();
		displayJobs();
		if (selectedAccounts.size() > 0)
			adapterPeople.setSelection(selectedAccounts);
	}

	/**
	 * Mirrors getOrder so the adapter and the direction always come from the same tab.
	 */
	public void selectAdapter() {
		if (selectedTabId == btnTime.getId())
			adapter = adapterTime;
		else if (selectedTabId == btnPeople.getId())
			adapter = adapterPeople;
		else
			adapter = adapterJob;
	}

	public void clearSelectedData() {
		selectedAccounts.clear();
		selectedAssignments.clear();
	}

	/**
	 * Hides the action bar on every redraw; a null or empty job list shows the empty text in place
	 * of the list.
	 */
	public void displayJobs() {
		ltAction.setVisibility(View.GONE);
		if (jobs == null || jobs.size() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			lstJobs.setVisibility(View.GONE);
		} else {

			emptyTextView.setVisibility(View.GONE);
			lstJobs.setVisibility(View.VISIBLE);

			JOBS_SORT_ORDER order = getOrder();
			boolean descending = order == JOBS_SORT_ORDER.JOB_DESC
					|| order == JOBS_SORT_ORDER.TIME_DESC
					|| order == JOBS_SORT_ORDER.PEOPLE_DESC;

			selectAdapter();

			// Other users see only enabled jobs: of 3 jobs with one disabled, the adapter gets 2.
			if (CacheDataManager.isSuperUser()
					|| CacheDataManager.isWebMasterUser()) {
				adapter.setItems(jobs, descending);
			} else {
				List<Job> activeJobs = new ArrayList<>();
				for (int i = 0; i < this.jobs.size(); i++)
					if (this.jobs.get(i).isEnabled())
						activeJobs.add(this.jobs.get(i));

				adapter.setItems(activeJobs, descending);
			}
			lstJobs.setAdapter(adapter);
		}
	}

	/**
	 * An inactive event has nothing to reload, so only the refresh indicator is ended.
	 */
	private void doRefresh() {
		getListener().startRefreshingData();
		if (this.event.isActive()) {
			reloadEventJobs();
		} else {
			finishRefreshing();
		}
	}

	private void finishRefreshing() {
		// Posting 10 ms later on lstJobs's queue ends the listener's refresh state and the list's
		// indicator together on the UI thread.
		lstJobs.postDelayed(new Runnable() {
			@Override
			public void run() {
				getListener().finishRefreshingData();
				lstJobs.onRefreshComplete();
			}
		}, 10);
	}

	/**
	 * Both the response and the error paths end the refresh; a response that leaves the job data
	 * not loaded still shows the warning.
	 */
	public void reloadEventJobs() {
		JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {

			@Override
			public void onPrepare() {

			}

			@Override
			public void onResponse(List<Event> response) {
				if (CacheDataManager.isEventJobsLoaded()) {
					Event activeEvent = CacheDataManager.getEventById(event.getId());
					displayEventJobs(activeEvent.getJobs());
				} else {
					DialogHelper
							.displayWarningDialog(getActivity(),
									"Job data can not be loaded successfully");
				}
				finishRefreshing();
			}

			@Override
			public void onError(String error) {
				DialogHelper.displayWarningDialog(getActivity(),
						"Job data can not be loaded successfully");
				finishRefreshing();
			}
		});
	}

	/**
	 * Filters the people adapter in the people tab's current direction.
	 */
	public void filterJobPeople(String keyword) {
		adapterPeople.filter(keyword, peopleOrder == JOBS_SORT_ORDER.PEOPLE_DESC);
	}

	private void changeSavingStatus() {
		if (selectedAccounts.size() > 0)
			UIHelper.expand(ltAction);
		else
			UIHelper.collapse(ltAction);
	}

	/**
	 * The message dialog takes account ids as strings, in the order they were checked.
	 */
	private void messageSelectedVolunteers() {
		List<String> selectedMessageAccountsString = new ArrayList<String>();

		for (Integer accountId : selectedAccounts) {
			selectedMessageAccountsString.add(String.valueOf(accountId));
		}

		DialogHelper.displaySendingMessageDialog(selectedMessageAccountsString,
				false);
	}

	/**
	 * Saves the volunteer's current state (check-in flag, period id, extra info) via jobSignUp,
	 * then redraws the bound adapter on success.
	 */
	private void doCheckIn(Period period, Volunteer volunteer) {
		int eventId = this.eventId;
		JobDataManager.jobSignUp(eventId, period.getJobId(), volunteer,
				new BaseDataManager.DataManagerListener<Volunteer>() {
					@Override
					public void onResponse(Volunteer volunteer1) {
						getListener().dismissWaitingMessage();
						adapter.notifyDataSetChanged();
						CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
					}

					@Override
					public void onPrepare() {
						getListener().displayWaitingMessage(
								getResources().getString(
										R.string.message_saving_data));
					}

					@Override
					public void onError(String error) {
						getListener().dismissWaitingMessage();
					}
				});
	}

	/**
	 * Finds the period's own volunteer with the same id, so the new name is set on the object that
	 * period holds before it is saved.
	 */
	private void updateSignUpOtherUser(Volunteer volunteer, Period period,
									   String otherName) {
		Volunteer v = null;
		for (int i = 0; i < period.getVolunteers().size(); i++) {
			if (period.getVolunteers().get(i).getId() == volunteer.getId()) {
				v = period.getVolunteers().get(i);
				break;
			}
		}
		v.setExtraInfo(otherName);
		doCheckIn(period, v);
	}

	/**
	 * After a delete, the event's cached totals are recalculated and the jobs re-read from the
	 * cache before the list is redrawn.
	 */
	private void deleteJobSignUp(Period period, Volunteer volunteer) {
		JobDataManager.deleteJobSignUp(eventId, period.getJobId(), volunteer,
				new BaseDataManager.DataManagerListener<String>() {

					@Override
					public void onPrepare() {
						getListener().displayWaitingMessage(
								getResources().getString(
										R.string.message_saving_data));
					}

					@Override
					public void onResponse(String response) {
						CacheDataManager.calculateEventData(eventId);
						jobs = CacheDataManager.getJobsByEventId(eventId);
						displayJobs();
						getListener().dismissWaitingMessage();
					}

					@Override
					public void onError(String error) {
						getListener().dismissWaitingMessage();
					}
				}, null);
	}

	/**
	 * Counts the selected accounts that CacheDataManager knows; if none are known a dialog
	 * explains, otherwise the whole map, unknown ones included, goes to onAssignJobs.
	 */
	private void gotoAssignJobView() {
		if (selectedAssignments.size() == 0)
			return;

		int selectedRegisteredAccount = 0;
		for (Map.Entry<Integer, List<Period>> entrySet : selectedAssignments
				.entrySet()) {
			if (CacheDataManager.getAccountById(entrySet.getKey()) == null)
				continue;
			selectedRegisteredAccount++;
		}

		if (selectedRegisteredAccount == 0)
			DialogHelper.displayInfoDialog(getActivity(),
					"The selected accounts are not verifed yet.");
		else
			getListener().onAssignJobs(selectedAssignments);
	}

	/**
	 * Does nothing before the first displayJobs. After 100 ms the animation flag is cleared so
	 * later redraws are not animated; the Handler posts to the calling thread's looper.
	 */
	public void toggleListMode(boolean collapse) {
		if(adapter == null) return;
		adapter.setCollapse(collapse, true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				adapter.setNeedsAnimation(false);
			}
		}, 100);
	}

	/**
	 * Reapplies the shared isSortedDescending to the current tab, e.g. a previous instance left
	 * descending on the time tab, so timeOrder becomes TIME_DESC here.
	 */
	private void setJobControlStates() {
		JOBS_SORT_ORDER currentOrder = getOrder();
		
		switch (currentOrder) {
		case JOB_ASC:
		case JOB_DESC:
			nameOrder = isSortedDescending ? JOBS_SORT_ORDER.JOB_DESC
					: JOBS_SORT_ORDER.JOB_ASC;
			setJobNameControlStates();
			break;
		case TIME_ASC:
		case TIME_DESC:
			timeOrder = isSortedDescending ? JOBS_SORT_ORDER.TIME_DESC
					: JOBS_SORT_ORDER.TIME_ASC;
			setJobTimeControlStates();
			break;
		case PEOPLE_ASC:
		case PEOPLE_DESC:
			peopleOrder = isSortedDescending ? JOBS_SORT_ORDER.PEOPLE_DESC
					: JOBS_SORT_ORDER.PEOPLE_ASC;
			setJobPeopleControlStates();
		default:
			break;
		}
	}

	/**
	 * The first tap selects the tab and a second tap flips nameOrder; unlike the other tabs,
	 * selections are not cleared here.
	 */
	private void showNameTab() {
		if (JobListView.selectedTabId != btnJobs.getId()) {
			JobListView.selectedTabId = btnJobs.getId();
		} else {
			nameOrder = (nameOrder == JOBS_SORT_ORDER.JOB_ASC ? JOBS_SORT_ORDER.JOB_DESC
					: JOBS_SORT_ORDER.JOB_ASC);
		}

		getListener().onTabChanged(false);

		displayJobs();
		setJobNameControlStates();

		// Recorded so setJobControlStates can restore this direction on the next showData.
		isSortedDescending = nameOrder == JOBS_SORT_ORDER.JOB_DESC;
	}

	private void showTimeTab() {
		if (JobListView.selectedTabId != btnTime.getId()) {
			JobListView.selectedTabId = btnTime.getId();
		} else {
			timeOrder = timeOrder == JOBS_SORT_ORDER.TIME_ASC ? JOBS_SORT_ORDER.TIME_DESC
					: JOBS_SORT_ORDER.TIME_ASC;
		}

		getListener().onTabChanged(false);

		// Selections only apply to the people tab, so they are dropped when the time tab is shown.
		clearSelectedData();
		displayJobs();
		setJobTimeControlStates();

		isSortedDescending = timeOrder == JOBS_SORT_ORDER.TIME_DESC;
		}

	private void showPeopleTab() {
		if (JobListView.selectedTabId != btnPeople.getId()) {
			JobListView.selectedTabId = btnPeople.getId();
		} else {
			peopleOrder = peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC ? JOBS_SORT_ORDER.PEOPLE_DESC
					: JOBS_SORT_ORDER.PEOPLE_ASC;
		}

		this.getListener().onTabChanged(false);

		// Clears both the adapter's checkmarks and the stored ids, then filters again after
		// displayJobs because the rebuilt list drops the current keyword.
		adapterPeople.clearSelection();
		clearSelectedData();
		displayJobs();
		filterJobPeople(keyword);
		setJobPeopleControlStates();

		isSortedDescending = peopleOrder == JOBS_SORT_ORDER.PEOPLE_DESC;
	}

	/**
	 * Each control-state method highlights its own tab in blue, sets its sort icon from that tab's
	 * order and hides the search box, which only the people tab shows.
	 */
	private void setJobNameControlStates() {
		btnPeople.setStatus(false, true);
		btnJobs.setStatus(true, true);
		btnTime.setStatus(false, true);

		btnPeople.setRightImageTintColor(R.color.primary_black);
		btnJobs.setRightImageTintColor(R.color.primary_blue);
		btnTime.setRightImageTintColor(R.color.primary_black);

		btnJobs.setRightImageSourceDrawable(nameOrder == JOBS_SORT_ORDER.JOB_ASC ?
				R.drawable.ic_sort_ascending_24dp: R.drawable.ic_sort_descending_24dp);

		searchView.setVisibility(View.GONE);
	}

	private void setJobTimeControlStates() {
		btnPeople.setStatus(false, true);
		btnJobs.setStatus(false, true);
		btnTime.setStatus(true, true);

		btnPeople.setRightImageTintColor(R.color.primary_black);
		btnJobs.setRightImageTintColor(R.color.primary_black);
		btnTime.setRightImageTintColor(R.color.primary_blue);

		btnTime.setRightImageSourceDrawable(timeOrder == JOBS_SORT_ORDER.TIME_ASC ?
				R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp);

		searchView.setVisibility(View.GONE);
	}

	private void setJobPeopleControlStates() {
		btnPeople.setStatus(true, true);
		btnJobs.setStatus(false, true);
		btnTime.setStatus(false, true);

		btnPeople.setRightImageTintColor(R.color.primary_blue);
		btnJobs.setRightImageTintColor(R.color.primary_black);
		btnTime.setRightImageTintColor(R.color.primary_black);
		btnPeople.setRightImageSourceDrawable(peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC ?
				R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp);

		searchView
				.setVisibility(CacheDataManager.isNAAUser()
						|| CacheDataManager.isEmailPrintUser() ? View.GONE
						: View.VISIBLE);
	}

	/**
	 * The icon follows isCollapseMode: collapse-more when collapsed, collapse-less otherwise.
	 */
	private void invalidateToggleButton() {
		if(this.btnToggle == null)
			return ;

		if (isCollapseMode) {
			this.btnToggle
					.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		} else {
			this.btnToggle
					.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		}
	}

	/**
	 * NONE is never assigned in this class; the switch in setJobControlStates falls to default for
	 * it.
	 */
	private enum JOBS_SORT_ORDER {
		NONE, JOB_ASC, JOB_DESC, TIME_ASC, TIME_DESC, PEOPLE_ASC, PEOPLE_DESC,
	}
}
