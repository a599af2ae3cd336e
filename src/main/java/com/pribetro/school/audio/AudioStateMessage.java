/*
 * Message holder pairing an int code with any payload; obtain always allocates a new one.
 */
package com.pribetro.school.audio;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
