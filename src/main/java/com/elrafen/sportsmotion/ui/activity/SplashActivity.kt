/*
 * Shows the splash layout and, each time the activity starts, begins loading application data on a
 * background task while a timer counts down TIME_OUT milliseconds. When the timer fires, the
 * callback switches to the UI thread and either hides and fades out the splash image or opens the
 * login screen directly. The fade-out's end listener also opens login, so both paths reach
 * gotoLoginScreen. onStop cancels the timer so a stopped splash cannot navigate, and onStart
 * schedules a fresh one.
 */
package com.elrafen.sportsmotion.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.onegravity.rteditor.fonts.FontManager
import com.elrafen.R
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.sportsmotion.authentication.login.LoginActivity
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import java.util.Timer
import java.util.TimerTask

open class SplashActivity : AppCompatActivity() {

    /**
     * Delay in milliseconds before the timer task runs; it is converted to Long for
     * Timer.schedule.
     */
    private val TIME_OUT = 5000 //5 seconds
    private var splash: ImageView? = null
    private var animFadeOut: Animation? = null
    private var countTouch: Int = 0
    private var _timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSplashScreen()
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start so the counter in the timer callback begins from zero again after
        // the activity returns to the foreground.
        countTouch = 0

        setupApplication()
        // run animation
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout)
        animFadeOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // open login screen
                gotoLoginScreen()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        startAnimation()
    }

    override fun onStop() {
        // Cancelling here stops a pending task from opening login while the activity is stopped;
        // onStart creates a new Timer.
        _timer?.cancel()
        super.onStop()
    }

    private fun setupApplication() {
        // doInBackground runs off the main thread; hasLoadApplicationData is set last, so it
        // becomes true only after every load call above it has returned.
        val initTask = object : JavaAsyncTask<Void, Void, Unit>() {
            override fun doInBackground(vararg params: Void) {
                ApplicationDataManager.loadConversionData(applicationContext)
                ApplicationDataManager.setVersion("5.15.2")
                FontManager.preLoadFonts(applicationContext)
                ApplicationDataManager.loadFilterCategoriesFromResource()
                ApplicationDataManager.loadDefaultFilters()
                ApplicationDataManager.hasLoadApplicationData = true
            }
        }
        initTask.execute()
    }

    /**
     * Sets the splash screen layout
     */
    private fun setSplashScreen() {
            setContentView(R.layout.splash_screen)
        // Close this duplicate instance when launched from the launcher while the task already exists
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null && intent.action == Intent.ACTION_MAIN) {
            finish()
        }
    }

    /**
     * Starts animation playing
     */
    private fun startAnimation() {
        val task:TimerTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the timer's own thread, so view changes and starting
                // the activity are posted to the UI thread.
                runOnUiThread {
                    countTouch++
                    if (countTouch >= 1) {
                        // cancel ends the timer's thread and purge drops its cancelled tasks, so
                        // this one-shot schedule cannot fire again.
                        _timer?.cancel()
                        _timer?.purge()
                        if (splash != null) {
                            // The image is hidden and then animated; the animation listener set in
                            // onStart calls gotoLoginScreen when the fade ends.
                            splash!!.visibility = View.GONE
                            splash!!.startAnimation(animFadeOut)
                        } else {
                            gotoLoginScreen()
                        }
                    }
                }
            }
        }
        // Each start creates a new, named Timer, since a cancelled Timer cannot accept new tasks.
        _timer = Timer("SplashScreen");
         _timer!!.schedule(task, TIME_OUT.toLong())
    }

    private fun gotoLoginScreen() {
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        // Clear all activity on stack and start new login page
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Finishing the splash ensures the back button does not return to it.
        finish()
    }
}
