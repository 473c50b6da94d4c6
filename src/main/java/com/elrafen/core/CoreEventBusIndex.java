/*
 * Tells the greenrobot EventBus which methods of each listed class receive which event types, so
 * the bus can look them up in a table instead of searching each class for subscriber methods. A
 * static initializer fills one class-keyed map once through putIndex, and getSubscriberInfo only
 * reads it afterward. Each entry names a subscriber class, a superclass-check flag and one
 * SubscriberMethodInfo per handler, giving the method name, the event type and optionally the
 * thread mode, priority and sticky flag. Most handlers take MessageEvent; a few take Object, which
 * under the bus's default event inheritance matches any posted event.
 */
package com.elrafen.core;

import com.elrafen.ama.account.detail.AccountDetailFragment;
import com.elrafen.ama.dialog.MemberDetailDialog;
import com.elrafen.ama.managements.AccountsFragment;
import com.elrafen.ama.member.MemberVideosView;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView;
import com.elrafen.attendance.eventbus.AttndCalendarEB;
import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.attendance.home.SyncAttendanceDataFragment;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.attendance.takeattendance.view.PracticeSectionListView;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment;
import com.elrafen.cooltools.stopwatch.ClockView;
import com.elrafen.core.messaging.SendMessageActivity;
import com.elrafen.core.onetrust.OTEventBus;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.ui.settings.views.SettingsFragment;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.finance.dialog.PaymentCreditCardDialog;
import com.elrafen.finance.fragment.AccountPaymentDetailFragment;
import com.elrafen.finance.fragment.BillingSummaryFragment;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.CreatePaymentFragment;
import com.elrafen.finance.fragment.CreateRefundFragment;
import com.elrafen.finance.fragment.FinanceBaseFragment;
import com.elrafen.finance.fragment.FinanceDetailFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.finance.fragment.RefundDetailFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment;
import com.elrafen.mainset.integrate.OnDeckManager;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.ScrapbookStructuringHelper;
import com.elrafen.mainset.ui.widget.StickerGalleryView;
import com.elrafen.meet.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.dialogs.AccountDetailDialog;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.fragments.BaseContentRelatedFragment;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.DebugFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.pos.fragment.OrderDetailFragment;
import com.elrafen.pos.fragment.OrdersFragment;
import com.elrafen.pos.fragment.PosBaseFragment;
import com.elrafen.pos.fragment.PosProductDetailFragment;
import com.elrafen.pos.fragment.SalesFragment;
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryFragment;
import com.elrafen.socialfeed.TeamFeedsFragment;
import com.elrafen.socialfeed.editor.EditTeamFeedFragment;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment;
import com.elrafen.socialfeed.setting.social.SocialSettingsFragment;
import com.elrafen.socialfeed.views.content.PracticeContentItemView;
import com.elrafen.socialfeed.views.content.ScrapbookContentItemView;
import com.elrafen.timestandards.TimeStandardFragment;
import com.elrafen.video.edit.VideoEditor;
import com.elrafen.video.library.general.VideoProducerGeneralFragment;
import com.elrafen.video.library.upload.VideoUploadFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements SubscriberInfoIndex, the interface an EventBus builder accepts through addIndex.
 * While registering an object, the bus calls getSubscriberInfo with the object's class and then
 * with each of its superclasses in turn.
 */
