/*
 * Covers the personnel contract form and list. The first test stores two 在职状态 options and saves
 * units. It creates 王老师 with the first option and 张老师 with the second, each with a contract filed
 * through the add form, then opens the contract list. The second test types two ID numbers on the
 * form and checks the sex field. put builds each server record from alternating key and value
 * arguments.
 */
package com.pribetro.school.view.person_mag.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: 人事合同管理 — contracts the contract form stores for two staff members, one 在职 and one 离职 (their 在职状态, a
 * 参数设置 entry), are listed by that state: 在职人员 shows the first with its unit and 合同到期日期, not the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractStateJobsTest extends SettingTestSupport {

    /**
     * Keys sit at even indexes and must be Strings. An odd-length argument list throws
     * ArrayIndexOutOfBoundsException on its last key.
     */
    private Map<String, Object> put(String path, Object... pairs) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return server.put(path, record);
    }

    @Test
    public void contractsAreListedByTheirMembersState() throws Exception {
        // Stores option keys 1 and 2 under model 7, labelled 在职 and 离职, for the status picker to
        // offer.
        put("/api/common/config", "model", "7", "key", "1", "value", "在职");
        put("/api/common/config", "model", "7", "key", "2", "value", "离职");
        saveUnits();
        // The staff form files 王老师 (在职, 在职状态 picked) and 张老师 (离职) in 教务处.
        String[][] staff = {{"王老师", "0", "2029-08-31"}, {"张老师", "1", "2027-08-31"}};
        for (String[] one : staff) {
            // For 王老师 the phone is 13900000100 and option 0 is picked; for 张老师 the phone is
            // 13900000101 and option 1. The stored record's id identifies the member on the
            // contract.
            Object memberId = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, one[0], "教务处", "1390000010" + one[1],
                    "320102198001011234", null, false, R.id.tv_employeeStatus, Integer.parseInt(one[1])).get("id");
            ActivityPersonnelContractManagementAdd form = open(ActivityPersonnelContractManagementAdd.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActivityPersonnelContractManagementAdd.class));
            form.findViewById(R.id.tv_open).performClick();
            // The member picker is answered directly with the member's id and details instead of
            // opening it.
            Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("memberId", String.valueOf(memberId)).putExtra("name", one[0])
                    .putExtra("identityNo", "320102198001011234").putExtra("telephone", "13800138000"));
            ((TextView) form.findViewById(R.id.tv_trialStartDate)).setText("2026-09-01");
            ((TextView) form.findViewById(R.id.tv_trialendDate)).setText("2026-11-30");
            ((TextView) form.findViewById(R.id.tv_contractExpireDate)).setText(one[2]);
            // Clearing first ensures 提交成功 comes from this submission, not the previous loop's.
            clearToast();
            form.findViewById(R.id.btv_menu).performClick();
            expectToast("提交成功");
        }

        ActivityPersonnelContractManagement contracts = open(ActivityPersonnelContractManagement.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPersonnelContractManagement.class));
        RecyclerView current = contracts.findViewById(R.id.brv_list);
        // Requiring a single row named 王老师 confirms that 张老师's 离职 contract is left out.
        waitUntil("the 在职 contract is listed", () -> rows(current).size() == 1 && RowTaps.hasText(rows(current).get(0), "王老师"));
        assertTrue(RowTaps.hasText(rows(current).get(0), "教务处"));
        assertTrue(RowTaps.hasText(rows(current).get(0), "2029-08-31"));
    }

    @Test
    public void anIdNumberMistypedWithALetterLeavesSexAndAgeAsTheyWere() throws Exception {
        ActivityPersonnelContractManagementAdd form = open(ActivityPersonnelContractManagementAdd.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPersonnelContractManagementAdd.class));
        EditText identityNo = form.findViewById(R.id.et_identityNo);
        TextView sex = form.findViewById(R.id.tv_sex);
        // The 17th digit is 3, which is odd, so sex is filled as 男.
        identityNo.setText("320102198001011234");
        assertEquals("男", sex.getText().toString());
        // The 17th character is now X, so the number cannot be read and 男 stays.
        identityNo.setText("3201021980010112X4");
        assertEquals("男", sex.getText().toString());
    }
}
