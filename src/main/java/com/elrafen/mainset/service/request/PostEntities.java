package com.elrafen.mainset.service.request;

import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.Team;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The type Post entities.
 */
public class PostEntities {

	/**
	 * The type Test set result.
	 */
	public static class TestSetResult {
		/**
		 * Field names mix snake_case and camelCase. Renaming one changes its key wherever the
		 * object is serialized by field name.
		 */
		private long practice_schedule_id;
		private long set_swims_id;
		private long workout_id;
		private int order_in_workout;
		private SwimmerInfo[] swimmersInfo;
		private boolean forceOverwrite;
		private Date dt_taken;
		private SwimResult[] swimResults;
        /**
         * The constructor never fills errorCode or errorMessage, so they keep 0 and null.
         */
        private int errorCode;
        private String errorMessage;

		/**
		 * Instantiates a new Test set result.
		 *
		 * @param testSetResult the test set result
		 */
		public TestSetResult(com.elrafen.mainset.model.TestSetResult testSetResult) {
			this.dt_taken = testSetResult.getTakenDate();
			this.practice_schedule_id = testSetResult.getPracticeScheduleId();
			this.set_swims_id = testSetResult.getSetSwimsId();
			this.workout_id = testSetResult.getWorkoutId();
			this.swimmersInfo = testSetResult.getSwimmerInfo();
			this.order_in_workout = testSetResult.getOrderInWorkout();
			this.forceOverwrite = testSetResult.isForceOverwrite();
			// Swim results are rebuilt one by one into new SwimResult objects, which in turn
			// convert their swimmer results. Length and order match the model.
			this.swimResults = new SwimResult[testSetResult.getSwimResults().length];
			for (int i = 0; i < testSetResult.getSwimResults().length; i++) {
				swimResults[i] = new SwimResult(testSetResult.getSwimResults()[i]);
			}
		}
	}

	/**
	 * The type Swimmer result.
	 */
	public static class SwimmerResult {
		private double duration;
		private int swim_sequence;
		private long swimmer_id;
		private int lane;
		private int swim_status;

		/**
		 * Instantiates a new Swimmer result.
		 *
		 * @param swimmerResult the swimmer result
		 */
		public SwimmerResult(com.elrafen.mainset.model.SwimmerResult swimmerResult) {
			// Copies the five values one to one from the model.
			this.duration = swimmerResult.getDuration();
			this.lane = swimmerResult.getLane();
			this.swim_sequence = swimmerResult.getSwimSequence();
			this.swimmer_id = swimmerResult.getSwimmerId();
			this.swim_status = swimmerResult.getSwimStatus();
		}
	}

	/**
	 * The type Swim result.
	 */
	public static class SwimResult {
		private long swim_id;
		private SwimmerResult[] swimmerResults;

		/**
		 * Instantiates a new Swim result.
		 *
		 * @param swimResult the swim result
		 */
		public SwimResult(com.elrafen.mainset.model.SwimResult swimResult) {
			this.swim_id = swimResult.getSwimId();
			// Same element-by-element conversion as TestSetResult, keeping length and order.
			swimmerResults = new SwimmerResult[swimResult.getSwimmerResults().length];
			for (int i = 0; i < swimResult.getSwimmerResults().length; i ++) {
				swimmerResults[i] = new SwimmerResult(swimResult.getSwimmerResults()[i]);
			}
		}
	}

	/**
	 * The type Usas member certification.
	 */
	public static class USASMemberCertification {
		/**
		 * Dates are kept as the strings Member supplies. The constructor leaves status and
		 * errorMessage at 0 and null.
		 */
		String backwardStartCertDate;
		String backwardStartNoLedgeCertDate;
		String forwardStartCertDate;
		int forwardStartCompletedStep;

		int memberId;
		int status;
		String errorMessage;

