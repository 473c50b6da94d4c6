/*
 * Opens meet screens from a FragmentActivity: one call hands off to the shared view navigation,
 * the other builds an entry-limits fragment with the meet as its argument bundle.
 */
package com.elrafen.meet

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.elrafen.core.CoreAppService
import com.elrafen.core.ui.common.CommonRouter
import com.elrafen.meet.declares.limits.MeetEntriesEntryLimitsFragment
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.MEMeet

class MeetRouter : CommonRouter() {
    companion object {
        fun showAllEventsInMeet(fa: FragmentActivity, meet: MEMeet) {
            // Navigation goes through the view helper of the CoreAppService singleton, with false
            // passed as a fixed flag.
            CoreAppService.getInstance().tuViewHelper.viewNavigation
                .showMeetEntriesAllMeetEventsView(fa, false, meet)
        }

        fun showMeetEntriesEntryLimitsView(fa: FragmentActivity, meet: MEMeet) {
            val frag = MeetEntriesEntryLimitsFragment()
            val args = Bundle()
            // putSerializable requires MEMeet to implement Serializable.
            args.putSerializable("Meet", meet)
            // Only a BaseActivity can host the view; other activities are ignored
            val baseActivity = fa as? BaseActivity
            baseActivity?.showView(args, frag)
        }
    }
}
