/*
 * Callback interface that receives the audio URI when playback starts, stops or completes.
 */
package com.pribetro.school.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    public void onStart(Uri curPlayAudioUri);

    void onStop(Uri curPlayAudioUri);

    void onComplete(Uri curPlayAudioUri);
}
