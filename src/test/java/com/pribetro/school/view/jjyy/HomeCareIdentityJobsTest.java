package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.yingyong.ToMoudle;
import com.pribetro.school.view.zhaobiao.lx.ActivityBiddingSelectGoods;
import com.pribetro.school.view.zhaobiao.lx.ActivitySettingAddGoodsInfoZichanInfoZB;
import com.pribetro.school.view.zichan.AssetFlowJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 居家健康管理: a member 注册医生 registered opens the module's tile onto the patient roster, as a doctor; a unit's manager opens
 * it as a manager and registers a doctor, who picks himself for a patient he adds, finds the patient on his roster and sets the
 * patient a drug the unit keeps; 医生详情 lists the patients added for the doctor, less one its 保存 took off, and his 病种设置 the
 * diseases added for him.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCareIdentityJobsTest extends ScreenTestBase {

    @Test
    public void aRegisteredDoctorOpensThePatientRoster() throws Exception {
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "8", "name", "李医生", "orgId", "o1"));
        signIn("1");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagementAdd.class));
        form.findViewById(R.id.tv_name).performClick();
        // The people picker hands back the member picked.
        Intent picked = new Intent().putExtra("name", "李医生").putExtra("memberId", "m8").putExtra("data", "{}");
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, picked);
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);

        signIn("8");
        Activity host = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class));
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        Intent roster = nextStarted(host);
        assertEquals(ActivityPatienRoster.class.getName(), roster.getComponent().getClassName());
        assertEquals(1, roster.getIntExtra("isDoctor", 0));
        assertEquals(server.records("/api/app/homeCare/doctor").get(0).get("id"), roster.getStringExtra("doctorId"));
        assertEquals("李医生", roster.getStringExtra("chatName"));
    }

    @Test
    public void aDoctorsRosterListsThePatientAManagerAddedForHim() throws Exception {
        Activity host = aDoctorWithPatients("王老师");

        // 李医生 signs in: the tile opens his roster, which lists 王老师.
        signIn(member("李医生").get("userId").toString());
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        ActivityPatienRoster roster = Robolectric.buildActivity(ActivityPatienRoster.class, nextStarted(host)).setup().get();
        RecyclerView rows = roster.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(rows).contains("王老师"));
    }

    /** 医生管理 → 李医生: 医生详情 counts and lists as 患者 the patient 添加患者 named him for. */
    @Test
    public void aDoctorsDetailListsThePatientsAddedForHim() throws Exception {
        Activity detail = doctorsDetail(aDoctorWithPatients("王老师"));
        TextView count = detail.findViewById(R.id.tv_patients_count);
        waitFor(() -> "(1)".equals(count.getText().toString()));
        RecyclerView patients = detail.findViewById(R.id.brv_list);
        assertEquals(1, patients.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(patients, "王老师"));
    }

    /**
     * 医生管理 → 张医生 (registered as 李医生 is): 医生详情's 加入患者 picks 王老师, 保存; reopened, it lists him, and 李医生's detail
     * (he was added for 李医生) still does too.
     */
    @Test
    public void aDoctorsDetailKeepsThePatientsPickedForHim() throws Exception {
        Activity host = aDoctorWithPatients("王老师");
        ConsumablesStoreJobsTest.staff("张医生", "教务处", "13900000010");
        register(host, "张医生");
        Activity detail = doctorsDetail("张医生");
        TextView count = detail.findViewById(R.id.tv_patients_count);
        // Its load done first: the load replaces the list.
        waitFor(() -> "(0)".equals(count.getText().toString()));
        detail.findViewById(R.id.tv_add_workers).performClick();
        Intent pick = nextStarted(detail);
        Activity picker = StartSupport.show(pick);
        RecyclerView rows = picker.findViewById(R.id.brv_list);
        waitFor(() -> RowTaps.hasText(rows, "王老师"));
        RowTaps.tapRow(rows, "王老师");
        picker.findViewById(R.id.btv_menu).performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        assertEquals("(1)", count.getText().toString());
        detail.findViewById(R.id.btv_menu).performClick();
        waitFor(detail::isFinishing);

        for (String doctor : new String[] {"张医生", "李医生"}) {
            Activity again = doctorsDetail(doctor);
            TextView patients = again.findViewById(R.id.tv_patients_count);
            waitFor(() -> "(1)".equals(patients.getText().toString()));
            assertTrue(RowTaps.hasText(again.findViewById(R.id.brv_list), "王老师"));
        }
    }

    /**
     * 医生管理 → 李医生: 医生详情's 王老师 (添加患者 named 李医生 for him, 赵老师 and 钱老师) swiped off (删除), 保存; reopened, it
     * lists two, as 李医生's roster does; the manager's roster names 李医生 as their doctor and none as 王老师's, and so does
     * 王老师's own 居家健康管理 tile.
     */
    @Test
    public void aDoctorsDetailKeepsAPatientTakenOff() throws Exception {
        Activity host = aDoctorWithPatients("王老师", "赵老师", "钱老师");
        Activity detail = doctorsDetail(host);
        RecyclerView patients = detail.findViewById(R.id.brv_list);
        waitFor(() -> RowTaps.hasText(patients, "王老师"));
        RowTaps.tapRow(patients, "删除");
        detail.findViewById(R.id.btv_menu).performClick();
        waitFor(detail::isFinishing);

        TextView count = doctorsDetail("李医生").findViewById(R.id.tv_patients_count);
        settle();
        assertEquals("(2)", count.getText().toString());
        assertEquals(List.of("王老师:", "赵老师:李医生", "钱老师:李医生"), roster(host));
        signIn(member("李医生").get("userId").toString());
        assertEquals(List.of("赵老师:李医生", "钱老师:李医生"), roster(host));
        signIn(member("王老师").get("userId").toString());
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        Activity own = StartSupport.show(nextStarted(host));
        waitFor(() -> "王老师".equals(((TextView) own.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("", ((TextView) own.findViewById(R.id.tv_doctor_name)).getText().toString());
    }

    /** The viewer's 居家健康管理 tile (host) → his roster: each row's patient and doctor (name:doctorName). */
    private List<String> roster(Activity host) throws Exception {
        later();
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        ActivityPatienRoster roster = Robolectric.buildActivity(ActivityPatienRoster.class, nextStarted(host)).setup().get();
        RecyclerView rows = roster.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        settle();
        // Laid out tall after the screen's own layout pass, which may still shrink it to the host's small window.
        waitFor(() -> {
            RowTaps.layout(rows);
            return rows.getChildCount() == rows.getAdapter().getItemCount();
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText() + ":"
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_doctorName)).getText());
        }
        return shown;
    }

    /**
     * 医生详情 → 患者详情 → 病种 +添加: the doctor's 病种设置 lists the disease its 添加 stored for him alone, not the doctor records
     * stored beside them; checked, 确定 puts it on the patient.
     */
    @Test
    public void aDoctorsDiseasesAreThoseAddedForHim() throws Exception {
        Activity detail = doctorsDetail(aDoctorWithPatients("王老师"));
        RecyclerView patients = detail.findViewById(R.id.brv_list);
        waitFor(() -> RowTaps.hasText(patients, "王老师"));
        RowTaps.tapRow(patients, "王老师");
        Activity patient = StartSupport.show(nextStarted(detail));
        waitFor(() -> "王老师".equals(((TextView) patient.findViewById(R.id.tv_name)).getText().toString()));
        LabelsView labels = patient.findViewById(R.id.lv_list);
        labels.getChildAt(0).performClick();
        Intent choose = nextStarted(patient);
        Activity diseases = StartSupport.show(choose);
        RecyclerView rows = diseases.findViewById(R.id.brv_list);
        settle();
        diseases.findViewById(R.id.iv_add).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_text)).setText("高血压");
        // Its list reloads at once: not the first load the app keeps for some seconds.
        later();
        ShadowToast.reset();
        RowTaps.allowToast();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("添加成功", waitForToast());
        waitFor(() -> RowTaps.hasText(rows, "高血压"));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        diseases.findViewById(R.id.btv_menu).performClick();
        shadowOf(patient).receiveResult(choose, shadowOf(diseases).getResultCode(), null);
        assertTrue(RowTaps.hasText(labels, "高血压"));
    }

    /**
     * A unit's manager (7) with the staff 李医生 and those named (unit and staff forms) registers 李医生 in 医生管理 (注册医生) and
     * adds each named as a patient with 李医生 picked in 选择医生 (the manager's roster → 添加患者); answers 医生管理.
     */
    private Activity aDoctorWithPatients(String... names) throws Exception {
        signIn("7");
        AssetFlowJobsTest.viewerInTheUnit(server);
        ConsumablesStoreJobsTest.staff("李医生", "教务处", "13900000008");
        for (int i = 0; i < names.length; i++) {
            ConsumablesStoreJobsTest.staff(names[i], "教务处", "1390000001" + i);
        }
        Activity host = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class));
        register(host, "李医生");
        for (String name : names) {
            addPatient(host, name);
        }
        return host;
    }

    /** The manager's roster (医生管理, host, → the tile) → 添加患者: the staff member of the name, with 李医生 picked in 选择医生. */
    private void addPatient(Activity host, String name) throws Exception {
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        ActivityPatienRoster managed = Robolectric.buildActivity(ActivityPatienRoster.class, nextStarted(host)).setup().get();
        managed.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_add).performClick();
        Activity patient = Robolectric.buildActivity(ActivityPatientAdd.class, nextStarted(managed)).setup().get();
        TextView person = patient.findViewById(R.id.tv_name);
        person.setText(name);
        person.setTag(member(name).get("id"));
        patient.findViewById(R.id.tv_doctorId).performClick();
        Intent choose = nextStarted(patient);
        // Some seconds after 医生管理 first listed no doctor (its list is a GET the app caches).
        later();
        Activity doctors = Robolectric.buildActivity(ActivityDoctorManagement.class, choose).setup().get();
        RowTaps.tapRow(doctors.findViewById(R.id.brv_list), "李医生");
        waitFor(doctors::isFinishing);
        shadowOf(patient).receiveResult(choose, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        patient.findViewById(R.id.btv_menu).performClick();
        waitFor(patient::isFinishing);
    }

    /** 医生管理 (host) → 注册医生: the staff member of the name picked as the doctor, 保存. */
    private void register(Activity host, String name) throws Exception {
        host.findViewById(R.id.iv_add).performClick();
        Activity form = StartSupport.show(nextStarted(host));
        form.findViewById(R.id.tv_name).performClick();
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("name", name).putExtra("memberId", member(name).get("id").toString()).putExtra("data", "{}"));
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
    }

    /** 医生管理 opened again (some seconds later) → 李医生: his 医生详情. */
    private Activity doctorsDetail(Activity host) throws Exception {
        return doctorsDetail("李医生");
    }

    /** 医生管理 opened again (some seconds later) → the doctor: his 医生详情. */
    private Activity doctorsDetail(String doctor) throws Exception {
        later();
        Activity doctors = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class));
        RecyclerView rows = doctors.findViewById(R.id.brv_list);
        waitFor(() -> RowTaps.hasText(rows, doctor));
        RowTaps.tapRow(rows, doctor);
        return StartSupport.show(nextStarted(doctors));
    }

    /** The member the staff form stored under the name. */
    private Map<String, Object> member(String name) {
        return server.records("/api/app/orgMember").stream().filter(one -> name.equals(one.get("name"))).findFirst().get();
    }

    @Test
    public void aUnitManagerRegistersADoctorWhoAddsAPatientAndSetsADrug() throws Exception {
        server.put("/api/social/login", Map.of("id", "7", "authStatus", "6"));
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "8", "name", "李医生", "orgId", "o1"));
        server.put("/api/app/orgMember", Map.of("id", "m9", "userId", "9", "name", "王老师", "orgId", "o1"));
        signIn("7");
        // A drug the unit keeps, as its manager names it (选择物品's 添加 form).
        Activity good = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingAddGoodsInfoZichanInfoZB.class));
        ((EditText) good.findViewById(R.id.bet_goodsName)).setText("阿司匹林");
        TextView category = good.findViewById(R.id.activity_setting_addzcmc_leibie);
        category.setText("药品/西药");
        category.setTag("c1");
        good.findViewById(R.id.btv_menu).performClick();
        waitFor(good::isFinishing);

        Activity host = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class));
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        assertEquals(1, nextStarted(host).getIntExtra("isManage", 0));
        host.findViewById(R.id.iv_add).performClick();
        Activity form = StartSupport.show(nextStarted(host));
        form.findViewById(R.id.tv_name).performClick();
        Intent picked = new Intent().putExtra("name", "李医生").putExtra("memberId", "m8").putExtra("data", "{}");
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, picked);
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);

        signIn("8");
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        Intent asDoctor = nextStarted(host);
        ActivityPatienRoster roster = Robolectric.buildActivity(ActivityPatienRoster.class, asDoctor).setup().get();
        roster.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_add).performClick();
        Activity patient = Robolectric.buildActivity(ActivityPatientAdd.class, nextStarted(roster)).setup().get();
        TextView person = patient.findViewById(R.id.tv_name);
        person.setText("王老师");
        person.setTag("m9");
        patient.findViewById(R.id.tv_doctorId).performClick();
        Intent choose = nextStarted(patient);
        Activity doctors = Robolectric.buildActivity(ActivityDoctorManagement.class, choose).setup().get();
        RowTaps.tapRow(doctors.findViewById(R.id.brv_list), "李医生");
        waitFor(doctors::isFinishing);
        shadowOf(patient).receiveResult(choose, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        assertEquals("李医生", ((TextView) patient.findViewById(R.id.tv_doctorId)).getText().toString());
        patient.findViewById(R.id.btv_menu).performClick();
        waitFor(patient::isFinishing);

        ActivityPatienRoster listed = Robolectric.buildActivity(ActivityPatienRoster.class, asDoctor).setup().get();
        Fragment patients = listed.getSupportFragmentManager().getFragments().get(0);
        ((BaseFragment) patients).onVisible();
        RowTaps.tapRow(patients.getView().findViewById(R.id.brv_list), "王老师");
        Activity page = Robolectric.buildActivity(ActivityPhysicianDiagnosisTreatment.class, nextStarted(listed)).setup().get();
        settle();
        page.findViewById(R.id.tv_drugs_edit).performClick();
        Intent pick = nextStarted(page);
        Activity goods = Robolectric.buildActivity(ActivityBiddingSelectGoods.class, pick).setup().get();
        RowTaps.tapRow(goods.findViewById(R.id.brv_list), "阿司匹林");
        goods.findViewById(R.id.btv_menu).performClick();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        page.findViewById(R.id.tv_save).performClick();
        waitFor(() -> !server.records("/api/app/homeCare/patient/drugs").isEmpty());

        Activity again = Robolectric.buildActivity(ActivityPhysicianDiagnosisTreatment.class, page.getIntent()).setup().get();
        RecyclerView drugs = again.findViewById(R.id.brv_medication);
        waitFor(() -> Rows.texts(drugs).contains("阿司匹林"));
    }
}
