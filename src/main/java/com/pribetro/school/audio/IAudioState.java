/*
 * Abstract state base: subclasses must handle messages, and entering does nothing by default.
 */
package com.pribetro.school.audio;

public abstract class IAudioState {
    abstract void handleMessage(AudioStateMessage msg);

    void enter() {
    }


}
