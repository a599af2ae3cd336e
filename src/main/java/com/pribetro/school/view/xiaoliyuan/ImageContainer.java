/*
 * Pairs a small and a large ImageDetail in one serializable object, so both sizes of an image
 * travel together.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 包含大图和小图的JavaBean，这样可以同时能得到大图和小图了
 */
public class ImageContainer implements Serializable {

    private ImageDetail small;
    private ImageDetail large;


    public ImageDetail getSmall() {
        return small;
    }

    public void setSmall(ImageDetail small) {
        this.small = small;
    }

    public ImageDetail getLarge() {
        return large;
    }

    public void setLarge(ImageDetail large) {
        this.large = large;
    }

    /**
     * Each part is printed through ImageDetail's own toString, and an unset part prints as null.
     */
    @Override
    public String toString() {
        return "ImageContainer{" +
                "small=" + small +
                ", large=" + large +
                '}';
    }
}
