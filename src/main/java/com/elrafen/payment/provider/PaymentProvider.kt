/*
 * Wraps the Stripe Terminal SDK in one process-wide object that drives card-present payments. It
 * covers terminal initialization with a token provider, Bluetooth reader discovery and connection,
 * and payment intent creation through the POS or finance backend. It then collects, confirms,
 * captures or cancels the payment. Calls are expected in order: initializeCardReader, findReaders,
 * connectReader, a createPaymentIntent overload (which stores clientSecret for
 * retrieveTerminalPaymentIntent), then collectPayment and processPayment. The location id, active
 * cancelables and collection timeout live in fields shared by every caller, and SDK callbacks are
 * mostly forwarded to caller listeners unchanged.
 */
package com.elrafen.payment.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentMethod
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import com.elrafen.core.CoreAppService
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.model.PaymentResult
import com.elrafen.payment.model.TerminalPaymentIntentInfo
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import org.greenrobot.eventbus.EventBus

object PaymentProvider {
    /**
     * Selects the backend mode handed to the token provider; it is read only in
     * initializeCardReader, so a change matters from the next initialization on.
     */
    enum class ENGINE {
        POS,
        FINANCE
    }

    /**
     * Passed as the simulation flag of the Bluetooth discovery configuration; false asks the SDK
     * for physical readers.
     */
    private const val IS_SIMULATED = false
    /**
     * Milliseconds collectPayment waits for a card before failing: 120000 ms is two minutes.
     */
    private const val TIMEOUT = 120000

    /**
     * Read on every access from the application service, so the SDK receives the application
     * context rather than an activity.
     */
    private val context: Context
        get() = CoreAppService.getInstance().applicationContext
    private var reusableCancelable: Cancelable? = null
    /**
     * Holds the timeout runnable posted by collectPayment; null whenever no collection is being
     * timed.
     */
    private var collectMethodTimeoutWatcher: Runnable? = null
    private var engine = ENGINE.POS

    /**
     * Listener handed to the token provider together with the engine in initializeCardReader.
     */
    interface ITokenProvider {
        fun onTokenRegistered(token: String)
        fun onFailure(message: String)
    }

    /**
     * onSuccess receives each updated reader list while discovery runs, whereas onDiscoverReaders
     * signals that the discovery call itself completed successfully.
     */
    interface IDiscoverReader : IPaymentEvent<List<Reader>> {
        fun onDiscoverReaders()
    }

    interface IPaymentEvent<T> {
        fun onSuccess(data: T?)
        fun onFailure(exception: TerminalException?)
    }

    interface IRequestReader {
        fun onRequestReaderInput(readerInputOptions: ReaderInputOptions?)
        fun onRequestReaderDisplayMessage(readerDisplayMessage: ReaderDisplayMessage?)
    }

    /**
     * Joins the payment outcome with reader prompts so one object can show card-input requests and
     * handle the result.
     */
    interface ICollectPayment : IPaymentEvent<PaymentIntent>, IRequestReader
    interface ICollectReusableCard : IPaymentEvent<PaymentMethod>, IRequestReader

    /**
     * Set in initializeCardReader, where null or empty input becomes an empty string; read again
     * as the Bluetooth connection location.
     */
    private var stripeLocationId: String? = null
    private var discoveryCancelable: Cancelable? = null
    private var collectPaymentCancelable: Cancelable? = null

