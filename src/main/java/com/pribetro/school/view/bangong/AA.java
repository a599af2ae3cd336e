package com.pribetro.school.view.bangong;

/**
 * 这是一个空类 不起作用
 */

public class AA {



}
