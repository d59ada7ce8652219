package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.h5bridge.NativeMediaContent;

/** Stand-in for Google Mobile Ads, which is not served here: shows a native ad's media. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only sets the content's drawable as the background, so no video plays.
     */
    public void setMediaContent(NativeMediaContent content) {
        setBackground(content.drawable);
    }
}