    /**
     * Written by both createPaymentIntent overloads only when the backend returns a non-empty
     * secret, and read by retrieveTerminalPaymentIntent; it keeps the last secret until a newer
     * intent replaces it.
     */
    var clientSecret: String? = null
    private val tokenProvider = TokenProvider()
    /**
     * Main-thread handler used only to schedule and remove the collection timeout.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun initializeCardReader(stripeLocationId: String?, listener: ITokenProvider) {
        // Null becomes an empty string here, so the "NA" fallback in connectReader applies only if
        // this method was never called.
        this.stripeLocationId = if (TextUtils.isEmpty(stripeLocationId)) "" else stripeLocationId
        // The engine is captured at this moment, so setEngine must run before this call for the
        // choice to reach the token provider.
        tokenProvider.setEngine(listener, engine)
        initTerminal()
    }

    fun isTerminalInitialized(): Boolean {
        return Terminal.isInitialized()
    }

    fun initTerminal() {
        try {
            LogUtils.i("Payment Process: initializeCardReader stripeLocationId:$stripeLocationId  engine:${engine.name}")
            // When the SDK is already initialized, this only drops its cached credentials and the
            // initialization below is skipped, so the existing SDK instance is kept.
            terminateTerminal()
            if (!Terminal.isInitialized()) {
                // Initialization happens once per process, with verbose SDK logging and a new
                // event listener.
                Terminal.initTerminal(
                    this.context,
                    LogLevel.VERBOSE,
                    tokenProvider,
                    TerminalEventListener()
                )
            }
        } catch (e: TerminalException) {
            // Every failure is only printed, so callers learn the outcome by checking
            // isTerminalInitialized afterwards, as findReaders does.
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves the SDK initialized and only clears cached credentials; before initialization it does
     * nothing.
     */
    fun terminateTerminal() {
        try {
            LogUtils.i("Payment Process: clearCachedCredentials")
            if (Terminal.isInitialized()) {
                Terminal.getInstance().clearCachedCredentials()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findReaders(listener: IDiscoverReader) {
        // Asks the previous discovery, if one was stored, to stop before a new one starts; the
        // cancel result is only logged.
        cancelDiscoveryReader()
        // Makes one initialization attempt; if the SDK is still not initialized, the listener gets
        // an UNEXPECTED_OPERATION failure and no discovery starts.
        if (!Terminal.isInitialized()) {
            initTerminal()
            if (!Terminal.isInitialized()) {
                listener.onFailure(TerminalException(
                    TerminalErrorCode.UNEXPECTED_OPERATION, "Terminal not initialized"))
                return
            }
        }
        // A timeout of 0 means the SDK applies no discovery time limit, so discovery runs until it
        // is canceled or ends on its own.
        val config = DiscoveryConfiguration.BluetoothDiscoveryConfiguration(
            0, IS_SIMULATED
        )
        discoveryCancelable = Terminal.getInstance().discoverReaders(config, object : DiscoveryListener {
                // Called repeatedly as readers are found; each call passes the SDK's current list
                // straight to onSuccess.
                override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                    listener.onSuccess(readers)
                }
            }, object : Callback {
                override fun onSuccess() {
                    listener.onDiscoverReaders()
                }

                override fun onFailure(e: TerminalException) {
                    listener.onFailure(e)
                }
            })
    }

    fun connectReader(reader: Reader, payment: ICollectPayment, paymentEvent: IPaymentEvent<Reader>) {

        // Connects over Bluetooth with the stored location id; the true flag asks the SDK to
        // reconnect automatically after an unexpected disconnect.
        val conn = ConnectionConfiguration.BluetoothConnectionConfiguration(
            stripeLocationId ?: "NA",
            true,
            object : MobileReaderListener {
                override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
                }

                override fun onReportReaderEvent(event: ReaderEvent) {
                }

                // Reader prompts go to the payment listener captured here at connect time, not to
                // the listener later passed to collectPayment.
                override fun onRequestReaderInput(options: ReaderInputOptions) {
                    payment.onRequestReaderInput(options)
                }

                override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {
                    payment.onRequestReaderDisplayMessage(message)
                }

                override fun onReportLowBatteryWarning() {
                    //nothing
                }

                override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
                    //nothing
                }

                override fun onStartInstallingUpdate(
                    update: ReaderSoftwareUpdate,
                    cancelable: Cancelable?
                ) {
                    //nothing
                }

                override fun onFinishInstallingUpdate(
                    update: ReaderSoftwareUpdate?,
                    e: TerminalException?
                ) {
                    //nothing
                }

                // Announces the disconnect app-wide through EventBus, attaching the reader given
                // at connect time; the disconnect reason is not forwarded.
                override fun onDisconnect(reason: DisconnectReason) {
                    LogUtils.i("TerminalEventListener: onUnexpectedReaderDisconnect=${reader.serialNumber}")
                    val event = MessageEvent("TERMINAL_UNEXPECTED_READER_DISCONNECT")
                    event.extraData = reader
                    EventBus.getDefault().post(event)
                }
            }
        )

        val location = reader.location
        LogUtils.i("Payment Process: connectReader, reader: $reader  its location:$location")
        Terminal.getInstance().connectReader(reader, conn,
            object : ReaderCallback {
                // Passes on the reader object the SDK reports as connected, not the discovered
                // instance given to this method.
                override fun onSuccess(readerDelegate: Reader) {
                    paymentEvent.onSuccess(readerDelegate)
                }

                override fun onFailure(e: TerminalException) {
                    paymentEvent.onFailure(e)
                }
            }
        )
    }

