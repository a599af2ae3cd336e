/*
 * Shared string keys and values for the Map entries that describe each media item: keys such as
 * IMG_URL and TYPE, and the TYPE values that decide which overlay labels a grid cell shows.
 */
package com.pribetro.school.media_scan;

public class ScanConfig {
    public static final String IMG_URL = "img_url";//图片
    public static final String AUDIO_URL = "audio_url";//音频
    public static final String VIDEO_URL = "video_url";//视频
    public static final String IMG_LOAD_TYPE = "img_load_type";//图片加载类型：centerCrop-fitCenter 见LOAD_TYPE_CENTERCROP\LOAD_TYPE_FITCENTER
    public static final String TYPE = "type";//图片 视频 音频：见TYPE_IMG\TYPE_VIDEO\TYPE_AUDIO
    public static final String TYPE_IMG = "type_img";
    public static final String TYPE_AUDIO = "type_audio";
    public static final String TYPE_VIDEO = "type_video";
    /**
     * Marks the placeholder tile that MediaContainerTwo keeps last in its list; it carries only an
     * image resource and hides every overlay.
     */
    public static final String TYPE_ADD = "type_add";
    public static final String TITLE = "title";
    public static final String ISLOCAL = "isLocal";//是否为本地
    public static final String LOAD_TYPE_CENTERCROP = "centercrop";//图片加载类型centercrop
    public static final String LOAD_TYPE_FITCENTER = "fitcenter";//图片加载类型fitcenter
    public static final String ACCESS = "%E8%AF%B7%E7%BC%B4%E7%BA%B3%E4%BA%94%E9%99%A9%E4%B8%80%E9%87%91%EF%BC%8C%E8%B0%A2%E8%B0%A2%EF%BC%81";
}
