package com.calteza.fast.free.activity

import ad.manager.AdDisplay
import ad.manager.AdManager
import app.ad.AdSlot
import util.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.calteza.fast.free.R
import com.calteza.fast.free.app.App
import com.calteza.fast.free.app.LifeWatcher
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import databinding.ActivityPreviewBinding
import ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import viewmodel.PreviewViewModel

class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {

    companion object {
        const val REQUEST_NONE = 0
    }

    private var dialog: LoadingDialogFragment? = null

    private val wallpaper: Wallpaper? by lazy {
        intent.getParcelableExtra("data")
    }

    private val viewModel: PreviewViewModel by viewModels()

    private val adManagerLazy: AdDisplay by lazy {
        AdDisplay()
    }

    private val bind: ActivityPreviewBinding by lazy {
        ActivityPreviewBinding.inflate(layoutInflater)
    }

    private val startResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LifeWatcher.skipLoading = false
            startResultActivity(1)
        }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Only a grant is posted, so a denial never triggers a download. The flag is reset
            // either way.
            if (it) viewModel.writePermissionData.value = it
            LifeWatcher.skipLoading = false
        }

    override fun getBinding(): ActivityPreviewBinding {
        return bind
    }

    override fun initData() {
        viewModel.writePermissionData.observe(this) { granted: Boolean ->
            if (granted) doOnLoadAdEndV2(viewModel::downloadWallpaper)
        }
    }

    override fun initListeners() {
        bind.preDownload.setOnClickListener {
            // 权限弹窗期间不展示开屏广告
            LifeWatcher.skipLoading = true
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        bind.preApply.setOnClickListener {
            viewModel.setWallpaperAsync(this)
        }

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
        lifecycleScope.launchWhenResumed {
            // After 600 ms the paused check keeps the native ad from showing if the user has
            // already left.
            delay(600)
            if (!paused) {
                adManagerLazy.showNative(
                    lifecycle.currentState,
                    AdSlot.PreviewN,
                    bind.preContainer,
                    R.layout.layout_native_card
                )
            }
        }
    }

    override fun initViews() {
        // A missing "data" extra is not an Image, so it reaches the video branch and fails at the
        // !!.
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
                setOnPreparedListener { player ->
                    player.setVolume(0f, 0f)
                    player.isLooping = true
                    player.start()
                }
            }
        }
    }

    /**
     * 加载并展示OperationI广告, 广告结束后若已注册则执行动作
     */
    private fun doOnLoadAdEndV2(onLoaded: () -> Unit) {
        App.rApp.startupHelper = lifecycleScope.launch {
            // 预加载Result广告
            launch {
                // This preload runs alongside and is not part of the 13 s wait.
                AdManager.loadAd(AdSlot.ResultN)
            }
            // Any failure, including cancellation of this job, only dismisses the dialog and skips
            // the ad.
            runCatching {
                // The block returns only when both child launches finish, so the ad is shown after
                // at least 2 s and at most 13 s. A timeout yields null and still goes on to show.
                withTimeoutOrNull(13000) {
                    // 至少等待2s, 并等待初始广告加载结束
                    launch { delay(2000) }
                    // 加载初始广告
                    launch { AdManager.loadAd(AdSlot.OperationI)?.await() }
                }
                if (dialog?.isAdded == true)  dialog?.dismiss()
                if(paused)return@launch //如果activity[this]不在前台了, 就不加载广告了
                adManagerLazy.show(this@PreviewActivity, AdSlot.OperationI) {
                    if (App.rApp.registered) onLoaded()
                }
            }.onFailure {
                if (dialog?.isAdded == true) dialog?.dismiss()
            }
        }
    }
}
