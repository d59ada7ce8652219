/*
 * Hosts WallpaperFragment in navFragment and owns the WallpaperViewModel. Its pages value is set
 * to 0 on creation, and again on restart after a short delay if the activity is then resumed. The
 * backButton click goes to a ClickHandler given this activity. System back is handled by
 * onBackPressed. The icons and colors are fetched lazily from resources on first access.
 */
package com.calteza.fast.free.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.events.ClickHandler
import com.calteza.fast.free.R
import databinding.ActivityMainBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.WallpaperViewModel
import ui.WallpaperFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Same ordered lookup as IndexActivity's binding. If backButton exists but navFragment does
     * not, the message names navFragment.
     */
    private val bind: ActivityMainBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.backButton
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.backButton)
        if (backButton != null) {
            missingId = R.id.navFragment
            val navFragment = ViewBindings.findChildViewById<FrameLayout>(view, R.id.navFragment)
            if (navFragment != null) {
                missingId = R.id.iconImage
                val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconImage)
                if (iconImage != null) {
                    missingId = R.id.barView
                    val barView = ViewBindings.findChildViewById<View>(view, R.id.barView)
                    if (barView != null) {
                        return@lazy ActivityMainBinding(
                            view as ConstraintLayout,
                            backButton,
                            navFragment,
                            iconImage,
                            barView
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * viewModels scopes the model to this activity, so it survives configuration changes and is
     * shared with anything that asks the activity for it.
     */
    val viewModel: WallpaperViewModel by viewModels()

    private val wallpaperFragment by lazy { WallpaperFragment() }

    /**
     * getDrawable has a nullable return type, so these icons are nullable too.
     */
    private val homeIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_home)
    }
    private val wallpaperIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_wallpaper)
    }
    private val previewIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_preview)
    }
    private val settingsIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_settings)
    }

    private val accentColor by lazy {
        ContextCompat.getColor(this, R.color.md_theme_light_primary)
    }

    private val textColor by lazy {
        ContextCompat.getColor(this, R.color.md_theme_dark_primaryFixed)
    }

    override fun getBinding(): ActivityMainBinding {
        return bind
    }

    override fun initViews() {
        // Page 0 is set before the fragment transaction is committed.
        viewModel.pages.setValue(0)

        // replace removes any fragment already in navFragment and adds this one under the tag
        // wallpaper. commit schedules the transaction and does not run it right away.
        supportFragmentManager.commit {
            replace(R.id.navFragment, wallpaperFragment, "wallpaper")
        }
    }

    override fun initListeners() {
        bind.backButton.setOnClickListener(ClickHandler(this))
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        // super is not called. Back opens IndexActivity with the back flag, which then shows the
        // BackI slot, and finishes this activity, as IndexActivity's start opens a new one.
        val intent = Intent(this, IndexActivity::class.java)
        intent.putExtra("back", true)
        startActivity(intent)
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // The coroutine is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed. onRestart runs before onStart and onResume, so the 300 ms delay lets the
        // resume finish. The state check then skips the reset if the user left again within that
        // time.
        lifecycleScope.launch {
            delay(300)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                viewModel.pages.setValue(0)
            }
        }
    }
}
