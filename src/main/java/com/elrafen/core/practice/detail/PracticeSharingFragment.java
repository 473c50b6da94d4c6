/*
 * Shows a dialog for sharing one practice by email, to the team feed, or both, with editable
 * locations, rosters and a message. readArguments puts the channel flags into the view model, and
 * onCreateView binds the widgets. onViewCreated then restores the last checkbox choices, hides and
 * unticks channels that are not allowed, and seeds locations and rosters from the practice. The
 * share menu item is enabled only while a channel is ticked. share() builds a SharingParam and
 * sends it on a task, then records analytics, stores the choices and ids in preferences,
 * dismisses, and runs the caller's callback. onStart and onStop swap the window's soft-input mode
 * and restore it.
 */
package com.elrafen.core.practice.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.request.SharingParam;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PracticeSharingFragment extends BaseDialogFragment {
    public static final String SHARED = "_SHARED";
    /**
     * Prefix only: share() appends the team user key, so each team user keeps their own stored
     * roster selection.
     */
    public static final String LAST_ROSTERS_SELECTION = "last.rosters.selection.";
    /**
     * Prefix joined with the team user key in share() to store the selected location ids.
     */
    public static final String LAST_LOCATIONS_SELECTION = "last.locations.selection.";
    /**
     * Read in onViewCreated with a default of true and written back after a share.
     */
    public static final String LAST_SHARE_WITH_EMAIL = "last.share.with.email";
    public static final String LAST_SHARE_WITH_TEAMFEED = "last.share.with.teamfeed";
    Practice practice;
    private LocationsTextView locationTextView;
    private RosterRemovableListView rosterRemovableListView;
    private EditText descriptionEditText;
    private CheckBox cbEmail;
    private CheckBox cbTeamFeed;
    /**
     * -1 means no mode has been captured yet; onStop restores the window mode only after onStart
     * has stored a value of zero or more.
     */
    private int originalSoftInputMode = -1;
    /**
     * Stays null until onCreateOptionsMenu runs, so updateCheckState checks for null before
     * touching it.
     */
    private MenuItem actionShare;

    /**
     * May be null; share() checks before running it.
     */
    private final Runnable shareDoneHandler;
    private PracticeSharingViewModel sharingViewModel;

    /**
     * The practice and the callback are held in fields, not in the arguments bundle.
     */
    public PracticeSharingFragment(Practice practice, Runnable shareDoneHandler) {
        this.practice = practice;
        this.shareDoneHandler = shareDoneHandler;
        setModalDialog(true);
    }

    /**
     * Opens a checkbox picker over every team location. An empty current list means "all", so
     * every team location is preselected in that case; otherwise only the current list is. On
     * Done, a select-all choice is stored as an empty list, which LocationsTextView again reads as
     * all locations. Cancel leaves the current selection as it is.
     */
    private void onAddLocationClick() {
        BaseSelectionView locationSelectionView = new BaseSelectionView<Location>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.CHECKBOX;
            }

            @Override
            protected void render(ViewGroup container, int position, Location item) {
                TextView view;
                // Reuses the container's first child when it is already a TextView; otherwise the
                // container is cleared and a fresh view is inflated, so a container can't build up
                // stray children.
                if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof TextView)) {
                    container.removeAllViews();

                    view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    container.addView(view);
                } else {
                    view = (TextView) container.getChildAt(0);
                }
                view.setText(item.getName());

                super.render(container, position, item);
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }
        };
        // allItems asks LocalDataManager each time it is called, so the picker lists the team's
        // current locations.
        locationSelectionView.setSource(new FilterSourceAdapter<Location>() {
            @Override
            public List<Location> allItems() {
                return LocalDataManager.getInstance().getLocationsForTeam();
            }
        });


        GuiUtil.show(getContext(), locationSelectionView,
                getResources().getString(R.string.label_select_location),
                getResources().getString(R.string.label_done),
                getResources().getString(R.string.label_cancel),
                null,
                locationTextView.isAllItemsSelected() ? LocalDataManager.getInstance().getLocationsForTeam() : locationTextView.getLocations(),
                new IActionListener<List<Location>>() {
                    @Override
                    public boolean onAct(int actionId, List<Location> locations) {
                        if (actionId == DialogInterface.BUTTON_NEGATIVE) {
                            return false;
                        }
                        if (actionId == DialogInterface.BUTTON_POSITIVE) {
                            // Select-all collapses to an empty list instead of every location, so
                            // the stored selection stays "all" even if the team's locations
                            // change.
                            if (locationSelectionView.isSelectingAllItems())
                                locationTextView.setLocationItems(new ArrayList<>());
                            else
                                locationTextView.setLocationItems(locations);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // onViewCreated reads the channel flags from this view model, so they must be set here
        // first.
        sharingViewModel = ViewModelProviders.Companion.of(this).get(PracticeSharingViewModel.class);
        // Feed sharing needs both the team feature and the argument. With no arguments bundle,
        // both channels are off.
        boolean canShareFeed = TeamFeaturesManager.isSocialFeedEnabled() && getArguments() != null
                && getArguments().getBoolean("SHARE_FEED", false);
        boolean canShareEmail = getArguments() != null && getArguments().getBoolean("SHARE_EMAIL", false);
        sharingViewModel.setCanShareEmail(canShareEmail);
        sharingViewModel.setCanShareToSocialFeed(canShareFeed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_sharing_fm, container, false);
        locationTextView = view.findViewById(R.id.locationListView);
        view.findViewById(R.id.addMoreLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddLocationClick();
            }
        });

        ((MsTextView) view.findViewById(R.id.lblRoster)).setText(UIHelper.getResourceString(R.string.roster_semicolon));

        rosterRemovableListView = view.findViewById(R.id.rosterListView);
        // The roster list view is handed its add-more control and drives it itself.
        rosterRemovableListView.setAddMoreView(view.findViewById(R.id.addMoreRoster));
        rosterRemovableListView.setDefaultTextSize(getResources().getDimensionPixelSize(R.dimen.largeFontSize));

        cbEmail = view.findViewById(R.id.cbEmail);
        cbTeamFeed = view.findViewById(R.id.cbSocial);
        ((TextView) view.findViewById(R.id.tvSocialFeed)).setText(UIHelper.getResourceString(R.string.title_menu_social_feeds));
        setupListener(cbEmail);
        setupListener(cbTeamFeed);

        descriptionEditText = view.findViewById(R.id.tfDescriptionEditText);
        return view;
    }

    private void setupListener(CheckBox checkBox) {
        // Any checkbox change refreshes both icons and the share item's enabled state.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateCheckState());
    }

    private void updateCheckState() {
        cbEmail.setButtonDrawable(cbEmail.isChecked() ? R.drawable.ic_check_checked_square : R.drawable.ic_check_unchecked_square);
        cbTeamFeed.setButtonDrawable(cbTeamFeed.isChecked() ? R.drawable.ic_check_checked_square : R.drawable.ic_check_unchecked_square);
        if (actionShare != null) {
            actionShare.setEnabled(canShare());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Pref pref = Pref.getInstance(getContext());
        // The first use defaults to both channels ticked; later uses reuse the last successful
        // share's choices.
        cbEmail.setChecked(pref.get(LAST_SHARE_WITH_EMAIL, true));
        cbTeamFeed.setChecked(pref.get(LAST_SHARE_WITH_TEAMFEED, true));


        View socialGroupView = view.findViewById(R.id.socialGroup);
        View emailGroupView = view.findViewById(R.id.emailGroup);

        UIHelper.setVisible(socialGroupView, sharingViewModel.getCanShareToSocialFeed());
        UIHelper.setVisible(emailGroupView, sharingViewModel.getCanShareEmail());

        // A channel that is not allowed is forced off, so a stored true can't be sent through a
        // hidden option. When the value changes, this also fires the listener.
        if (!sharingViewModel.getCanShareEmail()) {
            cbEmail.setChecked(false);
        }

        if (!sharingViewModel.getCanShareToSocialFeed()) {
            cbTeamFeed.setChecked(false);
        }

        // Called directly because CompoundButton.setChecked notifies listeners only when the state
        // changes, so the icons would otherwise stay unset when the restored value matches the
        // default.
        updateCheckState();

        rosterRemovableListView.setAllItemSelected(false);
        // The roster selection starts with only the practice's own roster group.
        rosterRemovableListView.setItemIds(Arrays.asList(practice.getRosterGroupId()));

        // The location starts as the practice's location. If it is null or not found locally,
        // setLocationItems filters it out, and the empty result means all locations.
        locationTextView.setLocationItems(Arrays.asList(practice.getLocation()));
    }

    private boolean canShare() {
        // Sharing needs at least one channel ticked.
        return cbEmail.isChecked() || cbTeamFeed.isChecked();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the mode captured in onStart, but only if one was captured.
        if (originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode");
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
        }
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current mode is captured before it is overridden so onStop can restore it.
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + originalSoftInputMode);
        // Combines the flags: keep the keyboard state visible, and resize the window to fit it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode);

        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle("Share Practice");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With a null inflater the menu is left as it is and actionShare stays null.
        if (inflater != null) {
            menu.clear();
            inflater.inflate(getMenuResourceId(), menu);
            actionShare = menu.findItem(R.id.action_menu_share);
            // The first enabled state follows the current checkboxes; later changes come through
            // updateCheckState.
            actionShare.setEnabled(canShare());
        }
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.share_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_share) {
            share();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void share() {
        // Assumes the context resolves to a BaseActivity; the cast fails otherwise.
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher("Sharing practice...");
        GuiUtil.hideSoftKeyboard(descriptionEditText);

        SharingParam param = new SharingParam();
        param.setSubject(practice.getTitle());
        param.setMessage(descriptionEditText.getText().toString().trim());
        // An empty location list ("all") becomes an empty id array.
        param.setLocationIds(getItemIds(locationTextView.getLocations()));
        param.setRosterGroupIds(getItemIds(rosterRemovableListView.getRealItems()));
        param.setEmailShare(cbEmail.isChecked());
        param.setFeedShare(cbTeamFeed.isChecked());

        // operateImpl sends the request through the practice service, keyed by the practice's
        // schedule id. updateUIImpl holds the follow-up steps, shown under the progress watcher.
        Invoker.invoke(new Task.SimpleTask() {

            @Override
            protected void operateImpl() throws Exception {
                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                service.sharePracticeInstance(practice.getScheduleId(), param);
            }

            @Override
            protected void updateUIImpl() {
                // The label lists the ticked channels, for example both ticked gives "email+feed".
                // An empty list sends no analytics event.
                List<String> channels = new ArrayList<String>();
                if (param.isEmailShare())
                    channels.add("email");

                if (param.isFeedShare())
                    channels.add("feed");

                if (channels.size() > 0) {
                    // Analytics errors are caught so saving the preferences and dismissing still
                    // happen.
                    try {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                                "scrapbook",
                                "share_send",
                                StringUtils.join(channels, "+"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Pref pref = Pref.getInstance();
                pref.set(LAST_SHARE_WITH_EMAIL, param.isEmailShare());
                pref.set(LAST_SHARE_WITH_TEAMFEED, param.isFeedShare());

                // Ids are joined with commas, for example [12, 40] gives "12,40"; a null or empty
                // array is stored as "".
                String rosterIdInput = param.getRosterGroupIds() == null || param.getRosterGroupIds().length == 0 ? "" : StringUtils.join(param.getRosterGroupIds(), ",");
                pref.set(LAST_ROSTERS_SELECTION + CacheDataManager.getTeamUserKey(), rosterIdInput);

                String locationIdInput = param.getLocationIds() == null || param.getLocationIds().length == 0 ? "" : StringUtils.join(param.getLocationIds(), ",");
                pref.set(LAST_LOCATIONS_SELECTION + CacheDataManager.getTeamUserKey(), locationIdInput);

                // The dialog is dismissed before the caller's callback runs.
                dismiss();
                if (shareDoneHandler != null) {
                    shareDoneHandler.run();
                }
            }
        }, progressWatcher);
    }

    /**
     * A null or empty list gives an empty array. Null entries are skipped, so [A(id 3), null, B(id
     * 7)] gives [3, 7].
     */
    private static Integer[] getItemIds(List<? extends IdObject> items) {
        if (CollectionUtils.isEmpty(items))
            return new Integer[0];
        List<Integer> ids = new ArrayList<Integer>();
        for (IdObject item : items) {
            if (item == null) continue;
            ids.add(item.getId());
        }
        return ids.toArray(new Integer[0]);
    }

    /**
     * Inside MainActivity the fragment opens with a practice-management menu item. Any other
     * activity opens it through the app's view navigation and sets the current fragment and title
     * itself. A null bundle is replaced with an empty one in both paths.
     */
    public static void open(final Context context, final Practice practice, Bundle bundle, final Runnable shareDoneHandler) {
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(context);
        PracticeSharingFragment fragment = new PracticeSharingFragment(practice, shareDoneHandler);
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            ActionMenuItem actionMenuItem = mainActivity.createMenuItem("Share Practice", Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
            mainActivity.openFragment(bundle == null ? new Bundle() : bundle, fragment, true, actionMenuItem);
        } else {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openFragment(activity, bundle == null ? new Bundle() : bundle, fragment, true, null);
            activity.setCurrentFragment(fragment);
            activity.setTitle("Share Practice");
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    /**
     * Text view that holds a list of locations and shows their names. A null or empty list stands
     * for all locations and is shown with the all-locations label.
     */
    public static class LocationsTextView extends MsTextView {

        private List<Location> locations;

        public LocationsTextView(Context context) {
            super(context);
        }

        public LocationsTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LocationsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public List<Location> getLocations() {
            return locations;
        }

        /**
         * True for both null and empty, so "all" is the state before any locations are set.
         */
        public boolean isAllItemsSelected() {
            return CollectionUtils.isEmpty(locations);
        }

        /**
         * Joins names with ", " and skips null entries, so [Gym, null, Field] shows "Gym, Field".
         */
        private String buildLocationString() {
            if (isAllItemsSelected()) {
                return UIHelper.getResourceString(R.string.label_feed_all_locations);
            }
            StringBuilder sb = new StringBuilder();
            for (Location l : locations) {
                if (l == null) continue;
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(l.getName());
            }
            return sb.toString();
        }

        /**
         * Looks the id up in local data; the int id is widened to long for the lookup.
         */
        protected Location provideItem(int id, boolean newItemIfNotPresent) {
            return LocalDataManager.getInstance().getLocationById((long) id);
        }

        /**
         * Keeps only non-null locations that the local lookup still finds, then refreshes the
         * text. For example, [A, null, B] where B is no longer known keeps only [A]. The input
         * must not be null, since the ArrayList copy would throw.
         */
        public void setLocationItems(List<Location> items) {
            // The input is copied before the field is replaced, so passing getLocations() back in
            // still iterates the old entries.
            List<Location> tempLocations = new ArrayList<Location>(items);
            this.locations = new ArrayList<Location>();

            boolean tempItemFound;
            for (Location l : tempLocations) {
                if (l == null) continue;
                tempItemFound = provideItem(l.getId(), false) != null;
                if (!tempItemFound) continue;
                this.locations.add(l);
            }
            setText(buildLocationString());
        }

    }
}
