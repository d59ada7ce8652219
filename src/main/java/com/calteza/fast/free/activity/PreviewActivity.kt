/*
 * Shows the wallpaper passed in the intent, either as a Glide-loaded image or as a video, and
 * wires the preview buttons to numbered PreviewClickListener handlers. Ads run around it: each
 * resume schedules a native ad into the container, and doOnLoadAdEndV2 waits for the OperationI ad
 * before running an action. Both result launchers and the permission observer reuse
 * PreviewCallback, told apart only by the integer passed in. The paused flag from the base class
 * is checked before anything is shown.
 */
package com.calteza.fast.free.activity

import ad.manager.AdDisplay
import ad.manager.AdManager
import app.ad.AdSlot
import app.events.MutePlayerListener
import app.events.PreviewCallback
import app.events.PreviewClickListener
import util.AnalyticsTracker
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.calteza.fast.free.R
import com.calteza.fast.free.app.App
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import databinding.ActivityPreviewBinding
import ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import viewmodel.PreviewViewModel

class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {

    @JvmField
    var dialog: LoadingDialogFragment? = null

    /**
     * Read from the "data" extra on first access and kept for later calls, so it is null when the
     * intent carries none.
     */
    val wallpaper: Wallpaper? by lazy {
        intent.getParcelableExtra("data")
    }

    val viewModel: PreviewViewModel by viewModels()

    private val adDisplay: AdDisplay by lazy {
        AdDisplay()
    }
    private var nativeAdJob: Job? = null

    /**
     * Lazy, so getBinding and every later use share one inflated layout.
     */
    private val bind: ActivityPreviewBinding by lazy {
        ActivityPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity is started.
     */
    @JvmField
    val startResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PreviewCallback(this, 0) as ActivityResultCallback<ActivityResult>)

    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PreviewCallback(this, 1) as ActivityResultCallback<Boolean>)

    override fun getBinding(): ActivityPreviewBinding {
        return bind
    }

    override fun initData() {
        viewModel.permissionGranted.observe(this, PreviewCallback(this, 1))
    }

    override fun initListeners() {
        bind.preDownload.setOnClickListener(PreviewClickListener(this, 2))

        bind.preApply.setOnClickListener(PreviewClickListener(this, 1))

        bind.preBack.setOnClickListener(PreviewClickListener(this, 0))

        bind.preLike.setOnClickListener {
            viewModel.likeWallpaper(wallpaper)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsTracker.logEvent("listReturn")
    }

    override fun onResume() {
        super.onResume()
        // The block of an earlier resume is cancelled, so only one shows the ad.
        nativeAdJob?.cancel()
        // launchWhenResumed suspends the block while not resumed; the 600 ms delay and the paused
        // check skip the ad if the user leaves in between.
        nativeAdJob = lifecycleScope.launchWhenResumed {
            delay(600)
            if (!paused) {
                adDisplay.showNative(
                    lifecycle.currentState,
                    AdSlot.PreviewN,
                    bind.preContainer,
                    R.layout.layout_native_card
                )
            }
        }
    }

    override fun initViews() {
        // Any type other than CType.Image takes the video branch.
        if (wallpaper?.type == CType.Image) {
            Glide.with(this)
                .asDrawable()
                .load(wallpaper!!.resourcePath)
                .into(bind.preImage)
        } else {
            bind.preImage.visibility = View.GONE
            bind.preVideo.apply {
                visibility = View.VISIBLE
                setVideoPath(wallpaper!!.resourcePath)
                setOnPreparedListener(MutePlayerListener.INSTANCE)
            }
        }
    }

    /**
     * 加载并展示OperationI广告, 广告结束后若应用仍在前台则执行动作
     */
    fun doOnLoadAdEndV2(onLoaded: () -> Unit) {
        // The job is stored on the App instance, replacing whatever job was kept there before.
        App.getApp().adWaitJob = lifecycleScope.launch {
            // 预加载Result广告
            launch {
                AdManager.loadAd(AdSlot.ResultN)
            }
            runCatching {
                // The block returns only when both child launches finish, so the wait lasts 2 s to
                // 13 s: an ad loaded in 500 ms still waits 2 s, while one that never loads is
                // cancelled at 13 s, yielding null rather than throwing, so the code below still
                // runs.
                withTimeoutOrNull(13000) {
                    // 至少等待2s, 并等待初始广告加载结束
                    launch { delay(2000) }
                    // 加载初始广告
                    launch { AdManager.loadAd(AdSlot.OperationI)?.join() }
                }
                if (dialog?.isAdded == true)  dialog?.dismiss()
                if(paused)return@launch //如果activity[this]不在前台了, 就不加载广告了
                // The action runs only if the whole app is still in the foreground when the ad
                // finishes.
                adDisplay.show(this@PreviewActivity, AdSlot.OperationI) {
                    if (App.getApp().inForeground) onLoaded()
                }
            }.onFailure {
                // Reached once the activity is stopped or destroyed, when its state may already be
                // saved, which dismiss() refuses.
                if (dialog?.isAdded == true) dialog?.dismissAllowingStateLoss()
            }
        }
    }
}
