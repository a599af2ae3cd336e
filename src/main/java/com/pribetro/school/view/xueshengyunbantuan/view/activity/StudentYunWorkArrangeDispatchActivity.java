/*
 * Reuses the received-message detail screen and changes only its header title.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

/**
 * 我发布的沟通交流：与收到的同样显示内容、附件和回复，"type" 为 1 时服务器按发布记录返回。
 */
public class StudentYunWorkArrangeDispatchActivity extends StudentYunWorkArrangePlanActivity {

    @Override
    protected String getTitleText() {
        return "我发布的沟通";
    }
}
