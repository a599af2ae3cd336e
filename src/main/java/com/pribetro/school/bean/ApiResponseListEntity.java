package com.pribetro.school.bean;

import java.util.List;

/**
 * Server answer read with Gson whose body is a list: code (200 = done) and body.
 */
public class ApiResponseListEntity<T> {
    private int code;
    private List<T> body;

    public int getCode() {
        return code;
    }

    public List<T> getBody() {
        return body;
    }
}
