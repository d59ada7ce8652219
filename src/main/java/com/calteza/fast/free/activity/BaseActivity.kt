/*
 * Base activity that sets the binding root as content, extends the content under a transparent
 * status bar, then calls initViews, initListeners and initData in that order. It sets paused in
 * onPause and clears it in onResume.
 */
package com.calteza.fast.free.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBinding is called here, before any init hook, so a lazily built binding exists before
        // the hooks use it.
        setContentView(getBinding().root)
        // 状态栏透明，内容延伸到状态栏下
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = 0

        initViews()
        initListeners()
        initData()
    }

    abstract fun getBinding(): T

    abstract fun initViews()

    abstract fun initListeners()

    abstract fun initData()

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
