/*
 * Edits an account's permission settings: admin, touchpad, financial, lesson, money admin, lesson
 * account status and coach type, plus a class instructor flag and bio. Most buttons open an
 * exclusive-selection dialog over the cached select options and keep the confirmed choice in a
 * field and in the button caption. show() fills those fields from the updated account and stores
 * each starting caption in the button's tag. hasDataChanged() compares captions against those
 * tags, and readPersonInfo() copies the fields back into the account's detail info.
 * inflateContentView must bind the widgets before show() runs, and hasDataChanged relies on the
 * tags that show() sets.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AdminType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.LessonAdminType;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.TUMAdminType;
import com.elrafen.ondeck.entities.TouchpadAdminType;
import com.elrafen.ondeck.ui.dialogs.PromoteEPCDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the hooks of PersonInfoView: layout inflation, showing, reading back, saving and change
 * detection, for the settings part of a person.
 */
public class AccountSettingsEditView extends PersonInfoView {
	protected ODCompoundButton btnTouchPad;
	protected ODTextView lblTouchPad;
	protected ODCompoundButton btnAdmin;
    protected ODCompoundButton btnLessionAdmin;
    protected ODCompoundButton btnTUMoneyAdmin;
    protected ODCompoundButton btnLessonAccountStatus;
    protected ODCompoundButton btnFinancialAdmin;
	protected ODCompoundButton btnMainSetCoach;
    protected ODTextView lblCoachAdmin;
    /**
     * Current admin type choice. show(), the admin dialog and setAdminType write it, and the coach
     * dialog and readPersonInfo read its name and id.
     */
    protected FilterOption adminType;
    /**
     * The financial, lesson, money admin, account status and touchpad choices below follow one
     * pattern: show() seeds them, their dialogs replace them, and readPersonInfo writes their ids.
     */
    private FilterOption financialAdmin;
    private FilterOption lessonType;
	private FilterOption tumType;
	private FilterOption lessonAccountStatus;
	private FilterOption touchType;
	/**
	 * Coach choice. It becomes NAC whenever the admin type is named "Not an admin", in the coach
	 * dialog and in setAdminType.
	 */
	private CoachType coachType;
	public BaseFilter locationFilter;
	/**
	 * The icon and description are filled and shown, or hidden, by the onboard mainset request in
	 * show().
	 */
	private ImageView seCoachIcon;
	private ODTextView seCoachDes;
	/**
	 * Its checked state enables the bio field and can start the promote dialog. The bio is saved
	 * only while it is checked.
	 */
	private ODCheckBox cbClasInstructor;
	private ODEditText etInstructorBio;
	public AccountSettingsEditView(Context context) {
		super(context);
	}

	public AccountSettingsEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		// The layout is inflated with this view as root, so the returned contentView is this view
		// and the lookups below search its children.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout comes from an overridable method, so any replacement layout must define the
		// same ids or the casts and calls below fail.
		View contentView = inflater.inflate(getResourceLayoutId(), this);
		btnTouchPad = (ODCompoundButton) contentView
				.findViewById(R.id.btnTouchPad);
        lblTouchPad = (ODTextView) contentView
                .findViewById(R.id.lblTouchPad);
		btnAdmin = (ODCompoundButton) contentView
				.findViewById(R.id.btnAdmin);
        btnLessionAdmin = (ODCompoundButton) contentView
                .findViewById(R.id.btnLessionAdmin);
        btnTUMoneyAdmin = (ODCompoundButton) contentView
                .findViewById(R.id.btnTUMoneyAdmin);
        btnLessonAccountStatus = (ODCompoundButton) contentView
                .findViewById(R.id.btnLessonAccountStatus);
        btnFinancialAdmin = (ODCompoundButton) contentView
				.findViewById(R.id.btnFinancialAdmin);
		btnMainSetCoach = (ODCompoundButton) contentView
				.findViewById(R.id.btnMainsetCoach);
        // Each caption gets a 5 dp start margin, converted to pixels for the current screen
        // density.
        btnTouchPad.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnAdmin.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnLessionAdmin.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnTUMoneyAdmin.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnLessonAccountStatus.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnFinancialAdmin.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnMainSetCoach.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		seCoachIcon = contentView.findViewById(R.id.se_coach_icon);

