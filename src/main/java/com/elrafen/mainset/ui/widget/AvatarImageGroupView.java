package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.databinding.AvatarViewBinding;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Avatar of an account or member (layout avatar_view): the round picture, a birthday badge, a
 * token badge (e.g. "uses the mobile app") and, in edit mode, an edit strip that opens the upload
 * dialog. The picture comes from a URL, or from an IAvatarProvider that also uploads and removes
 * it. The view listens for IMAGE_PROFILE_UPDATED events about its related id (the account or
 * member it shows) and reloads its picture when one comes.
 */
public class AvatarImageGroupView extends FrameLayout {

    /** Event posted when an avatar has been uploaded; its owner id is the related id. */
    private static final String IMAGE_PROFILE_UPDATED = "IMAGE_PROFILE_UPDATED";

    /**
     * Where the avatar comes from and how a new one is saved. Read-only providers give only the
     * URL: they keep the defaults, which offer no local picture, upload nothing (null) and remove
     * nothing.
     */
    public interface IAvatarProvider {
        /** URL (or local path) of the avatar to show. */
        default String avatarUrl() {
            return getAvatarUrl();
        }

        /** The URL of a provider that only names it. */
        default String getAvatarUrl() {
            return null;
        }

        /** Id of the person the avatar belongs to, 0 when the provider does not say. */
        default int getAvatarId() {
            return 0;
        }

        /** The full picture to crop from, or null to start from avatarUrl. */
        default Uri originalBitmap() {
            return null;
        }

        /** Saves the file as the new avatar (runs off the UI thread) and returns its URL. */
        default String uploadAvatar(File file) {
            return null;
        }

        /** Removes the avatar (runs off the UI thread). */
        default void removeAvatar() {
        }
    }

    /**
     * A provider whose URL depends on state its owner is still filling in (a person being
     * created): the view asks it for the URL only once the current UI pass has finished, and
     * again each time the avatar is reloaded.
     */
    public interface LazyAvatarProvider extends IAvatarProvider {
    }

    /** The account or member id whose avatar this is; events about it reload the picture. */
    public int relatedId;

    protected AvatarViewBinding binding;
    private IAvatarProvider avatarProvider;
    private String currentUrl;
    private int resourceColor = R.color.gray;
    private boolean editMode = false;
    private boolean editModeFireWhenClickOnAvatar = true;

    public AvatarImageGroupView(Context context) {
        super(context);
        init(null);
    }

    public AvatarImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AvatarImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflates avatar_view into this view. The badges and the edit strip start hidden; the edit
     * strip holds an edit icon and a label.
     */
    protected void init(AttributeSet attrs) {
        binding = AvatarViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.birthdayView.setVisibility(GONE);
        binding.tokenView.setVisibility(GONE);

        LinearLayout editView = binding.editAvatarView;
        editView.setOrientation(LinearLayout.HORIZONTAL);
        editView.setGravity(Gravity.CENTER);
        ImageView editIcon = new ImageView(getContext());
        editIcon.setImageResource(R.drawable.edit_icon_white);
        editView.addView(editIcon);
        TextView editLabel = new TextView(getContext());
        editLabel.setText(R.string.label_edit);
        editLabel.setTextColor(Color.WHITE);
        editView.addView(editLabel);
        editView.setVisibility(GONE);

        setOnClickListener(v -> {
            if (editMode && editModeFireWhenClickOnAvatar) {
                openUploadDialog();
            }
        });
    }

    public static String getAvatarUrlById(int width, int height, int accountId) {
        return URLConfiguration.Companion.getAvatarUrlById(accountId, width, height);
    }

    /**
     * noDefault asks the server for no generic picture when the account has none, so that an
     * empty avatar shows the background color (used where the user can set one).
     */
    public static String getAvatarUrlById(int width, int height, int accountId, boolean noDefault) {
        return getAvatarUrlById(width, height, accountId) + (noDefault ? "&nodef" : "");
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public LinearLayout getEditView() {
        return binding.editAvatarView;
    }

    /** In edit mode a tap opens the upload dialog for the provider. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Whether, in edit mode, a tap on the avatar itself opens the upload dialog (the default). */
    public void setEditModeFireWhenClickOnAvatar(boolean fire) {
        this.editModeFireWhenClickOnAvatar = fire;
    }

    public void setShowEditIcon(boolean show) {
        binding.editAvatarView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAvatarProvider(IAvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
        if (avatarProvider instanceof LazyAvatarProvider) {
            post(this::loadFromProvider);
        } else {
            loadFromProvider();
        }
    }

    private void loadFromProvider() {
        if (avatarProvider != null) {
            setUrlImagegroupView(avatarProvider.avatarUrl(), resourceColor);
        }
    }

    /** Shows the picture at url over a disc of resourceColor (a color resource). */
    public void setUrlImagegroupView(String url, int resourceColor) {
        this.currentUrl = url;
        if (resourceColor != 0) {
            this.resourceColor = resourceColor;
        }
        binding.avatarView.setUrl(url, resourceColor);
    }

    public void setUrl(String url, int resourceColor) {
        setUrlImagegroupView(url, resourceColor);
    }

    /** Loads the picture again from the server, for when it changed under the same URL. */
    public void invalidateImage() {
        binding.avatarView.invalidateImage();
    }

    /** Shows or hides the badges; this view knows no birthday, so the birthday badge is hidden. */
    public void setVisibilityIndicatorView() {
        binding.birthdayView.setVisibility(GONE);
    }

    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams lp = binding.avatarView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        binding.avatarView.setLayoutParams(lp);
    }

    public void setTokenSize(int width, int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.tokenView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        binding.tokenView.setLayoutParams(lp);
    }

    /** The token badge's picture and visibility (View.VISIBLE, INVISIBLE or GONE). */
    public void setTokenView(int resId, int visibility) {
        binding.tokenView.setImageResource(resId);
        binding.tokenView.setVisibility(visibility);
    }

    private void openUploadDialog() {
        if (avatarProvider == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("relateId", relatedId);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayUploadAvatarDialog(params, avatarProvider);
    }

    /**
     * Uploads file through the provider off the UI thread (used once a person created with a
     * locally picked avatar exists), then tells every avatar of the related id to reload.
     */
    public void performSave(final File file) {
        final IAvatarProvider provider = avatarProvider;
        if (provider == null || file == null) {
            return;
        }
        final int ownerId = relatedId;
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                String url = provider.uploadAvatar(file);
                ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
                if (imageLoader != null && url != null) {
                    imageLoader.invalidateCache(url);
                }
                return url;
            }

            @Override
            public void updateUI(String url) {
                MessageEvent event = new MessageEvent(IMAGE_PROFILE_UPDATED);
                event.setExtraData(provider);
                event.setOwnerId(ownerId);
                EventBus.getDefault().post(event);
            }
        }, (com.vn.daltenor.iinterface.IProgressWatcher) null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * An uploaded avatar of the related id: the picture is read again from the provider (or the
     * same URL is reloaded when there is no provider).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null || !event.isMe(IMAGE_PROFILE_UPDATED)) {
            return;
        }
        Object ownerId = event.getOwnerId();
        if (!(ownerId instanceof Integer) || (Integer) ownerId != relatedId || relatedId == 0) {
            return;
        }
        LogUtil.d("Reload avatar of " + relatedId);
        if (avatarProvider != null) {
            String url = avatarProvider.avatarUrl();
            ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
            if (imageLoader != null && !TextUtils.isEmpty(url)) {
                imageLoader.invalidateCache(url);
            }
            setUrlImagegroupView(url, resourceColor);
        } else {
            invalidateImage();
        }
    }
}
