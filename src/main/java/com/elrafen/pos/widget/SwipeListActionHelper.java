/*
 * Adds swipe-left actions to RecyclerView rows. ItemTouchHelper drives the swipe. While a row is
 * dragged, onChildDraw asks the subclass for that row's buttons, caches them by adapter position
 * and paints them in the space the row leaves. When a swipe finishes, onSwiped keeps that row open
 * and makes its cached buttons the live ones. It also queues the row that was open before, so it
 * can be redrawn closed. A touch listener on the list passes taps on the open row to the buttons
 * and closes the row when a touch lands outside it.
 */
package com.elrafen.pos.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeListActionHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerView recyclerView;
    private List<UnderlayButton> buttons;
    private GestureDetector gestureDetector;
    /**
     * Adapter position of the row left open, or a negative value when none is open.
     */
    private int swipedPos = -1;
    private float swipeThreshold = 0.5f;

    /**
     * Buttons built while drawing, keyed by adapter position. The buffer is kept until the next
     * swipe finishes.
     */
    private Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Positions waiting to be redrawn closed. Adding a position that is already queued does
     * nothing.
     */
    private Queue<Integer> recoverQueue;
    private int buttonWidth;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap goes to the first button whose last painted area contains it. Buttons never
            // painted have no area and ignore taps.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY())) {
                    break;
                }
            }

            return true;
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Only the row's vertical band is checked. Any touch at the height of the open row
            // goes to the gesture detector, and a down, up or move elsewhere closes the row.
            if (swipedPos < 0) return false;
            Point point = new Point((int) e.getRawX(), (int) e.getRawY());

            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedViewHolder == null) return false;
            View swipedItem = swipedViewHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);

            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                if (rect.top < point.y && rect.bottom > point.y)
                    gestureDetector.onTouchEvent(e);
                else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            // Returning false lets the RecyclerView and ItemTouchHelper still handle every touch.
            return false;
        }
    };

    public SwipeListActionHelper(Context context, int buttonWidth, RecyclerView recyclerView) {
        // No drag directions, and swipe to the left only.
        super(0, ItemTouchHelper.LEFT);
        this.buttonWidth = buttonWidth;
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.recyclerView.setOnTouchListener(onTouchListener);
        buttonsBuffer = new HashMap<>();
        recoverQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer o) {
                if (contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };
        // Attaching runs last, after every field it uses has been set.
        attachSwipe();
    }

    public void resetSwipedPos() {
        swipedPos = -1;
        recoverQueue.clear();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Queues the row that was open before when a different row is swiped. A -1 may be queued,
        // and recoverSwipedItem skips it.
        if (swipedPos != pos) recoverQueue.add(swipedPos);

        swipedPos = pos;
        if (buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer.get(swipedPos);
        else
            buttons.clear();
        buttonsBuffer.clear();
        // A part of the list's width, as ItemTouchHelper takes it: two buttons of width 150 in a
        // 1000 px wide list give 0.15, a drag of half the buttons' width.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth / recyclerView.getWidth();

        // Only the queued rows are notified, so the row just swiped stays open.
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A slower fling than usual counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on fling speed fivefold.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        View itemView = viewHolder.itemView;

        // A holder with no adapter position draws nothing, not even the default translation, and
        // marks no row as open.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                List<UnderlayButton> buffer = new ArrayList<>();
                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }
                // Scales the drag so that a full swipe shows exactly the buttons. With 2 buttons
                // of width 150 on a 1000 px row, a dX of -1000 becomes -300.
                dX = buffer.size() * dX * buttonWidth / itemView.getWidth();
                drawButtons(c, itemView, buffer, pos, dX);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    /**
     * A View only so it has a Context for resources. It is never added to a layout; the callback
     * paints it by hand.
     */
    public static class UnderlayButton extends View {
        private String text;
        private int imageResId;
        private UnderlayButtonClickListener clickListener;
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(Context context, String text, int imageResId, UnderlayButtonClickListener clickListener) {
            super(context);
            this.text = text;
            this.imageResId = imageResId;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        /**
         * Fills the area red, centers the icon, and centers the text horizontally below the icon,
         * 10 px lower. The area and position are stored so later taps can be matched to it.
         */
        public void onDraw(Canvas c, RectF rectF, int pos) {
            Paint p = new Paint();

            p.setColor(getContext().getResources().getColor(R.color.primary_red));
            c.drawRect(rectF, p);

            p.setColor(Color.WHITE);
            p.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.xSmallFontSize));

            Rect r = new Rect();
            float cHeight = rectF.height();
            float cWidth = rectF.width();

            Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), imageResId);

            c.drawBitmap(icon, (rectF.left + rectF.right - icon.getWidth()) / 2, (rectF.top + rectF.bottom - icon.getHeight()) / 2, p);

            p.setTextAlign(Paint.Align.LEFT);

            p.getTextBounds(text, 0, text.length(), r);
            float x = ((cWidth - r.width()) / 2f) - r.left;
            float y = ((cHeight / 2f) + (r.height() / 2f) - r.bottom) + icon.getHeight() + 10;
            c.drawText(text, rectF.left + x, rectF.top + y, p);

            clickRegion = rectF;
            this.pos = pos;
        }
    }

    /**
     * Notifying each queued position lets the adapter rebind it, so the row is redrawn without the
     * swipe offset. The queue is empty afterwards.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            int pos = recoverQueue.poll();
            if (pos > -1) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        // Each button gets an equal share of the revealed width, laid from the right edge
        // leftward, so the first button in the list is rightmost. For example, dX of -300 with 2
        // buttons gives two 150 px areas.
        float dButtonWidth = (-1) * dX / buffer.size();

        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);

            right = left;
        }
    }

    /**
     * The constructor calls this already. Each call attaches one more ItemTouchHelper.
     */
    public void attachSwipe() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
