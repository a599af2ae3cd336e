package com.pribetro.school.imgselector;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse's image engine for the picker's thumbnails (Glide 4).
 */
public class Glide4Engine implements ImageEngine {
}
