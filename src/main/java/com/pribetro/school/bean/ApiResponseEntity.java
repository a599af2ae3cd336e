package com.pribetro.school.bean;

/**
 * Server answer read with Gson into a typed body: code (200 = done) and body.
 */
public class ApiResponseEntity<T> {
    private int code;
    private T body;

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
