/*
 * Shows team feed posts in a lazily loaded recycler list, with its own empty-state views,
 * offscreen image preloading, media-tap routing and post-impression tracking. Scroll-state changes
 * and data resets drive ImpressionCheckingListener on the UI thread. It records when each post
 * first became visible and queues a post into an outbox once the post has stayed on screen for 750
 * ms. A background thread, started on attach and stopped on detach, drains that outbox to
 * analytics, sending at most one item per second. distributeNodes groups a post's content so that
 * the media-tap listener can find the owning post again through the DATA extra.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IRenderContext;
import com.elrafen.mainset.ui.views.content.MediaGridContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class TeamFeedListView extends ModernListView<TeamFeedItem> {
	/**
	 * Chooses the pinned-post empty message in setupEmptyView and is read back through
	 * isShowingPinnedPost.
	 */
	private boolean showPinnedPost = false;
	public static final int MAX_WIDTH_ON_TABLET = 450;
	/**
	 * Extra key under which distributeNodes stores the owning object on each group;
	 * mediaItemClickListener reads it back to find the post.
	 */
	public static final String DATA = "data";
	private ITeamFeedItemDetailListener itemDetailListener;

	/**
	 * Message tag posted on the default EventBus when the reset-filter button is tapped.
	 */
	public static final String TEAM_FEED_RESET_FILTER = "TeamFeedResetFilter";

	public void setShowPinnedPost(boolean showPinnedPost){
		this.showPinnedPost = showPinnedPost;
	}

	/**
	 * Tracks one on-screen span of a post: since is the time in ms when it was first seen, and
	 * impressionSent stops it from being queued twice during that span.
	 */
	private static class VisibleItemInfo{
		private long id;
		private TeamFeedItem data;
		private long since;
		private boolean impressionSent = false;
	}

	@Override
	protected RecyclerView.ViewHolder getEmptyViewHolder() {
		Loader<TeamFeedItem>loader = getLoader();
		// A filter-specific empty holder is returned only when the loader is a TeamFeedLoader with
		// a saved filter; every other case returns null.
		if(loader != null && loader instanceof TeamFeedsFragment.TeamFeedLoader){
			Object filter = ((TeamFeedsFragment.TeamFeedLoader)loader).getTeamFeedParam().getSavedFilter();
			if(filter == null)
				return null;

			return new ModernListView<TeamFeedItem>.SimpleViewHolder<TeamFeedItem>(getContext(),
					R.layout.teamfeed_no_result_view_when_apply_filter) {
				@Override
				public void init(TeamFeedItem data) {
					// That layout is not a TextView, so setupEmptyView takes its second branch and
					// wires up the reset-filter button.
					TeamFeedListView.this.setupEmptyView(itemView);
				}
			};
		}
		return null;
	}

	@Override
	protected void setupEmptyView(View emptyView) {
		super.setupEmptyView(emptyView);
		if(emptyView instanceof  TextView) {
			TextView tv = (TextView) emptyView;
			TextViewCompat.setTextAppearance(tv, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
			tv.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
			tv.setGravity(Gravity.CENTER);
			int padding = (int)UIHelper.dpToPixel(10);
			tv.setPadding(padding, padding, padding, padding);
			// The message is chosen by priority: pinned mode first, then the NAA-user text, and
			// otherwise the HTML admin message.
			String msg;
			if(showPinnedPost)
				msg = "There’s no post has been pinned.";
			else if(CacheDataManager.isNAAUser())
				msg = UIHelper.getResourceString(R.string.message_naa_no_post_for_team_feed);
			else {
				// Builds two paragraphs. In the SE Studio module both the colour and the link text
				// are empty strings, so the second paragraph is blank.
				String html = String.format("<p>%s</p> <p><font color=\"%s\">%s</font></p>",
						UIHelper.getResourceString(R.string.message_admin_no_post_for_team_feed), (Constants.isSeStudioModule() ? ""
								: "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.primary_blue)), (Constants.isSeStudioModule() ? ""
								: "Learn More"));
				// The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24
				// (N); older devices use the single-argument form.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
				else
					tv.setText(Html.fromHtml(html));
				// The text becomes a link only outside the SE Studio module, which matches the
				// blank "Learn More" paragraph there.
				if(!Constants.isSeStudioModule()) {
					tv.setOnClickListener(v -> {
						if (TextUtils.isEmpty("http://university.example/team-feed-and-scrapbook"))
							return;
						UIHelper.openWebLink(getContext(), "http://university.example/team-feed-and-scrapbook",
								null, null, null, false);
					});
				}
				// Returning here keeps the setText(msg) below from overwriting the HTML text.
				return;
			}

			tv.setText(msg);
		}
		else{
			LogUtil.d("Setup empty view... when use filter");
			Loader<TeamFeedItem>loader = getLoader();
			if(loader != null && loader instanceof TeamFeedsFragment.TeamFeedLoader){
				((TeamFeedsFragment.TeamFeedLoader)loader).getTeamFeedParam().getSavedFilter();
			}
			Button btnResetFilter = (Button)emptyView.findViewById(R.id.reset_filter_btn);
			// The layout may not contain the button, so the listener is attached only when the
			// button is found.
			if(btnResetFilter != null){
				btnResetFilter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new MessageEvent(TEAM_FEED_RESET_FILTER));
					}
				});
			}
		}
	}

	public boolean isShowingPinnedPost(){
		return this.showPinnedPost;
	}

	public TeamFeedListView(Context context) {
		super(context);
		// Every constructor installs the impression listener, so impressionCheckingListener is
		// never null after construction.
		initView();
	}

	public TeamFeedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TeamFeedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	protected int getLoadNextPosition() {
		// The next page starts loading when the list reaches five items before the end; for
		// example, 20 items give position 15. The max clamps lists shorter than five to 0.
		return Math.max(0, getItemCount() - 5);
	}

	@Override
	protected void onLoadDone(int itemCount) {
		super.onLoadDone(itemCount);
		// When a load leaves the list empty, impression tracking is reset 100 ms later on the UI
		// thread, which clears any stale visible entries.
		if (getItemCount() == 0) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					impressionCheckingListener.reset("loadDone");
				}
			}, 100);
		}
	}

	private ImpressionCheckingListener impressionCheckingListener = null;
	private void initView() {
		impressionCheckingListener = new ImpressionCheckingListener();
		addOnScrollListener(impressionCheckingListener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The sender thread lives only while the view is attached to a window.
		impressionCheckingListener.startSender();
	}

	@Override
	protected void onDetachedFromWindow() {
		impressionCheckingListener.stopSender();
		super.onDetachedFromWindow();
	}

	private class ImpressionCheckingListener extends RecyclerView.OnScrollListener
	{
		private static final long MIN_SETTLING_DURATION = 200;
		/**
		 * A post must stay visible for at least this many ms before its impression is queued.
		 */
		private static final long MIN_IMPRESSION_DELAY = 750;
		/**
		 * Interval in ms between re-checks while the user is dragging.
		 */
		private static final long DRAG_CHECK_INTERVAL = 187;

		private Runnable inspectRunnable;
		/**
		 * visibleItemMap is touched only from UI-thread callbacks, while outbox is shared with the
		 * sender thread and guarded by outboxMutex.
		 */
		Map<Long, VisibleItemInfo> visibleItemMap = new HashMap<>();
		Queue<VisibleItemInfo> outbox = new LinkedList<>();
		Object outboxMutex = new Object();
		/**
		 * Volatile so that the sender thread sees a stop request from the UI thread.
		 */
		volatile boolean destroyed = false;
		private volatile Thread sender;

		private void startSender() {
			destroyed = false;
			// background sender that drains queued impressions to analytics
			sender = new Thread(){
				@Override
				public void run() {
					// The loop ends on stop, and also when startSender replaces the thread,
					// because the old thread then sees sender != this and exits.
					while(!destroyed && sender == this) {
						VisibleItemInfo info = null;
						synchronized (outboxMutex) {
							// Only the poll runs under the lock, so a slow analytics call never
							// blocks sendImpressionFor on the UI thread.
							info = outbox.poll();
						}
						if(info != null) {
							try {
								CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "view_post", getContentTypes(info.data));
							}
							catch (Throwable e){
								e.printStackTrace();
							}
						}
						// Sleeping one second between polls caps sending at about one impression
						// per second; an interrupt only shortens the wait.
						try {Thread.sleep(1000);} catch(Exception e){}
					}
				}
			};
			sender.start();
		}

		private void stopSender() {
			// The running thread notices the stop within about one sleep cycle and exits; items
			// still queued stay in the outbox.
			destroyed = true;
			sender = null;
		}

		private ImpressionCheckingListener() {
			inspectRunnable = new Runnable() {
				@Override
				public void run() {
					inspectVisibleItems();
					checkAndSendImpressions();

					// if still dragging -> continue the check beat
					if(getScrollState() == SCROLL_STATE_DRAGGING){
						postDelayed(inspectRunnable, DRAG_CHECK_INTERVAL);
					}
				}
			};
		}

		private void reset(String reason){
			// Clearing the map drops the impressionSent flags, so posts visible after a data
			// change restart their timers and can be counted again.
			visibleItemMap.clear();
			gotoState(getScrollState());
		}

		private void gotoState(int state){
			// Removing pending callbacks first keeps at most one scheduled inspection.
			removeCallbacks(inspectRunnable);
			if(state == SCROLL_STATE_IDLE){
				inspectVisibleItems();
				checkAndSendImpressions();
				// A check 750 ms after scrolling stops qualifies posts that were first seen at
				// that moment; for example, a post seen at t=0 is queued by the run at t=750.
				postDelayed(inspectRunnable, MIN_IMPRESSION_DELAY);
			}
			else if(state == SCROLL_STATE_DRAGGING || state == SCROLL_STATE_SETTLING){
				inspectVisibleItems();
				checkAndSendImpressions();
				postDelayed(inspectRunnable, DRAG_CHECK_INTERVAL);
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			gotoState(newState);
		}

		private void sendImpressionFor(VisibleItemInfo item){
			// Writes the post's description and how long it had been visible to stdout.
			System.out.println("TF-IMPRESSION: * LOGGED -> " + item.data.getDescription()
					+ " (" + (System.currentTimeMillis() - item.since) + " ms)");
			synchronized (outboxMutex) {
				outbox.add(item);
			}
		}
		private void checkAndSendImpressions(){
			long now = System.currentTimeMillis();
			// A post qualifies when since <= now - 750. For example, with now=10000 the cutoff is
			// 9250, so since=9300 is skipped and since=9200 is queued.
			long latestTimePass = now - MIN_IMPRESSION_DELAY;
			for(VisibleItemInfo info : visibleItemMap.values()){
				if(info.impressionSent || info.since > latestTimePass) continue;
				sendImpressionFor(info);
				info.impressionSent = true;
			}
		}

		private void inspectVisibleItems(){
			// The cast requires a LinearLayoutManager; before a layout manager is set the
			// inspection does nothing.
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager)getLayoutManager();
			if(linearLayoutManager == null) return;

			int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
			int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
			Set<Long> visibleItems = new HashSet<>();
			for(int i= firstVisiblePosition; i<= lastVisiblePosition; i++) {
				TeamFeedItem next = getItemAt(i);
				// Positions that have no item are skipped.
				if (next == null) continue;
				visibleItems.add(next.getLongId());
				// Posts already tracked keep their original since, so their timer is not restarted
				// while they stay on screen.
				if (visibleItemMap.containsKey(next.getId())) continue;
				VisibleItemInfo visibleItemInfo = new VisibleItemInfo();
				visibleItemInfo.id = next.getId();
				visibleItemInfo.data = next;
				visibleItemInfo.since = System.currentTimeMillis();
				visibleItemMap.put(visibleItemInfo.id, visibleItemInfo);
			}
			// Iterating over a copy of the keys allows removal inside the loop. Posts that left
			// the screen are dropped, so coming back restarts their timer.
			for(Long itemId : new HashSet<>(visibleItemMap.keySet())){
				if(visibleItems.contains(itemId)) continue;
				visibleItemMap.remove(itemId);
			}
		}
	}

	/**
	 * Nothing is preloaded without items or without a width hint. Preview groups are laid out
	 * offscreen through PreloaderRenderContext to learn each tile's size, and each image is then
	 * requested at a width that covers its tile.
	 */
	public static void preloadImages(Context context, Collection<TeamFeedItem> itemList, final int widthHint) {
		if (itemList == null || itemList.size() == 0 || widthHint == 0) return;
		ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
		for (TeamFeedItem item : itemList) {
			List<ContentItemGroup> nodes = item.getCachedContentItemGroups();
			if (nodes == null) continue;
			for (ContentItemGroup node : nodes) {
				if (node.first() instanceof ContentItemWithPreviewModel) {
					List<ContentItemWithPreviewModel> group = new ArrayList<>();
					for (ContentItemBaseModel sub : node.getItems()) {
						// The cast requires every item in the group to be a preview model, which
						// holds for the bucket that distributeNodes builds.
						group.add((ContentItemWithPreviewModel) sub);
					}
					PreloaderRenderContext renderContext = new PreloaderRenderContext();
					renderContext.models = group;
					renderContext.width = widthHint;
					renderContext.spacing = context.getResources().getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap);

					MediaGridContentItemView.LayoutSpec layoutSpec = MediaGridContentItemView.findLayoutSpec(group);
					renderContext.height = layoutSpec.height(renderContext, widthHint, group.get(0));
					// Rendering calls setItemRenderResult for each tile, which fills
					// bitmapWidthMap with the tile sizes by index.
					layoutSpec.getLayout().render(0,0,renderContext.getWidth(),renderContext.getHeight(), renderContext);

					//now let's preload them
					for (int itemIndex : renderContext.bitmapWidthMap.keySet()) {
						Size bitmapSize = renderContext.bitmapWidthMap.get(itemIndex);
						ContentItemWithPreviewModel model = group.get(itemIndex);
						String url = model.getBitmapURL();
						// Using the smaller ratio makes the scaled image cover the tile on both
						// axes. For example, a 2000x1000 image in a 400x400 tile gives ratios 5
						// and 2.5; 2.5 is used, giving 800x400.
						float ratio = Math.min(((float)model.getWidth())/bitmapSize.getWidth(), ((float)model.getHeight())/bitmapSize.getHeight());
						int requiredWidth = Math.round(model.getWidth()/ratio);
						int requiredHeight = Math.round(model.getHeight()/ratio);
						imageLoader.preLoad(GuiUtil.generateWidthBasedURL(url, requiredWidth), requiredWidth, requiredHeight);
					}
				} else if (node.first() instanceof PracticeContentItemModel) {
					Practice practice = ((PracticeContentItemModel) node.first()).getContent();
					ScrapbookExtras scrapbookExtras = practice.getScrapbookExtras();
					if (practice.getScrapbookPreviewUrl() == null || scrapbookExtras == null) continue;
					// A scrapbook preview is scaled to exactly the width hint; for example,
					// 1200x900 with a hint of 400 gives ratio 3 and a size of 400x300.
					float ratio = ((float) scrapbookExtras.getWidth()) / widthHint;
					int requiredWidth = Math.round(scrapbookExtras.getWidth()/ratio);
					int requiredHeight = Math.round(scrapbookExtras.getHeight()/ratio);
					imageLoader.preLoad(GuiUtil.generateWidthBasedURL(practice.getScrapbookPreviewUrl(), requiredWidth), requiredWidth, requiredHeight);
				}
			}
		}
	}

	/**
	 * Render context used only for measuring: it has no container view and is never in edit mode,
	 * and it records each tile's size by index, ignoring indices beyond the model list.
	 */
	private static class PreloaderRenderContext implements IRenderContext{
		private List<ContentItemWithPreviewModel>models;
		private int width, height, spacing;
		private Map<Integer, Size> bitmapWidthMap = new HashMap<>();
		@Override
		public void setItemRenderResult(int index, int x, int y, int width, int height) {
			if(models == null || index >= models.size()) return;
			bitmapWidthMap.put(index, new Size(width, height));
		}

		@Override
		public MediaGridContentItemView getContainerView() {
			return null;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public int getSpacing() {
			return spacing;
		}

		@Override
		public boolean isInEditMode() {
			return false;
		}

	}

	private class FeedItemViewHolder extends RecyclerView.ViewHolder {
		TeamFeedItemView teamFeedItemView;
		View dividerView;

		public FeedItemViewHolder(Context context) {
			// The item view comes from the app's view helper, keyed by the simple class name, and
			// the shared media-tap listener is attached once per holder.
			super(CoreAppService.getInstance().getTUViewHelper().getView(TeamFeedItemView.class.getSimpleName(), context));
			teamFeedItemView = (TeamFeedItemView) itemView;
			teamFeedItemView.getFeedItemMediaListView().setMediaItemClickListener(mediaItemClickListener);
			dividerView = teamFeedItemView.findViewById(R.id.dividerView);
		}

		public void init(TeamFeedItem data) {
			// On tablets the width hint is fixed at 450 dp; otherwise it is this list's measured
			// width.
			teamFeedItemView.setWidthHint(UIHelper.isRunningOnTablet(getContext()) ? (int)UIHelper.dpToPixel(MAX_WIDTH_ON_TABLET) : getMeasuredWidth());
			teamFeedItemView.init(data);
			// The media viewport is capped at the parent's measured height, which requires the
			// parent to be a ViewGroup.
			teamFeedItemView.getFeedItemMediaListView().setViewportMaxHeight(((ViewGroup) getParent()).getMeasuredHeight());
			// The divider is hidden under the last item only.
			dividerView.setVisibility(getAdapterPosition() < getItemCount() - 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
		return new FeedItemViewHolder(getContext());
	}

	@Override
	protected void setupListItem(RecyclerView.ViewHolder holder, int position, TeamFeedItem data) {
		if (holder instanceof FeedItemViewHolder)
			((FeedItemViewHolder) holder).init(data);
	}

	@Override
	protected RecyclerView.LayoutParams getListItemLayoutParams() {
		return super.getListItemLayoutParams();
	}

	/**
	 * Finds the owning post through the group's DATA extra. A lone photo or video opens theater
	 * mode, and any other group goes to itemDetailListener when one is set. The tap is tracked in
	 * analytics whenever the checks above pass, even if no listener is set.
	 */
	MediaItemClickListener mediaItemClickListener = (view, model) -> {
		if (!(view instanceof MediaGridContentItemView)) return;
		Object tag = ((MediaGridContentItemView) view).getTag(R.id.attached_object);
		if (tag == null || !(tag instanceof ContentItemGroup)) return;
		ContentItemGroup node = (ContentItemGroup) tag;
		//get team feed item
		TeamFeedItem teamFeedItem = (TeamFeedItem)node.getExtra(DATA);
		if(teamFeedItem == null) return;
		List<ContentItemBaseModel> nodeItems = node.getItems();
		if (nodeItems == null || nodeItems.size() == 0) return;
		if (nodeItems.size() == 1 && (nodeItems.get(0) instanceof VideoContentItemModel
				|| nodeItems.get(0) instanceof PhotoContentItemModel)) {
			TeamFeedItemFragment.openTheaterMode(getContext(), Arrays.asList(node),
					model, getMeasuredWidth(), teamFeedItem, TeamFeedItemView.getContentItemEditListener(getContext(), teamFeedItem));
		}
		else{
			if(itemDetailListener != null){
				itemDetailListener.openItemDetail(teamFeedItem, model);
			}
		}
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_thumbnail");
	};

	/**
	 * Skips null items. Preview items are collected into one trailing bucket, and every other item
	 * gets its own group; for example, [A preview, B other, C preview] becomes [group(B),
	 * bucket(A, C)]. Each group carries data under DATA, and an empty bucket is left out.
	 */
	public static List<ContentItemGroup> distributeNodes(List<ContentItemBaseModel> input, Object data) {
		ContentItemGroup bucket = new ContentItemGroup();
		bucket.putExtra(DATA, data);
		List<ContentItemGroup> nodes = new ArrayList<>();
		for (ContentItemBaseModel item : input) {
			if (item == null) continue;
			if (item instanceof ContentItemWithPreviewModel) {
				bucket.add(item);
			} else {
				ContentItemGroup node = new ContentItemGroup(item);
				node.putExtra(DATA, data);
				nodes.add(node);
			}
		}
		if (!(bucket.getItems() == null || bucket.getItems().isEmpty())) {
			nodes.add(bucket);
		}
		return nodes;
	}

	@Override
	public void reset() {
		super.reset();
		// The tracking reset is posted to the view's message queue, so it runs after the base
		// reset has returned.
		this.post(()->{
			this.impressionCheckingListener.reset("master reset");
		});
	}

	@Override
	public void setItems(Collection<TeamFeedItem> newItems) {
		super.setItems(newItems);
		this.post(()->{
			this.impressionCheckingListener.reset("setItems");
		});
	}

	@Override
	public void appendToTop(List<TeamFeedItem> newItemList) {
		super.appendToTop(newItemList);
		this.post(()->{
			this.impressionCheckingListener.reset("appendToTop");
		});
	}

	private static String getContentType(ContentItemBaseModel nodeItem){
		// A practice counts as "practice_sb" only when it has both scrapbook extras and a preview
		// URL. A voicenote maps to "audio", and every other type maps to its string form.
		if(nodeItem.getType() == ContentItemType.mspractice){
			Practice practice = ((PracticeContentItemModel)nodeItem).getContent();
			boolean isScrapbook = practice.getScrapbookExtras() != null && practice.getScrapbookPreviewUrl() != null;
			return isScrapbook ? "practice_sb" : "practice";
		} else if(nodeItem.getType() == ContentItemType.voicenote){
			return "audio";
		} else return "" + nodeItem.getType();
	}

	public static String getContentTypes(TeamFeedItem teamFeedItem){
		// The set merges repeated types, so two items of the same type produce one label. Labels
		// are joined with "+" in HashSet order, and a post with no content is reported as
		// "text_only".
		Set<String> uniqueTypes = new HashSet<>();
		if(teamFeedItem.getContentItems() != null && teamFeedItem.getContentItems().size() > 0) {
			for (ContentItemBaseModel contentItem : teamFeedItem.getContentItems()) {
				uniqueTypes.add(getContentType(contentItem));
			}
		}
		if(uniqueTypes.size() == 0) uniqueTypes.add("text_only");
		return StringUtils.join(uniqueTypes, "+");
	}

	@Override
	protected boolean showEmptyView() {
		return true;
	}

	@Override
	protected boolean supportLazyLoad(){
		return  true;
	}

	@Override
	protected boolean tryImportRelatedChange(TeamFeedItem original, Object partial) {
		// Merging a partial update is delegated to the item itself.
		return original.tryImportChange(partial);
	}

	public void setItemDetailListener(ITeamFeedItemDetailListener itemDetailListener){
		this.itemDetailListener = itemDetailListener;
	}

	/**
	 * Receives taps on media groups that do not open theater mode, together with the post and the
	 * tapped model.
	 */
	public interface ITeamFeedItemDetailListener{
		void openItemDetail(TeamFeedItem teamFeedItem, ContentItemBaseModel contentItemBaseModel);
	}
}
