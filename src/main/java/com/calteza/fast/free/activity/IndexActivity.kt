/*
 * Start screen. On each resume it shows the IndexN native ad in indexContainer. When it is opened
 * with the back extra, it shows the BackI ad once resumed. The start button's ClickHandler and the
 * MultiCallback result handler are both given this activity. launchMainActivity opens MainActivity
 * with an index and an auto flag, preloads BackI, logs which choice was made and finishes.
 */
package com.calteza.fast.free.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Job
import ad.manager.AdDisplay
import ad.manager.AdManager
import app.ad.AdSlot
import app.events.ClickHandler
import app.events.MultiCallback
import com.calteza.fast.free.R
import databinding.ActivityIndexBinding
import util.AnalyticsTracker

class IndexActivity : BaseActivity<ActivityIndexBinding>() {

    /**
     * Inflated with no parent. missingId is moved forward before each lookup, so the thrown
     * message names the first absent child. For example, it names startButton when indexContainer
     * and primaryImage exist.
     */
    private val bind: ActivityIndexBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_index, null, false)
        var missingId = R.id.indexContainer
        val indexContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.indexContainer)
        if (indexContainer != null) {
            missingId = R.id.primaryImage
            val primaryImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.primaryImage)
            if (primaryImage != null) {
                missingId = R.id.startButton
                val startButton = ViewBindings.findChildViewById<View>(view, R.id.startButton)
                if (startButton != null) {
                    missingId = R.id.secondaryImage
                    val secondaryImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.secondaryImage)
                    if (secondaryImage != null) {
                        return@lazy ActivityIndexBinding(
                            view as ConstraintLayout,
                            indexContainer,
                            primaryImage,
                            startButton,
                            secondaryImage
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    private val adDisplay by lazy { AdDisplay() }
    private var nativeAdJob: Job? = null

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts
            .StartActivityForResult(), MultiCallback(this) as ActivityResultCallback<ActivityResult>
    )

    override fun getBinding(): ActivityIndexBinding {
        return bind
    }

    override fun initViews() {

    }

    override fun initListeners() {
        bind.startButton.setOnClickListener(ClickHandler(this))
    }

    override fun initData() {
        // MainActivity's back handling sets this extra. launchWhenResumed holds the block until
        // the screen is resumed, then shows BackI and logs leadPage_r.
        if (intent.getBooleanExtra("back", false)) {
            lifecycleScope.launchWhenResumed {
                adDisplay.show(this@IndexActivity, AdSlot.BackI, null)
                AnalyticsTracker.logEvent("leadPage_r")
            }
        }
    }

    /**
     * Sends the whole task to the background instead of finishing, so this screen is kept as it
     * is.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * This runs on every resume, so the IndexN native ad is requested and shown again each time
     * the screen returns. The block of an earlier resume is cancelled, so only one shows the ad.
     */
    override fun onResume() {
        super.onResume()

        nativeAdJob?.cancel()
        nativeAdJob = lifecycleScope.launchWhenResumed {
            // loadAd may return null. When it returns a job, waiting on it means the native ad is
            // only shown after that load has ended.
            AdManager.loadAd(AdSlot.IndexN)?.join()
            // The current lifecycle state is passed along with the slot, the container and the
            // layout used for the ad view.
            adDisplay.showNative(
                lifecycle.currentState,
                AdSlot.IndexN,
                bind.indexContainer,
                R.layout.native_ad_layout
            )
        }
    }

    fun launchMainActivity(index: Int, auto: Boolean) {
        val launchMain = Intent(this, MainActivity::class.java)
        launchMain.putExtra("index", index)
        launchMain.putExtra("auto", auto)
        startActivity(launchMain)

        // Starts loading BackI ahead of time without waiting, so the ad can be ready when back
        // leads here again.
        AdManager.loadAd(AdSlot.BackI)

        // Index 0 logs leadPage_1, and any other index logs leadPage_2.
        if (index == 0) AnalyticsTracker.logEvent("leadPage_1")
        else AnalyticsTracker.logEvent("leadPage_2")
        // Called after startActivity, so this screen leaves the stack while MainActivity opens.
        finish()
    }
}