		// Loads the merged app icon resource into the coach icon as a resource URI string. It is
		// then hidden when the isShowSECoachIcon hook returns false.
		UIHelper
				.getODImageLoader(contentView.getContext())
				.load(seCoachIcon,
						UIHelper.getUri(contentView.getContext(),
								CoreAppService
										.getMergedResourceId(R.drawable.mainset_app_icon))
								.toString(), 0, null);
		UIHelper.setGoneView(seCoachIcon, !isShowSECoachIcon());
		seCoachDes = contentView.findViewById(R.id.se_coach_description);
		// Shows the touchpad admin types with the current choice preselected and each row titled
		// by the type's name.
		btnTouchPad.setListener(new ODCompoundButton.CompoundButtonListener() {

			@Override
			public void onButtonClicked() {
				// Until the select options are cached, a tap does nothing, since every list below
				// comes from them.
				if (CacheDataManager.getSelectOptions() ==  null) return;
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_touchpad_pc_admin),
						CacheDataManager.getSelectOptions().getTouchpadAdminTypes(),
						(TouchpadAdminType) touchType,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						new ItemDecoration<TouchpadAdminType>() {

							@Override
							public void decorate(View view, int idx,
                                                 TouchpadAdminType data, boolean isSelected) {
								TextView textView = view
										.findViewById(R.id.titleTextView);
								if (textView != null) {
									textView.setText(data.getName());
								}
							}
						}, new IActionListener<List<TouchpadAdminType>>() {

							@Override
							public boolean onAct(int actionId,
                                                 List<TouchpadAdminType> dataList) {
								// Only action id -1 applies a choice. The first element of the
								// returned list is the single selection, and other ids leave
								// caption and field unchanged.
								if (actionId == -1) {
									TouchpadAdminType selectedType = dataList.get(0);
									btnTouchPad.setButtonCaption(selectedType
											.getName());
									touchType = selectedType;
								}
								return false;
							}

						});
			}
		});

		// Same selection flow as the touchpad button, over the admin types, but a confirmed choice
		// can be turned into a promotion instead.
		btnAdmin.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_admin_types),
						CacheDataManager.getSelectOptions().getAdminTypes(),
						(AdminType)adminType,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						(v, idx, data, isSelected) -> {
							TextView textView = v
									.findViewById(R.id.titleTextView);
							if (textView != null) {
								textView.setText(data.getName());
							}
						}, (actionId, dataList) -> {
							if (actionId == -1) {
								AdminType selectedType = dataList.get(0);
								// Choosing the admin type with id 0 while class instructor is
								// checked does not apply it. The promote dialog opens, and its
								// confirm callback applies the admin type with id 30 instead.
								// Until then the caption keeps the old type.
								boolean shouldPromote = selectedType.getId() == 0 && cbClasInstructor.isChecked();
								if (shouldPromote) {
									PromoteEPCDialog.showPromoteEPCDialog(null, shouldPromote, getActivity(), () -> setAdminType(CacheDataManager.getSelectOptions().getAdminTypeById(30)), null);

								} else {
									// setAdminType also resets the coach choice when the new type
									// is named "Not an admin".
									setAdminType(selectedType);
								}
							}
							return false;
						});
			}
		});
		
		// Lesson admin selection, same flow as the touchpad button. It is visible only on mainset
		// teams.
		btnLessionAdmin.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_lesson_admin),
						CacheDataManager.getSelectOptions().getLessonAdminTypes(),
						(LessonAdminType) lessonType,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						new ItemDecoration<LessonAdminType>() {

							@Override
							public void decorate(View view, int idx,
									LessonAdminType data, boolean isSelected) {
								TextView textView = view
										.findViewById(R.id.titleTextView);
								if (textView != null) {
									textView.setText(data.getName());
								}
							}
						}, new IActionListener<List<LessonAdminType>>() {

							@Override
							public boolean onAct(int actionId,
									List<LessonAdminType> dataList) {
								if (actionId == -1) {
									LessonAdminType selectedType = dataList.get(0);
									btnLessionAdmin.setButtonCaption(selectedType.getName());
									lessonType = selectedType;
								}
								return false;
							}

						});
			}
		});
		
		
		// Money admin selection, same flow. It is visible only on mainset teams.
		btnTUMoneyAdmin.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_tumoney_admin),
						CacheDataManager.getSelectOptions().getTumAdminTypes(),
						(TUMAdminType) tumType,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						new ItemDecoration<TUMAdminType>() {

							@Override
							public void decorate(View view, int idx,
                                                 TUMAdminType data, boolean isSelected) {
								TextView textView = view
										.findViewById(R.id.titleTextView);
								if (textView != null) {
									textView.setText(data.getName());
								}
							}
						}, new IActionListener<List<TUMAdminType>>() {

							@Override
							public boolean onAct(int actionId,
                                                 List<TUMAdminType> dataList) {
								if (actionId == -1) {
									TUMAdminType selectedType = dataList.get(0);
									btnTUMoneyAdmin.setButtonCaption(selectedType.getName());
									tumType = selectedType;
								}
								return false;
							}

						});
			}
		});
		
		btnLessonAccountStatus.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				// The cached statuses are copied into a new list, so prepending the "None" entry
				// leaves the cached list unchanged.
				List<FilterOption> additionlOptions = new ArrayList(CacheDataManager.getSelectOptions().getLessonAccountStatuses());
				// A "None" option with id 0 is offered first. show() uses the same fallback when
				// the account has no status.
				additionlOptions.add(0, new FilterOption(0, "None"));
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_lesson_account_status),
						additionlOptions,
						lessonAccountStatus,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						new ItemDecoration<FilterOption>() {

							@Override
							public void decorate(View view, int idx,
                                                 FilterOption data, boolean isSelected) {
								TextView textView = view
										.findViewById(R.id.titleTextView);
								if (textView != null) {
									textView.setText(data.getName());
								}
							}
						}, new IActionListener<List<FilterOption>>() {

							@Override
							public boolean onAct(int actionId,
                                                 List<FilterOption> dataList) {
								if (actionId == -1) {
									FilterOption selectedType = dataList.get(0);
									btnLessonAccountStatus.setButtonCaption(selectedType.getName());
									lessonAccountStatus = selectedType;
								}
								return false;
							}

						});
			}
		});
		
		
		// Financial admin selection, same flow. Unlike the lesson and money buttons it is shown on
		// every team.
		btnFinancialAdmin.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_financial_admin),
						CacheDataManager.getSelectOptions().getFinancialAdminTypes(),
						financialAdmin,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						new ItemDecoration<FilterOption>() {

							@Override
							public void decorate(View view, int idx,
                                                 FilterOption data, boolean isSelected) {
								TextView textView = view
										.findViewById(R.id.titleTextView);
								if (textView != null) {
									textView.setText(data.getName());
								}
							}
						}, new IActionListener<List<FilterOption>>() {

							@Override
							public boolean onAct(int actionId,
                                                 List<FilterOption> dataList) {
								if (actionId == -1) {
									FilterOption selectedType = dataList.get(0);
									btnFinancialAdmin.setButtonCaption(selectedType.getName());
									financialAdmin = selectedType;
								}
								return false;
							}

						});
			}
		});
		btnMainSetCoach.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				if (CacheDataManager.getSelectOptions() ==  null) return;
				// Offers every coach type except VIDEOGRAPHER. No row decorator is passed here,
				// unlike the other dialogs.
				List<CoachType> coachTypes = new ArrayList<>();
				for (CoachType item : CoachType.values()) {
					if (CoachType.VIDEOGRAPHER != item) {
						coachTypes.add(item);
					}
				}
				GuiUtil.showExclusiveSelection(getContext(),
						UIHelper.getResourceString(R.string.label_mainset_coach),
						coachTypes,
						coachType,
						UIHelper.getResourceString(R.string.label_done),
						UIHelper.getResourceString(R.string.label_cancel),
						null, new IActionListener<List<CoachType>>() {
							
							@Override
							public boolean onAct(int actionId,
									List<CoachType> dataList) {
								if (actionId == -1) {
									CoachType selected = dataList.get(0);

									// With admin type "Not an admin", any choice other than NAC
									// shows a warning, and NAC is stored either way. For example,
									// picking HEAD leaves coachType NAC and the caption shows
									// NAC's toString().
									if("Not an admin".equals(adminType.getName())){
										if(selected != CoachType.NAC ) {
											DialogHelper.displayWarningDialog(getActivity(),
													"Head/Assistant Coach must be at least Email/Web admin");
										}
										AccountSettingsEditView.this.coachType = CoachType.NAC;
									} else {
										AccountSettingsEditView.this.coachType = selected;
									}
									btnMainSetCoach.setButtonCaption(AccountSettingsEditView.this.coachType.toString());
								}
								return false;
							}
						});
			}
		});
		cbClasInstructor =  contentView.findViewById(R.id.checkBoxClasInstructor);
		etInstructorBio =  contentView.findViewById(R.id.etInstructorBio);

		// Non super users still see these six buttons but cannot tap them. The coach button is not
		// in this list, so its tap state is left as it was.
		boolean superUser = CacheDataManager.isSuperUser();
		btnLessonAccountStatus.setTapEnable(superUser);
		btnFinancialAdmin.setTapEnable(superUser);
		btnAdmin.setTapEnable(superUser);
		btnLessionAdmin.setTapEnable(superUser);
		btnTouchPad.setTapEnable(superUser);
		btnTUMoneyAdmin.setTapEnable(superUser);

		// The lesson, money admin, account status, coach and class instructor rows are shown only
		// when the mainset feature is enabled for the team.
		boolean featureEnabled = CacheDataManager.isMainSetEnabledTeam();

		contentView.findViewById(R.id.lblLessonAdmin).setVisibility(featureEnabled ? VISIBLE : GONE);
		contentView.findViewById(R.id.lblLessonAccountAdmin).setVisibility(featureEnabled ? VISIBLE : GONE);
		lblCoachAdmin = contentView.findViewById(R.id.lblCoachAdmin);
		lblCoachAdmin.setText(UIHelper.getResourceString(R.string.label_mainset_coach));
		lblCoachAdmin.setVisibility(featureEnabled ? VISIBLE : GONE);

		ODTextView lblMoneyAdmin = contentView.findViewById(R.id.lblMoneyAdmin);
		lblMoneyAdmin.setText(UIHelper.getResourceString(R.string.label_tumoney_admin));
		lblMoneyAdmin.setVisibility(featureEnabled ? VISIBLE : GONE);

		contentView.findViewById(R.id.llClassInstructor).setVisibility(featureEnabled ? VISIBLE : GONE);

		btnTUMoneyAdmin.setVisibility(featureEnabled ? VISIBLE : GONE);
		btnLessionAdmin.setVisibility(featureEnabled ? VISIBLE : GONE);
		btnLessonAccountStatus.setVisibility(featureEnabled ? VISIBLE : GONE);
		btnMainSetCoach.setVisibility(featureEnabled ? VISIBLE : GONE);

		// In the SE studio module, every view whose content description matches "ondeck_content"
		// is hidden, wherever it sits in this layout.
		if (Constants.isSeStudioModule()) {
			ArrayList<View> mdTextList = new ArrayList<>();
			contentView.findViewsWithText(mdTextList, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View v : mdTextList) {
				v.setVisibility(GONE);
			}
		}
		return contentView;
	}

	/**
	 * Overridable layout id. Subclasses may point it at another layout with the same view ids.
	 */
	protected int getResourceLayoutId() {
		return R.layout.account_settings_edit_view;
	}

	@Override
	public void setTitle(String title) {
		// no need to set title for this view.
	}
	/**
	 * Updates the admin caption and field together. On mainset teams it then forces the coach to
	 * NAC for "Not an admin" and always refreshes the coach caption from coachType.
	 */
	protected void setAdminType(AdminType selectedType){
		btnAdmin.setButtonCaption(selectedType.getName());
		adminType = selectedType;
		if(CacheDataManager.isMainSetEnabledTeam()) {
			if ("Not an admin".equals(adminType.getName())) {
				coachType = CoachType.NAC;
			}
			btnMainSetCoach.setButtonCaption(coachType.toString());
		}
	}
	@Override
	public void show() {
		// The starting values come from the updated account, not the original one, so unsaved
		// edits already copied into it are shown again.
		Account account = getUpdatedAccount();
		if(account != null){
			PromoteEPCDialog.showPromoteEPCDialog(account, getActivity());
		}
		// The account's own ids are used only when the select options, the account and its detail
		// info all exist. Otherwise each choice falls back as below.
		boolean hasDetail = false;
		if (CacheDataManager.getSelectOptions() != null && account != null && account.getDetailInfo() != null) {
			hasDetail = true;
		}
		// An id missing from the cached list yields null, and the first admin type is used
		// instead. For example, an unknown id shows the list's first entry. Without cached options
		// the field stays null and the caption is untouched.
		adminType = hasDetail ? CacheDataManager.getSelectOptions().getAdminTypeById(account.getDetailInfo().getAdminType()) : null;
		if(adminType == null){
			adminType = CacheDataManager.getSelectOptions() == null ? null : CacheDataManager.getSelectOptions().getAdminTypes().get(0);
		}
		if(adminType != null) {
			btnAdmin.setButtonCaption(adminType.getName());
			// The tag keeps the starting caption as the baseline that hasDataChanged compares
			// against.
			btnAdmin.setTag(adminType.getName());
		}
		touchType = hasDetail ? CacheDataManager.getSelectOptions().getTouchpadAdminTypeById(account.getDetailInfo().getTouchpadAdmin()) : null;
		if(touchType == null){
			touchType = CacheDataManager.getSelectOptions() == null ? null : CacheDataManager.getSelectOptions().getTouchpadAdminTypes().get(0);
		}
		if(touchType != null) {
            btnTouchPad.setButtonCaption(touchType.getName());
            btnTouchPad.setTag(touchType.getName());
		}
		financialAdmin = hasDetail ? CacheDataManager.getSelectOptions().getFinancialAdminTypeById(account.getDetailInfo().getFinancialAdmin()): null;
		if(financialAdmin == null){
			financialAdmin = CacheDataManager.getSelectOptions() == null ? null : CacheDataManager.getSelectOptions().getFinancialAdminTypes().get(0);
		}
		if(financialAdmin != null) {
			btnFinancialAdmin.setButtonCaption(financialAdmin.getName());
			btnFinancialAdmin.setTag(financialAdmin.getName());
		}
		// These four choices load only on mainset teams. Elsewhere their fields and tags keep
		// whatever they held before, and readPersonInfo then keeps the account's values for null
		// fields.
		if(CacheDataManager.isMainSetEnabledTeam()) {
			lessonType = hasDetail ? CacheDataManager.getSelectOptions().getLessonAdminTypeById(account.getDetailInfo().getLessonAdmin()) : null;
			if(lessonType == null){
				lessonType = CacheDataManager.getSelectOptions() == null ? null : CacheDataManager.getSelectOptions().getLessonAdminTypes().get(0);
			}
			if(lessonType != null) {
                btnLessionAdmin.setButtonCaption(lessonType.getName());
                btnLessionAdmin.setTag(lessonType.getName());
			}
			tumType = hasDetail ? CacheDataManager.getSelectOptions().getTUMAdminTypeById(account.getDetailInfo().getTumAdmin()) : null;
			if(tumType == null){
				tumType = CacheDataManager.getSelectOptions() == null ? null : CacheDataManager.getSelectOptions().getTumAdminTypes().get(0);
			}
			if(tumType != null) {
                btnTUMoneyAdmin.setButtonCaption(tumType.getName());
                btnTUMoneyAdmin.setTag(tumType.getName());
			}
			lessonAccountStatus = hasDetail ? CacheDataManager.getSelectOptions().getLessonAccountStatusById(account.getDetailInfo().getLessonAccountStatus()) : null;
			if(lessonAccountStatus == null){
				// Falls back to a new "None" option with id 0, matching the first entry of the
				// status dialog, rather than to the first cached status.
				lessonAccountStatus = new FilterOption(0, "None");
			}
			if(lessonAccountStatus != null) {
                btnLessonAccountStatus.setButtonCaption(lessonAccountStatus.getName());
                btnLessonAccountStatus.setTag(lessonAccountStatus.getName());
			}
			// The coach type is read from LocalDataManager's select options and defaults to NAC
			// without detail info. Its tag holds the enum itself, and hasDataChanged does not
			// compare it.
			coachType = hasDetail ? LocalDataManager.getInstance().getSelectOptions().getCoachType(account.getDetailInfo().getCoachType()) : CoachType.NAC;
			if(coachType != null) {
                btnMainSetCoach.setButtonCaption(coachType.toString());
                btnMainSetCoach.setTag(coachType);
			}
		}
		// Asks for the team's coach counts. A response shows "current/max", for example "3/5", or
		// "3/Unlimited assigned" when the max is -1. An error hides both the icon and the
		// description.
		CacheDataManager.getOnboardMainset(new BaseDataManager.DataManagerListener<OnboardMainset>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(OnboardMainset response) {
				seCoachDes.setText(response.getCurrentCoaches() + "/" + (response.getMaxCoaches() == -1 ? "Unlimited assigned" : response.getMaxCoaches()));
				UIHelper.setGoneView(seCoachIcon, !isShowSECoachIcon());
				seCoachDes.setVisibility(AccountSettingsEditView.this.VISIBLE);
			}

			@Override
			public void onError(String errorMessage) {
				UIHelper.setGoneView(seCoachIcon, true);
				seCoachDes.setVisibility(AccountSettingsEditView.this.GONE);
			}
		});

		// Checked state and its Boolean baseline tag come from the detail info, or false when the
		// account or its detail is missing.
		cbClasInstructor.setChecked(account != null && account.getDetailInfo() != null ? account.getDetailInfo().isClassInstructor() : false);
		cbClasInstructor.setTag(account != null && account.getDetailInfo() != null ? account.getDetailInfo().isClassInstructor() : false);

		// Registered after the initial setChecked call above, so that call does not reach this
		// listener. Checking the box while the admin type has id 0 opens the promote dialog.
		// Confirm applies the admin type with id 30, and cancel unchecks the box.
		cbClasInstructor.setOnCheckedChangeListener((v, checked) -> {
			etInstructorBio.setEnabled(checked);
			boolean shouldPromote = adminType != null && adminType.getId() == 0 && checked;
			if (shouldPromote) {
				PromoteEPCDialog.showPromoteEPCDialog(account, shouldPromote, getActivity(), () -> setAdminType(CacheDataManager.getSelectOptions().getAdminTypeById(30)), () -> cbClasInstructor.setChecked(false));
			}
		});
		// The bio text and its baseline tag are empty when there is no detail info.
		etInstructorBio.setText(account != null && account.getDetailInfo() != null ? account.getDetailInfo().getClassInstructorBio() : "");
		etInstructorBio.setTag(account != null && account.getDetailInfo() != null ? account.getDetailInfo().getClassInstructorBio() : "");
	}

	@Override
	public boolean readPersonInfo(Account account){
		return  readPersonInfo(account, true);
	}

	/**
	 * Hook that decides whether the coach icon is shown after inflation and after a successful
	 * onboard response. Returning false keeps it hidden.
	 */
	protected boolean isShowSECoachIcon() {
		return true;
	}

	/**
	 * Fails, writing nothing, when the coach type is HEAD or ASSISTANT and the admin type is named
	 * "Not an admin". shouldShowWarning only controls the dialog. The account's detail info must
	 * be non null, because each setter below dereferences it.
	 */
	public boolean readPersonInfo(Account account, boolean shouldShowWarning) {
        if (coachType != null && (coachType == CoachType.HEAD || coachType == CoachType.ASSISTANT) && adminType != null) {
            if ("Not an admin".equals(adminType.getName())) {
            	if(shouldShowWarning) {
					DialogHelper.displayWarningDialog(getActivity(),
							"Head/Assistant Coach must be at least Email/Web admin");
				}
				return false;
			}
        }
		// An admin, touchpad or financial selection left null is stored as id 0. The lesson, money
		// admin, account status and coach selections, which show() loads only on mainset teams,
		// keep the account's own values when left null.
		account.getDetailInfo().setAdminType(adminType != null ? adminType.getId() : 0);
		account.getDetailInfo().setLessonAdmin(lessonType != null ? lessonType.getId() : account.getDetailInfo().getLessonAdmin());
		account.getDetailInfo().setTumAdmin(tumType != null ? tumType.getId() : account.getDetailInfo().getTumAdmin());
		account.getDetailInfo().setTouchpadAdmin(touchType != null ? touchType.getId() : 0);
		account.getDetailInfo().setLessonAccountStatus(lessonAccountStatus != null ? lessonAccountStatus.getId() : account.getDetailInfo().getLessonAccountStatus());
		account.getDetailInfo().setFinancialAdmin(financialAdmin != null ? financialAdmin.getId() : 0);
		account.getDetailInfo().setCoachType(coachType != null ? coachType.getId() : account.getDetailInfo().getCoachType());
		account.getDetailInfo().setClassInstructor(cbClasInstructor.isChecked());
		// The bio is cleared when the box is unchecked, so a hidden bio is never saved.
		account.getDetailInfo().setClassInstructorBio(cbClasInstructor.isChecked() ? etInstructorBio.getText().toString() : "");
		return true;
	}

	@Override
	public void saveUpdatedInfo() {
		if(getAccount() == null) return;
		if (getUpdatedAccount() == null) {
			setUpdatedAccount(getAccount());
		}
		// Runs without the warning dialog, and the result is ignored. A failed coach check leaves
		// the updated account as it was.
		readPersonInfo(getUpdatedAccount(),false);
	}

	@Override
	public boolean hasDataChanged() {
		// Compares each caption with the name stored by show(). Admin and financial are always
		// compared, and the others only when show() set their tag. Names are compared, not ids, so
		// choosing "Y" and then "X" again over a starting "X" counts as unchanged.
		return !btnAdmin.getValue().equals((String) btnAdmin.getTag())
				|| !btnFinancialAdmin.getValue().equals((String) btnFinancialAdmin.getTag())
				|| (btnLessionAdmin.getTag() != null && !btnLessionAdmin.getValue().equals((String) btnLessionAdmin.getTag()))
				|| (btnLessonAccountStatus.getTag() != null && !btnLessonAccountStatus.getValue().equals((String) btnLessonAccountStatus.getTag()))
				|| (btnTouchPad.getTag() != null && !btnTouchPad.getValue().equals((String) btnTouchPad.getTag()))
				|| (btnTUMoneyAdmin.getTag() != null && !btnTUMoneyAdmin.getValue().equals((String) btnTUMoneyAdmin.getTag()))
				|| (cbClasInstructor.isChecked() != (boolean)cbClasInstructor.getTag())
				|| !etInstructorBio.getText().toString().equals((String) etInstructorBio.getTag());
	}
}
