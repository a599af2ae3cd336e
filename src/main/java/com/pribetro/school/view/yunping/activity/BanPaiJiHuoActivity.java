/*
 * Activates a screen device on the server and edits its college and display name. On start it
 * shows the identity cached under "sysCacheMap" and asks getByMac for that device; the reply fills
 * the fields, records oldMac and type, and switches the buttons between first-time and edit modes.
 * The reset row swaps the shown identity for a new "bp" value, the search button opens a picker
 * whose result sets the college, and the activate buttons post to the activate endpoint.
 * collegeName and name hold the last values loaded from the server, and jiHuo compares the fields
 * against them to decide whether to send, and how.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoliyuan.TimeUtils;
import com.pribetro.school.view.yunping.dialog.MingChengXuZeDialog;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.KeyboardUtils;

//  板牌激活
public class BanPaiJiHuoActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_shenfen, tv_jihuo, tv_search, tv_jihuo2;
    private EditText tv_name, et_name1 ;
    private LinearLayout ll_chongzhi, ll_shouyebutton;
    private ImageView iv_checked;
    /**
     * These hold the last values filled in from a server reply. Both start empty, and jiHuo treats
     * that as a device with nothing loaded yet, so it sends without asking.
     */
    private String collegeName = "", name = "";
    private TextView tv_home;
    /**
     * This identity is used by getByMac and by the confirmed-edit request. It changes only when a
     * direct activation succeeds.
     */
    private String mac;
    /**
     * This is the mac from the last non-empty getByMac reply. It stays null until such a reply
     * arrives, and only the first-time activation sends it.
     */
    private String oldMac;
    /**
     * True while the shown identity is a newly generated "bp" value instead of mac.
     */
    private boolean isChongZhi = false;
    /**
     * Each non-empty getByMac reply replaces this value. Both tv_home and the confirmed-edit reply
     * branch on it.
     */
    private String type = "1";//首页跳转标识（1首页；2，工作台；3集团；）

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ban_pai_ji_huo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The identity is read here. Later requests that use mac keep this value even after a
        // reset changes the shown text, until a successful activation saves a new one.
        mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        tv_name = findViewById(R.id.tv_name); //名称
        et_name1 = findViewById(R.id.et_name1); //名称
        tv_search = findViewById(R.id.tv_search); // 搜索
        tv_jihuo =  findViewById(R.id.tv_jihuo);// 激活
        tv_jihuo.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back); // 返回
        iv_back.setOnClickListener(this);
        ll_chongzhi = findViewById(R.id.ll_chongzhi);
        ll_chongzhi.setOnClickListener(this);
        tv_shenfen = findViewById(R.id.tv_shenfen);
        iv_checked = findViewById(R.id.iv_checked);
        tv_jihuo2 = findViewById(R.id.tv_jihuo2);
        tv_jihuo2.setOnClickListener(this);
        tv_home = findViewById(R.id.tv_home);
        tv_home.setOnClickListener(this);
        ll_shouyebutton = findViewById(R.id.ll_shouyebutton);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The cached identity is shown at once. getSheBei may then replace it with the mac in the
        // server's reply.
        tv_shenfen.setText(mac);
        getSheBei(); //获取设备信息
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.ll_chongzhi:
                // This toggles the reset state. The first tap shows "bp" plus the current
                // millisecond count, so 1000 ms gives "bp1000", and each later switch-on makes a
                // new value. The next tap puts mac back. Only the text changes here, so mac and
                // the saved value stay the same until an activation succeeds.
                if (isChongZhi){
                    isChongZhi =false;
                    tv_shenfen.setText(mac);
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                }else {
                    iv_checked.setImageResource(R.mipmap.office_file_choosen);
                    long currentTimeMills = TimeUtils.getCurrentTimeMills();
                    tv_shenfen.setText("bp"+currentTimeMills);
                    isChongZhi = true;
                }

                break;
            case R.id.tv_jihuo: //激活
                jiHuo();
                break;
            case R.id.tv_jihuo2:
                jiHuo();
                break;
            case R.id.tv_search: //学校名称搜索

                // The picker opens with the typed name as its query. Request code 1 is the one
                // onActivityResult accepts.
                intent.setClass(this, MingChengXuZeDialog.class);
                intent.putExtra("name", tv_name.getText().toString());

                startActivityForResult(intent, 1);
                KeyboardUtils.close(activity);
                break;

            case  R.id.tv_home://跳转首页
                // type comes from the last getByMac reply. "1" opens the home screen, "2" the
                // workbench one and "3" the department one; any other value opens nothing.
                if (type.equals("1")){
                    intent.setClass(BanPaiJiHuoActivity.this, BanPaiHomeActivity.class);
                    startActivity(intent);
                }else if (type.equals("2")){
                    intent.setClass(BanPaiJiHuoActivity.this, BanPaiHomeWorkActivity.class);
                    startActivity(intent);
                }else if (type.equals("3")){
                    intent.setClass(BanPaiJiHuoActivity.this, BanPaiHomeDepartmentActivity.class);
                    startActivity(intent);
                }else if (type.equals("4")){

                }
                break;

        }
    }

    private void jiHuo() {


        // A request goes out only if the college or the name differs from the last loaded values.
        // If both are unchanged, the tap does nothing and shows no message: loaded "A"/"B" with
        // fields still "A"/"B" sends nothing.
        if (!collegeName.equals(tv_name.getText().toString()) || !name.equals(et_name1.getText().toString())) {
            // Both loaded values empty means no names have been loaded. The device is then
            // activated at once with the shown identity, which may be a reset value.
            if (collegeName.equals("") && name.equals("")){
                Map<String, Object> postInfo = askServer.getPostInfo();
                postInfo.clear();
                Map map = new HashMap();
                // mac and timestamp both carry the shown text, not the field mac, so a reset value
                // from the toggle is what gets sent.
                map.put("mac", tv_shenfen.getText().toString());
                map.put("timestamp", tv_shenfen.getText().toString());
                // collegeId is the tag set by a getSheBei reply, a server reply or the picker
                // result. View.getTag gives null if none of these ran.
                map.put("collegeId", tv_name.getTag());
                map.put("name", et_name1.getText().toString());
                map.put("oldMac", oldMac);

                requestPostData(postInfo, map, "/app/cloudScreen/manage/activate", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // The new identity is saved first, so the next start and the getSheBei
                        // call below both look up the device under it.
                        SPUtil.getInstance().setValue("sysCacheMap",tv_shenfen.getText().toString());
                        mac = tv_shenfen.getText().toString();
                        // The message depends on tv_jihuo's label. getSheBei changes that label to
                        // "编辑修改" for an unbound device.
                        if (tv_jihuo.getText().toString().equals("激活使用")){
                            ToastUtil.showToast("激活成功");
                        }else {
                            ToastUtil.showToast("修改成功");
                        }

                        Map<String, Object> map1 = objToMap(object);
                        // An unbound reply leaves the fields as typed. A bound reply copies the
                        // server's values into the fields and into collegeName and name.
                        if (StringUtil.formatNullTo_(map1.get("isBind")).equals("0")) {
                            //未绑定  成功

                            return;
                        } else {
                            //已绑定  可修改
                            tv_name.setText(StringUtil.formatNullTo_(map1.get("collegeName")));
                            tv_name.setTag(StringUtil.formatNullTo_(map1.get("collegeId")));
                            et_name1.setText(StringUtil.formatNullTo_(map1.get("name")));
                            collegeName = StringUtil.formatNullTo_(map1.get("collegeName"));
                            name = StringUtil.formatNullTo_(map1.get("name"));
                            // The refresh looks up the field mac, which now holds the identity just saved.
                            getSheBei();
                        }
                    }
                });
                return;
            }
            // When names are already loaded, the change must be confirmed first. "取消" passes no
            // listener, so the dialog just closes and nothing is sent.
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("是否确认修改本云屏绑定信息？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> postInfo = askServer.getPostInfo();
                            postInfo.clear();
                            Map map = new HashMap();
                            // This request uses the field mac rather than the shown text and
                            // carries no oldMac entry. A reset value toggled on screen is
                            // therefore not sent from here.
                            map.put("mac", mac);
                            map.put("timestamp", mac);
                            map.put("collegeId", tv_name.getTag());
                            map.put("name", et_name1.getText().toString());

                            requestPostData(postInfo, map, "/app/cloudScreen/manage/activate", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    if (tv_jihuo.getText().toString().equals("激活使用")){
                                        ToastUtil.showToast("激活成功");
                                    }else {
                                        ToastUtil.showToast("修改成功");
                                    }

                                    Map<String, Object> map1 = objToMap(object);
                                    // As in the first-time path, only a bound reply updates the
                                    // fields and the loaded values.
                                    if (StringUtil.formatNullTo_(map1.get("isBind")).equals("0")) {
                                        //未绑定  成功

                                        return;
                                    } else {
                                        //已绑定  可修改
                                        tv_name.setText(StringUtil.formatNullTo_(map1.get("collegeName")));
                                        tv_name.setTag(StringUtil.formatNullTo_(map1.get("collegeId")));
                                        et_name1.setText(StringUtil.formatNullTo_(map1.get("name")));
                                        collegeName = StringUtil.formatNullTo_(map1.get("collegeName"));
                                        name = StringUtil.formatNullTo_(map1.get("name"));
                                        // After a change on a bound device, this opens the home
                                        // screen that matches type.
                                        Intent intent = new Intent();
                                        // Type "2" opens BanPaiHomeWorkActivity and "3" opens
                                        // BanPaiHomeDepartmentActivity. "1", "4" or any other
                                        // value opens BanPaiHomeActivity.
                                        intent.setClass(BanPaiJiHuoActivity.this, type.equals("2") ? BanPaiHomeWorkActivity.class : type.equals("3") ? BanPaiHomeDepartmentActivity.class : BanPaiHomeActivity.class);
                                        startActivity(intent);
                                        // This activity is not finished, so the refresh still
                                        // updates its own fields behind the screen just opened.
                                        getSheBei();
                                    }
                                }
                            });
                        }
                    }).show();
        }
    }

    //获取设备信息
    private void getSheBei() {
        // The shared post map is cleared so that only the mac key goes with the request.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.clear();
        postInfo.put("mac", mac);
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> map = objToMap(object);
                // An empty reply changes nothing on screen and leaves collegeName and name empty,
                // so the next activation takes the first-time path.
                if (map.size() != 0) {//数字不等于0 设备存在

                    String isBind = StringUtil.formatNullTo_(map.get("isBind"));
                    // type and oldMac are recorded for both bound and unbound devices, before the
                    // branch.
                    type = StringUtil.formatNullTo_(map.get("type"));
                    oldMac = StringUtil.formatNullTo_(map.get("mac"));
                    // For an unbound device, the fields and loaded values are filled and tv_jihuo
                    // is relabelled for editing. tv_jihuo stays the visible button.
                    if (isBind.equals("0")) {//设备存在--》未绑定
                        tv_name.setTag(StringUtil.formatNullTo_(map.get("collegeId")));
                        tv_name.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                        et_name1.setText(StringUtil.formatNullTo_(map.get("name")));
                        collegeName = StringUtil.formatNullTo_(map.get("collegeName"));
                        name = StringUtil.formatNullTo_(map.get("name"));
                        tv_jihuo.setText("编辑修改");
                        // The mac from the reply replaces the cached identity on screen, and the
                        // first-time activation would then send it.
                        tv_shenfen.setText(StringUtil.formatNullTo_(map.get("mac")));
                        ToastUtil.showToast("设备未绑定房间");

                        return;
                    } else {//设备存在---》绑定。 可编辑
                        // For a bound device, tv_jihuo is hidden and the row holding tv_jihuo2 and
                        // the home button is shown, so edits go through tv_jihuo2.
                        tv_name.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                        tv_name.setTag(StringUtil.formatNullTo_(map.get("collegeId")));
                        tv_shenfen.setText(StringUtil.formatNullTo_(map.get("mac")));
                        tv_jihuo2.setText("编辑修改");
                        ll_shouyebutton.setVisibility(View.VISIBLE);
                        tv_jihuo.setVisibility(View.GONE);
                        et_name1.setText(StringUtil.formatNullTo_(map.get("name")));
                        collegeName = StringUtil.formatNullTo_(map.get("collegeName"));
                        name = StringUtil.formatNullTo_(map.get("name"));
                    }
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search picker's request code 1 with RESULT_OK is handled. The returned id goes
        // into the tag that both activation requests send as collegeId. Picking another college
        // makes tv_name differ from collegeName, which lets jiHuo send.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");

            tv_name.setText(name);
            tv_name.setTag(id);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }
}
