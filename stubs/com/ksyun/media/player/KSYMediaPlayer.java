// Stand-in for the KSYun player's com.ksyun.media.player.KSYMediaPlayer (not served here): only the
// decode-mode constant this app passes.
package com.ksyun.media.player;

public class KSYMediaPlayer {
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_AUTO
    }
}
