/*
 * Builds new options on each call: center-cropped, with the video frame target set to 0.
 */
package app.gallery

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.VideoDecoder

internal val DefaultRequestOptions = {
    RequestOptions()
        .set(VideoDecoder.TARGET_FRAME, 0L)
        .centerCrop()
}
