package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 一张图片（ImageContainer中的大图或小图）
 */
public class ImageDetail implements Serializable {
}
