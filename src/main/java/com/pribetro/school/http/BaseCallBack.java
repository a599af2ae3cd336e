package com.pribetro.school.http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求的回调处理
 */

public abstract class BaseCallBack{
    /**
     * 请求网络开始前调用
     */
    public abstract void onRequestBefore();

    /**
     * 请求网络失败后调用的方法
     * @param request 请求对象
     * @param e 可能产生的异常
     */
    public abstract void onFailure(Request request, Exception e);

    /**
     * 请求成功时调用此方法
     *
     * @param response 服务器返回的相应
     * @param resultStr 返回的结果字符串
     */
    public abstract void onSuccess(Response response,String resultStr);


    /**
     * 请求出错时调用此方法
     *
     * @param response 错误的响应
     * @param errorCode 错误码
     * @param e 异常
     */
    public abstract void onError(Response response, int errorCode, Exception e);
}