    /**
     * The outcome is only logged; callers receive no callback.
     */
    fun disconnectReader() {
        Terminal.getInstance().disconnectReader(object : Callback {
            override fun onSuccess() {
                LogUtils.i("Payment Process: disconnectReader success")
            }

            override fun onFailure(e: TerminalException) {
                LogUtils.i("Payment Process: disconnectReader fail")
            }
        })
    }

    fun getConnectedReader() : Reader? {
        return Terminal.getInstance().connectedReader
    }

    fun isConnectingToReader() : Boolean {
        // True only while a connection attempt is in progress; both connected and not-connected
        // states return false.
        return Terminal.getInstance().connectionStatus == ConnectionStatus.CONNECTING
    }

    /**
     * POS overload: copies identity and contact fields from the sale account, with the id
     * converted to Long, and sends them with the cart id and fee flag.
     */
    fun createPaymentIntent(
        account: DataViewSaleAccount,
        skipProcessFee: Boolean,
        cartId: Long,
        listener: DataManagerListener<TerminalPaymentIntentInfo>
    ) {
        val accountId = account.id.toLong()
        val firstName = account.firstName
        val lastName = account.lastName
        val email = account.email
        val phone = account.phoneHome
        val intentListener = object : DataManagerListener<TerminalPaymentIntentInfo> {
            override fun onPrepare() {
                //nothing
            }

            override fun onResponse(response: TerminalPaymentIntentInfo?) {
                // An empty secret is treated like a missing response: the caller gets onError and
                // clientSecret keeps its previous value.
                if (response == null || TextUtils.isEmpty(response.clientSecret)) {
                    LogUtils.e("No Payment intent found")
                    listener.onError("No Payment intent found")
                    return
                }
                // Stored before forwarding, so a retrieveTerminalPaymentIntent call made inside
                // the caller's onResponse already sees the new secret.
                PaymentProvider.clientSecret = response.clientSecret
                listener.onResponse(response)
            }

            override fun onError(message: String?) {
                listener.onError(message)
            }
        }
        POSDataManager.createTerminalPaymentIntent(
            cartId,
            accountId,
            firstName,
            lastName,
            email,
            phone,
            skipProcessFee,
            intentListener,
            BaseActivity.getInstance()!!.getDefaultProgressWatcher("Creating intent")
        )
    }

    /**
     * Finance overload: sends an explicit amount, currency and reference id instead of a cart, and
     * applies the same secret check.
     */
    fun createPaymentIntent(
        accountId: Long, amount: Double, refId: String, currency: String,
        listener: DataManagerListener<TerminalPaymentIntentInfo>
    ) {
        val intentListener = object : DataManagerListener<TerminalPaymentIntentInfo> {
            override fun onPrepare() {
                //nothing
            }

            override fun onResponse(response: TerminalPaymentIntentInfo?) {
                if (response == null || TextUtils.isEmpty(response.clientSecret)) {
                    LogUtils.e("No Payment intent found")
                    listener.onError("No Payment intent found")
                    return
                }
                PaymentProvider.clientSecret = response.clientSecret
                listener.onResponse(response)
            }

            override fun onError(message: String?) {
                listener.onError(message)
            }
        }

        FinanceDataManager.createTerminalPaymentIntent(
            accountId,
            refId,
            amount,
            currency,
            intentListener,
            BaseActivity.getInstance()!!.getDefaultProgressWatcher("Creating intent")
        )
    }