public class CoreEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, with one entry per class holding every indexed handler
     * of that class. It is written only in the static block below and only read after that, so
     * lookups see a fixed table.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Two-argument SubscriberMethodInfo entries take the library defaults: ThreadMode.POSTING,
        // so the handler runs on the posting thread, priority 0, and not sticky. Three-argument
        // entries set only the thread mode; five-argument ones set thread mode, priority and
        // sticky, in that order.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The sticky MessageEvent handler runs on the main thread, and on registration it also
        // receives the most recent MessageEvent posted with postSticky, not only later posts. The
        // AttndCalendarEB handler gets only events posted after registration.
        putIndex(new SimpleSubscriberInfo(PracticeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", AttndCalendarEB.class, ThreadMode.MAIN),
        }));

        // Each method name is resolved with getDeclaredMethod on the named class, using the event
        // type as the only parameter type. Renaming onEvent here or in the class, changing its
        // parameter, or only inheriting it makes registration fail with an EventBusException.
        putIndex(new SimpleSubscriberInfo(AccountFinancePaymentProcessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SalesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Object as the event type means that, with event inheritance on (the bus default), this
        // handler is called for every posted event of any type, on the posting thread.
        putIndex(new SimpleSubscriberInfo(HomeFragmentDashboard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(AttendanceHistoryListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeetEntriesSwimmersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        // ThreadMode.MAIN delivers on the Android main thread. Delivery is direct when the post
        // comes from that thread; otherwise the event is queued to it, so the handler may run
        // after post has returned.
        putIndex(new SimpleSubscriberInfo(AvatarImageGroupView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SignalEntity.class),
        }));

        // When a listed class extends another listed class, registering the subclass gathers the
        // entries of both classes. A method with the same name and event type that was already
        // found in the subclass is not added again from the parent.
        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SyncAttendanceDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ScrapbookContentItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadingEvent", ImageLoader.ImageLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeetEntriesMeetDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(TimeStandardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Posting one HomeMenuEvent makes two calls on a MainActivity: onEvent(HomeMenuEvent) and
        // onEvent(Object), since the event is also an Object. At registration, onStickyEvent
        // receives the latest stored sticky event of every type, on the thread that calls
        // register.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HomeMenuEvent.class),
            new SubscriberMethodInfo("onEvent", Object.class),
            new SubscriberMethodInfo("onStickyEvent", Object.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ClockView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SignalEntity.class),
        }));

        putIndex(new SimpleSubscriberInfo(StickerGalleryView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrapbookDragEvent", ScrapbookStructuringHelper.ScrapbookDragStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SocialSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VideoContentItemSource.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditTeamFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Priority 1 places this subscription ahead of the priority-0 MessageEvent handlers when
        // the bus walks its subscriber list for a post. It is not sticky, so only posts made after
        // registration arrive.
        putIndex(new SimpleSubscriberInfo(VideoEditor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, false),
        }));

        putIndex(new SimpleSubscriberInfo(FinanceDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeetEventsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewPushMessageDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PaymentProcessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Each overload receives posts of its own parameter type, so one registration of
        // AccountsFragment subscribes it to both EBSignal and MessageEvent.
        putIndex(new SimpleSubscriberInfo(AccountsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBSignal.class),
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BirthdayTrackerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // The AttendancesMessageEvent and MessageEvent handlers are two overloads of onEvent, told
        // apart only by the event type recorded here.
        putIndex(new SimpleSubscriberInfo(AttendancesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendancesMessageEvent.class),
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(FinanceBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(TeamFeedItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChargeDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RefundDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AccountPaymentDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PosProductDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AccountDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // This entry is sticky on the main thread, so the last OTEventBus posted with postSticky
        // reaches DebugFragment as soon as it registers, even if that post came earlier.
        putIndex(new SimpleSubscriberInfo(DebugFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OTEventBus.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeSectionListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrdersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BaseContentRelatedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContentEvent", BaseModelChangeEvent.class, ThreadMode.MAIN),
        }));

        // This entry combines priority 1 with sticky. On registration the handler gets the latest
        // sticky MessageEvent, and for later posts it is ordered ahead of the priority-0
        // MessageEvent handlers.
        putIndex(new SimpleSubscriberInfo(MemberVideosView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeContentItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadingEvent", ImageLoader.ImageLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TeamFeedsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VideoUploadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, false),
        }));

        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BillingManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrderDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CreatePaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PaymentCreditCardDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MakePaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // This is the only entry keyed on EBMessage, so SwimmerAttendanceHistoryFragment is the
        // sole indexed receiver of that type.
        putIndex(new SimpleSubscriberInfo(SwimmerAttendanceHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(BillingSummaryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(VideoProducerGeneralFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));

        putIndex(new SimpleSubscriberInfo(PosBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OnDeckManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MemberDetailDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CreateRefundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ShareSettingPostTeamFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PracticeAttendanceDetailView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AccountDetailDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SendMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Unlike the two-argument MessageEvent entries, which run on whatever thread posts, this
        // handler is always run on the main thread.
        putIndex(new SimpleSubscriberInfo(MsPracticeCalendarBodyView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MsSearchView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Two of these overloads are sticky with ThreadMode.POSTING. On registration, any stored
        // PracticeDetailEvent and MessageEvent are delivered synchronously inside the register
        // call, on the caller's thread, so whatever those handlers use must be ready before the
        // fragment registers.
        putIndex(new SimpleSubscriberInfo(PracticeAttendanceDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
            new SubscriberMethodInfo("onEvent", PracticeDetailEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Keys each entry by getSubscriberClass. HashMap.put replaces an existing value, so a second
     * entry for the same class would discard the first rather than merge their handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Looks up by exact class only, so a subclass without its own entry gets null and the bus then
     * asks again for its superclass. For a class with no entry anywhere in its hierarchy, null
     * leaves the bus to its own method search, as configured on its builder.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null here means the class has no entry; it never stands for an entry with zero
            // handlers.
            return null;
        }
    }
}
