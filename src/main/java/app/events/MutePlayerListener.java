/*
 * A shared stateless listener that mutes both channels of a prepared MediaPlayer, turns on looping
 * and starts playback.
 */
package app.events;

import android.media.MediaPlayer;

public final class MutePlayerListener implements MediaPlayer.OnPreparedListener {
    public static final MutePlayerListener INSTANCE = new MutePlayerListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0F, 0.0F);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
