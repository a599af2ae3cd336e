package com.pribetro.school.http;

import java.io.File;

import okhttp3.Request;

/**
 * 类功能说明：文件下载监听接口
 */
public interface DownLoadListener {
	/**
	 * 监听下载进度
	 * 
	 * @param current
	 *            int
	 */
	void onDownloading(int current);

	/**
	 * 下载失败
	 * 
	 * @param request
	 *            Request
	 * @param e
	 *            Exception
	 */
	void onFailure(Request request, Exception e);

	/**
	 * 文件下载成功
	 * 
	 * @param file
	 *            File
	 */
	void onSuccess(File file);
}
