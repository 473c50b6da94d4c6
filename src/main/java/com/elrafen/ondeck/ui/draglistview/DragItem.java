package com.elrafen.ondeck.ui.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The view that follows the finger while a row (or a column) of a BoardView is dragged. By
 * default it shows a picture of the dragged view; a subclass made with a layout fills that layout
 * from the dragged view in onBindDragView.
 */
public class DragItem {
    private final View mDragView;
    private boolean mSnapToTouch = true;
    private float mTouchOffsetX;
    private float mTouchOffsetY;
    private boolean mDragging;

    public DragItem(Context context) {
        mDragView = new ImageView(context);
        hide();
    }

    public DragItem(Context context, int layoutId) {
        mDragView = View.inflate(context, layoutId, null);
        hide();
    }

    /** Fills dragView from the view the drag started on (a picture of it by default). */
    public void onBindDragView(View clickedView, View dragView) {
        if (!(dragView instanceof ImageView) || clickedView.getWidth() <= 0 || clickedView.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
        clickedView.draw(new Canvas(bitmap));
        ((ImageView) dragView).setImageDrawable(new BitmapDrawable(clickedView.getResources(), bitmap));
    }

    /** The drag view takes the size of the view the drag started on. */
    public void onMeasureDragView(View clickedView, View dragView) {
        dragView.setLayoutParams(new ViewGroup.LayoutParams(clickedView.getMeasuredWidth(), clickedView.getMeasuredHeight()));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        dragView.measure(widthSpec, heightSpec);
        dragView.layout(0, 0, dragView.getMeasuredWidth(), dragView.getMeasuredHeight());
    }

    public void onStartDragAnimation(View dragView) {
    }

    public void onEndDragAnimation(View dragView) {
    }

    /**
     * With snap to touch the drag view is centred under the finger; without, it keeps the place
     * where the finger took the dragged view.
     */
    public void setSnapToTouch(boolean snapToTouch) {
        mSnapToTouch = snapToTouch;
    }

    public boolean isSnapToTouch() {
        return mSnapToTouch;
    }

    View getDragItemView() {
        return mDragView;
    }

    boolean isDragging() {
        return mDragging;
    }

    /**
     * Shows the drag view over startFromView, which lies at (viewX, viewY) in the board; the
     * finger is at (touchX, touchY).
     */
    void startDrag(View startFromView, float viewX, float viewY, float touchX, float touchY) {
        mDragging = true;
        onBindDragView(startFromView, mDragView);
        onMeasureDragView(startFromView, mDragView);
        if (mSnapToTouch) {
            mTouchOffsetX = mDragView.getMeasuredWidth() / 2f;
            mTouchOffsetY = mDragView.getMeasuredHeight() / 2f;
        } else {
            mTouchOffsetX = touchX - viewX;
            mTouchOffsetY = touchY - viewY;
        }
        mDragView.setVisibility(View.VISIBLE);
        setPosition(touchX, touchY);
        onStartDragAnimation(mDragView);
    }

    /** The finger moved to (touchX, touchY) in the board. */
    void setPosition(float touchX, float touchY) {
        mDragView.setX(touchX - mTouchOffsetX);
        mDragView.setY(touchY - mTouchOffsetY);
    }

    void endDrag() {
        mDragging = false;
        onEndDragAnimation(mDragView);
        hide();
    }

    private void hide() {
        mDragView.setVisibility(View.GONE);
    }
}
