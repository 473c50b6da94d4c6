/*
 * Shows one appointment's payment plan as a scrollable table in a dialog fragment. readArguments
 * builds the view model from the parcelled AppointmentDetail, and onCreateView then reads the
 * booking name from it. onViewCreated registers the observer, builds the adapter and table, and
 * only then asks for the plan. When plans arrive, cell sizes are recomputed and passed to the
 * adapter with the rows. After the first layout, two arrow indicators are overlaid at the table's
 * sides, and column header scrolling hides each one once its end is reached.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.paymentplan.classes.PaymentPlanAdapter
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.GmBookingPaymentPlanDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Locale

class GMBookingPaymentPlanDialog : BaseDialogFragment() {

    private lateinit var paymentPlayViewModel: GMBookingPaymentViewModel
    private lateinit var binding: GmBookingPaymentPlanDlgBinding
    private lateinit var adapter: PaymentPlanAdapter
    /**
     * These stay null until the first global layout adds them, which is why
     * setVisibilityHorizontalIndicator updates them with safe calls.
     */
    var leftHorizontalIndicatorScroll : View? = null
    var rightHorizontalIndicatorScroll : View? = null

    companion object {
        const val KEY_APPOINTMENT_DATA = "KEY_APPOINTMENT_DATA"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GmBookingPaymentPlanDlgBinding.inflate(inflater, container, false)

        // Locale.ROOT keeps the uppercase title independent of the device locale.
        val headerTitle = UIHelper.getResourceString(R.string.label_payment_plan).uppercase(Locale.ROOT)
        title = headerTitle
        binding.tvPaymentPlanName.text = paymentPlayViewModel.appointmentDetail.bookingName

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer uses the adapter that setupContentView creates, and loadPaymentPlan comes
        // last so results arrive after both exist.
        observeViewModel(paymentPlayViewModel)
        setupContentView()
        paymentPlayViewModel.loadPaymentPlan()
    }

    override fun readArguments() {
        super.readArguments()
        val appointmentDetail : AppointmentDetail? = BundleCompat.getParcelable(
            arguments, KEY_APPOINTMENT_DATA,
            AppointmentDetail::class.java)
        // The non-null assertion throws if the arguments lack KEY_APPOINTMENT_DATA, so callers
        // must always supply it.
        val paramFactory = ParameterViewModelProviderFactory(*arrayOf(appointmentDetail!!))
        paymentPlayViewModel = ViewModelProviders.of(this,
            paramFactory).get(GMBookingPaymentViewModel::class.java)
    }

    override fun showAsActivity(): Boolean = true

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Each emission recomputes the cell size, because it depends on numberColumns and the row
        // header width, which can differ from their values at setup.
        paymentPlayViewModel.onPaymentPlansLoaded.observe(this) {
           adapter.setCellSize(getCellSize().width, getCellSize().height)
           // With no right column, its header width is set to 0 so it takes no space.
           binding.tableView.setRightRowHeaderWidth(if (paymentPlayViewModel.haveRightColumn) getCellSize().width else 0)
           adapter.setListItem(paymentPlayViewModel.onPaymentPlansLoaded.value)
        }
    }

    /**
     * The width is the screen width minus the row header, split evenly across numberColumns with
     * integer division. For example, a 1080 px screen with a 280 px row header and 4 columns gives
     * 200 px cells, and any remainder pixels are dropped. A column count of 0 would throw
     * ArithmeticException. The height is always the default column header height.
     */
    private fun getCellSize() : Size {
        val defaultHeaderHeight = requireContext().resources
            .getDimensionPixelOffset(R.dimen.default_column_header_height)
        val fullWidth = UIHelper.getScreenWidth(context) - binding.tableView.rowHeaderWidth
        val numberFullCells = paymentPlayViewModel.numberColumns
        val cellWidth = (fullWidth/numberFullCells)
        return Size(cellWidth, defaultHeaderHeight)
    }

    private fun setupContentView() {
        binding.tableView.setShowRightRowHeaderRecyclerView(paymentPlayViewModel.haveRightColumn)
        val cellSize = getCellSize()
        binding.tableView.setIgnoreSelectionColors(true)
        adapter = PaymentPlanAdapter(requireContext()).apply {
            setCellSize(cellSize.width, cellSize.height)
        }
        binding.tableView.adapter = adapter
        binding.tableView.setRightRowHeaderWidth(if (paymentPlayViewModel.haveRightColumn) cellSize.width else 0)
        // Each horizontal scroll of the header row re-evaluates which end indicators should show.
        binding.tableView.columnHeaderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                setVisibilityHorizontalIndicator()
            }
        })
        binding.tableView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Add the scroll indicators once the table has its final size
                binding.tableView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The listener is removed before anything else so that it runs only once.
                // Otherwise the addView calls below would trigger new layouts and add more
                // indicator pairs. The arrow size is half the header height, so a 96 px header
                // gives 48 px arrows.
                val widthIndicator = binding.tableView.columnHeaderHeight / 2
                leftHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator)
                rightHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator)
                binding.tableView.addView(leftHorizontalIndicatorScroll, getHorizontalIndicatorParams(widthIndicator, true))
                binding.tableView.addView(rightHorizontalIndicatorScroll, getHorizontalIndicatorParams(widthIndicator, false))
                // The initial check runs now, because no scroll event may have happened yet.
                setVisibilityHorizontalIndicator()
            }
        })
    }

    /**
     * The left arrow hides when the first column is visible, and the right arrow hides when the
     * last column (itemCount - 1) is visible.
     */
    internal fun setVisibilityHorizontalIndicator() {
        val itemCount = with(this@GMBookingPaymentPlanDialog) {
            binding.tableView.columnHeaderRecyclerView.adapter?.itemCount ?: 0
        }
        val firstItem = binding.tableView.columnHeaderLayoutManager.findFirstVisibleItemPosition()
        val lastItem = binding.tableView.columnHeaderLayoutManager.findLastVisibleItemPosition()
        leftHorizontalIndicatorScroll?.visibility = if (firstItem == 0) View.GONE else View.VISIBLE
        rightHorizontalIndicatorScroll?.visibility = if (lastItem == itemCount - 1) View.GONE else View.VISIBLE
    }

    /**
     * The layout is inflated without a parent, and the caller attaches it. A rotated square arrow
     * is centred inside llButton, and llButton's height is set to match the column header row.
     */
    internal fun getHorizontalIndicatorScroll(widthIndicator: Int): View =
        LayoutInflater.from(this.context).inflate(R.layout.payment_plan_horizontal_scroll_indicator, null, false).apply {
            findViewById<FrameLayout>(R.id.llButton)
                .apply {
                    addView(ImageView(this@GMBookingPaymentPlanDialog.context).apply{
                        setBackgroundResource(R.drawable.arrow_down_white)
                        rotation = 90f
                    }, FrameLayout.LayoutParams(widthIndicator, widthIndicator).apply {
                        gravity = Gravity.CENTER
                    })
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        binding.tableView.columnHeaderHeight)
                }
        }

    /**
     * Each indicator spans the table's full height. Its margin equals the header width minus the
     * arrow width, so a 280 px row header with a 48 px arrow gives a 232 px left margin.
     */
    internal fun getHorizontalIndicatorParams(widthIndicator: Int, isLeft : Boolean): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            binding.tableView.height).apply {
            if (isLeft) {
                leftMargin = binding.tableView.rowHeaderWidth - widthIndicator
                gravity = Gravity.LEFT
            } else {
                rightMargin = binding.tableView.rightRowHeaderWidth - widthIndicator
                gravity = Gravity.RIGHT
            }
        }
}
