/*
 * Once the fragment's video is prepared, it turns on looping in the MediaPlayer and starts the
 * ReverieThemeFragment's VideoView, so the video repeats without end.
 */
package app.gamedeck.wallpaper;

import android.media.MediaPlayer;

public final class LoopingVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ReverieThemeFragment fragment;

    public LoopingVideoPreparedListener(ReverieThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ReverieThemeFragment reverieThemeFragment = this.fragment;
        reverieThemeFragment.getClass();
        mediaPlayer.setLooping(true);
        reverieThemeFragment.videoView.start();
    }
}
