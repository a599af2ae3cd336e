/*
 * Holds the reply envelope as JsonHelper.jsonToApiResultEntity fills it, with body and
 * exceptionInfo left as the parsed maps, lists, strings or numbers.
 */
package com.pribetro.school.http;

/**
 * 服务端统一返回的结构：{"code":200,"message":"...","body":...,"exceptionInfo":{...}}
 */
public class ApiResultEntity {
    /**
     * Stays 0 when the reply has no code or a code that is not a number.
     */
    private int code;
    private String message;
    private Object body;
    /**
     * HttpUtil reads a code and message from it only when it is a Map.
     */
    private Object exceptionInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public Object getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(Object exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }
}
