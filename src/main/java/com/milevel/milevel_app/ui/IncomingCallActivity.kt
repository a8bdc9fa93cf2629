package com.milevel.milevel_app.ui

import com.milevel.milevel_app.R
import app.call.alert.TimeoutScheduler
import app.analytics.CallEventLogger
import app.calls.CallNotificationHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.clevertap.android.sdk.CleverTapAPI
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs
import kotlin.math.sin

class IncomingCallActivity : ComponentActivity() {
    private lateinit var notificationHandler: CallNotificationHelper
    private var notificationId: Int = -1

    companion object {
        private var instance: IncomingCallActivity? = null

        fun finishActiveCall() {
            instance?.let { activity ->
                activity.finish()
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ACTIONS
    // ─────────────────────────────────────────────────────────────────────────

    fun answerCall() {
        val deepLink = intent.getStringExtra("deeplink")

        // Log the accept with the elapsed time before resetting the scheduler.
        val elapsed = TimeoutScheduler.elapsedSeconds()
        CallEventLogger.logAcceptFullScreen(this, elapsed)

        TimeoutScheduler.reset()
        notificationHandler.showNotification(notificationId, deepLink, this)
    }

    fun declineCall() {
        TimeoutScheduler.reset()
        notificationHandler.dismissNotification(notificationId)
        // Answering does not finish the activity; only decline does here.
        finish()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in a static field so finishActiveCall can close the most recently created screen
        // from outside; onDestroy clears it.
        instance = this

        // Draw edge to edge with a transparent dark status bar
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        notificationHandler = CallNotificationHelper(this)

        // Report the notification click to CleverTap on API 31+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.extras?.let { extras ->
                val ct = CleverTapAPI.getDefaultInstance(applicationContext)
                ct?.pushNotificationClickedEvent(extras)
            }
        }

        // Keeps the display on while the call screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.incoming_call_activity)

        // Pad the root view by the window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.incoming_call_activity)) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Content is drawn edge to edge, so padding keeps it clear of the system bars; the
            // insets are returned unconsumed so child views still receive them.
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }

        // Bind views
        val rootContainer = findViewById<LinearLayout>(R.id.incoming_call_activity)
        val callerName = findViewById<TextView>(R.id.caller_name)
        val callerStatus = findViewById<TextView>(R.id.caller_status)
        val acceptBtn = findViewById<ImageView>(R.id.accept_btn)
        val declineBtn = findViewById<ImageView>(R.id.decline_btn)

        // Load intent data
        notificationId = intent.getIntExtra("notificationId", -1)
        val callerNameText = intent.getStringExtra("caller_name") ?: "Unknown caller"
        val callerStatusText = intent.getStringExtra("caller_status") ?: "Incoming call"
        val callerBackgroundUrl = intent.getStringExtra("caller_bg")
        callerName.text = callerNameText
        callerStatus.text = callerStatusText

        // Load the caller background from the URL if given, else use the default background
        if (callerBackgroundUrl?.isNotEmpty() == true) {
            Glide.with(applicationContext).load(callerBackgroundUrl)
                .placeholder(R.drawable.caller_bg)
                .error(R.drawable.caller_bg)
                .into(CallerBackgroundTarget(rootContainer))
        } else {
            rootContainer.setBackgroundResource(R.drawable.caller_bg)
        }

        // Answer right away when started with the answer action
        val actionFromNotification = intent.action
        // The answer action answers at once, without a gesture.
        when (actionFromNotification) {
            "ACTION_ANSWER_CALL" -> answerCall()
        }

        // Swipe gesture: tap or swipe up to answer
        setupSwipeGesture(acceptBtn)

        // Start pulse animations for interactive elements
        startPulseAnimation(acceptBtn)

        // Decline button uses simple click
        declineBtn.setOnClickListener {
            // Logged before declineCall resets the scheduler, so the elapsed time is still
            // available.
            val elapsed = TimeoutScheduler.elapsedSeconds()
            CallEventLogger.logDeclineFullScreen(this, elapsed)
            declineCall()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference only if it still points here, so destroying an older
        // activity can't drop a newer one that finishActiveCall must still reach.
        if (instance == this) {
            instance = null
        }
        TimeoutScheduler.reset()
        // The pulse animator repeats forever, so it is cancelled with the screen.
        findViewById<ImageView>(R.id.accept_btn)?.let { stopPulseAnimation(it) }
        // Runs on every destroy, so the notification is dismissed and the scheduler reset even
        // when the screen closes without decline.
        notificationHandler.dismissNotification(notificationId)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one, so answerCall reads its deep link; the caller texts
        // shown keep their onCreate values.
        setIntent(intent)
        notificationId = intent.getIntExtra("notificationId", -1)
        val actionFromNotification = intent.action
        when (actionFromNotification) {
            "ACTION_ANSWER_CALL" -> answerCall()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SWIPE GESTURE
    // ─────────────────────────────────────────────────────────────────────────

    private fun setupSwipeGesture(acceptBtn: ImageView) {
        // Tap-to-answer on the button itself
        acceptBtn.setOnClickListener { onAcceptClicked() }

        var startTouchY = 0f
        var startTouchX = 0f
        var isSwiping = false
        var velocityTracker: android.view.VelocityTracker? = null
        val swipeUpArrow = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.swipe_up_animation)

        acceptBtn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stop pulse animation during swipe gesture so transforms
                    // aren't overridden on every frame by startPulseAnimation().
                    stopPulseAnimation(acceptBtn)
                    // Full reset both transforms and alpha to restore a clean visual baseline
                    // from any prior gesture stage or completed gesture state.
                    view.post {
                        resetViewTransform(view)
                    }
                    startTouchY = event.rawY
                    startTouchX = event.rawX
                    isSwiping = false
                    velocityTracker = android.view.VelocityTracker.obtain()
                    velocityTracker?.addMovement(event)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    velocityTracker?.addMovement(event)
                    val dy = event.rawY - startTouchY
                    val dx = event.rawX - startTouchX
                    // Starts swiping only for upward moves that are mostly vertical and longer
                    // than 20 px, so small jitters stay taps. Once swiping, later moves that fail
                    // this test leave the button where it is.
                    if (dy < 0 && abs(dy) > abs(dx) && abs(dy) > 20) {
                        if (!isSwiping) {
                            isSwiping = true
                            swipeUpArrow.visibility = View.GONE
                        }
                        val maxSwipe = 350f
                        // Caps upward travel at 350 px, e.g. dy -500 gives -350.
                        val translation = dy.coerceAtLeast(-maxSwipe)
                        view.translationY = translation
                        // No horizontal movement during swipe
                        view.translationX = 0f
                        // Fade and rotate in proportion to the swipe distance
                        val fadeStartDistance = 330f
                        // dy -165 gives progress 0.5, alpha 0.8 and 7.5° rotation; at 330 px and
                        // beyond, alpha stays at 0.6 and rotation at 15°.
                        val progress = (abs(translation) / fadeStartDistance).coerceIn(0f, 1f)
                        view.alpha = 1f - (0.4f * progress)
                        view.rotation = progress * 15f
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 1000 gives pixels per second; upward motion is negative.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocityY = velocityTracker?.yVelocity ?: 0f
                    val dy = event.rawY - startTouchY

                    // The touch listener returns true for every event it handles, so the click
                    // listener never fires on its own; a short gesture is turned into a click here
                    // to reach onAcceptClicked.
                    if (!isSwiping && abs(dy) < 20) {
                        // It was a tap on the button — trigger accept
                        view.performClick()
                        velocityTracker?.recycle()
                        velocityTracker = null
                        return@setOnTouchListener true
                    }
                    // Answers past 330 px up, or past 231 px (330 × 0.7) when the upward fling is
                    // faster than 1000 px/s; anything else springs back.
                    if (isSwiping && (dy < -330f || (dy < -330f * 0.7f && velocityY < -1000f))) {
                        // User swiped up enough → answer the call!
                        // Threshold 330f matches the fade distance.
                        val velocityBoost = (abs(velocityY) * 0.1f).coerceAtMost(200f)
                        val flyDistance = -600f - velocityBoost
                        view.animate()
                            .translationY(flyDistance)
                            .translationX(0f)
                            .alpha(0f)
                            .rotation(30f)
                            .setDuration(400)
                            .setInterpolator(android.view.animation.AccelerateDecelerateInterpolator())
                            .withEndAction {
                                answerAfterSwipe()
                            }
                            .start()
                    } else {
                        view.animate()
                            .translationY(0f)
                            .translationX(0f)
                            .alpha(1f)
                            .rotation(0f)
                            .setDuration(400)
                            .setInterpolator(android.view.animation.OvershootInterpolator(1.2f))
                            .withEndAction {
                                // Restarts the pulse only after the spring-back, which creates a
                                // new animator and replaces the tagged one.
                                resetSwipeState(view, swipeUpArrow, acceptBtn)
                            }
                            .start()
                    }
                    // Cleared for every gesture so the next ACTION_DOWN starts fresh.
                    isSwiping = false
                    velocityTracker?.recycle()
                    velocityTracker = null
                    true
                }
                else -> false
            }
        }
    }

