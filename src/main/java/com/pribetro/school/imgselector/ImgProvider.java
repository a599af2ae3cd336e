/*
 * Empty FileProvider subclass, so all content-URI sharing behavior comes from the androidx base
 * class.
 */
package com.pribetro.school.imgselector;

import androidx.core.content.FileProvider;

public class ImgProvider extends FileProvider {
}
