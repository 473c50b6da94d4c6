/*
 * Wraps one content item view in a frame that has a close button and a drop indicator, and turns
 * touch gestures into ScrapbookView edit states. When the scrapbook is editable,
 * onInterceptTouchEvent passes touches to a gesture detector. A long press switches to Activated
 * and vibrates. Lifting the finger while Activated and held switches to Deleting. Moving farther
 * than sb_min_drag_distance from the long-press point switches to Structuring and starts a drag
 * through the structuring helper. setDeleteActionVisible and setAsDropTarget swap between the
 * close-button presentation and the drop-target presentation.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.vn.daltenor.commons.UIUtil;

public class ScrapbookItemContainer extends FrameLayout {
    /**
     * Package-private so that ScrapbookEditingHelper can re-render the item after an edit.
     */
    IBaseContentItemView contentView;
    private LinearLayout contentItemWrapperView;
    private LinearLayout dropIndicatorView;
    private ImageButton closeButton;

    private ScrapbookView scrapbookView;

    public ScrapbookItemContainer(final Context context, IBaseContentItemView itemView, ScrapbookView scrapbookView) {
        super(context);
        contentView = itemView;
        this.scrapbookView = scrapbookView;
        LayoutInflater.from(getContext()).inflate(R.layout.sb_item_container_view, this);
        contentItemWrapperView = (LinearLayout) findViewById(R.id.contentItemWrapperView);
        dropIndicatorView = (LinearLayout) findViewById(R.id.dropIndicatorView);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks count only in deleting mode, and the first associated model is the one
                // deleted once the user confirms.
                if (!scrapbookView.isInDeletingMode())
                    return;
                if (contentView == null || contentView.getAssociatedModels() == null || contentView.getAssociatedModels().isEmpty())
                    return;
                UIUtil.ask(getContext(), "DELETE CONTENT", "Are you sure you want to delete this content from the scrapbook?", "DELETE", new Runnable() {
                    @Override
                    public void run() {
                        ContentItemBaseModel model = (ContentItemBaseModel) contentView.getAssociatedModels().get(0);
                        scrapbookView.getEditingHelper().deleteContent(model);
                    }
                });
            }
        });

        // The content view fills the wrapper's width and keeps its own height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((View) contentView).setLayoutParams(lp);
        this.contentItemWrapperView.addView((View) contentView);

        // Turning clipping off lets children, such as the close button, draw outside the frame's
        // padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * Set in this view's local coordinates on a long press, and used as the drag origin and as the
     * reference point for drag distance.
     */
    private Point longPressLocation = new Point();

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, so it is true only during a gesture this
     * detector has seen start.
     */
    private boolean held = false;

    GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                longPressLocation.x = (int) e.getX();
                longPressLocation.y = (int) e.getY();
                scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Activated);

                // VibrationEffect requires API level 26 or higher.
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    held = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The flag is copied before it is cleared so that the check below uses this
                    // gesture's state.
                    boolean tempIsHeld = held;
                    held = false;
                    // A finger lifted after the long press that activated editing moves to
                    // Deleting, and the event is consumed here.
                    if (scrapbookView.editStatus == ScrapbookView.EditStatus.Activated && tempIsHeld) {
                        scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Deleting);
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE && held) {
                    if (scrapbookView.editStatus == ScrapbookView.EditStatus.Activated) {
                        // Distance is the larger of the x and y offsets. For example, a long press
                        // at (100,200) and a move to (130,210) gives max(30,10) = 30, which starts
                        // a drag if sb_min_drag_distance is under 30 px.
                        int deltaduty = Math.max(
                                Math.abs((int)event.getX() - longPressLocation.x)
                                , Math.abs((int)event.getY() - longPressLocation.y));
                        int minDragDistance = getResources().getDimensionPixelSize(R.dimen.sb_min_drag_distance);//pixel
                        if(deltaduty > minDragDistance) {
                            scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Structuring);
                            // The drag starts from the long-press point, not from the current
                            // touch position.
                            scrapbookView.getStructuringHelper().initiateDrag(longPressLocation.x, longPressLocation.y, ScrapbookItemContainer.this);
                        }
                    }
                }
                return super.onTouchEvent(event);
            }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When editing is off, normal interception lets the content view handle touches itself.
        if (!scrapbookView.isEditable()) {
            return super.onInterceptTouchEvent(event);
        }
        // A true result from the detector intercepts the gesture, taking it away from the content
        // view.
        return detector.onTouchEvent(event);
    }

    public void setDeleteActionVisible(boolean isDeleteable) {
        // This is the deleting presentation: the item is shown raised, and the close button
        // appears when deletion is allowed.
        dropIndicatorView.setVisibility(View.GONE);
        closeButton.setVisibility(isDeleteable ? VISIBLE : GONE);
        contentItemWrapperView.setVisibility(VISIBLE);
        setElevation(5);
    }

    public void setAsDropTarget(boolean val) {
        closeButton.setVisibility(GONE);
        dropIndicatorView.setVisibility(val ? VISIBLE : GONE);
        // INVISIBLE keeps the item's space while the drop indicator takes its place, and elevation
        // drops to 0 while it is a drop target.
        contentItemWrapperView.setVisibility(val ? INVISIBLE : VISIBLE);
        setElevation(val ? 0 : 5);
    }
}
