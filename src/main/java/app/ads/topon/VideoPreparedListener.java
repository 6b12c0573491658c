package app.ads.topon;

import android.media.MediaPlayer;

/**
 * Keeps the video of a self-rendered native ad playing: it loops once prepared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
