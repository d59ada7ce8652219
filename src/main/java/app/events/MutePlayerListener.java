package app.events;

import android.media.MediaPlayer;

import com.calteza.fast.free.activity.PreviewActivity;

/**
 * Holds no state, so one shared instance serves every player.
 */
public final class MutePlayerListener implements MediaPlayer.OnPreparedListener {
    public static final MutePlayerListener INSTANCE = new MutePlayerListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int requestNone = PreviewActivity.REQUEST_NONE;
        // Playback starts muted and looping as soon as the player is prepared.
        mediaPlayer.setVolume(0.0F, 0.0F);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
