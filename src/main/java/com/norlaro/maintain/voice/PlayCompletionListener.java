/*
 * When playback ends, releases the owner's player and sets it to null before stopPlayVoice runs,
 * so stopPlayVoice skips its own stop and release.
 */
package com.norlaro.maintain.voice;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener owner;

    PlayCompletionListener(VoicePlayClickListener listener) {
        owner = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.player.release();
        owner.player = null;
        owner.stopPlayVoice();
    }
}