		/**
		 * Instantiates a new Usas member certification.
		 *
		 * @param member the member
		 */
		public USASMemberCertification(Member member) {
			memberId = member.getId();
			backwardStartCertDate = member.getBackwardStartCertDate();
			backwardStartNoLedgeCertDate = member.getBackwardStartNoLedgeCertDate();
			forwardStartCertDate = member.getForwardStartCertDate();
			forwardStartCompletedStep = member.getForwardStartCompletedStep();
		}

		/**
		 * Gets backward start cert date.
		 *
		 * @return the backward start cert date
		 */
		public String getBackwardStartCertDate() {
			return backwardStartCertDate;
		}

		/**
		 * Gets backward start no ledge cert date.
		 *
		 * @return the backward start no ledge cert date
		 */
		public String getBackwardStartNoLedgeCertDate() {
			return backwardStartNoLedgeCertDate;
		}

		/**
		 * Gets forward start cert date.
		 *
		 * @return the forward start cert date
		 */
		public String getForwardStartCertDate() {
			return forwardStartCertDate;
		}

		/**
		 * Gets member id.
		 *
		 * @return the member id
		 */
		public int getMemberId() {
			return memberId;
		}

		/**
		 * Gets forward start completed step.
		 *
		 * @return the forward start completed step
		 */
		public int getForwardStartCompletedStep() {
			return forwardStartCompletedStep;
		}
	}

	/**
	 * The type Billing.
	 */
	public static class Billing {
		private int id;
		/**
		 * categoryID is not set by either constructor and stays 0.
		 */
		private int categoryID;
		private String date;
		private String postDate;
		private String description;
		private String transMessage;
		private float amount;
		private String transaction_id;
		private float bucket;
		private int paymentType;

        /**
         * Instantiates a new Billing.
         */
        public Billing() {
		}

		/**
		 * Instantiates a new Billing.
		 *
		 * @param model the model
		 */
		public Billing(Payment model) {
			this.postDate = model.getPostDate();
			// Both date and postDate take the payment's post date.
			this.date = model.getPostDate();
			this.description = model.getDescription();
			this.transMessage = model.getTransMessage();
			// Refunds are sent as negative amounts: a 25.0 refund becomes -25.0. Other payments
			// keep the model's sign.
			this.amount = model.isRefund()? model.getAmount() * -1 : model.getAmount();
			this.paymentType = model.getPaymentType();
			this.bucket = model.getBucket();
			this.id = model.getId();
			this.transaction_id = model.getTransactionId();
		}

		/**
		 * Gets amount.
		 *
		 * @return the amount
		 */
		public float getAmount() {
			return amount;
		}

		/**
		 * Sets amount.
		 *
		 * @param amount the amount
		 */
		public void setAmount(float amount) {
			this.amount = amount;
		}
	}

	/**
	 * The type Volunteer.
	 */
	public static class Volunteer {
		private int id;
		private int slot;
		private String accountName;
		private String extraInfo;
		private boolean checkedIn;
		private int accountID;

		/**
		 * Instantiates a new Volunteer.
		 */
		public Volunteer() {
		}

		/**
		 * Instantiates a new Volunteer.
		 *
		 * @param model the model
		 */
		public Volunteer(com.elrafen.ondeck.entities.Volunteer model) {
			this.slot = model.getSlot();
			this.accountName = model.getAccountName();
			this.extraInfo = model.getExtraInfo();
			this.checkedIn = model.getCheckedIn();
			this.accountID = model.getAccountID();
			this.id = model.getId();
		}
	}

	/**
	 * The type Period.
	 */
	public static class Period {
		private int id;
		private int slots;
		private float points;
		private Date startISODate;
		private Date endISODate;
		/**
		 * Holds the ondeck Volunteer entities as given, not the PostEntities.Volunteer form.
		 */
		private List<com.elrafen.ondeck.entities.Volunteer> volunteers;

		/**
		 * Instantiates a new Period.
		 */
		public Period() {
		}

		/**
		 * Instantiates a new Period.
		 *
		 * @param model the model
		 */
		public Period(com.elrafen.ondeck.entities.Period model) {
			this.slots = model.getSlots();
			this.points = model.getPoints();
			// The entity's start and end are carried under startISODate and endISODate.
			this.startISODate = model.getStart();
			this.endISODate = model.getEnd();
			this.volunteers = model.getVolunteers();
			this.id = model.getId();
		}
	}

