// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine, not served here): the type SelectionCreator.imageEngine(..) takes.
package com.zhihu.matisse.engine;

/**
 * Loads thumbnails for Matisse's own grid. The stand-in opens the system picker, which draws its
 * own thumbnails, so nothing is asked of an engine.
 */
public interface ImageEngine {
}
