/*
 * Shows the settings for one social source, found by name in the fragment arguments, with the
 * current account's name and avatar and a button to disconnect it. onCreate resolves the source
 * and registers with EventBus, then onViewCreated wires the button, adds any list view a subclass
 * supplies and binds the account. Disconnecting asks the server to delete the token inside an
 * Invoker task, and only a "SUCCESS" reply leads to local cleanup, a "social.source.disconnected"
 * event and closing. Matching EventBus events rebind the view until onDestroy unregisters.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialSettingsFragment extends BaseDialogFragment {
    /**
     * Optional boolean argument; when present it sets isShowAsActivity, which decides how
     * dismissMe closes the fragment.
     */
    public static final String KEY_IS_ACTIVITY_TYPE = "KEY_IS_ACTIVITY_TYPE";
    ImageGroupView avatarView;
    TextView profileNameTextView;
    ViewGroup pagesViewContainer;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            dismissMe();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Set in onCreate from the "social.source.name" argument and replaced in onMessageEvent by an
     * equal instance; a null here makes onCreate dismiss the fragment.
     */
    ISocialSource socialSource = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_* attributes on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.social_settings_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.currentProfileAvatar);
        profileNameTextView = view.findViewById(R.id.profileName);

        view.findViewById(R.id.disConnectTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuiUtil.askAndExecute(getContext(), "Disconnect", "Do you want to " +
                        "disconnect this account?", "Disconnect", "Cancel", new Runnable() {
                    @Override
                    public void run() {
                        Invoker.invoke(new Task<Void, Boolean>() {
                            @Override
                            public Boolean operate(Void... Params) throws Exception {
                                // Stays null if the call throws, so a failed request and any reply
                                // other than "SUCCESS" both return false and leave the local state
                                // untouched.
                                SocialResponse result = null;
                                try {
                                    // The server is given the source's name in lower case.
                                    result = ServiceFactory.get(ICommonService.class).deleteSocialToken(
                                            socialSource.name().toLowerCase());
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                                LogUtil.d("Disconnect result code " + (result == null ? "NULL" : result.getResponseCode()));
                                if (result == null || !"SUCCESS".equals(result.getResponseCode())) {
                                    return false;
                                }
                                // Local cleanup happens only after the server has confirmed the
                                // deletion.
                                socialSource.disconnect();
                                SocialSourceListView.removeSelectedSource(socialSource);
                                // The manager's instance for the same name, if it has one, is
                                // refreshed as well, with a null argument.
                                ISocialSource iSocialSource = SocialSourceManager.get(socialSource.name());
                                if (iSocialSource != null) {
                                    iSocialSource.refresh(null);
                                }
                                return true;
                            }

                            @Override
                            public void updateUI(Boolean result) {
                                // True only when the server answered "SUCCESS" and the local
                                // cleanup above has run.
                                if (result) {
                                    MessageEvent messageEvent = new MessageEvent("social.source.disconnected");
                                    messageEvent.setExtraData(socialSource);
                                    EventBus.getDefault().post(messageEvent);
                                    dismissMe();
                                } else {
                                    GuiUtil.showErrorDialog(getContext(), String.format(
                                            "Can not disconnect %s. Please try later.",
                                            socialSource.name()));
                                }
                            }
                        }, ((BaseActivity) GuiUtil.scanForActivity(getContext()))
                                .getDefaultProgressWatcher("Disconnecting..."));
                    }
                }, new Runnable() {
                    // Cancel leaves everything as it is.
                    @Override
                    public void run() {

                    }
                });

            }
        });

        pagesViewContainer = view.findViewById(R.id.pagesViewContainer);
        // The base hook returns null, so without an override the pages container is hidden.
        View socialSourceListView = initViewContainer();
        if (socialSourceListView != null) {
            pagesViewContainer.addView(socialSourceListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pagesViewContainer.setVisibility(socialSourceListView == null ? View.GONE : View.VISIBLE);
        bindData();
    }

    /**
     * Subclasses may return a view to fill pagesViewContainer; it is added with MATCH_PARENT size.
     */
    protected View initViewContainer() {
        return null;
    }

    protected void bindData() {
        // Guards against a missing source, for which onCreate has already requested dismissal.
        if (socialSource == null) return;
        SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
        // Without a current account the name and avatar URL are both set to empty strings, and the
        // avatar is still shown with R.color.gray passed along.
        String url = socialAccount == null ? "" : socialAccount.avatarUri;
        profileNameTextView.setText(socialAccount == null ? "" : socialAccount.getFullname());
        avatarView.setUrl(url, R.color.gray);
        TextUtils.isEmpty(url);
        avatarView.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread, so bindData can touch the views. Only "PageSelectionChanged"
     * and "social.got.full.information" events carrying an ISocialSource are considered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.isMe("PageSelectionChanged") || messageEvent.isMe("social.got.full.information")) {
            if (messageEvent.getExtraData() instanceof ISocialSource) {
                // The event's instance replaces the field only when it equals the current source,
                // so events for other sources are ignored.
                if (socialSource != null && socialSource.equals(messageEvent.getExtraData())) {
                    socialSource = (ISocialSource) messageEvent.getExtraData();
                    bindData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup uses an empty name when the argument is missing.
        socialSource = SocialProvider.getSocialSource(getArguments().getString("social.source.name", ""));
        if (socialSource == null) {
            // Returning here skips the title, the options menu and the EventBus registration.
            dismissMe();
            return;
        }
        setTitle(String.format("%s Settings", socialSource.name()));
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().containsKey(KEY_IS_ACTIVITY_TYPE)) {
            isShowAsActivity = getArguments().getBoolean(KEY_IS_ACTIVITY_TYPE, false);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * With isShowAsActivity true the dialog is dismissed; otherwise the main activity is asked to
     * go back to its parent.
     */
    protected void dismissMe() {
        if (isShowAsActivity) {
            dismiss();
        } else {
            getMainActivity().backToParent();
        }
    }

    private boolean isShowAsActivity = false;

    /**
     * Always true, whatever the KEY_IS_ACTIVITY_TYPE argument put into isShowAsActivity.
     */
    @Override
    protected boolean showAsActivity() {
        return true;
    }

}