	/**
	 * The type Job.
	 */
	public static class Job {
		private int id;
		private String name;
		private String notes;
		private boolean enabled;
		private boolean hideTime;

		/**
		 * Instantiates a new Job.
		 */
		public Job() {
		}

		/**
		 * Instantiates a new Job.
		 *
		 * @param model the model
		 */
		public Job(com.elrafen.ondeck.entities.Job model) {
			this.name = model.getName();
			this.notes = model.getNotes();
			this.enabled = model.isEnabled();
			this.hideTime = model.getHideTime();
			this.id = model.getId();
		}
	}

	/**
	 * The type Usas reg form.
	 */
	public static class USASRegForm {
		private String mailAndSendTo;
		private String payableTo;
		private String year;
		private String lscfee;
		private String usafee;
		private List<String> ids;

		/**
		 * Instantiates a new Usas reg form.
		 */
		public USASRegForm() {
		}

		/**
		 * Instantiates a new Usas reg form.
		 *
		 * @param model the model
		 */
		public USASRegForm(com.elrafen.ondeck.entities.USASRegForm model) {
			this.mailAndSendTo = model.getMailAndSendTo();
			this.payableTo = model.getPayableTo();
			// Year and both fees are sent as text via String.valueOf, e.g. a fee of 35 becomes
			// "35".
			this.year = String.valueOf(model.getYear());
			this.lscfee = String.valueOf(model.getLscFee());
			this.usafee = String.valueOf(model.getUsaFee());
			this.ids = model.getMemberIds();
		}
	}

	/**
	 * The type Send sms message.
	 */
	public static class SendSMSMessage {
		private String message;
		private List<Long> ids;

		/**
		 * Instantiates a new Send sms message.
		 */
		public SendSMSMessage() {

		}

		/**
		 * Instantiates a new Send sms message.
		 *
		 * @param message the message
		 * @param ids     the ids
		 */
		public SendSMSMessage(String message, List<Long> ids) {
			this.message = message; this.ids = ids;
		}
	}

	/**
	 * The type Send email message.
	 */
	public static class SendEmailMessage {
		private String subject;
		private String body;
		/**
		 * The no-arg constructor leaves every list null.
		 */
		private int endpoint;
		private List<Long> ids;
		private List<Long> videoIds;
		private List<String> additionalRecipients;
		private List<String> uploadedFiles;

		/**
		 * Instantiates a new Send email message.
		 */
		public SendEmailMessage() { }

		/**
		 * Instantiates a new Send email message.
		 *
		 * @param body     the body
		 * @param subject  the subject
		 * @param endpoint the endpoint
		 * @param ids      the ids
		 * @param videosId the videos id
		 */
		public SendEmailMessage(String body, String subject, int endpoint, List<Long> ids, List<Long> videosId) {
			// The argument order is body first, then subject.
			this.body = body;
			this.subject = subject;
			this.endpoint = endpoint;
			this.ids = ids;
			this.videoIds = videosId;
			// After this constructor these two lists are always empty, never null.
			this.additionalRecipients = new ArrayList<>();
			this.uploadedFiles = new ArrayList<>();
		}
	}

	/**
	 * The type Acceptance team.
	 */
	public static class AcceptanceTeam {
		/**
		 * Unlike AgreementAcceptanceParam, team holds the Team's alias and the account id comes
		 * from the caller rather than from an Authorization.
		 */
		String team;
		int accountID;
		int teamId;
		String finalAgreementVersion;

		/**
		 * Instantiates a new Acceptance team.
		 *
		 * @param team      the team
		 * @param accountId the account id
		 */
		public AcceptanceTeam(Team team, int accountId) {
			this.team = team.getAlias();
			this.accountID = accountId;
			this.teamId = team.getTeamId();
			this.finalAgreementVersion = team.getFinalAgreementVersion();
		}
	}
}
