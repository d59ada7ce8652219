/*
 * Result screen that picks its message from the intent's "data" extra and, while resumed, asks
 * AdDisplay to put the ResultN native ad into resultContainer with the result_ad_medium layout.
 */
package com.calteza.fast.free.activity

import androidx.lifecycle.lifecycleScope
import ad.manager.AdDisplay
import app.ad.AdSlot
import app.events.ClickHandler
import com.calteza.fast.free.R
import databinding.ActivityResultBinding

/**
 * Shows what was done: "data" 0 after saving to the gallery, 1 after applying a wallpaper.
 */
class ResultActivity : BaseActivity<ActivityResultBinding>() {

    private val bind: ActivityResultBinding by lazy {
        ActivityResultBinding.inflate(layoutInflater)
    }

    private val adDisplay by lazy { AdDisplay() }

    override fun getBinding(): ActivityResultBinding {
        return bind
    }

    override fun initViews() {
        // Any value but 1 shows the saved text, including a missing extra, which is read as 0.
        val applied = intent.getIntExtra("data", 0) == 1
        bind.resultText.setText(if (applied) R.string.result_applied else R.string.result_saved)
    }

    override fun initListeners() {
        bind.resultBack.setOnClickListener(ClickHandler(this))
    }

    override fun initData() {
    }

    /**
     * Runs on every resume, so each return to this screen starts another showNative call.
     */
    override fun onResume() {
        super.onResume()
        // Shows the ResultN ad that PreviewActivity preloaded, once the screen is resumed.
        lifecycleScope.launchWhenResumed {
            adDisplay.showNative(lifecycle.currentState, AdSlot.ResultN, bind.resultContainer, R.layout.result_ad_medium)
        }
    }
}
