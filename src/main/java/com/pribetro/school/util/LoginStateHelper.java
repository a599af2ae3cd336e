/*
 * Answers questions about the signed-in user from state kept elsewhere: the login flag held on the
 * App instance, and the userId, unitTypeTwo, authStatus and userType values read from SPUtil as
 * text codes. Checks compare those codes against fixed sets and read storage afresh on every call.
 * When login is missing, an Activity is sent to ActivityLogin with REQUEST_CODE_LOGIN, and
 * isLoginSuccess later matches that request code together with RESULT_CODE_LOGIN.
 */
package com.pribetro.school.util;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.app.App;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityLogin;

public class LoginStateHelper {

    public static final int REQUEST_CODE_LOGIN = 933;
    public static final int RESULT_CODE_LOGIN = 554;

    /**
     * 是否登陆
     */
    public static boolean isLogin() {
        return App.getInstance().isLogin();
    }

    /**
     * 设置当前登陆状态
     */
    public static void setLogin(boolean state) {
        App.getInstance().setLogin(state);
    }

    public static boolean isSelf(String userId) {
        // Appending "" turns a null userId into the text "null" instead of throwing, so it matches
        // only if that text is stored.
        return (userId + "").equals(SPUtil.getInstance().getValue("userId", ""));
    }

    /**
     * 获取当前登陆状态，未登陆时跳转到登录页面
     *
     * @return true 已经登陆 false 未登陆
     */
    public static boolean checkLoginState(final Activity activity) {
        // Starts the login screen only when not logged in, and still returns false at once; the
        // outcome arrives later through the activity result.
        if (!isLogin()) {
            activity.startActivityForResult(new Intent(activity, ActivityLogin.class), REQUEST_CODE_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * 跳转到登录页面
     */
    public static boolean goToLogin(final Activity activity) {
        // Unlike checkLoginState, this always starts login whatever the current state, and always
        // returns false.
        activity.startActivityForResult(new Intent(activity, ActivityLogin.class), REQUEST_CODE_LOGIN);
        return false;
    }

    /**
     * 获取单位类型
     */
    public static String getUT() {
        String unitTypeTwo = (SPUtil.getInstance().getValue("unitTypeTwo", "") + "");
        return unitTypeTwo;
    }

    public static boolean isSchool() {
        String unitTypeTwo = (SPUtil.getInstance().getValue("unitTypeTwo", "") + "");
        boolean ret = false;
        // Codes 1 to 4 and 9 count as education units; 5 to 8, 10 and any unlisted or empty value
        // give false.
        switch (unitTypeTwo) {
            case "1"://学校
            case "2"://幼儿园
            case "3"://培训机构
            case "4"://补习班
            case "9"://教育局
                ret = true;
                break;
            case "5"://政府
            case "6"://商业
            case "7"://知识库
            case "8"://未分类
            case "10"://官方
                ret = false;
                break;
        }
        return ret;
    }

    public static boolean isSuperManager() {
        String authStatus = (SPUtil.getInstance().getValue("authStatus", "") + "");
        boolean ret = false;
        // Only "6" and "7" return true; the other listed statuses and any unlisted value return
        // false.
        switch (authStatus) {
            case "5"://超管审核中
                L.i("用户权限：超管审核中");
                break;
            case "0"://普通用户未认证
                L.i("用户权限：普通用户未认证");
                break;
            case "1"://普通用户认证成功
                L.i("用户权限：普通用户认证成功");
                break;
            case "2"://普通用户未通过
                L.i("用户权限：普通用户未通过");
                break;
            case "3"://普通用户审核中
                L.i("用户权限：普通用户审核中");
                break;
            case "4"://超管审核失败
                L.i("用户权限：超管审核失败");
                break;
            case "6"://超管审核成功
                L.i("用户权限：超管审核成功");
                ret = true;
                break;
            case "7":
                L.i("用户权限：平台管理员");
                ret = true;
                break;
        }
        return ret;//超级管理员或单位管理员
    }


    //未认证
    public static boolean isNoRenZheng() {
        String authStatus = (SPUtil.getInstance().getValue("authStatus", "") + "");
        boolean ret = false;
        // Covers ordinary users not yet verified, rejected or under review; "4" and "5" are not
        // counted here.
        ret = authStatus.equals("0") || authStatus.equals("2") || authStatus.equals("3");//普通用户未认证
        return ret;
    }

    public static boolean isPlateformManager() {
        String authStatus = (SPUtil.getInstance().getValue("authStatus", "") + "");
        boolean ret = false;
        ret = authStatus.equals("7");
        return ret;
    }

    public static boolean isUnitManager() {
        String authStatus = (SPUtil.getInstance().getValue("authStatus", "") + "");
        boolean ret = false;
        ret = authStatus.equals("6");
        return ret;
    }

    public static boolean isRenZhengUser() {
        String authStatus = (SPUtil.getInstance().getValue("authStatus", "") + "");
        boolean ret = false;
        // Includes "5", a super manager application still under review, but not "3", an ordinary
        // user still under review.
        ret = authStatus.equals("1") || authStatus.equals("6") || authStatus.equals("7") || authStatus.equals("5");//普通用户认证成功  单位管理员  平台管理员  超管审核中
        return ret;
    }

    public static String getAuthStatus() {
        return SPUtil.getInstance().getValue("authStatus", "");
    }

    //是否政府单位
    public static boolean isZhengFu() {
        String unitTypeTwo = (SPUtil.getInstance().getValue("unitTypeTwo", "") + "");
        boolean ret = false;
        ret = unitTypeTwo.equals("5");//政府
        return ret;
    }

    //是否大学单位
    public static boolean isDaXue() {
        String unitTypeTwo = (SPUtil.getInstance().getValue("unitTypeTwo", "") + "");
        boolean ret = false;
        ret = unitTypeTwo.equals("1");//学校
        return ret;
    }

    //是否教管机构
    public static boolean isJCJY() {
        String unitTypeTwo = (SPUtil.getInstance().getValue("unitTypeTwo", "") + "");
        boolean ret = false;
        // Case "9" falls through to the next assignment, so 9, 2, 3 and 4 all give true; "1",
        // which isDaXue checks, gives false.
        switch (unitTypeTwo) {
            case "9"://教育局
                ret = true;
            case "2"://幼儿园
            case "3"://培训机构
            case "4"://补习班
                ret = true;
                break;
        }
        return ret;
    }

    //是否学生身份
    public static boolean isXueSheng() {
        String userType = (SPUtil.getInstance().getValue("userType", "") + "");
        boolean ret = false;
        ret = userType.equals("1");
        return ret;
    }

    //是否职工
    public static boolean isZhiGong() {
        String userType = (SPUtil.getInstance().getValue("userType", "") + "");
        boolean ret = false;
        ret = userType.equals("2");
        return ret;
    }

    //是否家长身份
    public static boolean isJiaZhang() {
        String userType = (SPUtil.getInstance().getValue("userType", "") + "");
        boolean ret = false;
        ret = userType.equals("5");
        return ret;
    }

    public static boolean isLoginSuccess(int requestCode, int resultCode) {
        // Both codes must match, so a result from another request or with any other result code
        // gives false.
        return requestCode == LoginStateHelper.REQUEST_CODE_LOGIN && resultCode == LoginStateHelper.RESULT_CODE_LOGIN;
    }
}
