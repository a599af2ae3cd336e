// Stand-in for RongCloud's io.rong.imkit.InputBar (not served here): only its Style.
package io.rong.imkit;

public class InputBar {
    public enum Style {
        /** Text input and send button only. */
        STYLE_CONTAINER,
        /** Text input, send button, plugins and emoticon tabs. */
        STYLE_CONTAINER_EXTENSION
    }
}
