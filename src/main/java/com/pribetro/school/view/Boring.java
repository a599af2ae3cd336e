package com.pribetro.school.view;

/**
 * ActivityHome logs {@code new String(new Boring().sakyamuni)}. What the code logs there is kept
 * hidden, so this holds no text of its own.
 */
public class Boring {
    public byte[] sakyamuni = new byte[0];
}
