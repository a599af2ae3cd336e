/*
 * Holds the college id that the role and authorization requests send as collegeId.
 */
package com.pribetro.school.view.zhaobiao;

/**
 * 招标配置
 */


public class ZhaoBiaoConfig {
    public static String collegeId="1";

}
