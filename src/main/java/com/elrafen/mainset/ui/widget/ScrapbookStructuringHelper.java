/*
 * Handles drag-and-drop reordering of items in the scrapbook's column layout, and turns stickers
 * dragged in from the sticker gallery into new items. One drag listener on the root view receives
 * every drag in the window. Each location event is mapped into scrapbook coordinates, matched to a
 * column and nearest item by findLocation, and compared with the dragged container's current place
 * to decide whether to move it. Moves run through AnimatedViewMover, which shrinks the view,
 * reparents it and grows it back before layout locations are refreshed. Near the scroll view's
 * edges a self-rescheduling runnable scrolls with growing steps, and drag end clears the shared
 * drag state, posts an event and scrolls the moved or added item into view.
 */
package com.elrafen.mainset.ui.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.StickerContentItemSource;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ScrapbookStructuringHelper {
	/**
	 * Offset of the touch point from the dragged content view's centre, used to place the shadow's
	 * touch point; sticker drags reset it to zero.
	 */
	private int touchPointDx = 0;
	private int touchPointDy = 0;
	/**
	 * Item being dragged: set by initiateDrag or startFakeDragFor, cleared on drag end, and looked
	 * up in the columns by findCurrentContainerLocation.
	 */
	private ScrapbookItemContainer container;
	private IViewMover viewMover = null;
	private ScrapbookView scrapbookView;
	/**
	 * True while the drag is in the edge band or has left the listener's view; the edge scroll
	 * worker reschedules itself only while this holds.
	 */
	private boolean isOutside = false;

	private int lastX = 0;
	private int lastY = 0;
	/**
	 * Screen Y of the last accepted location event; the edge scroller uses it to pick the scroll
	 * direction.
	 */
	private int lastScreenY;
	public static final String DRAG_MIME = "application/sb.node";
	public static final String DRAG_LABEL = "@contentNode";
	/**
	 * Labels of sticker drags already turned into items; labels are never removed, so each label
	 * inserts at most one item.
	 */
	private Set<String> processedInboundDragUUIDs = new HashSet<>();
	/**
	 * Label of the sticker drag now being handled; its later location events are treated like
	 * internal item drags until drag end clears it.
	 */
	private String currentlyAcceptedInboundDragUUID = null;
	/**
	 * Item inserted by the last sticker drag, scrolled into view after a delay when the drag ends.
	 */
	private ScrapbookItemContainer lastAddedContentView = null;

	/**
	 * The edge scroll step starts at 40 px and is multiplied by 1.2 and rounded on each tick,
	 * capped at 300: 40, 48, 58, 70, 84 and so on.
	 */
	private static final int EDGE_SCROLL_INITIAL_STEP = 40;
	private static final int EDGE_SCROLL_MAX_STEP = 300;
	private static final float EDGE_SCROLL_INCREASE_FACTOR = 1.2f;
	private int edgeScrollCurrentStep = EDGE_SCROLL_INITIAL_STEP;
	private static final long EDGE_CHECK_INTERVAL = 100;

	public ScrapbookStructuringHelper(ScrapbookView scrapbookView) {
		this.scrapbookView = scrapbookView;
		// Listening on the root view means drags over any view in the window arrive here, not only
		// those over the scrapbook.
		scrapbookView.getRootView().setOnDragListener(dragListener);
	}

	public boolean isEnabled() {
		return scrapbookView.isEditable();
	}

	/**
	 * Returns true whether or not a move happens, so the location event counts as handled; the
	 * move itself is a side effect.
	 */
	private boolean handleDragLocation(int x, int y) {
		LocationInfo newLoc = findLocation(x, y);
		LocationInfo currentLoc = findCurrentContainerLocation();
		if (performMoveIfNeeded(newLoc, currentLoc)) {
			return true;
		}
		return true;
	}

	/**
	 * On the first location event of a sticker drag that falls inside the scroll area, inserts a
	 * sticker model at the pointed position and turns the drag into an internal drag of the new
	 * item.
	 */
	private boolean tryAcceptingStickerDragIn(View v, DragEvent event) {
		if (event.getClipDescription() == null || !event.getClipDescription().hasMimeType("application/sticker.node")) {
			return false;
		}
		String dragLabel = null;
		try {
			// A null label makes toString throw; the exception is caught, the label stays null and
			// the empty check below rejects the drag.
			dragLabel = event.getClipDescription().getLabel().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(dragLabel) || processedInboundDragUUIDs.contains(dragLabel)) {
			return false;
		}

		// The sticker and its category come from static state on the gallery grid, not from the
		// clip data.
		StickerInfo sticker = StickerGalleryItemGridView.getDraggedStickerInfo();
		StickerCategory stickerCategory = StickerGalleryItemGridView.getDraggedStickerCategory();
		if (sticker == null || stickerCategory == null) {
			return false;
		}
		int[] scrapbookViewLoc = new int[2];
		scrapbookView.getLocationOnScreen(scrapbookViewLoc);
		int[] viewLoc = new int[2];
		v.getLocationOnScreen(viewLoc);
		// Maps event coordinates from v's frame into the scrapbook's frame: with the scrapbook at
		// screen y 200, v at 0 and event y 500, y becomes 300.
		int x = (int) event.getX() - (scrapbookViewLoc[0] - viewLoc[0]);
		int y = (int) event.getY() - (scrapbookViewLoc[1] - viewLoc[1]);

		if (isOutsideScrollView(x, y)) {
			return false;
		}
		LocationInfo loc = findLocation(x, y);
		if (loc == null) {
			return false;
		}

		// When the pointer is below the middle of the nearest view, the item goes after it.
		int viewIndex = loc.nearestViewIndex + (loc.after ? 1 : 0);
		StickerContentItemSource stickerContentItemSource = (StickerContentItemSource)SourceRegistry.<PhotoContentItemModel>findContentSourceFor(ContentItemType.sticker);
		final ScrapbookItemContainer container = insertNewContentModel(
				stickerContentItemSource.toModel(sticker, stickerCategory),
				loc.columnIndex,
				viewIndex
				);
		lastAddedContentView = container;

		// The label is recorded before the new item's drag is set up, so later location events of
		// the same drag fall through to the normal move handling instead of inserting again.
		processedInboundDragUUIDs.add(dragLabel);
		currentlyAcceptedInboundDragUUID = dragLabel;

		// Deferred to a later main-thread message, after the new view has been added to its
		// column.
		scrapbookView.post(new Runnable() {
			@Override
			public void run() {
				startFakeDragFor(container);
			}
		});
		try {
			CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "sticker_id", sticker.getFileName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Makes a freshly inserted item the dragged container without starting a new system drag,
	 * since one is already running; marking it moved makes drag end report the content as
	 * modified.
	 */
	private void startFakeDragFor(ScrapbookItemContainer container) {
		this.container = container;
		container.setAsDropTarget(true);
		viewMover = new AnimatedViewMover(this.container);
		viewMover.markAsMoved();
		touchPointDx = touchPointDy = 0;
	}

	/**
	 * For the mode not on screen the model is appended at the end of column 0; for the active
	 * mode, nodes from viewIndex down are shifted one place and the model takes viewIndex.
	 * Example: two columns active, column 1 holding four nodes, viewIndex 2: nodes 2 and 3 become
	 * 3 and 4, and the new model gets 2. The returned view is null when columnIndex is not below
	 * the column count.
	 */
	private ScrapbookItemContainer insertNewContentModel(ContentItemBaseModel contentModel, int columnIndex, int viewIndex) {
		if (contentModel.getExtras() == null) {
			contentModel.setExtras(new HashMap<>());
		}
		ScrapbookItemContainer newContentView = null;
		// lay out the model for both the one-column and the two-column mode
		for (int mode = 1; mode <= 2; mode++) {
			if (mode != scrapbookView.getColumns()) {
				// The column size is read before the model is added to the content items, so it
				// equals the new model's index at the end.
				contentModel.setLayoutLocation(mode, 0, scrapbookView.getColumnNodesForMode(mode, 0).size());
				continue;
			}
			if (columnIndex >= scrapbookView.getColumns()) {
				continue;
			}
			List<ContentItemBaseModel> nodes = scrapbookView.getColumnNodesForMode(mode, columnIndex);
			for (int i = viewIndex; i < nodes.size(); i++) {
				nodes.get(i).setLayoutLocation(mode, columnIndex, i + 1);
			}
			contentModel.setLayoutLocation(mode, columnIndex, viewIndex);
			LinearLayout column = scrapbookView.columnViews.get(columnIndex);
			newContentView = scrapbookView.createContentViewForModel(column, contentModel, viewIndex);
		}
		// Hides the empty-state panel and adds the model to the content items, creating a
		// scrapbook first when there is none.
		scrapbookView.sbNotFoundPanel.setVisibility(View.GONE);
		(scrapbookView.scrapbook == null? scrapbookView.newScrapbook() : scrapbookView.scrapbook).getContentItems().add(contentModel);
		return newContentView;
	}

	/**
	 * True only when a sticker drag has been accepted and this event carries the same label; a
	 * missing label yields false.
	 */
	private boolean isCurrentlyAcceptedInboundDrag(DragEvent event) {
		if (currentlyAcceptedInboundDragUUID == null) {
			return false;
		}
		String dragLabel = null;
		try {
			dragLabel = event.getClipDescription().getLabel().toString();
		} catch (Exception e) {}
		return currentlyAcceptedInboundDragUUID.equals(dragLabel);
	}

	/**
	 * Routes each drag action to its handler; when the scrapbook is not editable every event is
	 * refused.
	 */
	private View.OnDragListener dragListener = new View.OnDragListener() {
		@Override
		public boolean onDrag(View v, DragEvent event) {
			if (!isEnabled()) {
				return false;
			}
			int action = event.getAction();
			if (action == DragEvent.ACTION_DRAG_STARTED) {
				return dragStart(v, event);
			} else if (action == DragEvent.ACTION_DRAG_ENTERED) {
				return dragEnter(v, event);
			} else if (action == DragEvent.ACTION_DRAG_EXITED) {
				return dragExit(v, event);
			} else if (action == DragEvent.ACTION_DROP) {
				return dragDrop(v, event);
			} else if (action == DragEvent.ACTION_DRAG_ENDED) {
				return dragEnd(v, event);
			} else if (action == DragEvent.ACTION_DRAG_LOCATION) {
				return dragLocation(v, event);
			}
			return false;
		}

		private boolean dragStart(View v, DragEvent event) {
			ClipDescription cDesc = event.getClipDescription();
			if (cDesc == null) {
				return false;
			}
			// Accepts only internal item drags and sticker drags; returning true from the start
			// event is what lets this listener receive the drag's later events.
			return cDesc.hasMimeType(DRAG_MIME) || cDesc.hasMimeType("application/sticker.node");
		}

		private boolean dragEnter(View v, DragEvent event) {
			return true;
		}

		private boolean dragExit(View v, DragEvent event) {
			// Leaving the view counts as being at an edge, so scrolling goes on; removing first
			// keeps only one worker chain pending.
			isOutside = true;
			scrapbookView.removeCallbacks(edgeScrollWorker);
			scrapbookView.postDelayed(edgeScrollWorker, EDGE_CHECK_INTERVAL);
			return true;
		}

		private boolean dragDrop(View v, DragEvent event) {
			isOutside = false;
			scrapbookView.switchEditStatus(ScrapbookView.EditStatus.None);
			return true;
		}

		// Captures the container and whether it moved before clearing the drag state, since the
		// reveal and the change notification below still need them.
		private boolean dragEnd(View v, DragEvent event) {
			isOutside = false;
			scrapbookView.switchEditStatus(ScrapbookView.EditStatus.None);

			currentlyAcceptedInboundDragUUID = null;

			ScrapbookItemContainer container = ScrapbookStructuringHelper.this.container;
			boolean isLayoutChanged = ScrapbookStructuringHelper.this.viewMover != null && ScrapbookStructuringHelper.this.viewMover.isMoved();

			ScrapbookStructuringHelper.this.container = null;
			viewMover = null;

			EventBus.getDefault().post(new ScrapbookDragStatusEvent("dragEnd"));

			if (lastAddedContentView != null) {
				// If a new content view was just added,
				// we need to delay the reveal mechanism,
				// and always reveal the last content view as it should be a newly added model.
				scrapbookView.postDelayed(new Runnable() {
					@Override
					public void run() {
						revealAddedView();
					}
				}, 400);
			}
			else {
				// With no sticker insertion, the moved container is scrolled into view at once.
				revealView(container);
			}

			// Listeners are told of a change only if a dragged item was actually moved.
			if (container != null && isLayoutChanged) {
				scrapbookView.notifyContentModified();
			}
			return true;
		}

		// Sticker acceptance is tried first; the event then passes only if it is an internal item
		// drag or the accepted sticker drag, and is mapped into scrapbook coordinates for edge
		// detection and the move check.
		private boolean dragLocation(View v, DragEvent event) {
			// note that we reveive drag events for other views, since we attach drag handler at root level
			if (tryAcceptingStickerDragIn(v, event)) {
				// an inbound drag is already accepted
				return true;
			}

			ClipDescription cDesc = event.getClipDescription();
			if (cDesc == null) {
				return false;
			}
			boolean isAcceptedContentItem =
				cDesc.hasMimeType(DRAG_MIME)
				|| isCurrentlyAcceptedInboundDrag(event);

			if (!isAcceptedContentItem) {
				return false;
			}

			int[] scrapbookViewLoc = new int[2];
			scrapbookView.getLocationOnScreen(scrapbookViewLoc);

			// rootview is full-screen, so do not use its coordinates.
			int[] viewLoc = new int[2];
			v.getLocationOnScreen(viewLoc);
			int x = (int) event.getX() - (scrapbookViewLoc[0] - viewLoc[0]);
			int y = (int) event.getY() - (scrapbookViewLoc[1] - viewLoc[1]);
			// Screen Y of the pointer, used by the edge scroller rather than the
			// scrapbook-relative y.
			lastScreenY = viewLoc[1] + (int) event.getY();
			if (isOutsideScrollView(x, y)) {
				// The scroller is started only when entering the edge band, so repeated location
				// events there don't start extra worker chains.
				if (!isOutside) {
					startEdgeScroller();
				}
				isOutside = true;
			}
			else {
				isOutside = false;
			}

			return handleDragLocation(x, y);
		}
	};

	/**
	 * Resets the step so each edge visit starts scrolling slowly again.
	 */
	private void startEdgeScroller() {
		edgeScrollCurrentStep = EDGE_SCROLL_INITIAL_STEP;
		scrapbookView.postDelayed(edgeScrollWorker, EDGE_CHECK_INTERVAL);
	}

	/**
	 * Tests y against the band of the scrapbook that the given view shows, shrunk by a threshold
	 * at each end. Example: scrapbook top 300 px above the view's top gives topEdge 300; with
	 * height 1000 and threshold 48, y below 348 or above 1252 counts as outside. Only y is
	 * compared.
	 */
	private boolean isOutside(View view, int x, int y) {
		if (view == null) {
			return false;
		}

		int[] scrapbookViewLoc = new int[2];
		scrapbookView.getLocationOnScreen(scrapbookViewLoc);

		// rootview is full-screen, so do not use its coordinates.
		int[] viewLoc = new int[2];
		view.getLocationOnScreen(viewLoc);
		int dy = scrapbookViewLoc[1] - viewLoc[1];
		int topEdge = 0;
		if (dy < 0) {
			topEdge -= dy;
		}
		int bottomEdge = topEdge + view.getHeight();

		int threshold = view.getResources()
				.getDimensionPixelSize(R.dimen.sb_dnd_edge_threshold);

		if (y < topEdge + threshold || y > bottomEdge - threshold) {
			return true;
		}
		return false;
	}

	/**
	 * True when y lies in the edge band of the nested scroll view that holds the scrapbook.
	 */
	private boolean isOutsideScrollView(int x, int y) {
		return isOutside(findContentScrollView(), x, y)
				|| isOutside(GuiUtil.findViewTopParentByClass(scrapbookView, NestedScrollView.class), x, y);
	}

	/**
	 * Skips the move when the pointer is in the same column and over the dragged item itself, over
	 * the item just below it outside its END band, or over the item just above it outside its
	 * START band. Example: container at index 3, pointer over item 4 in its START or MIDDLE band:
	 * no move; over item 4's END band: move after it.
	 */
	private boolean performMoveIfNeeded(LocationInfo newLoc, LocationInfo currentLoc) {
		if (newLoc == null || currentLoc == null) {
			return false;
		}

		if (newLoc.columnIndex == currentLoc.columnIndex) {
			// TODO: optimize for corner case. should be enough for most cases
			if (newLoc.nearestViewIndex == currentLoc.viewIndex
					|| newLoc.nearestViewIndex == currentLoc.viewIndex + 1 && newLoc.internalSectionIndex != LocationInfo.END
					|| newLoc.nearestViewIndex == currentLoc.viewIndex - 1 && newLoc.internalSectionIndex != LocationInfo.START) {
				return false;
			}
		}

		LinearLayout dest = scrapbookView.columnViews.get(newLoc.columnIndex);
		View pivotView = dest.getChildAt(newLoc.nearestViewIndex);
		// An empty column gives index 0; a nearest index past the children gives a null view,
		// index -1, and the move is dropped.
		int pivotViewIndex = dest.getChildCount() > 0 ? dest.indexOfChild(pivotView) : 0;
		if (pivotViewIndex < 0) {
			return false;
		}
		if (newLoc.after) {
			pivotViewIndex += 1;
		}

		int moveDestIndex = pivotViewIndex;
		// The animated mover may refuse a new target while it is still running an earlier move.
		if (viewMover.isNewMoveAllowed(dest, moveDestIndex)) {
			viewMover.moveTo(dest, moveDestIndex, new Runnable() {
				@Override
				public void run() {
					// Runs after the grow phase finishes, so the stored layout locations match the
					// final view order.
					scrapbookView.updateLayoutLocationsForCurrentViewMode();
				}
			});
		}

		return true;
	}

	/**
	 * Takes the first column whose width, shrunk by minMaxMid on both sides, contains x, then
	 * finds the child containing y or else the child with the smallest vertical gap to y. Returns
	 * null only when x misses every column's inner span.
	 */
	private LocationInfo findLocation(int x, int y) {
		LocationInfo location = null;

		int[] scrapbookViewLoc = new int[2];
		scrapbookView.getLocationOnScreen(scrapbookViewLoc);

		lastX = x;
		lastY = y;

		int minMid = scrapbookView.getResources().getDimensionPixelSize(
				R.dimen.sb_drag_mid_gap);
		int minMaxMid = scrapbookView.getResources().getDimensionPixelSize(
				R.dimen.sb_drag_mid_gap_min);

		int columnIndex = -1;
		parents:
		for (LinearLayout parent : scrapbookView.columnViews) {
			columnIndex++;
			int[] parentLoc = new int[2];
			parent.getLocationOnScreen(parentLoc);
			int pX = parentLoc[0] - scrapbookViewLoc[0];
			int pY = parentLoc[1] - scrapbookViewLoc[1];
			int pW = parent.getWidth();
			// Points in a column's side margins count as no column, so the search moves on to the
			// next one.
			if (x < pX + minMaxMid || x > pX + pW - minMaxMid) {
				continue parents;
			}

			View nearestView = null;
			int nearestViewIndex = -1;
			int internalSectionIndex = LocationInfo.START;
			boolean after = false;
			int vDelta = Integer.MAX_VALUE;
			// A child containing y sets vDelta to 0, so a child reached later that does not
			// contain y cannot replace it.
			for (int i = 0; i < parent.getChildCount(); i++) {
				View v = parent.getChildAt(i);
				int[] loc = new int[2];
				v.getLocationOnScreen(loc);
				int vY = loc[1] - scrapbookViewLoc[1];
				int vH = v.getHeight();
				if (y < vY) {
					if (vY - y < vDelta) {
						vDelta = vY - y;
						nearestView = v;
						nearestViewIndex = i;
						internalSectionIndex = LocationInfo.START;
						after = false;
					}
					continue;
				}
				if (y > vY + vH) {
					if (y - vY - vH < vDelta) {
						vDelta = y - vY - vH;
						nearestView = v;
						nearestViewIndex = i;
						internalSectionIndex = LocationInfo.END;
						after = true;
					}
					continue;
				}
				vDelta = 0;

				// Middle band is a third of the height clamped between the two dimensions.
				// Example: height 300, minMid 40, minMaxMid 80: 100 clamps to 80, START ends at
				// vY+110 and END starts after vY+190.
				int vMidGap = Math.min(Math.max(vH / 3, minMid), minMaxMid);
				int vStartMaxY = vY + (vH - vMidGap) / 2;
				int vEndMinY = vY + vH - (vH - vMidGap) / 2;
				if (y < vStartMaxY) {
					internalSectionIndex = LocationInfo.START;
				} else if (y >= vStartMaxY && y <= vEndMinY) {
					internalSectionIndex = LocationInfo.MIDDLE;
				} else {
					internalSectionIndex = LocationInfo.END;
				}
				// after depends only on which half of the view y is in, independent of the section
				// band.
				after = y > vY + vH / 2;
				nearestView = v;
				nearestViewIndex = i;
			}

			if (nearestView != null) {
				location = new LocationInfo();
				location.column = parent;
				location.columnIndex = columnIndex;
				location.nearestView = nearestView;
				location.nearestViewIndex = nearestViewIndex;
				location.internalSectionIndex = internalSectionIndex;
				location.after = after;
			} else if (parent.getChildCount() == 0){
				location = new LocationInfo();
				location.column = parent;
				location.columnIndex = columnIndex;
				location.nearestView = null;
				location.nearestViewIndex = 0;
				location.internalSectionIndex = LocationInfo.START;
				location.after = false;
			}

			break parents;
		}

		return location;
	}

	/**
	 * Returns the column and child index of the dragged container, or null when it sits in no
	 * column; only columnIndex and viewIndex are filled.
	 */
	private LocationInfo findCurrentContainerLocation() {
		LocationInfo info = null;
		for (int i = 0; i < scrapbookView.columnViews.size(); i++) {
			ViewGroup column = scrapbookView.columnViews.get(i);
			int viewIndex = column.indexOfChild(container);
			if (viewIndex >= 0) {
				info = new LocationInfo();
				info.columnIndex = i;
				info.viewIndex = viewIndex;
				break;
			}
		}
		return info;
	}

	/**
	 * Starts a system drag of an item from the root view, so the root listener sees it. The item's
	 * content view must be a View with at least one associated model; the first model's id becomes
	 * the clip text.
	 */
	public void initiateDrag(int touchPointDx, int touchPointDy, final ScrapbookItemContainer v) {
		container = v;
		container.setAsDropTarget(true);
		viewMover = new AnimatedViewMover(container);
		List<?> models = v.contentView.getAssociatedModels();

		final int w = ((View) v.contentView).getWidth();
		final int h = ((View) v.contentView).getHeight();
		// Stored relative to the centre; the shadow builder adds half the size back, so a touch at
		// x 30 in a 200 px view gives dx -70 and a shadow touch point of 30.
		ScrapbookStructuringHelper.this.touchPointDx = touchPointDx - w / 2;
		ScrapbookStructuringHelper.this.touchPointDy = touchPointDy - h / 2;

		ClipData dragData = new ClipData(
				"Content Item",
				new String[] { DRAG_MIME },
				new ClipData.Item(((ContentItemBaseModel) models.get(0)).getId() + ""));
		// Draws the view's default shadow with a stroked rectangle around it as a border.
		View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder((View) v.contentView) {
			private Point size;
			@Override
			public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
				super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
				outShadowTouchPoint.x = w / 2 + ScrapbookStructuringHelper.this.touchPointDx;
				outShadowTouchPoint.y = h / 2 + ScrapbookStructuringHelper.this.touchPointDy;
				// Keeps the shadow size for onDrawShadow, which draws the border to these bounds.
				size = new Point(outShadowSize);
			}

			@Override
			public void onDrawShadow(Canvas canvas) {
				super.onDrawShadow(canvas);

				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(ContextCompat.getColor(scrapbookView.getContext(), R.color.sb_dnd_item_color));
				float strokeWidth = scrapbookView.getResources().getDimensionPixelSize(R.dimen.sb_dnd_stroke_width);
				p.setStrokeWidth(strokeWidth);
				p.setStyle(Paint.Style.STROKE);
				p.setFilterBitmap(true);
				p.setDither(true); // change the dithering setting
				canvas.drawRect(0, 0, size.x, size.y, p);
			}
		};

		scrapbookView.getRootView().startDragAndDrop(dragData, shadowBuilder, null, 0);
	}

	private ViewGroup findContentScrollView() {
		return GuiUtil.findViewTopParentByClass(scrapbookView, NestedScrollView.class);
	}

	/**
	 * Scrolls the nested scroll view every 100 ms while isOutside holds; once it turns false, the
	 * next run returns without rescheduling, ending the chain.
	 */
	private Runnable edgeScrollWorker = new Runnable() {
		@Override
		public void run() {
			if (!isOutside) {
				return;
			}
			performCheck();

			// keep scrolling while the drag stays near the edge
			scrapbookView.postDelayed(this, EDGE_CHECK_INTERVAL);
		}

		private void performCheck(){
			ViewGroup scrollView = ScrapbookStructuringHelper.this.findContentScrollView();
			if (scrollView == null) {
				return;
			}

			int[] scrapbookViewLoc = new int[2];
			scrapbookView.getLocationOnScreen(scrapbookViewLoc);

			// rootview is full-screen, so do not use its coordinates.
			int[] viewLoc = new int[2];
			scrollView.getLocationOnScreen(viewLoc);

			int areaTop = viewLoc[1];
			int areaBottom = areaTop + scrollView.getHeight();
			// A pointer in the upper half of the scroll view scrolls up, otherwise down.
			boolean scrollUp = lastScreenY < (areaTop + areaBottom) / 2;

			if (scrollView instanceof NestedScrollView) {
				((NestedScrollView) scrollView).smoothScrollBy(0, (scrollUp? -1 : 1) * edgeScrollCurrentStep);
				// The step grows after each scroll until it reaches the cap.
				edgeScrollCurrentStep = Math.min(
						Math.round(edgeScrollCurrentStep * EDGE_SCROLL_INCREASE_FACTOR),
						EDGE_SCROLL_MAX_STEP);
			}
		}
	};

	/**
	 * Scrolls the last inserted item into view and forgets it.
	 */
	private void revealAddedView() {
		revealView(lastAddedContentView);
		lastAddedContentView = null;
	}

	/**
	 * Scrolls by the least amount that brings the view fully inside its nested scroll view, plus
	 * the scrapbook gap. Example: view bottom at 1100, scroll view bottom at 1000, gap 16: scrolls
	 * down by 116.
	 */
	private void revealView(View view) {
		if (view == null) {
			return;
		}

		NestedScrollView scrollView = GuiUtil.findViewTopParentByClass(view, NestedScrollView.class);
		if (scrollView != null) {
			int[] viewLoc = new int[2];
			view.getLocationOnScreen(viewLoc);
			int[] scrollViewLoc = new int[2];
			scrollView.getLocationOnScreen(scrollViewLoc);

			if (viewLoc[1] + view.getHeight() > scrollViewLoc[1] + scrollView.getHeight()) {
				// current Y of the content is below the area, so scroll the view.
				// Add some space to let the user move the content item a little more.
				int move = viewLoc[1] + view.getHeight() - scrollViewLoc[1] - scrollView.getHeight() + scrapbookView.getGap();
				scrollView.scrollBy(0, move);
			} else if (viewLoc[1] < scrollViewLoc[1]) {
				// the content is above the area, so scroll up to the view.
				// Add some more space to let the user move the content a little more
				int move = viewLoc[1] - scrollViewLoc[1] - scrapbookView.getGap();
				scrollView.scrollBy(0, move);
			}
		}
	}

	/**
	 * Phases of an animated move: at rest, shrinking toward zero height, and growing back after
	 * reparenting.
	 */
	static enum Step {
		Idle, Shrinking, Expanding
	}

	/**
	 * Moves the dragged view to a new parent and index, and records whether any move happened
	 * during the drag.
	 */
	private interface IViewMover {
		void markAsMoved();
		boolean isMoved();
		void moveTo(ViewGroup targetParent, int targetIndex, Runnable callback);
		boolean isNewMoveAllowed(ViewGroup targetParent, int targetIndex);
	}

	private static abstract class BaseViewMover implements IViewMover {
		protected View view;
		protected boolean moved = false;

		/**
		 * Removing the view first shifts later siblings up, so a downward move within the same
		 * parent targets one index less: view at 1, target 4, added at 3. The index is clamped to
		 * the child count.
		 */
		protected void reparent(ViewGroup targetParent, int targetIndex) {
			ViewGroup sourceParent = (ViewGroup) view.getParent();
			int curIndex = targetParent.indexOfChild(view);
			int adjustedIndex = (curIndex < 0 || curIndex >= targetIndex
								 ? targetIndex
								 : targetIndex - 1);
			sourceParent.removeView(view);
			targetParent.addView(view, Math.min(adjustedIndex, targetParent.getChildCount()));
			targetParent.forceLayout();
		}

		@Override
		public boolean isMoved() {
			return moved;
		}

		@Override
		public void markAsMoved() {
			moved = true;
		}
	}

	/**
	 * Reparents at once and runs the callback synchronously, so it accepts every move.
	 */
	private static class DumbViewMover extends BaseViewMover {
		public DumbViewMover(View view) {
			this.view = view;
		}

		@Override
		public void moveTo(ViewGroup targetParent, int targetIndex, Runnable callback) {
			reparent(targetParent, targetIndex);
			markAsMoved();
			if (callback != null) {
				callback.run();
			}
		}

		@Override
		public boolean isNewMoveAllowed(ViewGroup targetParent, int targetIndex) {
			return true;
		}
	}

	/**
	 * Moves the view by shrinking its height and alpha to zero, reparenting, then growing back,
	 * stepping every 8 ms on the main thread; new targets arriving mid-animation redirect it.
	 */
	private class AnimatedViewMover extends BaseViewMover {
		private ViewGroup targetParent;
		private int targetIndex;
		private Handler handler = new Handler(Looper.getMainLooper());
		private int height, initialHeight;
		private long DURATION = 40;
		private int LOOPS = 5;
		private int delta = 0;

		private Step step;
		Runnable callback;

		public AnimatedViewMover(View view) {
			this.view = view;
			// The full height is captured here, so a view that has no height yet animates with a
			// delta of 1.
			initialHeight = height = view.getHeight();
			step = Step.Idle;
			// Height change per tick: a 250 px view steps by 50 and reaches below zero on the
			// sixth shrink tick.
			delta = Math.max(height / LOOPS, 1);
		}

		private Runnable sizerRunnable = new Runnable() {

			@Override
			public void run() {
				// Reparents only after the height passes below zero, then grows; when growth
				// passes the full height it restores size and alpha, reveals the view, runs the
				// callback and stops rescheduling.
				if (step == Step.Shrinking) {
					height -= delta;
					if (height < 0) {
						height = 0;
						reparent(targetParent, targetIndex);
						step = Step.Expanding;
					}
					view.setAlpha((float)height / initialHeight);
					setViewHeight(height);
				} else if (step == Step.Expanding) {
					height += delta;
					if (height > initialHeight) {
						height = initialHeight;
						setViewHeight(height);
						step = Step.Idle;
						view.setAlpha(1);
						revealView(view);
						if (callback != null) {
							callback.run();
						}
						return;
					}
					view.setAlpha((float)height / initialHeight);
					setViewHeight(height);
				}
				handler.postDelayed(this, DURATION / LOOPS);
			}
		};

		/**
		 * Assumes the view sits in a LinearLayout, since its layout params are cast to that type.
		 */
		private void setViewHeight(int height) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = height;
			view.setLayoutParams(lp);
		}

		/**
		 * Idle starts a shrink; while shrinking, a new target replaces the pending one, or, if the
		 * view already sits at the target, growth starts at once; while growing, a different
		 * target switches back to shrinking. Only the idle case posts the runnable, as it keeps
		 * running in the other states.
		 */
		@Override
		public void moveTo(ViewGroup targetParent, int targetIndex, Runnable callback) {
			this.callback = callback;
			markAsMoved();
			if (step == Step.Idle) {
				this.targetParent = targetParent;
				this.targetIndex = targetIndex;
				step = Step.Shrinking;
				handler.postDelayed(sizerRunnable, DURATION / LOOPS);
				return;
			}
			else if (step == Step.Shrinking) {
				ViewGroup currentParent = (ViewGroup) view.getParent();
				int currentIndex = currentParent.indexOfChild(view);
				if (currentParent == targetParent && currentIndex == targetIndex) {
					// view's bounds has changed due to the view-fade animation,
					// so get rid of it.
					step = Step.Expanding;
					return;
				}
				this.targetParent = targetParent;
				this.targetIndex = targetIndex;
			}
			else if (step == Step.Expanding) {
				if (targetIndex != this.targetIndex || targetParent != this.targetParent) {
					this.targetParent = targetParent;
					this.targetIndex = targetIndex;
					step = Step.Shrinking;
				}
			}
		}

		/**
		 * True when the target is in the view's current parent at a higher index.
		 */
		private boolean isDownward(ViewGroup targetParent, int targetIndex) {
			ViewGroup sourceParent = (ViewGroup) view.getParent();
			int sourceIndex = sourceParent.indexOfChild(view);
			return targetParent == sourceParent && targetIndex > sourceIndex;
		}

		/**
		 * While an animation is running, refuses a new downward target in the same parent when the
		 * pending target is also downward there.
		 */
		@Override
		public boolean isNewMoveAllowed(ViewGroup targetParent, int targetIndex) {
			if (step == Step.Idle) {
				return true;
			}

			if (this.targetParent == null) {
				return true;
			}

			boolean blocked = isDownward(this.targetParent, this.targetIndex)
								&& isDownward(targetParent, targetIndex);
			return !blocked;
		}
	}

	/**
	 * Pointer position relative to a column's items; START, MIDDLE and END name the upper, middle
	 * and lower bands of the nearest item. viewIndex is filled only by
	 * findCurrentContainerLocation, the other fields by findLocation.
	 */
	private static class LocationInfo {
		public final static int START = 0;
		public final static int MIDDLE = 1;
		public final static int END = 2;

		ViewGroup column = null;
		View nearestView = null;

		int columnIndex = 0;
		int nearestViewIndex = 0;
		int internalSectionIndex = START;
		int viewIndex;
		boolean after = false;

		@Override
		public String toString() {
			return String.format("[col: %d, view: %d, part: %d]", columnIndex, nearestViewIndex, internalSectionIndex);
		}
	}

	/**
	 * Posted on the default EventBus when a drag ends, with type "dragEnd".
	 */
	public class ScrapbookDragStatusEvent {
		String type;

		public ScrapbookDragStatusEvent(String type) {
			this.type = type;
		}
	}
}