    /** Called after the answer fly-away animation completes. */
    private fun answerAfterSwipe() {
        answerCall()
    }

    /** Reset swipe state to initial idle state. */
    private fun resetSwipeState(view: View, swipeUpArrow: com.airbnb.lottie.LottieAnimationView, acceptBtn: ImageView) {
        view.translationY = 0f
        view.translationX = 0f
        view.alpha = 1f
        view.rotation = 0f
        swipeUpArrow.visibility = View.VISIBLE
        startPulseAnimation(acceptBtn)
    }

    /** Called by the accept button click target when user taps instead of swipe */
    private fun onAcceptClicked() {
        answerCall()
    }

    /**
     * Reset a view's transform properties.
     */
    private fun resetViewTransform(view: View) {
        view.translationY = 0f
        view.translationX = 0f
        view.alpha = 1f
        view.rotation = 0f
    }

    /**
     * Accept button pulse: keyframe-based animation with multi-stage effects.
     *
     * Stages (2000ms cycle):
     *   1. Rise to 30% of the button height (0 → 0.15)
     *   2. Shake horizontally at the top with decaying amplitude (0.15 → 0.70)
     *   3. Drop back down with a bounce (0.70 → 1.0)
     */
    private fun startPulseAnimation(acceptBtn: ImageView) {
        val ANIMATION_DURATION = 2000L

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                animateShakeFrame(acceptBtn, this)
            }
            addListener(PulseAnimatorListener(acceptBtn))
            start()
        }
        // The view's own id resource is the tag key, so stopPulseAnimation can find and cancel
        // this animator.
        acceptBtn.setTag(R.id.accept_btn, animator)
    }

    /** Pauses the pulse at each repeat and resumes it after a delay if the button is visible. */
    private class PulseAnimatorListener(
        private val hint: ImageView,
    ) : AnimatorListenerAdapter() {
        /**
         * Each 2000 ms cycle is followed by a 1500 ms pause. If the button is not visible when the
         * pause ends, the animator stays paused.
         */
        override fun onAnimationRepeat(animation: Animator) {
            animation.pause()
            hint.postDelayed({
                if (hint.visibility == View.VISIBLE) animation.resume()
            }, 1500L)
        }
    }

    /**
     * Handles a single animation frame for the accept button pulse keyframe animation.
     * Applies translationX for horizontal shake and translationY for vertical motion.
     */
    private fun animateShakeFrame(acceptBtn: ImageView, animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        when {
            // ── Stage 1: Rise to 30% of the height (0 → 0.15) ──
            t <= 0.15f -> {
                val stageT = t / 0.15f
                val decelInterpolator = android.view.animation.AccelerateDecelerateInterpolator()
                // With a height of 200 px the button rises by up to 60 px.
                acceptBtn.translationY = -acceptBtn.height * 0.3f * decelInterpolator.getInterpolation(stageT)
                acceptBtn.translationX = 0f
            }
            // ── Stage 2: Shake at the top (0.15 → 0.70) ──
            t <= 0.70f -> {
                // Spans 0.15–0.70 of the cycle, giving four full sine periods of shake.
                val stageT = (t - 0.15f) / 0.55f
                val shakeAmplitude = acceptBtn.width * 0.015f
                val frequency = 4.0
                val shakeValue = sin(stageT * 2 * Math.PI * frequency).toFloat()
                // Amplitude falls to half by the end of the stage; a 100 px wide button shakes
                // ±1.5 px at first and ±0.75 px at the end.
                val decay = 1f - (stageT * 0.5f)
                acceptBtn.translationY = -acceptBtn.height * 0.3f
                acceptBtn.translationX = shakeAmplitude * decay * shakeValue
            }
            // ── Stage 3: Bounce with rebounds (0.70 → 1.0) ──
            t <= 1.0f -> {
                val stageT = (t - 0.70f) / 0.30f
                val bounceInterpolator = android.view.animation.BounceInterpolator()
                // Ends at stageT 1 with translationY 0, so each cycle finishes at rest before the
                // repeat pause.
                acceptBtn.translationY = -acceptBtn.height * 0.3f * (1f - bounceInterpolator.getInterpolation(stageT))
                acceptBtn.translationX = 0f
            }
        }
    }

    /**
     * Helper function to stop all animations on a button.
     */
    private fun stopPulseAnimation(acceptBtn: ImageView) {
        // clearAnimation only stops view animations; the ValueAnimator from startPulseAnimation
        // must be cancelled through its tag.
        acceptBtn.clearAnimation()
        (acceptBtn.getTag(R.id.accept_btn) as? ValueAnimator)?.cancel()
        // Cancelling leaves the last frame's offsets on the view, so they are zeroed here.
        acceptBtn.translationX = 0f
        acceptBtn.translationY = 0f
        acceptBtn.alpha = 1f
        acceptBtn.rotation = 0f
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Custom target for setting caller background drawable
    // ─────────────────────────────────────────────────────────────────────────

    private class CallerBackgroundTarget(
        private val rootContainer: LinearLayout,
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            rootContainer.background = resource
        }

        /**
         * Glide may recycle the loaded drawable once cleared, so the default is set back instead
         * of keeping it on the view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            rootContainer.setBackgroundResource(R.drawable.caller_bg)
        }
    }
}
