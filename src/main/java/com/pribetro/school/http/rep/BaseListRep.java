package com.pribetro.school.http.rep;

/**
 * 分页列表的外层：body 为 {"list":[...], ...} 时用 Gson 解析成它，T 为列表类型
 */
public class BaseListRep<T> {
    private T list;

    public T getList() {
        return list;
    }
}
