/*
 * Connects StudentManageActivity's view fields to the views of its layout and clears them again.
 * Each constructor looks up every field by id in the source view, and unbind sets the same fields
 * back to null and refuses a second call.
 */
package com.pribetro.school.view.sudent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.NoScrollViewPager;

public class StudentManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null after it, which is how a repeated unbind is detected.
   */
  private StudentManageActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view has to be set before
   * this runs.
   */
  public StudentManageActivity_ViewBinding(StudentManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentManageActivity_ViewBinding(StudentManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or its view has a
    // different type. The quoted field name appears in that message, so the failing binding can be
    // identified.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.uiHeaderStatusBar = Utils.findRequiredViewAsType(source, R.id.ui_header_statusBar, "field 'uiHeaderStatusBar'", RelativeLayout.class);
    target.uiHeaderTitleBarLefttv = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar_lefttv, "field 'uiHeaderTitleBarLefttv'", TextView.class);
    target.uiHeaderTitleBarLeftrl = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar_leftrl, "field 'uiHeaderTitleBarLeftrl'", RelativeLayout.class);
    target.uiHeaderTitleBarMidtv = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar_midtv, "field 'uiHeaderTitleBarMidtv'", TextView.class);
    target.uiHeaderTitleBarMidrl = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar_midrl, "field 'uiHeaderTitleBarMidrl'", RelativeLayout.class);
    target.activityStudentManSearchrl = Utils.findRequiredViewAsType(source, R.id.activity_student_man_searchrl, "field 'activityStudentManSearchrl'", RelativeLayout.class);
    target.activityStudentManAddrl = Utils.findRequiredViewAsType(source, R.id.activity_student_man_addrl, "field 'activityStudentManAddrl'", RelativeLayout.class);
    target.uiHeaderTitleBarRightrl = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar_rightrl, "field 'uiHeaderTitleBarRightrl'", RelativeLayout.class);
    target.uiHeaderTitleBar = Utils.findRequiredViewAsType(source, R.id.ui_header_titleBar, "field 'uiHeaderTitleBar'", RelativeLayout.class);
    target.uiHeaderOuterlayout = Utils.findRequiredViewAsType(source, R.id.ui_header_outerlayout, "field 'uiHeaderOuterlayout'", LinearLayout.class);
    target.activityStudentmanSearchet = Utils.findRequiredViewAsType(source, R.id.activity_studentman_searchet, "field 'activityStudentmanSearchet'", BaseEditText.class);
    target.activityStudentmanSearchrl = Utils.findRequiredViewAsType(source, R.id.activity_studentman_searchrl, "field 'activityStudentmanSearchrl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudentManageActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and any later use of one of these
    // fields in the activity hits a null reference.
    target.tabLayout = null;
    target.viewPager = null;
    target.uiHeaderStatusBar = null;
    target.uiHeaderTitleBarLefttv = null;
    target.uiHeaderTitleBarLeftrl = null;
    target.uiHeaderTitleBarMidtv = null;
    target.uiHeaderTitleBarMidrl = null;
    target.activityStudentManSearchrl = null;
    target.activityStudentManAddrl = null;
    target.uiHeaderTitleBarRightrl = null;
    target.uiHeaderTitleBar = null;
    target.uiHeaderOuterlayout = null;
    target.activityStudentmanSearchet = null;
    target.activityStudentmanSearchrl = null;
  }
}
