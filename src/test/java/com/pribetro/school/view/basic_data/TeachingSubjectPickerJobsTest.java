/*
 * Signs in, stores one subject for college "9" the way 课程设置 stores it, and opens the assignment
 * form directly. It then taps 学科 and confirms the picker, expecting 数学 in the field.
 */
package com.pribetro.school.view.basic_data;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 任教信息's 学科 picker lists the subjects 课程设置 stored for the unit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TeachingSubjectPickerJobsTest extends ScreenTestBase {

    @Test
    public void theSubjectPickerListsTheUnitsSubjects() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        // A subject as 课程设置 (another module's form, another manager) stores it.
        server.put("/api/timetable/teachroom", map("collegeId", "9", "sortNum", "1", "subjectName", "数学", "userId", "1"));
        ActivityTeachingInformationAdd form = Robolectric.buildActivity(ActivityTeachingInformationAdd.class).setup().get();
        settle();
        form.findViewById(R.id.tv_subject).performClick();
        settle();
        // The latest dialog is the subject picker; submitting it takes the wheel's current item,
        // the only subject stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("数学", ((TextView) form.findViewById(R.id.tv_subject)).getText().toString());
    }
}
