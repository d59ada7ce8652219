/*
 * Shows wallpapers in a two-column grid and logs each tap. The tap then goes to AdDisplay with a
 * WallpaperClickListener that opens the preview. Each time the fragment resumes, it places a
 * native ad in a container. The base class calls setupRecyclerView, setupListeners and loadData in
 * that order, so the adapter is attached before any data reaches it.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ad.AdSlot
import app.gallery.GridSpacingDecoration
import app.gallery.WallpaperAdapter
import ad.manager.AdDisplay
import ad.manager.AdManager
import com.calteza.fast.free.R
import databinding.FragmentWallpaperBinding
import data.WallpaperRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import util.AnalyticsTracker

class WallpaperFragment : BaseBindingFragment<FragmentWallpaperBinding>() {

    /**
     * A single lazy instance is shared by the grid and the click wiring.
     */
    val adapter by lazy { WallpaperAdapter() }
    private val adDisplay by lazy { AdDisplay() }
    private var nativeAdJob: Job? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWallpaperBinding.inflate(inflater, container, false)

    override fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            setHasFixedSize(true)
            addItemDecoration(GridSpacingDecoration())
            adapter = this@WallpaperFragment.adapter
        }
    }

    override fun setupListeners() {
        // Passes the tapped view into the listener so the preview can use it for the transition.
        adapter.onItemClick = { view ->
            AnalyticsTracker.logEvent("listClick")
            adDisplay.show(requireActivity(), AdSlot.ClickI, WallpaperClickListener(this, view))
        }
    }

    override fun loadData() {
        // Skips loading when the repository holds no list; otherwise it replaces the contents and
        // reports every item as inserted, so 12 wallpapers give notifyItemRangeInserted(0, 12).
        WallpaperRepository.wallpapers?.let {
            adapter.dataList.clear()
            adapter.dataList.addAll(it)
            adapter.notifyItemRangeInserted(0, it.size)
        }
    }

    override fun onResume() {
        super.onResume()
        // The block is suspended whenever the fragment drops below RESUMED; the 500 ms wait comes
        // before the native ad request. The block of an earlier resume is cancelled, so only one
        // asks for the ad.
        nativeAdJob?.cancel()
        nativeAdJob = lifecycleScope.launchWhenResumed {
            delay(500)
            // Waits for the load job when one is returned; a null result goes straight to showing.
            AdManager.loadAd(AdSlot.HomeN)?.join()
            adDisplay.showNative(requireActivity().lifecycle.currentState, AdSlot.HomeN, binding.wallpaperContainer, R.layout.result_ad_medium)
        }
    }
}