    fun retrieveTerminalPaymentIntent(listener: IPaymentEvent<PaymentIntent>) {
        // Uses the secret stored by the last successful createPaymentIntent, or an empty string if
        // none was stored.
        Terminal.getInstance().retrievePaymentIntent(
            clientSecret ?: "",
            object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    listener.onSuccess(paymentIntent)
                }

                override fun onFailure(exception: TerminalException) {
                    listener.onFailure(exception)
                }
            })
    }

    fun collectPayment(paymentIntent: PaymentIntent, listener: ICollectPayment) {

        // Removes any timer left from an earlier collection so it cannot fire during this one.
        cancelCollectMethodWatcher()

        // Shared by the timer and the SDK callback: once the timer fires, the failure that the SDK
        // reports for the cancelled collection is not passed on a second time.
        var timedOut = false
        collectMethodTimeoutWatcher = Runnable {
            collectMethodTimeoutWatcher = null
            timedOut = true
            if(collectPaymentCancelable != null)
                // Cancels the SDK collection; that method also calls cancelCollectMethodWatcher,
                // which does nothing here because the watcher was just set to null.
                cancelCollectingPaymentReader()
            listener.onFailure(TerminalException(
                TerminalErrorCode.UNEXPECTED_OPERATION, "Time out"))
        }
        // Example: posted at 0 s, the runnable fires at 120 s unless a success or failure callback
        // removes it first.
        handler.postDelayed(collectMethodTimeoutWatcher!!, TIMEOUT.toLong())

        collectPaymentCancelable = Terminal.getInstance().collectPaymentMethod(paymentIntent,
            object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    // The timer is removed before the result is forwarded, so a late timeout
                    // cannot follow a success.
                    cancelCollectMethodWatcher()
                    listener.onSuccess(paymentIntent)
                }

                override fun onFailure(ex: TerminalException) {
                    cancelCollectMethodWatcher()
                    // After a timeout the listener has already received "Time out", so only
                    // failures that arrive before the timer fired are reported.
                    if (!timedOut) {
                        listener.onFailure(ex)
                    }
                }
            })
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer is pending.
     */
    internal fun cancelCollectMethodWatcher() {
        if (collectMethodTimeoutWatcher != null) {
            handler.removeCallbacks(collectMethodTimeoutWatcher!!)
            collectMethodTimeoutWatcher = null
        }
    }

    /**
     * Confirms the intent whose payment method was collected; unlike collection, this step has no
     * timeout.
     */
    fun processPayment(paymentIntent: PaymentIntent, listener: ICollectPayment) {
        Terminal.getInstance().confirmPaymentIntent(paymentIntent,
            object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    listener.onSuccess(paymentIntent)
                }

                override fun onFailure(e: TerminalException) {
                    listener.onFailure(e)
                }
            })
    }

    /**
     * Capture goes through the POS backend using only the intent id, not through the SDK,
     * whichever engine is set.
     */
    fun capturePayment(
        paymentIntent: PaymentIntent,
        listener: DataManagerListener<PaymentResult>
    ) {
        POSDataManager.captureTerminalPayment(
            paymentIntent.id,
            listener,
            BaseActivity.getInstance()!!.getDefaultProgressWatcher("Saving payment")
        )
    }

    fun cancelPayment(
        paymentIntent: PaymentIntent,
        listener: ICollectPayment
    ) {
        // Cancels the intent through the SDK, with results forwarded unchanged.
        Terminal.getInstance().cancelPaymentIntent(paymentIntent, object : PaymentIntentCallback {
            override fun onSuccess(paymentIntent: PaymentIntent) {
                listener.onSuccess(paymentIntent)
            }

            override fun onFailure(e: TerminalException) {
                listener.onFailure(e)
            }
        })
    }

    /**
     * A null cancelable is ignored, and the cancel outcome is only logged, never reported to
     * callers.
     */
    private fun cancelTask(cancelable: Cancelable?, taskName: String) {
        if (cancelable != null) {
            cancelable.cancel(object : Callback {
                override fun onSuccess() {
                    LogUtils.i("Payment Process: Cancel success $taskName")
                }

                override fun onFailure(e: TerminalException) {
                    LogUtils.i("Payment Process: Cancel failed $taskName")
                }
            })
        }
    }

    fun cancelDiscoveryReader() {
        cancelTask(discoveryCancelable, "discoveryCancelable")
    }

    /**
     * Also removes the timeout runnable so it cannot report "Time out" after a manual cancel.
     */
    fun cancelCollectingPaymentReader() {
        cancelTask(collectPaymentCancelable, "collectPaymentCancelable")
        cancelCollectMethodWatcher()
    }

    fun cancelCollectingReusableCard() {
        // Does nothing while reusableCancelable is null.
        cancelTask(reusableCancelable, "reusableCancelable")
    }

    /**
     * Affects only later initializeCardReader calls, where the engine is handed to the token
     * provider.
     */
    fun setEngine(engine: ENGINE) {
        this.engine = engine
    }
}
