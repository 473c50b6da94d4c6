/*
 * Shows a blocking wait overlay whose spinner frame animation starts as soon as the view is
 * inflated. start() and stop() bracket a wait. start() shows the animation, starts a timer that
 * cycles dots after the description and locks a MainActivity host's drawer closed. stop() cancels
 * the timer, hides the animation and unlocks the drawer. The dot timer runs only after
 * setSpecificProgressContent gave a non-empty text, and touches and onBackPressed calls are
 * forwarded to the cancel listeners when they are set.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingLayer extends LinearLayout {
	protected TextView txtDescription;
	protected TextView txtProgress;
	protected ViewGroup ltContent;
	protected ImageView imgSpinner;
	protected Timer timer;
	protected OnClickToCancel listener;
	protected OnBackToCancel listenerBack;
	protected String specificProgressContent;

   

    public WaitingLayer(Context activity, AttributeSet attr) {
		super(activity, attr);
		inflateContentView();
        specificProgressContent = "";
	}
	    
	protected AnimationDrawable frameAnimation;

    /**
     * Only a MainActivity host that has a drawer_layout view is affected. The drawer is locked
     * closed while waiting and set fully unlocked afterwards, whatever mode it had before.
     */
    protected void lockIfHasDrawerLayout(boolean lock){
        Activity activity = UIHelper.scanForActivity(getContext());
        if(activity instanceof MainActivity){
            DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
            if(drawerLayout != null){
                drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }
	
    protected void inflateContentView() {
		
		 LayoutInflater inflater = LayoutInflater.from(getContext());
		 
		 // With this as root the layout is attached to the overlay and inflate returns this, so
		 // the lookups below search the overlay's own children.
		 View view = inflater.inflate(R.layout.waiting_layer, this);
		 txtDescription = (TextView)view.findViewById(R.id.txtDescription);
		 txtProgress= (TextView)view.findViewById(R.id.txtProgress);
		 ltContent = (ViewGroup)view.findViewById(R.id.ltContent);
		 imgSpinner = (ImageView) view.findViewById(R.id.imgSpinner);
		 startFrameAnimation();
	}
	public void stopTimer(){
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

    public void onBackPressed() {
        if(listenerBack != null){
            listenerBack.onCancel();
        }
    }

    public interface OnClickToCancel{
        void onCancel();
    }

    public interface OnBackToCancel{
        void onCancel();
    }

	public void start(){
		startFrameAnimation();
		activateTimer();
		lockIfHasDrawerLayout(true);
	}
    
    public void stop(){
    	stopTimer();
    	if (frameAnimation != null){
    		frameAnimation.setVisible(false, false);
    	}
        lockIfHasDrawerLayout(false);
    }

    protected void startFrameAnimation(){
    	if (frameAnimation == null){
    		// Posted so the drawable is read later on the UI thread instead of during
    		// construction. The spinner's drawable must be an AnimationDrawable or the cast fails.
    		imgSpinner.post(new Runnable() {			
    			public void run() {				
    				frameAnimation = (AnimationDrawable) imgSpinner.getDrawable();				
    				frameAnimation.setCallback(imgSpinner);
    				frameAnimation.start();
    				frameAnimation.setVisible(true, true);
    			}
    		});
    	}else{
    		frameAnimation.setVisible(true, true);
    	}
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is reported as a cancel. All actions are consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (listener != null) {
				listener.onCancel();
				LogUtils.i("Dialog was touch");
			}
			return true;
		}
		// Consuming ACTION_DOWN as well is what lets this view receive the later ACTION_UP, and it
		// keeps touches from reaching views under the overlay.
		return true;
	}

	private void activateTimer(){
		if (specificProgressContent.isEmpty() || timer != null) return;
		TimerTask timerTask = new TimerTask() {
			public void run() {
				// The tick runs on the timer's own thread, so the text change is handed to the UI
				// thread of the activity that CoreAppService reports as current.
				CoreAppService.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// cycle the progress dots: "" -> "." -> ".." -> "..." -> ""
						String dotContent= txtProgress.getText().toString();
						if (dotContent.equalsIgnoreCase("...")){
							txtProgress.setText("");
						}else if (dotContent.equalsIgnoreCase("..")){
							txtProgress.setText("...");
						}else if (dotContent.equalsIgnoreCase(".")){
							txtProgress.setText("..");
						}else{
							txtProgress.setText(dotContent + ".");
						}
					}
				});

			}
		};
		timer = new Timer( "WaitingLayer" );
		// The first tick comes after 1 ms, then one every 700 ms, so a full cycle through the four
		// dot states takes about 2.8 seconds.
		timer.schedule(timerTask, 1, 700);
	}

	/**
	 * Expects a non-null string because isEmpty is called on it. An empty value leaves ltContent
	 * and the description as they were. activateTimer reads this value, so it must be set before
	 * start() for the dots to run.
	 */
	public void setSpecificProgressContent(String specificProgressContent) {
		this.specificProgressContent = specificProgressContent;
		if(!specificProgressContent.isEmpty()){
            ltContent.setVisibility(VISIBLE);
            txtDescription.setText(this.specificProgressContent);
        }
	}

    public void setBackToCancelListener(OnBackToCancel listener) {
        this.listenerBack = listener;
    }
}
