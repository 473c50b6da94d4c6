/*
 * A news list screen with two modes, current and archived, backed by NewsDataManager. In current
 * mode the first news item is pulled out into a "breaking news" header above a pull-to-refresh
 * list, and the rest go to a NewsAdapter. In archive mode the header is removed and the archived
 * items are filtered by a user-picked date range. Item buttons, the header checkbox and the action
 * bar all lead to archiveNews, deleteNews, shareNews or playAudio. Each of those either redraws
 * through displayNewsList or forwards the event to the hosting NewsListViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.adapters.NewsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.Utils;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewsListView extends BaseView implements ContextualUndoAdapter.DeleteItemCallback {
	/**
	 * Callbacks the host must supply; several paths call getListener() without a null check, so a
	 * listener is expected to be set before items or the header are clicked.
	 */
	public interface NewsListViewListener extends BaseViewListener {
		public void onArchivedNewsFilterChanged(int newsCount);

		public void onNewsListRetrieved();

		public void onNewsShared(News news);

		public void gotoNewsDetail(News news);

		public void onAddNewsButtonClicked();

		public void onEditNewsButtonClicked(News news);
	}

	private TextView labelViewBy, labelTopTUNews;
	private ODCompoundButton btnViewBy;
	/**
	 * Pull-to-refresh list that holds the adapter and, in current mode only, topNewsView as a
	 * header.
	 */
	private PullToRefreshListView lstNews;
	private NewsAdapter adapter;
    /**
     * Header inflated once with no parent, so it can be added to and removed from lstNews as the
     * mode changes.
     */
    private View topNewsView;
    /**
     * Tracks whether topNewsView is currently attached, so the header is never added twice when
     * the list is redrawn in current mode.
     */
    private boolean topNewsViewAdded;
	private ODActionButtonView btnArchive;
	/**
	 * Chooses every mode branch; when it is null, no comparison with CURRENT matches, so
	 * displayNewsList takes the archive branch.
	 */
	private NewsFragment.NEWS_LIST_MODE selectedTabMode;
	/**
	 * Filter applied to archived items only; replaced whenever the user confirms the range picker.
	 */
	private DateRange selectedDateRange;
	/**
	 * Shown during a pull-to-refresh and hidden again by finishRefreshing.
	 */
	private View disableView;
	/**
	 * Action bar with the remove and archive/restore buttons; it expands only while something is
	 * selected.
	 */
	private ViewGroup ltAction;
	/**
	 * Id of the header item while its checkbox is ticked; set to "" on each redraw and to null on
	 * untick, and both count as empty for TextUtils.isEmpty.
	 */
	private String breakingNewsID;
	/**
	 * String ids of news whose audio stream is ready and not yet stopped; playAudio checks it to
	 * ignore a second play request.
	 */
	private List<String> audioPlayingList;

	public NewsListView(Context context) {
		super(context);
	}

	public NewsListView(Context context, Person student) {
		super(context);
	}


	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void show() {

	}

    @Override
    public void initVariables() {
		audioPlayingList = new ArrayList<>();
		// Both ends are "now", but the range is flagged as ignored until the user picks a real
		// range in the dialog.
		selectedDateRange = new DateRange(Calendar.getInstance().getTime(), Calendar.getInstance().getTime());
		selectedDateRange.setIgnored(true);

		adapter = new NewsAdapter(getActivity());
		adapter.setListener(new NewsAdapter.NewsAdapterListener() {

			@Override
			public void onShareButtonClicked(News news) {
				NewsListView.this.shareNews(news);
			}

			@Override
			public void onArchiveButtonClicked(News news) {
				List<String> ids = new ArrayList<>();
				ids.add(String.valueOf(news.getId()));
				archiveNews(ids);
			}

			// Routed through archiveNews, which restores instead of archiving when the mode is not
			// CURRENT.
			@Override
			public void onRestoreButtonClicked(News news) {
				List<String> ids = new ArrayList<>();
				ids.add(String.valueOf(news.getId()));
				archiveNews(ids);
			}

			@Override
			public void onEditButtonClicked(News news) {
				getListener().onEditNewsButtonClicked(news);
			}

			@Override
			public void onRemoveButtonClicked(final News news) {
				// Deletion of a single row happens only after the user confirms; cancel does
				// nothing.
				DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_confirm_delete_news), new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						List<String> ids = new ArrayList<>();
						ids.add(String.valueOf(news.getId()));
						deleteNews(ids);
					}

					@Override
					public void onCancelButtonClicked() {

					}
				});
			}

			@Override
			public void onPlayButtonClicked(News news) {
                playAudio(URLConfiguration.Companion.getVoiceNoteUrl(news.getVoiceNoteRestURI()), news.getId());
			}

			@Override
			public void onItemClicked(News news) {
				getListener().gotoNewsDetail(news);
			}

			@Override
			public void onItemCheckChanged(News news, boolean selected) {
				// Any checkbox change recomputes whether the action bar should be shown.
				changeSavingStatus();
			}
		});
    }

	@Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates straight into this view, so the returned view and this are the same container.
		View view = inflater.inflate(R.layout.news_list_view,this);

		lstNews = (PullToRefreshListView) view.findViewById(R.id.lstNews);
		// Inflated with a null parent because it is attached later through lstNews.addHeaderView.
		topNewsView =  inflater.inflate(R.layout.news_breaking_items_header, null);
		labelViewBy = (TextView) view.findViewById(R.id.labelViewBy);

		labelTopTUNews = ((TextView) view.findViewById(R.id.labelHeaderTUNews));
		// Falls back to the literal "Team News" when the cached select options carry no news
		// heading.
		labelTopTUNews.setText(CacheDataManager.getSelectOptions().getNewsHeading()!=null?CacheDataManager.getSelectOptions().getNewsHeading().getName():"Team News");

        disableView = view.findViewById(R.id.disableView);
		ltAction = (ViewGroup) view.findViewById(R.id.ltAction);


		View btn = view.findViewById(R.id.btnAddNews);
		// Add and bulk-remove are hidden for NAA or email-print users; other users see both.
		btn.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
		// The layout can supply either button widget, so the listener is attached according to the
		// class actually inflated.
		if (btn instanceof  ODIconButton) {
            ((ODIconButton) btn).setListener(new ODIconButton.IconButtonListener() {
				@Override
				public void onButtonClicked() {
					if (getListener() != null) {
						getListener().onAddNewsButtonClicked();
					}
				}
			});
		} else if (btn instanceof ODCompoundButton) {
            ((ODCompoundButton) btn).setListener(new ODCompoundButton.CompoundButtonListener() {
                @Override
                public void onButtonClicked() {
                    if (getListener() != null) {
                        getListener().onAddNewsButtonClicked();
                    }
                }
            });
        }

		View btnRemove = view.findViewById(R.id.btnRemove);
		btnRemove.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
		btnRemove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.displayConfirmDialog(getActivity(), getContext().getString(R.string.message_confirm_delete_news), new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						// Deletes every row selected in the adapter; deleteNews also adds the
						// checked header item in current mode.
						deleteNews(adapter.getSelectedItems());
					}

					@Override
					public void onCancelButtonClicked() {

					}
				});
			}
		});

		btnArchive = (ODActionButtonView) view.findViewById(R.id.btnArchive);
		btnArchive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Archives or restores the adapter selection, depending on the current mode.
				archiveNews(adapter.getSelectedItems());
			}
		});

		btnViewBy = (ODCompoundButton) view.findViewById(R.id.btnViewBy);
		btnViewBy.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				displayNewsDateRangePicker();
			}
		});

		// Pull gestures start a refresh that fetches from the server, unlike showData, which
		// reuses a cached list.
		lstNews.setShowLastUpdatedText(true);
		lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				doRefresh();
			}
		});
		return view;
    }

	@Override
    public void setTitle(String title) {
    	// Keeps the existing heading when the title is null or empty.
    	if (labelTopTUNews != null && !TextUtils.isEmpty(title)) {
    		labelTopTUNews.setText(title);
    	}
    }

	private void playAudio(String url, final int newsID) {
		// Returns at once when this news id is already streaming; for example, id 42 is stored and
		// checked as "42".
		if (audioPlayingList.contains(String.valueOf(newsID))) {
			return;
		}
		AudioHelper audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
			@Override
			public void onStreamReady(int duration) {
				// The waiting message opened in onPreparePlaying is closed once the stream is
				// ready, and only then is the id marked as playing.
				if (getListener() != null)
					getListener().dismissWaitingMessage();
				audioPlayingList.add(String.valueOf(newsID));
			}

			@Override
			public void onStopPlaying() {
				// Removing the id on stop or on error lets the same news be played again.
				audioPlayingList.remove(String.valueOf(newsID));
			}

			@Override
			public void onPausePlaying() {

			}

			@Override
			public void onPlayError() {
				if (getListener() != null) {
					getListener().dismissWaitingMessage();
				}

				DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
				audioPlayingList.remove(String.valueOf(newsID));
			}

			@Override
			public void onPreparePlaying() {
				if (getListener() != null) {
					getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
				}
			}
		});
		// The audio is downloaded to a per-news local file path and played from there.
		String targetFileName = Utils.getNewsVoiceNoteFilePath(getContext(), newsID);
		audioHelper.downloadAndPlayAudio(url, targetFileName);
	}
	
	private void shareNews(News news) {
		if (getListener() != null) {
			getListener().onNewsShared(news);
		}
	}
	
	private void doRefresh() {

        // Shown before the reload starts and hidden by finishRefreshing on both success and error.
        disableView.setVisibility(VISIBLE);

		loadAllNews(true);
	}

	private void finishRefreshing() {
		// Hides the overlay and ends the pull spinner after a 10 ms delay posted on the list's
		// message queue.
		lstNews.postDelayed(new Runnable() {
			@Override
			public void run() {
                disableView.setVisibility(View.GONE);
                lstNews.onRefreshComplete();
            }
		}, 10);
	}

	private void loadAllNews(final boolean isRefreshing) {

		// The callbacks differ by isRefreshing: a first load shows and dismisses a waiting
		// message, while a pull refresh relies on the list's own spinner and ends with
		// finishRefreshing.
		NewsDataManager.getAllNews(new BaseDataManager.DataManagerListener<List<News>>(){

			@Override
			public void onPrepare() {
				if (!isRefreshing) {
					if (getListener() != null) {
						getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
					}

				}
			}

			@Override
			public void onResponse(List<News> data) {
				// The response data is not used directly; displayNewsList reads the lists again
				// from NewsDataManager.
				displayNewsList();
				
				if (getListener() != null) {
					getListener().onNewsListRetrieved();
					if (!isRefreshing) {
						getListener().dismissWaitingMessage();
					}
				}
				if (isRefreshing) {
					finishRefreshing();
				}
			}

			@Override
			public void onError(String error) {
				if (!isRefreshing) {
					if (getListener() != null) {
						getListener().dismissWaitingMessage();
					}

				}
				if (isRefreshing) {
					finishRefreshing();
				}
			}
		}, null);	
	}
	
	@Override
	public void customizeUIControls() {
	}
	
	@Override
    public void showData() {
		// Clears any header selection left from an earlier display.
		breakingNewsID = "";
		// Uses the cached list when it has items, so the network is hit only when the cache is
		// empty.
		if (NewsDataManager.getNewsList().size() > 0) {
			displayNewsList();
		} else {
			loadAllNews(false);
		}

    }
	
	public void restoreInstantState() {
	}

	private void changeSavingStatus() {
		// The bar stays open while either a list row or the header item is selected; for example,
		// ticking only the header still expands it.
		if (adapter.getSelectedItems().size() > 0 || !TextUtils.isEmpty(breakingNewsID)) {
			UIHelper.expand(ltAction);
			setActionButtonStatusForAccountRole();
		} else {
			UIHelper.collapse(ltAction);
		}
	}

	private void updateHeaderView(final News news) {
		// Each redraw starts with the header unselected; chkSelect is unchecked further down to
		// match.
		breakingNewsID = "";
		if (news == null) {
			topNewsView.setVisibility(GONE);
			return;
		}
		topNewsView.setVisibility(VISIBLE);
		topNewsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getListener().gotoNewsDetail(news);
			}
		});

		final TextView txtBreakingNewsTitle = (TextView) topNewsView.findViewById(R.id.txtBreakingNewsTitle);
		final WebView webTitle = (WebView) topNewsView.findViewById(R.id.webShortContent);
		// Returning true only for ACTION_MOVE consumes drags on the preview, so it does not
		// scroll, while taps still reach the WebView.
		webTitle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});

		TextView txtNewsDate = (TextView) topNewsView.findViewById(R.id.txtNewsDate);
		View icnAudio = topNewsView.findViewById(R.id.icnAudio);
		View btnBreakingNewsShare = topNewsView.findViewById(R.id.btnBreakingNewsShare);
		UIHelper.setControlElevation(getContext(), btnBreakingNewsShare);
		RelativeLayout ltPhoto = (RelativeLayout) topNewsView.findViewById(R.id.ltBreakingNewsPhoto);
		final CheckBox chkSelect = (CheckBox) topNewsView.findViewById(R.id.chkSelect);

		if (TextUtils.isEmpty(news.getVoiceNoteRestURI())) {
			icnAudio.setVisibility(View.GONE);
		} else {
			icnAudio.setVisibility(View.VISIBLE);
		}

		txtBreakingNewsTitle.setText(news.getTitle());
		txtNewsDate.setText(Utils.dateToShortDateString(news.getNewsDateValue()));

		// With no content both preview widgets are hidden; on tablets the text preview is left as
		// it was.
		if (TextUtils.isEmpty(news.getContent())) {
			webTitle.setVisibility(GONE);
			if (!UIHelper.isRunningOnTablet(getContext())) {
				topNewsView.findViewById(R.id.txtShortContent).setVisibility(GONE);
			}
		} else {
			// Tablets render the HTML in a WebView, and phones render it as styled text in a
			// TextView.
			if(UIHelper.isRunningOnTablet(getContext())) {
				final String content = UIHelper.getDisplayHtml(news.getDecodeContent(), true);
				webTitle.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				webTitle.setVisibility(VISIBLE);
			} else {
				TextView txtShortContent = ((TextView) topNewsView.findViewById(R.id.txtShortContent));
				txtShortContent.setVisibility(VISIBLE);
				txtShortContent.setText(Html.fromHtml(UIHelper.getDisplayHtml(news.getDecodeContent(), true)));
			}
		}
		// Clicks, not checked-state changes, drive breakingNewsID, so resetting the box here does
		// not fire the listener.
		chkSelect.setChecked(false);
		chkSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chkSelect.isChecked()) {
					breakingNewsID = String.valueOf(news.getId());
				} else {
					breakingNewsID = null;
				}
				changeSavingStatus();
			}
		});
		ImageView imageView = null;
		ImageLoader odImageLoader = (ImageLoader) UIHelper.getODImageLoader(getContext());
		final String imageURL = news.getProperImageRestURI();
		// Reuses the single ImageView from a previous redraw; otherwise the container is cleared
		// and a new full-size ImageView is added at index 0.
		if (ltPhoto.getChildCount() ==  1 && ltPhoto.getChildAt(0) instanceof ImageView) {
			imageView = (ImageView) ltPhoto.getChildAt(0);
		} else {
			ltPhoto.removeAllViews();
			try {
				imageView = new ImageView(getContext());
				ltPhoto.addView(imageView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} catch (Exception ex) {
			}
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The "no image" drawable is used both as placeholder when the URL is empty and as the
		// error image, while a URL that will load shows the default image meanwhile.
		int placeHolderImage = TextUtils.isEmpty(imageURL) ? R.drawable.no_image_square : R.drawable.default_image;
		final ImageView finalImv = imageView;
		odImageLoader.load(imageView, imageURL, placeHolderImage, null, R.drawable.no_image_square, new IExtendedProgressWatcher() {
			@Override
			public void onTaskBegins() {

			}

			@Override
			public void onResult(Object data) {
				// Unless the loader reports Boolean true, the scale is switched to CENTER_INSIDE
				// so a placeholder or error drawable is shown whole rather than cropped.
				if (data == null || !(data instanceof Boolean) || !((Boolean) data)) {
					finalImv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			}

			@Override
			public void onTaskEnds() {

			}

			@Override
			public void onInfo(float percentage, String info) {

			}
		}, new IRequestCreatorBuilder() {
			@Override
			public void build(RequestCreator creator) {
				// On success Picasso fits the image to the view bounds and crops it to fill them.
				creator.fit().centerCrop();
			}
		});

		icnAudio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                playAudio(URLConfiguration.Companion.getVoiceNoteUrl(news.getVoiceNoteRestURI()), news.getId());
			}
		});
		btnBreakingNewsShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						shareNews(news);
					}
				});
			}
		});
		// Header selection, like the add and remove buttons, is hidden for NAA or email-print
		// users.
		chkSelect.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
    }

	public NewsFragment.NEWS_LIST_MODE getSelectedTabMode() {
		return selectedTabMode;
	}

	public void setSelectedTabMode(NewsFragment.NEWS_LIST_MODE selectedTabMode) {
		this.selectedTabMode = selectedTabMode;
	}

	@Override
	public NewsListViewListener getListener() {
		// Narrows the base listener to this view's interface; a listener of another type would
		// fail here with a ClassCastException.
		return (NewsListViewListener) super.getListener();
	}
	
	
	private void archiveNews(List<String> newsIds) {
		// In current mode the checked header item joins the ids and they are archived; in any
		// other mode the ids are restored and the header is not included.
		if (selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT) {
			if (!TextUtils.isEmpty(breakingNewsID)) {
				newsIds.add(breakingNewsID);
			}
			// No callback is given, so the list is redrawn right after this call without waiting
			// for a result.
			NewsDataManager.archiveNews(newsIds, null, null);
		} else {
			NewsDataManager.dearchiveNews(newsIds, null, null);
		}
		
		displayNewsList();
		if (getListener() != null) {
			getListener().onNewsListRetrieved();
		}
	}
	
	private void deleteNews(List<String> newsIds) {
		// The header item is included only in current mode, because archive mode shows no header.
		if (selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT) {
			if (!TextUtils.isEmpty(breakingNewsID)) {
				newsIds.add(breakingNewsID);
			}
		}

		// Unlike archiveNews, the list is redrawn only when the delete call responds.
		NewsDataManager.deleteNews(newsIds, new BaseDataManager.DataManagerListener<String>() {
			@Override
			public void onPrepare() {
				if (getListener() != null) {
					getListener().displayWaitingMessage(getContext().getString(R.string.message_deleting_news));
				}
			}

			@Override
			public void onResponse(String data) {
				displayNewsList();
				if (getListener() != null) {
					getListener().dismissWaitingMessage();
					getListener().onNewsListRetrieved();
				}
			}

			@Override
			public void onError(String error) {
				if (getListener() != null) {
					getListener().dismissWaitingMessage();
				}
			}
		}, null);
	}
	
	private void displayNewsList() {
		// Current mode uses the header for the first item; any other mode removes the header and
		// shows archived items that match the date range.
		if (selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT) {
			getActivity().startGoogleAnalyticsScreenTracking("CurrentNews");

			List<News> newsList = NewsDataManager.getCurrentNews();
			// The first current item is taken out of the list for the header, so the adapter gets
			// only the rest; for example, 5 current items become 1 header and 4 rows.
			if (newsList.size() > 0) {
				// addHeaderView runs once, and later redraws only refresh the header contents.
				if (!topNewsViewAdded) {
					topNewsViewAdded = true;
					lstNews.addHeaderView(topNewsView);
				}
				updateHeaderView(newsList.remove(0));
			} else {
				updateHeaderView(null);
			}

			// Selections are cleared before new data is set, because positions no longer match the
			// old rows.
			adapter.deselectAll();
			adapter.setNewsList(newsList, true);
			btnArchive.setCaption(getContext().getString(R.string.label_archive));
			btnArchive.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_archive));
		} else {
			getActivity().startGoogleAnalyticsScreenTracking("ArchivedNews");

			adapter.deselectAll();
			List<News> filteredNews = filterNewsByDateRange();

			getListener().onArchivedNewsFilterChanged(filteredNews.size());
			adapter.setNewsList(filteredNews, false);

			// Any attached header is removed and the flag is reset, so switching back to current
			// mode adds the header again.
			if (lstNews.getHeaderViewsCount() > 0) {
				topNewsViewAdded = false;
				lstNews.removeHeaderView(topNewsView);
			}


			btnArchive.setCaption(getContext().getString(R.string.label_restore));
			btnArchive.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_unarchive));
		}
		// The adapter is set again after every redraw, and the action bar is hidden, because all
		// selections were just cleared.
		lstNews.setAdapter(adapter);
        ltAction.setVisibility(GONE);

        // The date-range label and picker button appear only outside current mode, and the team
        // heading only in current mode.
        labelViewBy.setVisibility(selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? GONE : VISIBLE);
        btnViewBy.setVisibility(selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? GONE : VISIBLE);
        labelTopTUNews.setVisibility(selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? VISIBLE : GONE);
    }
	
	private List<News> filterNewsByDateRange() {
		List<News> filteredList = new ArrayList<News>();
        // Works on a copy of the archive list and keeps the items for which
        // selectedDateRange.isMatched is true.
        List<News> allNewsList = new ArrayList<News>(NewsDataManager.getArchiveNews());
        for(int i = 0; i < allNewsList.size(); i++){
        	if(selectedDateRange.isMatched(allNewsList.get(i))){
        		filteredList.add(allNewsList.get(i));
        	}
        }
        return filteredList;
	}

	@Override
	public void deleteItem(int position) {
	}

	private void displayNewsDateRangePicker() {
		DialogHelper.displayPickNewsDateRangeDialog(getActivity(), selectedDateRange, new PickNewsDateRangeDialog.PickNewsDateRangeDialogListener() {
			@Override
			public void onDoneButtonClicked(DateRange dateRange) {

				// The picked range replaces the filter, the list is redrawn with it, and the
				// button shows the range's name.
				selectedDateRange = dateRange;
				displayNewsList();
				btnViewBy.setButtonCaption(dateRange.getName());

			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
	}
	
	private void setActionButtonStatusForAccountRole() {
		btnArchive.setVisibility(VISIBLE);
		// In archive mode the restore button stays visible only if every selected item is expired;
		// an empty selection counts as all expired.
		if (selectedTabMode == NewsFragment.NEWS_LIST_MODE.ARCHIVE) {
				boolean isAllExpired = true;
				for (News news : adapter.getSelectedNews()) {
					if (!news.isExpired()) {
						isAllExpired = false;
						break;
					}
				}
				if (!isAllExpired) {
					btnArchive.setVisibility(GONE);
					// For NAA or email-print users, whose remove button is already hidden, the
					// whole action bar is closed when restore is not allowed.
					if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
						ltAction.setVisibility(GONE);
					}
				}
		}
	}
}
