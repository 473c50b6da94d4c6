// Stand-in for eu.erikw PullToRefreshListView (written from the app's callers): a ListView with a
// refresh header. Pulling the list down past the header's height while it is at the top shows
// "Release to refresh"; releasing starts a refresh (OnRefreshListener.onRefresh) and keeps the header
// showing "Loading..." until onRefreshComplete(). With setShowLastUpdatedText(true) the header shows
// when the list was last refreshed. disablePullToRefresh() makes it a plain ListView.
package eu.erikw;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

/**
 * Hides a 56 dp header above the list by giving it a top padding of minus its height. onTouchEvent
 * shrinks that padding as the finger moves down, dividing the drag by 1.7. setState changes only
 * the header's text. The header is built in code with fixed English texts, where the library
 * inflates its own layout with an arrow and a spinner.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when setAdapter replaces the list's adapter. */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(ListAdapter oldAdapter, ListAdapter newAdapter);
    }

    private enum State { PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    private static final float PULL_RESISTANCE = 1.7f;

    private final LinearLayout header;
    private final TextView headerText;
    private final TextView lastUpdatedText;
    private final int headerHeight;
    private State state = State.PULL_TO_REFRESH;
    private boolean pullEnabled = true;
    private boolean showLastUpdatedText;
    private long lastUpdated = -1;
    private float downY = -1;
    private OnRefreshListener onRefreshListener;
    private OnAdapterChangeListener adapterChangeListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setGravity(Gravity.CENTER);
        lastUpdatedText.setVisibility(GONE);
        header.addView(headerText);
        header.addView(lastUpdatedText);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(header, null, false);
        setHeaderPadding(-headerHeight);
        setState(State.PULL_TO_REFRESH);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        super.setAdapter(adapter);
        if (adapterChangeListener != null) {
            adapterChangeListener.onAdapterChanged(old, adapter);
        }
    }

    public void setShowLastUpdatedText(boolean show) {
        showLastUpdatedText = show;
        updateLastUpdatedText();
    }

    /** Turns pulling off: the refresh header never shows. */
    public void disablePullToRefresh() {
        pullEnabled = false;
        state = State.PULL_TO_REFRESH;
        setHeaderPadding(-headerHeight);
    }

    public void enablePullToRefresh() {
        pullEnabled = true;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the header as refreshing, without calling the listener. */
    public void setRefreshing() {
        if (!pullEnabled) {
            return;
        }
        setState(State.REFRESHING);
        setHeaderPadding(0);
        setSelection(0);
    }

    /** Ends a refresh: the header hides and the last-updated time becomes now. */
    public void onRefreshComplete() {
        lastUpdated = System.currentTimeMillis();
        setState(State.PULL_TO_REFRESH);
        setHeaderPadding(-headerHeight);
        updateLastUpdatedText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled || state == State.REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = event.getY();
                }
                if (downY >= 0) {
                    float pulled = (event.getY() - downY) / PULL_RESISTANCE;
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        setHeaderPadding((int) (pulled - headerHeight));
                        setState(pulled >= headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && state == State.RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
                    setState(State.REFRESHING);
                    setHeaderPadding(0);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    } else {
                        onRefreshComplete();
                    }
                } else if (downY >= 0) {
                    setState(State.PULL_TO_REFRESH);
                    setHeaderPadding(-headerHeight);
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The padding and height change at once, where the library animates the header back into
     * place.
     */
    private void setHeaderPadding(int top) {
        header.setPadding(0, top, 0, 0);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp != null) {
            lp.height = Math.max(0, headerHeight + top);
            header.setLayoutParams(lp);
        }
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case RELEASE_TO_REFRESH:
                headerText.setText("Release to refresh");
                break;
            case REFRESHING:
                headerText.setText("Loading...");
                break;
            default:
                headerText.setText("Pull to refresh");
                break;
        }
    }

    private void updateLastUpdatedText() {
        if (showLastUpdatedText && lastUpdated > 0) {
            lastUpdatedText.setText("Last updated: "
                    + DateFormat.getDateFormat(getContext()).format(new Date(lastUpdated)) + " "
                    + DateFormat.getTimeFormat(getContext()).format(new Date(lastUpdated)));
            lastUpdatedText.setVisibility(VISIBLE);
        } else {
            lastUpdatedText.setVisibility(GONE);
        }
    }
}
