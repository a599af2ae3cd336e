package com.pribetro.school;

/**
 * 接口返回数据的回调（BaseActivity/BaseFragment 的 requestGetData/requestPostData 使用）
 * The type argument only names what the caller expects; the body arrives as Object.
 */
public interface RequestData<T> {
    void onObject(Object object);
}
