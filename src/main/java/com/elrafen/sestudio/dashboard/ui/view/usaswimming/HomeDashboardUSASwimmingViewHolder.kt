/*
 * Builds and fills the USA Swimming card on the home dashboard. onCreateContainerView inflates the
 * binding and sets up a vertical list backed by USASwimmingAdapter, with scrolling turned off.
 * setInfoContainer later pushes the model's items into that adapter and shows or hides the
 * registration hint and button. Clicks leave the card only as DashboardBusEvent posts on the
 * default EventBus: a registration event from the button and a SafeSport event from list rows.
 * Because viewBinding is lateinit, onCreateContainerView must have run before setInfoContainer, or
 * the first access throws.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.R
import com.elrafen.core.busevents.DashboardBusEvent
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardUsaSwimmingItemBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

import org.greenrobot.eventbus.EventBus

class HomeDashboardUSASwimmingViewHolder(context: Context) : HomeDashboardViewHolder<HomeDashboardUSASwimming>(context){
    lateinit var viewBinding: HomeDashboardUsaSwimmingItemBinding
    /**
     * The card never shows the navigation part offered by the base holder.
     */
    override fun getVisibilityNavigation(): Int = View.GONE

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardUSASwimming?) {
        // The safe cast gives null if the list holds some other adapter, and then the items are
        // silently not updated.
        val adapter = viewBinding.recycleView.adapter as? USASwimmingAdapter

        // With null data the views keep whatever the previous bind left in them.
        if (data == null) return
        adapter?.setDisplayUSASwimmingItems(data.usaItems)
        if (data.hasMemberUnregistered()) {
            viewBinding.llRegistrationInfo.visibility = View.VISIBLE
            // Even when members are unregistered, the button is hidden if there is no URL, so the
            // hint can appear without a link.
            viewBinding.btnUSARegister.visibility =
                if (data.registrationURL.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding.tvRegistration.text = createHintMessage()
        } else {
            viewBinding.llRegistrationInfo.visibility = View.GONE
            viewBinding.btnUSARegister.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it always posts the URL of the latest data.
        // It is not guarded by the visibility above; it simply does nothing while the URL is null.
        viewBinding.btnUSARegister.setOnClickListener {
            if (data.registrationURL != null) {
                EventBus.getDefault().post(DashboardBusEvent(DashboardBusEvent.Type.DASHBOARD_USAS_REGISTRATION, data.registrationURL))
            }
        }
    }

    override fun onCreateContainerView(): View {
        viewBinding = HomeDashboardUsaSwimmingItemBinding.inflate(LayoutInflater.from(context))
        // Set once at creation, because the binding is reused across binds.
        viewBinding.btnUSARegister.useBottomRound = true

        viewBinding.recycleView.apply {
            layoutManager = CustomLinearLayoutManager(this@HomeDashboardUSASwimmingViewHolder.context,
                LinearLayoutManager.VERTICAL, false).apply {
                // The list keeps a fixed, non-scrolling height inside the dashboard.
                this.isScrollEnabled = false
            }
            addItemDecoration(SimpleDividerItemDecoration(context, R.drawable.horizontal_divider))
            // Only rows whose item is a DashboardUSASwimmingItem with a non-empty URL and
            // isSafeSport set produce an event. All other clicks are ignored.
            adapter = USASwimmingAdapter(context) { item ->
                (item as? HomeDashboardUSASwimming.DashboardUSASwimmingItem)?.let { swimmingItem ->
                    swimmingItem.url?.let { url ->
                        if (url.isNotEmpty()) {
                            if (swimmingItem.isSafeSport) {
                                EventBus.getDefault().post(DashboardBusEvent(DashboardBusEvent.Type.DASHBOARD_SAFESPORT, url))
                            }
                        }
                    }
                }
                // The adapter's callback type is (Any) -> Any, so the lambda must end with a
                // value.
                Unit
            }
        }
        return viewBinding.root
    }

    /**
     * Joins five styled pieces into one CharSequence: plain text in the secondary color, with the
     * current team name and "USA Swimming" in bold primary color.
     */
    private fun createHintMessage(): CharSequence {
        val sp = SpannableStringBuilder()
        sp.append(LayoutHelper.createSpannableStringByStyle(context, "In addition to being a member of ", R.color.second_text_color, R.style.BodyMediumSecondary))
        sp.append(LayoutHelper.createSpannableStringByStyle(context, CacheDataManager.getCurrentLoggedTeam().name, R.color.primary_text_color, R.style.BodyMediumBold))
        sp.append(LayoutHelper.createSpannableStringByStyle(context, ", member must also register with ", R.color.second_text_color, R.style.BodyMediumSecondary))
        sp.append(LayoutHelper.createSpannableStringByStyle(context, "USA Swimming", R.color.primary_text_color, R.style.BodyMediumBold))
        sp.append(LayoutHelper.createSpannableStringByStyle(context, ". Please use the link below to register for your members:", R.color.second_text_color, R.style.BodyMediumSecondary))
        return sp
    }

    class CustomLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * The flag is ANDed with the superclass answer, so it can only turn vertical scrolling
         * off, never force it on.
         */
        var isScrollEnabled = true
        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }
}
