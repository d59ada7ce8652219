/*
 * RecyclerView adapter that shows wallpaper thumbnails from dataList by loading each resourcePath
 * with Glide, and puts a video icon on video items. Each bound root gets a 6 dp rounded outline,
 * stores its Wallpaper in its tag and gets a ClickHandler built with this adapter. The context is
 * taken from the first parent in onCreateViewHolder, which RecyclerView always runs before binding
 * that holder, and Glide uses it in each bind.
 */
package app.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.events.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calteza.fast.free.R
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import databinding.WallpaperItemBinding
import util.AppUtils
import util.OutlineRounded

class WallpaperAdapter(var dataList: MutableList<Wallpaper> = ArrayList()) :
    RecyclerView.Adapter<WallpaperAdapter.ItemHolder>() {
    /**
     * Set once, from the first parent seen. Later parents never replace it.
     */
    private var context: Context? = null
    private val requestOptions: RequestOptions by lazy { DefaultRequestOptions() }

    var onItemClick: ((View) -> Unit)? = null

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = dataList[position]
        // The !! holds because onCreateViewHolder has set context before any bind.
        val glide = Glide.with(context!!)

        when (item.type) {
            CType.Video -> {
                // Both branches set the icon state, so a reused holder does not keep the other
                // type's visibility.
                if (holder.bind.videoIcon.visibility == View.GONE) {
                    holder.bind.videoIcon.visibility = View.VISIBLE
                }
                // These become the default options of the request manager for this context. They
                // therefore apply to later loads through it, not only to this item. The lock keeps
                // concurrent updates of that shared manager in order.
                synchronized(glide) {
                    glide.applyDefaultRequestOptions(requestOptions)
                }
            }

            else -> {
                if (holder.bind.videoIcon.visibility == View.VISIBLE) {
                    holder.bind.videoIcon.visibility = View.GONE
                }
            }
        }

        glide.load(item.resourcePath).into(holder.bind.thumbnail)

        // Without clipToOutline the rounded provider would only shape the shadow, not the drawn
        // content.
        holder.bind.root.clipToOutline = true
        holder.bind.root.outlineProvider =
            OutlineRounded(holder.bind.root, AppUtils.dpToPx(6f))
        // The tag lets whatever handles the click read the Wallpaper from the clicked view alone.
        holder.bind.root.tag = item
        holder.bind.root.setOnClickListener(ClickHandler(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        if (context == null) {
            context = parent.context
        }

        // missingId is moved forward before each lookup, so the exception names the first required
        // child that is absent. For example, it names videoIcon when thumbnail exists and
        // videoIcon does not.
        val view = LayoutInflater.from(context!!).inflate(R.layout.wallpaper_item, parent, false)
        var missingId = R.id.thumbnail
        val thumbnail = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail)
        if (thumbnail != null) {
            missingId = R.id.videoIcon
            val videoIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.videoIcon)
            if (videoIcon != null) {
                val binding = WallpaperItemBinding(view as ConstraintLayout, thumbnail, videoIcon)
                return ItemHolder(binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class ItemHolder(val bind: WallpaperItemBinding) : RecyclerView.ViewHolder(bind.root)
}
