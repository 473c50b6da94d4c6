/*
 * Hosts an attendance detail screen whose drawing and commands are handled by the provider
 * returned from the base class's provider(). setAttendanceModel packs the model and a history flag
 * into a Bundle, keeps that Bundle and passes it to the provider's setDataToView. Between attach
 * and detach the view listens on the default EventBus. When a connectivity-change message arrives,
 * it passes the kept Bundle back to the provider with a force-rebind flag. Other calls forward
 * fixed string keys to executeCommand.
 */
package com.elrafen.attendance.detail.practice

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.ui.customization.ITUViewProvider
import com.elrafen.ondeck.ui.customization.TUBaseView
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.LogUtils

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class PracticeAttendanceDetailView : TUBaseView {
    /**
     * Stays null until setAttendanceModel runs, so connectivity events that arrive earlier are
     * ignored.
     */
    private var bundle: Bundle? = null
    protected var isAttendanceHistory = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events are delivered only while
        // the view is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.isMe("INTERNET_CONNECTIVITY_CHANGED")) {
            if (bundle != null) {
                // The flag is written into the kept Bundle itself, so it stays set for later
                // replays until setAttendanceModel swaps in a fresh Bundle.
                bundle!!.putBoolean(FORCE_REBINDING_DATA, true)
                provider().setDataToView(bundle)
            }
        }
    }

    fun setListener(listener: BaseView.BaseViewListener?) {
        provider().setBaseViewListener(listener)
    }

    fun showMemberList() {
        provider().executeCommand(SHOW_MEMBER_KEY)
    }

    override fun provider(): ITUViewProvider {
        val run = super.provider()
        LogUtils.d("PROVIDE CLASSES: " + run?.javaClass?.simpleName)
        // Logging runs first, then the non-null assertion throws NullPointerException if the base
        // class returned no provider.
        return run!!
    }

    fun refreshViews() {
        provider().onLayoutChange()
    }

    fun showAttendanceDisplayInfo() {
        provider().executeCommand(SHOW_DISPLAY_INFO)
    }

    fun setAttendanceModel(attendanceModel: IAttendanceUIViewModel?) {
        // Falls back to the protected isAttendanceHistory field, which subclasses can set.
        setAttendanceModel(attendanceModel, isAttendanceHistory)
    }

    fun setAttendanceModel(attendanceModel: IAttendanceUIViewModel?, isAttendanceHistory: Boolean) {
        bundle = Bundle()
        // The cast throws ClassCastException for a model that does not implement Serializable; a
        // null model is stored as null.
        bundle!!.putSerializable(ATTENDANCE_KEY, attendanceModel as Serializable?)
        bundle!!.putBoolean("AttendanceHistoryView", isAttendanceHistory)
        provider().setDataToView(bundle)
    }

    val listView: RecyclerView?
        get() {
            val provider = provider()
            // Yields null for any provider that is not a BasePracticeAttendanceDetailViewProvider.
            return if (provider is BasePracticeAttendanceDetailViewProvider) provider.lstSwimmers else null
        }

    fun notifyIfIsMainsetPractice(): Boolean {
        return false
    }

    companion object {
        const val SHOW_MEMBER_KEY = "show.member.key"
        const val SHOW_DISPLAY_INFO = "show.display.info.key"
        const val ATTENDANCE_KEY = "attendance.key"
        const val FORCE_REBINDING_DATA = "RebindingData"
    }
}
