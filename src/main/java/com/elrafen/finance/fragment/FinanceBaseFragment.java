/*
 * Abstract base for finance fragments that ties a FinanceBaseViewModel to Stripe card setup and to
 * the saved data view's date filter. readArguments passes the account id and any non-empty Stripe
 * key to the subclass's initViewModel. openAddCCDialog sends the edited card to the view model's
 * confirmPaymentSetup. When the setup-start LiveData emits, this fragment calls
 * Stripe.confirmSetupIntent, and onActivityResult hands Stripe's result back. The completed
 * LiveData then runs the onConfirmSetupIntentCompleted hook. Date range events are shifted to
 * absolute time, written into the saved view's date filter, and saved.
 */
package com.elrafen.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.FinanceRouterUtil;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.SetupIntentType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.vn.daltenor.iinterface.IFilter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public abstract class FinanceBaseFragment extends BaseFragment {

    /**
     * Not assigned in this class. The Stripe, account-id and LiveData methods below dereference it
     * without a check, so a subclass must set it before onViewCreated runs.
     */
    protected FinanceBaseViewModel financeBaseViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(financeBaseViewModel);
    }

    @Override
    public void readArguments() {
        // Without arguments, initViewModel is skipped entirely.
        if (getArguments() == null)
            return;
        int accountId = getArguments().getInt("Account_Id", 0);
        String stripeApiKey = null;
        // getTeamPaymentInfo() is dereferenced as soon as the module data is non-null, so it must
        // not be null there. A missing or empty key is passed on as null.
        if(FinanceDataManager.getClientModuleData() != null && !TextUtils.isEmpty(FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey())){
            stripeApiKey = FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey();
        }
        // requireContext throws if the fragment is not attached.
        initViewModel(requireContext(), accountId, stripeApiKey);
        LogUtils.i("Finance Host: accountID=" + accountId);
    }

    protected abstract void initViewModel(Context context, long accountId, String stripeAPIKey);

    protected int getCurrentAccountId() {
        // Narrowed from long to int; an id outside the int range would wrap.
        return (int) financeBaseViewModel.getCurrentAccountId();
    }

    protected String getCurrentAccountName()
    {
        // Returns the logged-in user's cached full name; the current account id plays no part.
        return CacheDataManager.getCurrentLoggedInFullName();
    }

    protected Stripe getStripeInstance() {
        return financeBaseViewModel.getStripe();
    }

    protected void openAddCCDialog(IPaymentMethodInfo currentPaymentInfo) {
        FinanceRouterUtil.Companion.openAddCCDialog(
                requireActivity(),
                currentPaymentInfo,
                getCurrentAccountId(),
                getCurrentAccountName(),
                (originCard, editingCard) -> {
                    // Both cards are stored on the view model before confirmPaymentSetup is
                    // called.
                    financeBaseViewModel.setOriginalCard(currentPaymentInfo);
                    financeBaseViewModel.setEditingCardInfo(editingCard);
                    financeBaseViewModel.confirmPaymentSetup(SetupIntentType.SETUP_EDIT_CARD, editingCard, UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
                }
        );
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Observers are bound to the view lifecycle, so they are dropped with the view and
        // re-added on the next onViewCreated.
        financeBaseViewModel.getOnConfirmSetupIntentCompleted().observe(getViewLifecycleOwner(), paymentMethod -> {
            onConfirmSetupIntentCompleted(paymentMethod);
            financeBaseViewModel.clearSetupIntent();
        });
        financeBaseViewModel.getOnConfirmSetupIntentStart().observe(getViewLifecycleOwner(), setupParam -> {
            // Skipped when there is no Stripe instance or no host activity, because
            // confirmSetupIntent needs an Activity to launch the confirmation flow.
            if(financeBaseViewModel.getStripe() != null && getActivity() != null){
                financeBaseViewModel.getStripe().confirmSetupIntent(getActivity(), setupParam);
            }
        });
    }

    /**
     * Empty hook that subclasses override to receive the payment method of a confirmed setup
     * intent.
     */
    protected void onConfirmSetupIntentCompleted(PaymentMethod paymentMethod) {

    }
    /**
     * EventBus delivers MessageEvents here while the fragment is registered.
     */
    @Subscribe
    @Override
    public void onEvent(final MessageEvent event) {
        // Only a DATA_VIEW_CHANGED event carrying DATA_VIEW_DATE_RANGE_CHANGED is consumed; all
        // other events, including other DATA_VIEW_CHANGED variants, fall through to super.
        if (event.isMe("DATA_VIEW_CHANGED")) {
            if (event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                SavedView savedView = getUpdatedSavedView(getLiveSavedView());
                // The extra data must be a DateRange, or the cast throws ClassCastException.
                DateRange dateRange = (DateRange) event.getExtraData();
                Filter dateFilter = FilterHelper.createDateFilter(savedViewSpecId);
                // Friendly ranges are stored untouched. Other ranges have both ends converted from
                // team time to absolute time, the reverse of normalizeDateRangeWithTimeZone below.
                if(!dateRange.isFriendly() && isUseTeamTimeZone()) {
                    dateRange.setFrom(DateTimeUtil.teamTimeToAbsoluteTime(dateRange.getFrom()));
                    dateRange.setTo(DateTimeUtil.teamTimeToAbsoluteTime(dateRange.getTo()));
                }
                dateFilter.updateRangeValue(dateRange, true);
                savedView.updateFilter(dateFilter);
                // Saved even when its spec id differs from savedViewSpecId; only the live-view
                // update and the onDataViewChanged refresh depend on that match.
                saveSavedView(savedView);
                onDataViewDateRangeChanged(dateRange);
                if (savedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                    updateLiveSavedView(savedView);
                    onDataViewChanged();
                }

                // Runs whatever the spec id check decided, using whichever view is live at this
                // point.
                dataViewProvider.updateToolbar(getLiveSavedView());
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());

                // Returning here skips super.onEvent, so the base class never sees the handled
                // date-range event.
                return;
            }
        }
        super.onEvent(event);
    }

    @Override
    protected void initDataViewProvider() {
        // The concrete class's simple name is passed, so the value differs per subclass.
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), getClass().getSimpleName()) {
            @Override
            protected void onPrepareEditSavedView() {

            }

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                // The lambda returns true for every base filter.
                return baseFilter -> true;
            }

            @Override
            protected int getToolbarResourceId() {
                // The qualified this calls the fragment's own method instead of recursing into
                // this anonymous override.
                return FinanceBaseFragment.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return FinanceBaseFragment.this.getSortValues();
            }

            @Override
            public DateRange normalizeDateRangeWithTimeZone(DateRange dateRange) {
                // Friendly ranges are returned unchanged. Other ranges yield a new DateRange from
                // DateRange.from, with getOrgFrom and getOrgTo converted from absolute to team
                // time.
                if (dateRange.isFriendly()) {
                    return dateRange;
                }
                DateRange normalizedDateRange = DateRange.from(dateRange);
                normalizedDateRange.setFrom(DateTimeUtil.absoluteTimeToTeamTime(normalizedDateRange.getOrgFrom()));
                normalizedDateRange.setTo(DateTimeUtil.absoluteTimeToTeamTime(normalizedDateRange.getOrgTo()));
                return normalizedDateRange;
            }
        };

        // Called only after dataViewProvider is assigned, so subclasses can use it in the hook.
        onDataViewProviderInitialized();
    }

    protected String getTeamTimeZoneName() {
        return formatTeamTimeZoneName();
    }

    /** The team's time zone name with its offset, e.g. "Asia/Kolkata (GMT+05:30)"; shared with FinanceBaseDialogFragment. */
    static String formatTeamTimeZoneName() {
        String mTimeZoneName = "";
        String mTimeZoneOffset = CoreAppService.getTeamTimeZoneOffset();
        if (TextUtils.isEmpty(mTimeZoneOffset)) {
            // An empty offset yields an empty string, without the zone name.
            return mTimeZoneName;
        } else {
            // The offset is in milliseconds and non-numeric text throws NumberFormatException.
            // Whole hours: "18000000" gives +05, "-18000000" gives -5, since %02d counts
            // the sign in the width, and 0 gives "00". Leftover minutes are appended, e.g. "+05:30".
            int offsetMilliSecond = Integer.parseInt(mTimeZoneOffset);
            // TimeUnit conversion truncates toward zero, so -19800000 ms gives -5 hours and a
            // negative minutes remainder of -30.
            long offsetHours = TimeUnit.HOURS.convert(offsetMilliSecond, TimeUnit.MILLISECONDS);
            long offsetMinutes = TimeUnit.MINUTES.convert(offsetMilliSecond, TimeUnit.MILLISECONDS) % 60;
            // For -1800000 the hours are 0 and the minutes -30, so the explicit "-" yields
            // "-00:30". For -19800000 no sign is added and %02d prints "-5", giving "-5:30".
            mTimeZoneOffset = String.format("%s%02d", offsetMilliSecond > 0 ? "+"
                    : (offsetHours == 0 && offsetMinutes < 0 ? "-" : ""), offsetHours);
            if (offsetMinutes != 0) {
                mTimeZoneOffset += String.format(":%02d", Math.abs(offsetMinutes));
            }
        }

        String teamTimeZoneName = CoreAppService.getTeamTimeZoneName();
        // The zone name from CoreAppService is inserted as is; a null name prints as "null".
        return String.format("%s (GMT%s)", teamTimeZoneName, mTimeZoneOffset);
    }

    protected boolean isUseTeamTimeZone() {
        // Subclasses can return false to store fixed date ranges in onEvent without the
        // team-to-absolute conversion.
        return true;
    }

    public boolean isSetupIntentResult(int requestCode, Intent data) {
        // False when there is no Stripe instance, so no request code counts as a setup result.
        if (financeBaseViewModel.getStripe() != null) {
            return financeBaseViewModel.getStripe().isSetupResult(requestCode, data);
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, even when there is no Stripe instance.
        super.onActivityResult(requestCode, resultCode, data);

        // No Stripe instance when the team has no Stripe key
        if (financeBaseViewModel.getStripe() == null) {
            return;
        }
        // Stripe reports through this callback, and the view model receives either the result or
        // the exception, with the other argument null.
        financeBaseViewModel.getStripe().onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult setupIntentResult) {
                financeBaseViewModel.handleSetupIntentResult(setupIntentResult, null);
            }

            @Override
            public void onError(@NotNull Exception e) {
                financeBaseViewModel.handleSetupIntentResult(null, e);
            }
        });
    }
}
