/*
 * Form activity that creates or edits one person record of the kind given by the int "type" extra:
 * 1 student, 2 employee, 3 alumni, 4 employee family member. initView reads the type and hides the
 * rows that kind does not use. initData loads the picker option lists and, when a "data" or
 * "userinfo" extra calls for it, fetches the record and fills the views through setData. Pickers
 * and child screens write a display label into a view's text and the server code into its tag.
 * save() turns those texts and tags into a map per type and sends an insert, or an update when
 * data holds a loaded record.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.mz.facedetect.FaceDetectExpActivity;
import com.mz.facedetect.FaceHelper;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddPerson extends BaseActivity {
	/**
	 * Picker-driven fields. Most show a label as text and keep the server code as their tag, which
	 * the save builders read with getTag(). The date fields (worktime, lizhitime, tuixiutime,
	 * shishitime, csrq), zgxw, zhxl and rxnj carry text only, and the builders send that text as
	 * it stands.
	 */
	private BaseTextView activity_addperson_worktime, activity_addperson_zgxw, activity_addperson_zhxl, activity_addperson_lizhitime, activity_addperson_tuixiutime, activity_addperson_shishitime, activity_addperson_xueduan, activity_addperson_rxnj, activity_addperson_csrq, activity_addperson_hyzk, activity_addperson_minzu;
	private BaseEditText activity_addperson_byyx;
	/**
	 * Free-text fields; the save builders read them with getText(), and setData fills them with
	 * formatString so that missing keys show as empty rather than "null".
	 */
	private BaseEditText activity_addperson_paixuma, activity_addperson_name, activity_addperson_lxdh, activity_addperson_jtdh;
	/**
	 * Endpoint path chosen per type and mode by getData or getData1 just before each sends its
	 * request. It starts empty and only has meaning inside those two methods.
	 */
	private String getUrl = "";
	/**
	 * Option lists behind the wheel pickers. getConfigData fills nations, hyzks, zzmms, byxl,
	 * jzglx, ryzt, rylb, rygz and guanxi by config model, and getCountryData fills countrys. Until
	 * a response arrives, a list stays empty and its picker shows a loading toast instead of
	 * opening.
	 */
	private List countrys, nations, zzmms, hyzks, jzglx, ryzt, rylb, rygz, byxl, guanxi, zgxw,zhxl;
	/**
	 * Mirrors the account toggle. setData sets it from the record's createUser flag, onClick turns
	 * it off, and only a checkPhoneNum response turns it on. While it is true, the save builders
	 * add nickname and createUser, and they add initPassword only when the password box is
	 * enabled.
	 */
	private boolean isKtzh = false; // false
							// 是不开通账号,true是开通账号
	private BaseTextView activity_addperson_rxsj, activity_addperson_bysj, activity_addperson_rzsj, activity_addperson_yuanxi, activity_addperson_xslb, activity_addperson_zhuanye, activity_addperson_nianji, activity_addperson_banji, activity_addperson_daoshi, activity_addperson_bzzy, activity_addperson_xxfs;
	/**
	 * data starts as the JSON "data" extra and is replaced by the server body in setData. While it
	 * is non-empty, save sends an update carrying its id instead of an insert. cData is the
	 * college map from the "cData" extra: its id becomes collegeId, and its unitType overrides the
	 * stored preference.
	 */
	private Map data, cData;
	private BaseEditText activity_addperson_xuezhi, activity_addperson_byzh, activity_addperson_srxz;
	private BaseTextView activity_addperson_hdxl, activity_addperson_wyyz;
	private BaseEditText activity_addperson_shouji, activity_addperson_txdz;
	private BaseTextView activity_addperson_sshy, activity_addperson_szbm, activity_addperson_zhiwu, activity_addperson_zhicheng;
	private BaseEditText activity_addperson_gzdd, activity_addperson_gzdw, activity_addperson_bgdh, activity_addperson_wyjb, activity_addperson_ssxx;
	private BaseTextView activity_addperson_jzglx, activity_addperson_ryzt, activity_addperson_rylb, activity_addperson_rygz;
	private BaseEditText activity_addperson_zyfx, activity_addperson_jtzz, activity_addperson_yzbm, activity_addperson_beizhu;
	private RelativeLayout back, right;
	private BaseTextView activity_addperson_sex, activity_addperson_guobie, activity_addperson_zzmm, activity_addperson_zhigong;
	private BaseEditText activity_addperson_idnum, activity_addperson_mail, activity_addperson_usernicheng;
	private BaseTextView activity_addperson_useracount;
	private BaseEditText activity_addperson_pwd;
	private RelativeLayout activity_addperson_ktzhrl;
	private BaseTextView activity_addperson_ktzh;
	private BaseEditText activity_addperson_jiguan;
	private BaseTextView activity_addperson_syd;
	private BaseEditText activity_addperson_shengao, activity_addperson_tizhong;
	private BaseTextView activity_addperson_xuexing, activity_addperson_xingzuo, activity_addperson_shuxiang;
	private BaseEditText activity_addperson_xuehao, activity_addperson_rybh, activity_addperson_gonghao, activity_addperson_kahao;
	private BaseTextView activity_addperson_lxjs;
	/**
	 * Set together with largeImageUrl by a successful gallery upload in onActivityResult. Both
	 * stay null until then, and the builders pass them through StringUtil.formatNullTo_ before
	 * sending them.
	 */
	private String imageUrl;
	private String largeImageUrl;
	/**
	 * Read from the intent in initView. The code also handles 4, which the page titles as an
	 * employee family record. A missing extra leaves -1 and closes the screen, and every per-type
	 * switch in the class branches on this value.
	 */
	private int type = -1; // 1表示学生对象,2表示职工对象，3表示校友对象
	private BaseTextView activity_addperson_guanxi;
	private BaseEditText activity_addperson_parentName, activity_addperson_parentTel, activity_addperson_parentName2, activity_addperson_parentTel2;
	private BaseEditText activity_addperson_zybjbm;
	/**
	 * Read from the "userinfo" extra. For types 1–3 it hides the account row in setPageStyle. It
	 * also switches getData to the goSetUp endpoint, and it makes initData call getData1 when no
	 * record was passed.
	 */
	private boolean userinfo;
	private BaseTextView activity_addperson_byxl;
	/**
	 * Multi-select popup used only for the rygz field. The listener attached in bindListener
	 * writes the joined choices back into that field's text and tag.
	 */
	private PopupSelect popupSelectPeople;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addperson);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Created before bindListener runs, because that method attaches the item listener to this
		// instance.
		popupSelectPeople = new PopupSelect(activity);
		userinfo = getIntent().getBooleanExtra("userinfo", false);
		activity_addperson_worktime = (BaseTextView) findViewById(R.id.activity_addperson_worktime);
		activity_addperson_zgxw = (BaseTextView) findViewById(R.id.activity_addperson_zgxw);
		activity_addperson_zhxl = (BaseTextView) findViewById(R.id.activity_addperson_zhxl);
		activity_addperson_byyx = (BaseEditText) findViewById(R.id.activity_addperson_byyx);
		activity_addperson_lizhitime = (BaseTextView) findViewById(R.id.activity_addperson_lizhitime);
		activity_addperson_tuixiutime = (BaseTextView) findViewById(R.id.activity_addperson_tuixiutime);
		activity_addperson_shishitime = (BaseTextView) findViewById(R.id.activity_addperson_shishitime);
		activity_addperson_xueduan = (BaseTextView) findViewById(R.id.activity_addperson_xueduan);
		activity_addperson_rxnj = (BaseTextView) findViewById(R.id.activity_addperson_rxnj);
		activity_addperson_caiji = (ImageView) findViewById(R.id.activity_addperson_caiji);
		activity_addperson_zhaopian = (ImageView) findViewById(R.id.activity_addperson_zhaopian);
		activity_addperson_zhaopianll = (LinearLayout) findViewById(R.id.activity_addperson_zhaopianll);
		activity_addperson_parentName = (BaseEditText) findViewById(R.id.activity_addperson_parentName);
		activity_addperson_parentTel = (BaseEditText) findViewById(R.id.activity_addperson_parentTel);
		activity_addperson_parentName2 = (BaseEditText) findViewById(R.id.activity_addperson_parentName2);
		activity_addperson_parentTel2 = (BaseEditText) findViewById(R.id.activity_addperson_parentTel2);
		activity_addperson_mail = (BaseEditText) findViewById(R.id.activity_addperson_mail);
		activity_addperson_zhigong = (BaseTextView) findViewById(R.id.activity_addperson_zhigong);
		activity_addperson_guanxi = (BaseTextView) findViewById(R.id.activity_addperson_guanxi);
		activity_addperson_paixuma = (BaseEditText) findViewById(R.id.activity_addperson_paixuma);
		activity_addperson_name = (BaseEditText) findViewById(R.id.activity_addperson_name);
		activity_addperson_sex = (BaseTextView) findViewById(R.id.activity_addperson_sex);
		activity_addperson_csrq = (BaseTextView) findViewById(R.id.activity_addperson_csrq);
		activity_addperson_lxdh = (BaseEditText) findViewById(R.id.activity_addperson_lxdh);
		activity_addperson_jtdh = (BaseEditText) findViewById(R.id.activity_addperson_jtdh);
		activity_addperson_ktzhrl = (RelativeLayout) findViewById(R.id.activity_addperson_ktzhrl);
		activity_addperson_ktzh = (BaseTextView) findViewById(R.id.activity_addperson_ktzh);
		activity_addperson_idnum = (BaseEditText) findViewById(R.id.activity_addperson_idnum);
		activity_addperson_guobie = (BaseTextView) findViewById(R.id.activity_addperson_guobie);
		activity_addperson_minzu = (BaseTextView) findViewById(R.id.activity_addperson_minzu);
		activity_addperson_jiguan = (BaseEditText) findViewById(R.id.activity_addperson_jiguan);
		activity_addperson_syd = (BaseTextView) findViewById(R.id.activity_addperson_syd);
		activity_addperson_zzmm = (BaseTextView) findViewById(R.id.activity_addperson_zzmm);
		activity_addperson_hyzk = (BaseTextView) findViewById(R.id.activity_addperson_hyzk);
		activity_addperson_shengao = (BaseEditText) findViewById(R.id.activity_addperson_shengao);
		activity_addperson_tizhong = (BaseEditText) findViewById(R.id.activity_addperson_tizhong);
		activity_addperson_xuexing = (BaseTextView) findViewById(R.id.activity_addperson_xuexing);
		activity_addperson_xingzuo = (BaseTextView) findViewById(R.id.activity_addperson_xingzuo);
		activity_addperson_shuxiang = (BaseTextView) findViewById(R.id.activity_addperson_shuxiang);
		activity_addperson_lxjs = (BaseTextView) findViewById(R.id.activity_addperson_lxjs);
		activity_addperson_xuehao = (BaseEditText) findViewById(R.id.activity_addperson_xuehao);
		activity_addperson_rybh = (BaseEditText) findViewById(R.id.activity_addperson_rybh);
		activity_addperson_gonghao = (BaseEditText) findViewById(R.id.activity_addperson_gonghao);
		activity_addperson_kahao = (BaseEditText) findViewById(R.id.activity_addperson_kahao);
		activity_addperson_rxsj = (BaseTextView) findViewById(R.id.activity_addperson_rxsj);
		activity_addperson_bysj = (BaseTextView) findViewById(R.id.activity_addperson_bysj);
		activity_addperson_rzsj = (BaseTextView) findViewById(R.id.activity_addperson_rzsj);
		activity_addperson_yuanxi = (BaseTextView) findViewById(R.id.activity_addperson_yuanxi);
		activity_addperson_xslb = (BaseTextView) findViewById(R.id.activity_addperson_xslb);
		activity_addperson_zhuanye = (BaseTextView) findViewById(R.id.activity_addperson_zhuanye);
		activity_addperson_nianji = (BaseTextView) findViewById(R.id.activity_addperson_nianji);
		activity_addperson_xuezhi = (BaseEditText) findViewById(R.id.activity_addperson_xuezhi);
		activity_addperson_banji = (BaseTextView) findViewById(R.id.activity_addperson_banji);
		activity_addperson_daoshi = (BaseTextView) findViewById(R.id.activity_addperson_daoshi);
		activity_addperson_bzzy = (BaseTextView) findViewById(R.id.activity_addperson_bzzy);
		activity_addperson_xxfs = (BaseTextView) findViewById(R.id.activity_addperson_xxfs);
		activity_addperson_byxl = (BaseTextView) findViewById(R.id.activity_addperson_byxl);
		activity_addperson_byzh = (BaseEditText) findViewById(R.id.activity_addperson_byzh);
		activity_addperson_srxz = (BaseEditText) findViewById(R.id.activity_addperson_srxz);
		activity_addperson_hdxl = (BaseTextView) findViewById(R.id.activity_addperson_hdxl);
		activity_addperson_wyyz = (BaseTextView) findViewById(R.id.activity_addperson_wyyz);
		activity_addperson_shouji = (BaseEditText) findViewById(R.id.activity_addperson_shouji);
		activity_addperson_txdz = (BaseEditText) findViewById(R.id.activity_addperson_txdz);
		activity_addperson_sshy = (BaseTextView) findViewById(R.id.activity_addperson_sshy);
		activity_addperson_gzdd = (BaseEditText) findViewById(R.id.activity_addperson_gzdd);
		activity_addperson_gzdw = (BaseEditText) findViewById(R.id.activity_addperson_gzdw);
		activity_addperson_bgdh = (BaseEditText) findViewById(R.id.activity_addperson_bgdh);
		activity_addperson_wyjb = (BaseEditText) findViewById(R.id.activity_addperson_wyjb);
		activity_addperson_ssxx = (BaseEditText) findViewById(R.id.activity_addperson_ssxx);
		activity_addperson_szbm = (BaseTextView) findViewById(R.id.activity_addperson_szbm);
		activity_addperson_zhiwu = (BaseTextView) findViewById(R.id.activity_addperson_zhiwu);
		activity_addperson_zhicheng = (BaseTextView) findViewById(R.id.activity_addperson_zhicheng);
		activity_addperson_jzglx = (BaseTextView) findViewById(R.id.activity_addperson_jzglx);
		activity_addperson_ryzt = (BaseTextView) findViewById(R.id.activity_addperson_ryzt);
		activity_addperson_rylb = (BaseTextView) findViewById(R.id.activity_addperson_rylb);
		activity_addperson_rygz = (BaseTextView) findViewById(R.id.activity_addperson_rygz);
		activity_addperson_zyfx = (BaseEditText) findViewById(R.id.activity_addperson_zyfx);
		activity_addperson_jtzz = (BaseEditText) findViewById(R.id.activity_addperson_jtzz);
		activity_addperson_yzbm = (BaseEditText) findViewById(R.id.activity_addperson_yzbm);
		activity_addperson_beizhu = (BaseEditText) findViewById(R.id.activity_addperson_beizhu);
		activity_addperson_usernicheng = (BaseEditText) findViewById(R.id.activity_addperson_usernicheng);
		activity_addperson_useracount = (BaseTextView) findViewById(R.id.activity_addperson_useracount);
		activity_addperson_pwd = (BaseEditText) findViewById(R.id.activity_addperson_pwd);
		activity_addperson_zybjbm = (BaseEditText) findViewById(R.id.activity_addperson_zybjbm);
		// The title view is local because only its text is set here; the back and save areas are
		// kept in fields because onClick matches on their ids.
		TextView header_tv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
		right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		// type must be known before setPageStyle below, and before the switch in initData that
		// chooses how the record is loaded.
		type = getIntent().getIntExtra("type", -1);
		// A missing extra gives -1: the screen shows a parameter-error toast and finishes. The
		// return skips the title and setPageStyle, so no rows are configured for a screen that is
		// closing.
		if (type == -1) {
			ToastUtil.showToast("参数类型错误！");
			finish();
			return;
		}
		// Each case uses a default title when no record is known, otherwise the record name
		// followed by "信息", and then shapes the page with the same number. data is assigned in
		// initData, so the name title appears only if data is already filled when this runs.
		// Values outside 1–4 leave the layout as it was inflated.
		switch (type) {
		case 1:
			if (data == null || data.isEmpty()) {
				header_tv.setText("设置学生数据");
			} else {
				header_tv.setText(data.get("name") + "信息");
			}
			// setPageStyle hides every row the student form does not use. The four employment date
			// rows start hidden, and only setData or the ryzt picker reveals one of them.
			setPageStyle(1);
			break;
		case 2:
			if (data == null || data.isEmpty()) {
				header_tv.setText("设置职工数据");
			} else {
				header_tv.setText(data.get("name") + "信息");
			}
			setPageStyle(2);
			break;
		case 3:
			if (data == null || data.isEmpty()) {
				header_tv.setText("设置校友数据");
			} else {
				header_tv.setText(data.get("name") + "信息");
			}
			setPageStyle(3);
			break;
		case 4:
			if (data == null || data.isEmpty()) {
				header_tv.setText("设置职工家属数据");
			} else {
				header_tv.setText(data.get("name") + "信息");
			}
			setPageStyle(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Registers the rows with the base class's setClickListener. The matching cases in onClick
		// decide what each tap opens.
		setClickListener(activity_addperson_worktime, true);
		setClickListener(activity_addperson_zgxw, true);
		setClickListener(activity_addperson_zhxl, true);
		setClickListener(activity_addperson_lizhitime, true);
		setClickListener(activity_addperson_tuixiutime, true);
		setClickListener(activity_addperson_shishitime, true);
		setClickListener(activity_addperson_xueduan, true);
		setClickListener(activity_addperson_rxnj, true);

		// caiji starts the camera face capture, and the photo row opens the gallery picker; each
		// returns through its own request code in onActivityResult.
		setClickListener(activity_addperson_caiji, true);
		setClickListener(activity_addperson_zhaopianll, true);

		// The header's left area closes without saving, and the right area runs save().
		setClickListener(back, true);
		setClickListener(right, true);
		setClickListener(activity_addperson_guanxi, true);
		setClickListener(activity_addperson_zhigong, true);
		setClickListener(activity_addperson_sex, true);
		setClickListener(activity_addperson_csrq, true);
		setClickListener(activity_addperson_guobie, true);
		setClickListener(activity_addperson_minzu, true);
		setClickListener(activity_addperson_zzmm, true);
		setClickListener(activity_addperson_hyzk, true);
		setClickListener(activity_addperson_xuexing, true);
		setClickListener(activity_addperson_xingzuo, true);
		setClickListener(activity_addperson_shuxiang, true);
		setClickListener(activity_addperson_rzsj, true);
		setClickListener(activity_addperson_jzglx, true);
		setClickListener(activity_addperson_ryzt, true);
		setClickListener(activity_addperson_rylb, true);
		setClickListener(activity_addperson_rygz, true);
		setClickListener(activity_addperson_ktzhrl, true);
		setClickListener(activity_addperson_szbm, true);
		setClickListener(activity_addperson_zhiwu, true);
		setClickListener(activity_addperson_zhicheng, true);
		setClickListener(activity_addperson_yuanxi, true);
		setClickListener(activity_addperson_zhuanye, true);
		setClickListener(activity_addperson_nianji, true);
		setClickListener(activity_addperson_banji, true);
		setClickListener(activity_addperson_daoshi, true);
		setClickListener(activity_addperson_xxfs, true);
		setClickListener(activity_addperson_rxsj, true);
		setClickListener(activity_addperson_bysj, true);
		setClickListener(activity_addperson_xslb, true);
		setClickListener(activity_addperson_bzzy, true);
		setClickListener(activity_addperson_lxjs, true);
		setClickListener(activity_addperson_byxl, true);

		// The popup hands back a map whose "list" entries each carry isChecked, value and key.
		// Every checked entry adds a comma followed by its value to the text buffer and a comma
		// followed by its key to the tag buffer, and substring(1) then drops the leading comma.
		// Example: checked {value A, key 1} and {value B, key 3} give text "A,B" and tag "1,3".
		// getZhiGongMap sends that tag as workType.
		popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Map item) {
				List parentData = objToList(item.get("list"));
				StringBuffer stringBuffer1 = new StringBuffer();
				StringBuffer stringBuffer2 = new StringBuffer();
				for (Object parentDatum : parentData) {
					Map childData = objToMap(parentDatum);
					// Only entries whose isChecked, after StringUtil.formatNullTo_, equals "1"
					// count as chosen.
					if ("1".equals(StringUtil.formatNullTo_(childData.get("isChecked")))) {
						stringBuffer1.append("," + childData.get("value"));
						stringBuffer2.append("," + childData.get("key"));
					}
				}
				// When nothing is checked, the buffers stay empty and the previous text and tag
				// are kept, so closing the popup with no choice does not clear the field.
				if (stringBuffer1.length() > 0) {
					activity_addperson_rygz.setText(stringBuffer1.toString().substring(1));
					activity_addperson_rygz.setTag(stringBuffer2.toString().substring(1));
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The FaceHelper set up here is used later to turn the capture returned under request code
		// 11 into bitmaps.
		faceHelper = new FaceHelper();
		faceHelper.init(activity);
		KeyBoardUtil.setKeyboard(activity);
		// Both extras are JSON strings. data is later replaced by the body the server returns, and
		// cData stays as passed.
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
		// unitType comes from cData when it was passed, otherwise from the stored preference. It
		// is read only by the nickname suggestion in onClick.
		if (cData == null) {
			unitType = spUtil.getValue("unitType", "");
		} else {
			unitType = "" + cData.get("unitType");
		}
		// With a record passed, every type from 1 to 4 loads through getData. Without one,
		// userinfo mode loads through getData1, and a plain add screen loads nothing and starts
		// empty.
		if (data != null && !data.isEmpty()) {
			switch (type) {
			case 1:
				getData();
				break;
			case 2:
				getData();
				break;
			case 3:
				getData();
				break;
			case 4:
				getData();
				break;
			default:
				break;
			}
		} else {
			// getData1 sends no record id, so it only makes sense in userinfo mode; it fills the
			// form through the same setData.
			if (userinfo) {
				getData1();
			}
		}
		// The lists are allocated before the two requests below, so their callbacks can clear and
		// fill them, and the pickers can check their size even before any data arrives.
		countrys = new ArrayList();
		nations = new ArrayList();
		zzmms = new ArrayList();
		hyzks = new ArrayList();
		jzglx = new ArrayList();
		ryzt = new ArrayList();
		rylb = new ArrayList();
		rygz = new ArrayList();
		byxl = new ArrayList();
		guanxi = new ArrayList();

		zgxw = new ArrayList();
		zhxl = new ArrayList();
		// Both requests run on every open. They fill the option lists, not the record, so setData
		// does not depend on them; a picker opened too early shows a loading toast instead.
		getCountryData();
		getConfigData();
	}

	/**
	 * Fetches every config group, sending the stored tokenId. The body is a list of maps, each
	 * with a "model" string and its "configs" list. The model decides which option list is
	 * refilled, and groups with any other model are ignored. Each target list is cleared before
	 * addAll, so a repeated response replaces its contents rather than appending. showConfigPicker
	 * later reads "value" as the label and "key" as the code of each entry.
	 */
	private void getConfigData() {
		Map map = new HashMap();
		map.put("tokenId", spUtil.getValue("tokenId", ""));
		askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getAllConfigDetail", map, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				// A non-200 code goes to the base class's apiNotDone, and every option list stays
				// empty.
				if (apiResultEntity.getCode() == 200) {
					List config = objToList(apiResultEntity.getBody());
					if (config != null) {
						for (int i = 0; i < config.size(); i++) {
							Map childData = (Map) config.get(i);
							// The model is compared as a string built with "" + value, so numeric
							// and string model values from the JSON match alike.
							String model = "" + childData.get("model");
							if (model.equals("2")) {
								List modelData = (List) childData.get("configs");
								nations.clear();
								nations.addAll(modelData);
							}
							if (model.equals("13")) {
								List modelData = (List) childData.get("configs");
								hyzks.clear();
								hyzks.addAll(modelData);
							}
							if (model.equals("4")) {
								List modelData = (List) childData.get("configs");
								zzmms.clear();
								zzmms.addAll(modelData);
							}
							if (model.equals("6")) {
								List modelData = (List) childData.get("configs");
								byxl.clear();
								byxl.addAll(modelData);
							}
							if (model.equals("29")) {
								List modelData = (List) childData.get("configs");
								jzglx.clear();
								jzglx.addAll(modelData);
							}
							if (model.equals("7")) {
								List modelData = (List) childData.get("configs");
								ryzt.clear();
								ryzt.addAll(modelData);
							}
							if (model.equals("8")) {
								List modelData = (List) childData.get("configs");
								rylb.clear();
								rylb.addAll(modelData);
							}
							if (model.equals("44")) {
								List modelData = (List) childData.get("configs");
								rygz.clear();
								rygz.addAll(modelData);
							}
							if (model.equals("37")) {
								List modelData = (List) childData.get("configs");
								guanxi.clear();
								guanxi.addAll(modelData);
							}
						}
					}
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, Integer.MAX_VALUE);
	}

	/**
	 * Loads the country list with no parameters. The body replaces countrys as a whole, and
	 * showCountryPicker reads "name" and "id" from each entry.
	 */
	private void getCountryData() {
		Map map = new HashMap();
		askServer.request_get(activity, "api", AskServer.url_pro + "/social/college/getAllNation", map, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				if (apiResultEntity.getCode() == 200) {
					List object = objToList(apiResultEntity.getBody());
					if (object != null) {
						// A null body leaves the previous list in place, so the country picker
						// keeps showing its loading toast.
						countrys.clear();
						countrys.addAll(object);
					}
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	/**
	 * Builds the query that loads one record and hands the body to setData. askServer's post info
	 * goes in first, then collegeId from cData and unitType from the preferences. In userinfo mode
	 * all types share the goSetUp endpoint and differ only in userType: "2" for employees, "1" for
	 * the others. Otherwise each type has its own endpoint. The record id goes under a per-type
	 * key: studentId, employeeId, alumniId or famId.
	 */
	private void getData() {
		Map map = new HashMap();
		map.putAll(askServer.getPostInfo());
		// Without cData, collegeId is simply left out of the query.
		if (cData != null) {
			map.put("collegeId", cData.get("id") + "");
		}
		map.put("unitType", spUtil.getValue("unitType", ""));
		// Reads the extra again rather than the userinfo field; both hold the same value once
		// initView has run.
		if (getIntent().getBooleanExtra("userinfo", false)) {
			switch (type) {
			case 1:
				getUrl = "/app/person/info/goSetUp";
				if (data != null && !data.isEmpty()) {
					map.put("studentId", data.get("id"));
				}
				map.put("userType", "1");
				break;
			case 2:
				getUrl = "/app/person/info/goSetUp";
				if (data != null && !data.isEmpty()) {
					map.put("employeeId", data.get("id"));
				}
				map.put("userType", "2");
				break;
			case 3:
				getUrl = "/app/person/info/goSetUp";
				if (data != null && !data.isEmpty()) {
					map.put("alumniId", data.get("id"));
				}
				map.put("userType", "1");
				break;
			case 4:
				getUrl = "/app/person/info/goSetUp";
				if (data != null && !data.isEmpty()) {
					map.put("famId", data.get("id"));
				}
				map.put("userType", "1");
				break;
			default:
				break;
			}
		} else {
			// Normal mode uses the read endpoints of the organisation-member API, one per type,
			// and sends no userType.
			switch (type) {
			case 1:
				getUrl = "/app/orgMember/getStudent";
				if (data != null && !data.isEmpty()) {
					map.put("studentId", data.get("id"));
				}
				map.put("unitType", spUtil.getValue("unitType", ""));
				break;
			case 2:
				getUrl = "/app/orgMember/getEmployee";
				if (data != null && !data.isEmpty()) {
					map.put("employeeId", data.get("id"));
				}
				break;
			case 3:
				getUrl = "/app/orgMember/alumni/getById";
				if (data != null && !data.isEmpty()) {
					map.put("alumniId", data.get("id"));
				}
				break;
			case 4:
				getUrl = "/app/orgMember/empFamily/getById";
				if (data != null && !data.isEmpty()) {
					map.put("famId", data.get("id"));
				}
				break;
			default:
				break;
			}
		}
		// The body is converted with objToMap before it reaches setData, and setData ignores an
		// empty map, so a response without a usable body leaves the form as it was.
		askServer.request_get(activity, "api", AskServer.url_pro + getUrl, map, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				if (apiResultEntity.getCode() == 200) {
					setData(objToMap(apiResultEntity.getBody()));
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	/**
	 * Loads a profile from goSetUp without any record id. The request carries only askServer's
	 * post info, collegeId when cData has one, and userType: "2" for employees, "1" for the
	 * others. Unlike getData it goes out as POST content with an empty query map. The response
	 * fills the form through setData, as getData does.
	 */
	private void getData1() {
		Map queryData = new HashMap();
		Map postData = new HashMap();
		postData.putAll(askServer.getPostInfo());
		if (cData != null && !cData.isEmpty()) {
			postData.put("collegeId", cData.get("id") + "");
		}
		// Every type uses the same endpoint, so only userType differs between the cases.
		switch (type) {
		case 1:
			getUrl = "/app/person/info/goSetUp";
			postData.putAll(askServer.getPostInfo());
			postData.put("userType", "1");
			break;
		case 2:
			getUrl = "/app/person/info/goSetUp";
			postData.putAll(askServer.getPostInfo());
			postData.put("userType", "2");
			break;
		case 3:
			getUrl = "/app/person/info/goSetUp";
			postData.putAll(askServer.getPostInfo());
			postData.put("userType", "1");
			break;
		case 4:
			getUrl = "/app/person/info/goSetUp";
			postData.putAll(askServer.getPostInfo());
			postData.put("userType", "1");
			break;
		default:
			break;
		}

		// The record is sent in the body (postData); the query map stays empty.
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + getUrl, queryData, postData, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				if (apiResultEntity.getCode() == 200) {
					setData(objToMap(apiResultEntity.getBody()));
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	/**
	 * Copies a loaded record into the views and stores it in this.data, which turns a later save
	 * into an update. An empty map returns at once, so the earlier content and the add/update
	 * choice stay. The steps run in order: account block, employee-status date rows, common
	 * fields, type-specific fields, then the photo.
	 */
	private void setData(Map data) {
		if (data.isEmpty()) {
			return;
		}
		this.data = data;
		// The sex code maps to a label: "0" is 男, "1" is 女, and anything else, including a missing
		// key that yields "null", is 性别未知. The tag keeps the raw code, which uses the same 0/1
		// index codes that showSexPicker writes.
		String sex = "" + data.get("sex");

		String sexTemp = "";
		if (sex.equals("0")) {
			sexTemp = "男";
		} else if (sex.equals("1")) {
			sexTemp = "女";
		} else {
			sexTemp = "性别未知";
		}

		String createUser = "" + data.get("createUser");
		// createUser "true" means an account already exists. The toggle row is disabled so it
		// cannot be switched off, the three account rows are shown, and the account field shows
		// the telephone.
		if (createUser.equals("true")) {
			activity_addperson_ktzhrl.setEnabled(false);
			isKtzh = true;
			activity_addperson_ktzh.setBackgroundResource(R.mipmap.pess);
			((ViewGroup) ((ViewGroup) activity_addperson_usernicheng.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_useracount.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_pwd.getParent()).getParent()).setVisibility(View.VISIBLE);
			activity_addperson_usernicheng.setText("" + data.get("nickname"));
			activity_addperson_useracount.setText("" + data.get("telephone"));
			// When passwordChanged is "true", the password box shows a marker text and is
			// disabled, so the builders leave initPassword out. Otherwise the box shows the stored
			// initPassword and stays editable.
			if (("" + data.get("passwordChanged")).equals("true")) {
				activity_addperson_pwd.setText("用户已修改");
				activity_addperson_pwd.setEnabled(false);
			} else {
				activity_addperson_pwd.setText("" + data.get("initPassword"));
				activity_addperson_pwd.setEnabled(true);
			}
		} else {
			// With no account, the toggle is free again and the account rows are hidden, so a
			// record with no account always shows the toggle off.
			activity_addperson_ktzhrl.setEnabled(true);
			isKtzh = false;
			activity_addperson_ktzh.setBackgroundResource(R.drawable.uncheck);
			((ViewGroup) ((ViewGroup) activity_addperson_usernicheng.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_useracount.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_pwd.getParent()).getParent()).setVisibility(View.GONE);
		}
		// employeeStatus "1" to "4" shows exactly one of the four date rows, in order: rzsj,
		// tuixiutime, lizhitime, shishitime. Any other value leaves them as setPageStyle set them,
		// which is hidden. The ryzt branch of showConfigPicker uses the same mapping, so loading a
		// record and picking a status agree.
		String employeeStatus = "" + data.get("employeeStatus");

		if (employeeStatus.equals("1")) {
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
		} else if (employeeStatus.equals("2")) {
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
		} else if (employeeStatus.equals("3")) {
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
		} else if (employeeStatus.equals("4")) {
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.VISIBLE);
		}
		// Every text goes through formatString, so an absent key shows as empty text instead of
		// the word "null".
		activity_addperson_paixuma.setText(formatString(data, "orderNum"));
		activity_addperson_name.setText(formatString(data, "name"));
		activity_addperson_sex.setText(sexTemp);
		activity_addperson_sex.setTag(formatString(data, "sex"));
		activity_addperson_csrq.setText(formatString(data, "birthday"));
		activity_addperson_lxdh.setText(formatString(data, "telephone"));
		activity_addperson_jtdh.setText(formatString(data, "homePhone"));
		activity_addperson_mail.setText(formatString(data, "email"));
		activity_addperson_idnum.setText(formatString(data, "identityNo"));

		activity_addperson_parentName.setText(formatString(data, "parentName1"));
		activity_addperson_parentName2.setText(formatString(data, "parentName2"));
		activity_addperson_parentTel.setText(formatString(data, "parentPhone1"));
		activity_addperson_parentTel2.setText(formatString(data, "parentPhone2"));
		activity_addperson_jiguan.setText(formatString(data, "nativePlace"));
		activity_addperson_zzmm.setText(formatString(data, "politicalStatusName"));
		activity_addperson_zzmm.setTag(formatString(data, "politicalStatus"));
		activity_addperson_hyzk.setText(formatString(data, "maritalStatusName"));
		activity_addperson_hyzk.setTag(formatString(data, "maritalStatus"));
		activity_addperson_shengao.setText(formatString(data, "height"));
		activity_addperson_tizhong.setText(formatString(data, "weight"));
		activity_addperson_xingzuo.setText(formatString(data, "constellation"));
		activity_addperson_shuxiang.setText(formatString(data, "zodiac"));
		activity_addperson_gonghao.setText(formatString(data, "employeeCode"));
		activity_addperson_rzsj.setText(formatString(data, "beginTime"));
		activity_addperson_hdxl.setText(formatString(data, "获得学历"));

		// The department comes from a nested "organization" map, cast directly to Map. When that
		// map is absent, szbm keeps whatever text and tag it had.
		Map organization = (Map) data.get("organization");
		if (organization != null) {
			activity_addperson_szbm.setText(formatString(organization, "name"));
			activity_addperson_szbm.setTag(formatString(organization, "id"));
		}
		activity_addperson_zhiwu.setText(formatString(data, "jobTitle"));
		activity_addperson_zhiwu.setTag(formatString(data, "jobTitleCode"));
		activity_addperson_zhicheng.setText(formatString(data, "jobName"));
		activity_addperson_zhicheng.setTag(formatString(data, "jobNameCode"));
		activity_addperson_jzglx.setText(formatString(data, "employeeTitleName"));
		activity_addperson_jzglx.setTag(formatString(data, "employeeTitle"));
		activity_addperson_zyfx.setText(formatString(data, "professionalEmphasis"));
		activity_addperson_ryzt.setText(formatString(data, "employeeStatusName"));
		activity_addperson_ryzt.setTag(formatString(data, "employeeStatus"));
		activity_addperson_rylb.setText(formatString(data, "employeeTypeName"));
		activity_addperson_rylb.setTag(formatString(data, "employeeType"));
		activity_addperson_rygz.setText(formatString(data, "workTypeName"));
		activity_addperson_rygz.setTag(formatString(data, "workType"));
		activity_addperson_jtzz.setText(formatString(data, "address"));
		activity_addperson_yzbm.setText(formatString(data, "postalCode"));
		activity_addperson_beizhu.setText(formatString(data, "remark"));

		activity_addperson_xuehao.setText(formatString(data, "studentNo"));
		activity_addperson_rybh.setText(formatString(data, "salarNo"));
		// rxsj and rzsj both read beginTime. Employees send beginTime back from rzsj, and students
		// and alumni send it from rxsj.
		activity_addperson_rxsj.setText(formatString(data, "beginTime"));
		activity_addperson_bysj.setText(formatString(data, "endTime"));
		String typeName = "";
		// type1 is the record's student-category code, separate from the field type. Codes "0" to
		// "5" get a label. Codes 6 to 10, which showXslbPicker can also produce, leave the text
		// empty while the tag keeps the code.
		String type1 = "" + data.get("type");
		switch (type1) {
		case "0":
			typeName = "专科生";
			break;
		case "1":
			typeName = "本科生";
			break;
		case "2":
			typeName = "硕士生";
			break;
		case "3":
			typeName = "博士生";
			break;
		case "4":
			typeName = "民族预科生";
			break;
		case "5":
			typeName = "联合培养生";
			break;
		default:
			break;
		}
		activity_addperson_xslb.setText(typeName);
		activity_addperson_xslb.setTag(formatString(data, "type"));
		activity_addperson_yuanxi.setText(formatString(data, "facultyName"));
		activity_addperson_yuanxi.setTag(formatString(data, "faculty"));
		activity_addperson_zhuanye.setText(formatString(data, "majorName"));
		activity_addperson_zhuanye.setTag(formatString(data, "majorId"));
		activity_addperson_nianji.setText(formatString(data, "gradeName"));
		activity_addperson_nianji.setTag(formatString(data, "grade"));
		activity_addperson_banji.setText(formatString(data, "classRealName"));
		activity_addperson_banji.setTag(formatString(data, "className"));
		activity_addperson_daoshi.setText(formatString(data, "profName"));
		activity_addperson_daoshi.setTag(formatString(data, "profId"));
		activity_addperson_bzzy.setText(formatString(data, "program"));
		activity_addperson_bzzy.setTag(formatString(data, "programId"));
		activity_addperson_xuezhi.setText(formatString(data, "eduSystem"));
		activity_addperson_wyjb.setText(formatString(data, "foreignLanguageLevel"));
		activity_addperson_ssxx.setText(formatString(data, "apartmentInfo"));
		activity_addperson_lizhitime.setText(formatString(data, "turnoverTime"));
		activity_addperson_tuixiutime.setText(formatString(data, "retiremenTime"));
		activity_addperson_shishitime.setText(formatString(data, "deathTime"));
		activity_addperson_zgxw.setText(formatString(data, "highestDegree"));
		activity_addperson_zhxl.setText(formatString(data, "lastEducation"));
		activity_addperson_byyx.setText(formatString(data, "graduatedSchool"));
		activity_addperson_worktime.setText(formatString(data, "workDate"));

		// Types 1 and 2 read nation/nationId and peoplesName/peoples, and put bloodType in as
		// plain text with no tag. That matches getStudentMap and getZhiGongMap, which send the
		// xuexing text.
		switch (type) {
		case 1:
			activity_addperson_guobie.setText(formatString(data, "nation"));
			activity_addperson_guobie.setTag(formatString(data, "nationId"));
			activity_addperson_minzu.setText(formatString(data, "peoplesName"));
			activity_addperson_minzu.setTag(formatString(data, "peoples"));
			activity_addperson_xuexing.setText(formatString(data, "bloodType"));
			activity_addperson_kahao.setText(formatString(data, "cardSerial"));
			break;
		case 2:
			activity_addperson_guobie.setText(formatString(data, "nation"));
			activity_addperson_guobie.setTag(formatString(data, "nationId"));
			activity_addperson_minzu.setText(formatString(data, "peoplesName"));
			activity_addperson_minzu.setTag(formatString(data, "peoples"));
			activity_addperson_xuexing.setText(formatString(data, "bloodType"));
			// The only difference from type 1: employees fill kahao from salarNo and students from
			// cardSerial, the same keys their builders send.
			activity_addperson_kahao.setText(formatString(data, "salarNo"));
			break;
		// Alumni use country/countryId and nationName/nation, the keys getXiaoYouMap sends back.
		// The faculty text goes into the zybjbm box rather than the yuanxi picker.
		case 3:
			activity_addperson_guobie.setText(formatString(data, "country"));
			activity_addperson_guobie.setTag(formatString(data, "countryId"));
			activity_addperson_minzu.setText(formatString(data, "nationName"));
			activity_addperson_minzu.setTag(formatString(data, "nation"));
			activity_addperson_zybjbm.setText(formatString(data, "faculty"));
			activity_addperson_srxz.setText(formatString(data, "principal"));
			activity_addperson_byzh.setText(formatString(data, "diplomaNo"));
			activity_addperson_kahao.setText(formatString(data, "cardSerial"));

			activity_addperson_byxl.setText(formatString(data, "graduateEducationName"));
			activity_addperson_byxl.setTag(formatString(data, "graduateEducation"));

			// leaveRole codes follow showLxjsPicker: "1" is 学生 and "2" is 教工. Any other code
			// leaves the label empty but keeps the code in the tag.
			String leaveRole = formatString(data, "leaveRole");
			String roleName = "";
			switch (leaveRole) {
			case "1":
				roleName = "学生";
				break;
			case "2":
				roleName = "教工";
				break;
			default:
				break;
			}
			activity_addperson_lxjs.setText(roleName);
			activity_addperson_lxjs.setTag(leaveRole);

			// Blood-type codes "1" to "4" become A, B, AB and O, the same pairing showBloodPicker
			// uses. Alumni send the tag, so the code must stay on the tag.
			String bloodType = formatString(data, "bloodType");
			String bloodName = "";
			switch (bloodType) {
			case "1":
				bloodName = "A";
				break;
			case "2":
				bloodName = "B";
				break;
			case "3":
				bloodName = "AB";
				break;
			case "4":
				bloodName = "O";
				break;
			default:
				break;
			}
			activity_addperson_xuexing.setText(bloodName);
			activity_addperson_xuexing.setTag(bloodType);

			break;
		case 4:
			// Family records show relation as text and relationCode as the tag, which getJiashuMap
			// sends as relation and relationCode.
			activity_addperson_guanxi.setText(formatString(data, "relation"));
			activity_addperson_guanxi.setTag(formatString(data, "relationCode"));
			activity_addperson_minzu.setText(formatString(data, "peoplesName"));
			activity_addperson_minzu.setTag(formatString(data, "peoples"));
			activity_addperson_gzdw.setText(formatString(data, "departmentName"));
			break;
		default:
			break;
		}


		// This local shadows the imageUrl field. The value is kept only if it starts with "http";
		// otherwise largeImageUrl is used. Example: a missing imageUrl key gives "null", which
		// fails the check and falls back. The imageUrl and largeImageUrl fields are not changed
		// here; only a new upload changes them.
		String imageUrl = "" + data.get("imageUrl");
		if(!imageUrl.startsWith("http")){
			imageUrl = "" + data.get("largeImageUrl");
		}

		// The URL is passed through StringUtil.disloadLayerOfList and parsed as a JSON list. A
		// non-null result means the value held a list of image addresses.
		List result = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(imageUrl));
		// When the value did not parse as a list, it is loaded as a single image, as long as it is
		// neither empty nor "null".
		if(!imageUrl.equals("") && !imageUrl.equals("null")  && result==null){
			GlideUtil.setRoundBmp_centerCrop(activity, imageUrl, activity_addperson_zhaopian, true);
		}

		// When it is a list, every entry is loaded into the same avatar view.
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				Map map = new HashMap();
				GlideUtil.setRoundBmp_centerCrop(activity, "" + result.get(i), activity_addperson_zhaopian, true);
			}
		}
	}

	/**
	 * Returns "" for a missing or null key and the string form of the value otherwise. Example: an
	 * absent height gives "", and a numeric 0 gives "0".
	 */
	private String formatString(Map data, String key) {
		if (data.get(key) == null) {
			return "";
		}
		return "" + data.get(key);
	}

	/**
	 * caiji shows the captured face picture, zhaopian shows the uploaded avatar, and zhaopianll is
	 * the tappable row that opens the gallery.
	 */
	private ImageView activity_addperson_caiji;
	private ImageView activity_addperson_zhaopian;
	private LinearLayout activity_addperson_zhaopianll;

	/**
	 * faceHelper is created in initData, and faceUrl receives the uploaded address of the captured
	 * face under request code 11.
	 */
	private FaceHelper faceHelper;
	private String faceUrl;

	/**
	 * Asks for the camera permission first. If it is granted, FaceDetectExpActivity opens with
	 * request code 11, handled in onActivityResult. If it is denied, a toast asks the user to
	 * enable the camera and nothing opens.
	 */
	private void caiji() {
		PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
			@Override
			public void onResult(Object data) {
				Intent intent = new Intent(activity, FaceDetectExpActivity.class);
				startActivityForResult(intent, 11);
			}
		}, new PermissionHelper.PermissionResult() {
			@Override
			public void onResult(Object data) {
				ToastUtil.showToast("请开启相机权限");
			}
		}, android.Manifest.permission.CAMERA);
	}

	/**
	 * Opens the gallery limited to JPEG, PNG and WEBP. onActivityResult reads the chosen paths
	 * under request code 1 with Matisse.obtainPathResult.
	 */
	private void selectImage() {
		ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1);
	}

	/**
	 * Dispatches on the request code, and every branch also needs RESULT_OK, so a cancelled child
	 * screen changes nothing. Codes: 1 photo, 2 szbm, 3 zhiwu, 4 zhicheng, 5 yuanxi, 6 zhuanye, 7
	 * and 8 nianji with banji, 9 daoshi, 10 bzzy, 11 face capture. The screens are started from
	 * onClick and the select helpers.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				List<String> result = Matisse.obtainPathResult(data);
				if (result != null && result.size() != 0) {
					// The chosen images are compressed first, and only the compressed files are
					// uploaded through ALiUploadHelper to its bucket.
					ImgCompressHelper.compressImgs(activity, result, new ImgCompressHelper.OnCompressCompleteListener() {
						@Override
						public void OnCompressComplete(List<File> imgs) {
							// The loading overlay starts once compression is done, and onCompleted
							// stops it whether the upload succeeds or fails.
							showLoading();
							ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
										@Override
										public void onSuccess(List<Map> imgs) {
											// Exactly one uploaded image is expected. Its url
											// becomes both imageUrl and largeImageUrl, so small
											// and large addresses are sent identical; any other
											// count changes nothing.
											if (imgs.size() == 1) {
												String url = "" + imgs.get(0).get("url");
												imageUrl = url;
												largeImageUrl = url;
												GlideUtil.setRoundBmp_centerCrop(activity, url, activity_addperson_zhaopian, true);
											}
										}

										@Override
										public void onFail(List<Map> successed, List<Map> failed) {
											ToastUtil.showToast("上传失败");
										}

										@Override
										public void onCompleted() {
											stopLoading();
										}
									}
							);
						}
					});
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {//选择部门
			// An empty result returns early, so szbm keeps its previous department.
			if (data == null) {
				return;
			}
			// "" + turns a missing extra into the text "null". The tag then holds that text, and
			// getZhiGongMap sends it as departmentId.
			String orgId = "" + data.getStringExtra("orgId");
			String orgName = "" + data.getStringExtra("orgName");
			activity_addperson_szbm.setText(orgName);
			activity_addperson_szbm.setTag(orgId);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {//选择职务
			if (data == null) {
				return;
			}
			// The chosen item comes back as the JSON "data" extra. An empty or unparsable map
			// returns early and keeps the previous value. postName fills the text and id fills the
			// tag, which is sent as jobTitleCode.
			Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			if (map == null || map.isEmpty()) {
				return;
			}
			activity_addperson_zhiwu.setText(StringUtil.formatNullTo_(map.get("postName")));
			activity_addperson_zhiwu.setTag(StringUtil.formatNullTo_(map.get("id")));
		} else if (requestCode == 4 && resultCode == RESULT_OK) {//选择职称
			if (data == null) {
				return;
			}
			// Same handling as zhiwu. This result comes from the same screen opened with content
			// 1, and its tag is sent as jobNameCode.
			Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			if (map == null || map.isEmpty()) {
				return;
			}
			activity_addperson_zhicheng.setText(StringUtil.formatNullTo_(map.get("postName")));
			activity_addperson_zhicheng.setTag(StringUtil.formatNullTo_(map.get("id")));
		} else if (requestCode == 5 && resultCode == RESULT_OK) {//选择院系
			if (data == null) {
				return;
			}
			// The faculty pick sets the yuanxi tag, which selectMajor requires before it opens the
			// major screen.
			String orgId = "" + data.getStringExtra("orgId");
			String orgName = "" + data.getStringExtra("orgName");
			activity_addperson_yuanxi.setText(orgName);
			activity_addperson_yuanxi.setTag(orgId);
		} else if (requestCode == 6 && resultCode == RESULT_OK) {//选择专业
			if (data == null) {
				return;
			}
			// The returned map's faculty and facultyName fill the zhuanye field. That tag is what
			// getStudentMap later sends as majorId.
			Map item = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			if (item == null) {
				return;
			}
			String id1 = "" + item.get("faculty");
			String name1 = "" + item.get("facultyName");
			activity_addperson_zhuanye.setText(name1);
			activity_addperson_zhuanye.setTag(id1);
		} else if (requestCode == 7 && resultCode == RESULT_OK) {//选择年级班级
			if (data == null) {
				return;
			}
			// The grade arrives as JSON "nj" and the class as "bj", and both are needed; if either
			// is null, neither field changes. The class id goes into the banji tag, which
			// showBanjiPicker would later replace with an ordinal.
			Map grade = JsonHelper.getInstance().jsonToMap(data.getStringExtra("nj"));
			Map schoolClass = JsonHelper.getInstance().jsonToMap(data.getStringExtra("bj"));
			if (grade == null || schoolClass == null) {
				return;
			}
			activity_addperson_nianji.setText("" + grade.get("name"));
			activity_addperson_nianji.setTag("" + grade.get("id"));
			activity_addperson_banji.setText("" + schoolClass.get("name"));
			activity_addperson_banji.setTag("" + schoolClass.get("id"));

		} else if (requestCode == 8 && resultCode == RESULT_OK) {//选择年级班级
			if (data == null) {
				return;
			}
			Map grade = JsonHelper.getInstance().jsonToMap(data.getStringExtra("nj"));
			Map schoolClass = JsonHelper.getInstance().jsonToMap(data.getStringExtra("bj"));
			if (grade == null || schoolClass == null) {
				return;
			}
			activity_addperson_nianji.setText("" + grade.get("name"));
			activity_addperson_nianji.setTag("" + grade.get("id"));
			activity_addperson_banji.setText("" + schoolClass.get("name"));
			activity_addperson_banji.setTag("" + schoolClass.get("id"));

		} else if (requestCode == 9 && resultCode == RESULT_OK) {//选择导师
			// The tutor result is passed through the static DataTransfer holder instead of the
			// intent, so data may be null here without harm.
			Map item = (Map) DataTransfer.getData();
			if (item == null) {
				return;
			}
			List list = (List) item.get("list");
			// The holder is cleared right after the list is read, so a later result cannot pick up
			// this stale choice.
			DataTransfer.clearData();
			// Only a single chosen person is applied. Zero or several selections leave daoshi
			// unchanged.
			if (list != null && list.size() == 1) {
				Map map = (Map) list.get(0);
				activity_addperson_daoshi.setText("" + map.get("name"));
				activity_addperson_daoshi.setTag("" + map.get("id"));
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) {//选择专业
			// The program screen returns its pick as the JSON "data" extra. name fills the text
			// and id fills the tag, which getStudentMap sends as programId.
			Map item = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			if (item == null) {
				return;
			}
			activity_addperson_bzzy.setText("" + item.get("name"));
			activity_addperson_bzzy.setTag("" + item.get("id"));
		} else if (requestCode == 11 && resultCode == RESULT_OK) {//人脸采集
			if (data == null) {
				return;
			}
			// The face extra is parsed to a map and cast to HashMap, because
			// faceHelper.base64ToImg takes that type.
			Map faceData = JsonHelper.getInstance().jsonToMap(data.getStringExtra("face"));
			HashMap faceMap = (HashMap) faceData;
			// An empty bitmap list returns before any file is written or the loading overlay
			// starts.
			List<Bitmap> bitmaps = faceHelper.base64ToImg(faceMap);
			if (bitmaps.size() == 0) {
				return;
			}
			// Only the first bitmap is saved. The file path is the external "face" directory path
			// with the current millisecond count and ".jpg" appended directly, with no separator
			// in between.
			File faceImageFile = FaceHelper.bitmapToFile(bitmaps.get(0), getExternalFilesDir("face").getPath() + System.currentTimeMillis() + ".jpg");
			// The local file is shown in the caiji view straight away, before the upload finishes.
			GlideUtil.setNormalBmp_centerCrop(activity, faceImageFile, activity_addperson_caiji, false);
			// Loading starts before compression here, unlike the gallery path, and onCompleted
			// stops it.
			showLoading();
			List<String> imgPaths = new ArrayList<String>();
			imgPaths.add(faceImageFile.getPath());
			ImgCompressHelper.compressImgs(activity, imgPaths, new ImgCompressHelper.OnCompressCompleteListener() {
				@Override
				public void OnCompressComplete(List<File> imgs) {
					ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
								@Override
								public void onSuccess(List<Map> imgs) {
									// An empty or null upload result leaves faceUrl unchanged; the
									// first entry's url is stored otherwise.
									if (imgs == null || imgs.size() == 0) {
										return;
									}
									Map img = imgs.get(0);
									faceUrl = "" + img.get("url");
								}

								@Override
								public void onFail(List<Map> successed, List<Map> failed) {
									ToastUtil.showToast("上传失败");
								}

								@Override
								public void onCompleted() {
									stopLoading();
								}
							}
					);
				}
			});
		}
	}

	/**
	 * Shows or hides rows per type by setting the visibility of each field's grandparent (field,
	 * then wrapper, then row). The layout must keep that two-level nesting, or a different
	 * container would be hidden. Every case hides the four employment date rows, which only
	 * setData or the ryzt picker reveals. No case touches worktime, zgxw, zhxl, byyx or the three
	 * account fields, so those keep their layout visibility or follow the account toggle.
	 */
	private void setPageStyle(int type) {
		switch (type) {
		// Student layout: parent contacts, rxnj, xuehao, rybh, xslb, yuanxi through xxfs, wyjb and
		// ssxx are shown. Employment, alumni and family rows and xueduan are hidden.
		case 1:
			((ViewGroup) ((ViewGroup) activity_addperson_rxnj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xueduan.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName2.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel2.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_paixuma.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_name.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_sex.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_csrq.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			// The account toggle row is hidden in userinfo mode and shown otherwise; types 2 and 3
			// follow the same rule.
			if (userinfo) {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.GONE);
			} else {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.VISIBLE);
			}
			((ViewGroup) ((ViewGroup) activity_addperson_ktzh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_mail.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zybjbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_idnum.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guobie.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_minzu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jiguan.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_syd.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zzmm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_hyzk.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shengao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_tizhong.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuexing.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xingzuo.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shuxiang.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxjs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuehao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rybh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_gonghao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_kahao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rxsj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_bysj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_hdxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yuanxi.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xslb.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhuanye.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_nianji.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuezhi.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_banji.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_daoshi.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_bzzy.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xxfs.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_byxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byzh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_srxz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyyz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shouji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_txdz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_sshy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdw.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bgdh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyjb.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_ssxx.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_szbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhiwu.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhicheng.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jzglx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ryzt.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rylb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rygz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zyfx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtzz.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_yzbm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_beizhu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
			break;
		// Employee layout: szbm, zhiwu, zhicheng, jzglx, ryzt, rylb, rygz, zyfx and gonghao are
		// shown. Parent, student, alumni and syd rows are hidden.
		case 2:
			((ViewGroup) ((ViewGroup) activity_addperson_rxnj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xueduan.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_paixuma.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_name.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_sex.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_csrq.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			if (userinfo) {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.GONE);
			} else {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.VISIBLE);
			}
			((ViewGroup) ((ViewGroup) activity_addperson_ktzh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_mail.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zybjbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_idnum.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guobie.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_minzu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jiguan.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_syd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zzmm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_hyzk.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shengao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_tizhong.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuexing.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xingzuo.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shuxiang.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxjs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuehao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rybh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gonghao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_kahao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rxsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bysj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_hdxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yuanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xslb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhuanye.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_nianji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuezhi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_banji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_daoshi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bzzy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xxfs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byzh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_srxz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyyz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shouji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_txdz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_sshy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdw.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bgdh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyjb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ssxx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_szbm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhiwu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhicheng.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jzglx.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_ryzt.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rylb.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rygz.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zyfx.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtzz.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_yzbm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_beizhu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
			break;
		// Alumni layout: lxjs, zybjbm, xuezhi, byxl, byzh, srxz, rxsj, bysj and kahao are shown.
		// idnum is hidden, which matches getXiaoYouMap having no 18-character id check. jtzz and
		// yzbm are hidden, while beizhu stays visible.
		case 3:
			((ViewGroup) ((ViewGroup) activity_addperson_rxnj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xueduan.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_paixuma.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_name.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_sex.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_csrq.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			if (userinfo) {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.GONE);
			} else {
				((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.VISIBLE);
			}
			((ViewGroup) ((ViewGroup) activity_addperson_ktzh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_mail.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zybjbm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_idnum.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_guobie.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_minzu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jiguan.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_syd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zzmm.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_hyzk.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shengao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_tizhong.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuexing.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xingzuo.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_shuxiang.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxjs.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuehao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rybh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gonghao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_kahao.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rxsj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_bysj.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_hdxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yuanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xslb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhuanye.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_nianji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuezhi.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_banji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_daoshi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bzzy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xxfs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byxl.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_byzh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_srxz.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyyz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shouji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_txdz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_sshy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdw.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bgdh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyjb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ssxx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_szbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhiwu.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhicheng.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jzglx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ryzt.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rylb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rygz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zyfx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtzz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yzbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_beizhu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
			break;
		// Family layout: name, sex, guanxi, minzu, jiguan, lxdh, idnum, gzdw, zhiwu and zhicheng
		// are shown, the same fields getJiashuMap reads. Everything else, including the account
		// toggle, is hidden whatever userinfo holds.
		case 4:
			((ViewGroup) ((ViewGroup) activity_addperson_rxnj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xueduan.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentName2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_parentTel2.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_name.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_sex.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_guanxi.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_minzu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_jiguan.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxdh.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_idnum.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdw.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhiwu.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhicheng.getParent()).getParent()).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) activity_addperson_paixuma.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shouji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_csrq.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtdh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ktzhrl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ktzh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_mail.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zybjbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_guobie.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_syd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zzmm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_hyzk.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shengao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tizhong.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuexing.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xingzuo.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shuxiang.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lxjs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuehao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rybh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gonghao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_kahao.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rxsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bysj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_hdxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yuanxi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xslb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zhuanye.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_nianji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xuezhi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_banji.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_daoshi.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bzzy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_xxfs.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byxl.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_byzh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_srxz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyyz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_txdz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_sshy.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_gzdd.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_bgdh.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_wyjb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ssxx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_szbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jzglx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_ryzt.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rylb.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_rygz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_zyfx.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_jtzz.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_yzbm.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_beizhu.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/**
	 * Set in initData from cData or the preference. If cData lacks the key, it becomes the text
	 * "null" and the nickname switch falls to its default branch.
	 */
	private String unitType = "";

	/**
	 * The base class handles the click first, then the view id picks the action. Most cases open a
	 * picker or a child screen; only the header areas close the screen or save.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
		case R.id.ui_header_titleBar_rightrl:
			save();
			break;
		case R.id.activity_addperson_caiji:
			caiji();
			break;
		case R.id.activity_addperson_zhaopianll:
			selectImage();
			break;
		case R.id.activity_addperson_csrq:
			showDatePicker(activity_addperson_csrq);
			break;
		case R.id.activity_addperson_sex:
			showSexPicker(activity_addperson_sex);
			break;
		case R.id.activity_addperson_zzmm:
			showConfigPicker(zzmms, activity_addperson_zzmm);
			break;
		case R.id.activity_addperson_hyzk:
			showConfigPicker(hyzks, activity_addperson_hyzk);
			break;
		case R.id.activity_addperson_xuexing:
			showBloodPicker(activity_addperson_xuexing);
			break;
		case R.id.activity_addperson_xingzuo:
			showXingZuoPicker(activity_addperson_xingzuo);
			break;
		case R.id.activity_addperson_shuxiang:
			showShuXiangPicker(activity_addperson_shuxiang);
			break;
		case R.id.activity_addperson_rzsj:
			showDatePicker(activity_addperson_rzsj);
			break;
		case R.id.activity_addperson_jzglx:
			showConfigPicker(jzglx, activity_addperson_jzglx);
			break;
		case R.id.activity_addperson_ryzt:
			showConfigPicker(ryzt, activity_addperson_ryzt);
			break;
		case R.id.activity_addperson_rylb:
			showConfigPicker(rylb, activity_addperson_rylb);
			break;
		case R.id.activity_addperson_rygz:
			// rygz is multi-select. The popup shows the config list labelled by "value", and the
			// listener in bindListener writes the result back.
			popupSelectPeople.toShow(rygz, "value");
			break;
		// Tapping the account row toggles the account. Turning it off clears the flag and hides
		// the rows; their text stays, but the builders ignore it while the flag is off.
		case R.id.activity_addperson_ktzhrl:// 是否开通账号
			if (isKtzh) {
				isKtzh = false;
				activity_addperson_ktzh.setBackgroundResource(R.drawable.uncheck);
				((ViewGroup) ((ViewGroup) activity_addperson_usernicheng.getParent()).getParent()).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) activity_addperson_useracount.getParent()).getParent()).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) activity_addperson_pwd.getParent()).getParent()).setVisibility(View.GONE);
			} else {
				// Turning it on requires lxdh to hold exactly 11 characters; only the length is
				// checked. Shorter or longer input shows a toast and changes nothing.
				String phone = activity_addperson_lxdh.getText().toString();
				if (phone.length() != 11) {
					ToastUtil.showToast("请输入合法的手机号！");
					return;
				}
				String name = activity_addperson_name.getText().toString();
				// Suggests a nickname: the first character of the name plus an honorific chosen by
				// the sex text and unitType. unitType "1" always gives 先生 or 女士. For "2", "3" and
				// "4", students get 同学 and the other types get 先生 or 女士. Any other value gives 先生
				// or 女士. Example: name starting with C, sex 女, unitType "3": type 1 gives "C同学",
				// type 2 gives "C女士". An empty name or an unset sex leaves the nickname as it was.
				if (name.length() > 0) {
					if (activity_addperson_sex.getText().toString().equals("男")) {
						switch (unitType) {
						case "1":
							activity_addperson_usernicheng.setText(name.charAt(0) + "先生");
							break;
						case "2":
						case "3":
						case "4":
							if (type == 2 || type == 3 || type == 4) {
								activity_addperson_usernicheng.setText(name.charAt(0) + "先生");
							} else {
								activity_addperson_usernicheng.setText(name.charAt(0) + "同学");
							}
							break;
						default:
							activity_addperson_usernicheng.setText(name.charAt(0) + "先生");
						}

					} else if (activity_addperson_sex.getText().toString().equals("女")) {
						switch (unitType) {
						case "1":
							activity_addperson_usernicheng.setText(name.charAt(0) + "女士");
							break;
						case "2":
						case "3":
						case "4":
							if (type == 2 || type == 3 || type == 4) {
								activity_addperson_usernicheng.setText(name.charAt(0) + "女士");
							} else {
								activity_addperson_usernicheng.setText(name.charAt(0) + "同学");
							}
							break;
						default:
							activity_addperson_usernicheng.setText(name.charAt(0) + "女士");
						}

					}
				}
				// The flag is not set here; checkPhoneNum sets it only inside its server callback,
				// after the registration lookup.
				checkPhoneNum(phone);
			}
			break;
		case R.id.activity_addperson_szbm:
			selectBuMen();
			break;
		case R.id.activity_addperson_zhiwu:
			// Opens the post-type screen in select mode; its pick comes back under request code 3
			// into zhiwu.
			Intent intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
			intent.putExtra("isSelect", 1);
			startActivityForResult(intent, 3);
			break;
		case R.id.activity_addperson_zhicheng:
			// Same screen with content 1; its pick comes back under request code 4 into zhicheng.
			intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
			intent.putExtra("isSelect", 1);
			intent.putExtra("content", 1);
			startActivityForResult(intent, 4);
			break;
		case R.id.activity_addperson_yuanxi:
			selectYuanXi();
			break;
		case R.id.activity_addperson_zhuanye:
			selectMajor();
			break;
		case R.id.activity_addperson_nianji:
			selectNianji();
			break;
		case R.id.activity_addperson_banji:
			// Tapping banji opens the local 1–20 ordinal picker, while tapping nianji opens the
			// grade-and-class screen that sets both fields.
			showBanjiPicker(activity_addperson_banji);
			break;
		case R.id.activity_addperson_daoshi:
			selectDaoShi();
			break;
		case R.id.activity_addperson_xxfs:
			showXxfsPicker();
			break;
		case R.id.activity_addperson_rxsj:
			showDatePicker(activity_addperson_rxsj);
			break;
		case R.id.activity_addperson_bysj:
			showDatePicker(activity_addperson_bysj);
			break;
		case R.id.activity_addperson_xslb:
			showXslbPicker();
			break;
		case R.id.activity_addperson_bzzy:
			// The program screen answers under request code 10 into bzzy.
			Intent intent1 = new Intent(activity, ActivitySelectMajor.class);
			startActivityForResult(intent1, 10);
			break;
		case R.id.activity_addperson_minzu:
			showConfigPicker(nations, activity_addperson_minzu);
			break;
		case R.id.activity_addperson_guobie:
			showCountryPicker(activity_addperson_guobie);
			break;
		case R.id.activity_addperson_rxnj:
			showRxnjPicker(activity_addperson_rxnj);
			break;
		case R.id.activity_addperson_guanxi:
			showConfigPicker(guanxi, activity_addperson_guanxi);
			break;
		case R.id.activity_addperson_zgxw:
			// A fixed three-item degree list. showOnePicker sets text only, and getZhiGongMap
			// sends that text as highestDegree.
			List list = new ArrayList();
			list.add("学士");
			list.add("硕士");
			list.add("博士");
			showOnePicker(list, activity_addperson_zgxw);
			break;
		case R.id.activity_addperson_byyx:
			// An empty list makes showOnePicker return after hiding the keyboard, so this case
			// opens no wheel.
			showOnePicker(new ArrayList(), activity_addperson_zgxw);
			break;
		case R.id.activity_addperson_zhxl:
			// zhxl and byxl share the byxl config list. zhxl's text is sent as lastEducation,
			// while byxl's tag is sent as graduateEducation.
			showConfigPicker(byxl, activity_addperson_zhxl);
			break;
		case R.id.activity_addperson_byxl:
			showConfigPicker(byxl, activity_addperson_byxl);
			break;
		case R.id.activity_addperson_worktime:
			showDatePicker(activity_addperson_worktime);
			break;
		case R.id.activity_addperson_lizhitime:
			showDatePicker(activity_addperson_lizhitime);
			break;
		case R.id.activity_addperson_tuixiutime:
			showDatePicker(activity_addperson_tuixiutime);
			break;
		case R.id.activity_addperson_shishitime:
			showDatePicker(activity_addperson_shishitime);
			break;
		case R.id.activity_addperson_lxjs:
			showLxjsPicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds year labels counting down from currentTime[0] to 1921, each with a 级 suffix; the loop
	 * stops before 1920 itself. If currentTime[0] is N, the list holds N − 1920 entries with N级
	 * first. Only the text is set, and getStudentMap sends it as sessionName.
	 */
	private void showRxnjPicker(BaseTextView textView) {
		inputManager.hideSoftInput(100);
		int startYear = 1920;
		final List list = new ArrayList();
		int[] currentTime = DateUtil.getCurrentTime();
		for (int i = currentTime[0]; i > startYear; i--) {
			list.add(i + "级");
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 indexes the same list the wheel shows, so the label written is exactly
				// the row chosen.
				textView.setText("" + list.get(options1));
			}
		});
	}

	/**
	 * Offers 1班 to 20班. The tag is the 1-based ordinal, e.g. the third row gives text "3班" and tag
	 * "3", replacing any class id that request code 7 put there.
	 */
	private void showBanjiPicker(final BaseTextView textView) {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		for (int i = 1; i < 21; i++) {
			list.add(i + "班");
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				textView.setText("" + list.get(options1));
				textView.setTag("" + (options1 + 1));
			}
		});
	}

	/**
	 * Labels pair by index with codes "1" and "2", the same codes setData maps back for alumni.
	 * The tag is sent as leaveRole.
	 */
	private void showLxjsPicker() {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("学生");
		list.add("教工");

		final List value = new ArrayList();
		value.add("1");
		value.add("2");
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				activity_addperson_lxjs.setText("" + list.get(options1));
				activity_addperson_lxjs.setTag("" + value.get(options1));
			}
		});
	}

	/**
	 * Generic one-column picker that writes text only. An empty list returns after hiding the
	 * keyboard, so no wheel opens.
	 */
	private void showOnePicker(final List list, final TextView textView) {
		inputManager.hideSoftInput(100);
		if (list.size() == 0) {
			return;
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				textView.setText("" + list.get(options1));
			}
		});
	}

	/**
	 * 全日制 maps to "1" and 非全日制 to "2". The tag is sent as fullTime.
	 */
	private void showXxfsPicker() {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("全日制");
		list.add("非全日制");

		final List value = new ArrayList();
		value.add("1");
		value.add("2");
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				activity_addperson_xxfs.setText("" + list.get(options1));
				activity_addperson_xxfs.setTag("" + value.get(options1));
			}
		});
	}

	/**
	 * Opens the org selector with selectType "1". Its result comes back through DataTransfer under
	 * request code 9, not through intent extras.
	 */
	private void selectDaoShi() {
		Intent intent = new Intent(activity, ActivitySelectOrg.class);
		intent.putExtra("selectType", "1");
		startActivityForResult(intent, 9);
	}

	/**
	 * Opens the grade/class screen read-only (canEdit false) and asks it to return data
	 * (returnData true). Request code 7 then fills both nianji and banji.
	 */
	private void selectNianji() {
		Intent intent = new Intent(activity, ActivitySettingCollegeNianjiBanji.class);
		intent.putExtra("canEdit", false);
		intent.putExtra("returnData", true);
		startActivityForResult(intent, 7);
	}

	private void selectBanji() {
	}

	/**
	 * Needs a chosen faculty first. "" + a null tag gives "null", so both an unset and an empty
	 * tag show the toast.
	 */
	private void selectMajor() {
		String orgId = "" + activity_addperson_yuanxi.getTag();
		if (orgId.equals("") || orgId.equals("null")) {
			ToastUtil.showToast("请先选择院系");
			return;
		}
		Intent intent = new Intent(activity, ActivitySettingMajor.class);
		intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
		intent.putExtra("isEdit", false);
		// The faculty id goes out twice, as organizationId and departmentId, along with its name
		// and the college JSON. The answer arrives under request code 6.
		intent.putExtra("organizationId", orgId);
		intent.putExtra("departmentId", "" + activity_addperson_yuanxi.getTag());
		intent.putExtra("departmentName", "" + activity_addperson_yuanxi.getText());
		startActivityForResult(intent, 6);
	}

	/**
	 * Eleven labels pair by index with codes "0" to "10", e.g. the fourth row 博士生 gives tag "3".
	 * The tag is sent as type, and setData names only codes 0 to 5.
	 */
	private void showXslbPicker() {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("专科生");
		list.add("本科生");
		list.add("硕士生");
		list.add("博士生");
		list.add("民族预科生");
		list.add("联合培养生");
		list.add("高中生");
		list.add("初中生");
		list.add("小学生");
		list.add("中专生");
		list.add("高专生");

		final List value = new ArrayList();
		value.add("0");
		value.add("1");
		value.add("2");
		value.add("3");
		value.add("4");
		value.add("5");
		value.add("6");
		value.add("7");
		value.add("8");
		value.add("9");
		value.add("10");
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				activity_addperson_xslb.setText("" + list.get(options1));
				activity_addperson_xslb.setTag("" + value.get(options1));
			}
		});
	}

	/**
	 * Same screen and extras as selectBuMen. Only request code 5 differs, which routes the result
	 * into yuanxi.
	 */
	private void selectYuanXi() {
		Intent intent = new Intent();
		intent.setClass(activity, ActivitySelectMechanismPeople.class);
		intent.putExtra("isOrganization", 1);
		startActivityForResult(intent, 5);
	}

	/**
	 * Request code 2 routes the chosen organisation into szbm, whose tag becomes departmentId.
	 */
	private void selectBuMen() {
		Intent intent = new Intent();
		intent.setClass(activity, ActivitySelectMechanismPeople.class);
		intent.putExtra("isOrganization", 1);
		startActivityForResult(intent, 2);
	}

	/**
	 * Asks the server whether the phone already belongs to an account. A non-null body means it
	 * does: a dialog offers to link it, confirm turns the toggle on with the server's nickname and
	 * password state, and cancel leaves it off. A null body turns the toggle on directly, with a
	 * password made from the phone's last six characters. A non-200 code goes to apiNotDone and
	 * leaves the toggle unchanged.
	 */
	private void checkPhoneNum(final String tel) {
		Map map = new HashMap();
		map.put("phone", tel);
		askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/getByPhone", map, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				// Every outcome, including a non-200 code, leaves the toggle off until a branch
				// below sets isKtzh.
				if (apiResultEntity.getCode() == 200) {
					final Map body = (Map) apiResultEntity.getBody();
					if (body != null) {
						AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage("该手机号" + tel + "已经在平台注册，是否直接关联认证?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// initPassword is read from the body as a boolean. true
										// means the password was never changed, so the box is
										// prefilled with the last six characters and stays
										// editable. false shows a marker, tags the box "hasCPwd"
										// and disables it, so the builders omit initPassword.
										boolean initPassword = true;
										if (body != null) {
											initPassword = (boolean) body.get("initPassword");
										}
										// The toggle and account rows switch on before the length
										// guard below, so confirming always reveals the rows.
										isKtzh = true;
										activity_addperson_ktzh.setBackgroundResource(R.mipmap.pess);
										((ViewGroup) ((ViewGroup) activity_addperson_usernicheng.getParent()).getParent()).setVisibility(View.VISIBLE);
										((ViewGroup) ((ViewGroup) activity_addperson_useracount.getParent()).getParent()).setVisibility(View.VISIBLE);
										((ViewGroup) ((ViewGroup) activity_addperson_pwd.getParent()).getParent()).setVisibility(View.VISIBLE);
										activity_addperson_useracount.setText(tel);
										// Guards the substring below, since tel.length() − 6 would
										// be negative for shorter input. onClick already requires
										// 11 characters before calling, so this fires only for
										// other callers.
										if (tel.length() < 6) {
											ToastUtil.showToast("手机号码格式不正确");
											return;
										}
										// A missing nickName yields "null", and then the
										// suggestion from onClick stays in the box.
										String nickname = "" + body.get("nickName");
										if (!nickname.equals("") && !nickname.equals("null")) {
											activity_addperson_usernicheng.setText(nickname);
										}
										if (initPassword) {
											// Example: telephone "12345678901" gives the initial
											// password "678901".
											activity_addperson_pwd.setText(tel.substring(tel.length() - 6) + "");
											activity_addperson_pwd.setEnabled(true);
										} else {
											activity_addperson_pwd.setText("用户已经修改");
											activity_addperson_pwd.setTag("hasCPwd");
											activity_addperson_pwd.setEnabled(false);
										}
										dialog.dismiss();
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
						alertDialog.show();

					} else {
						// An unregistered number gets the same account display as a linked one,
						// with a fresh six-character password the user may edit.
						isKtzh = true;
						activity_addperson_ktzh.setBackgroundResource(R.mipmap.pess);
						((ViewGroup) ((ViewGroup) activity_addperson_usernicheng.getParent()).getParent()).setVisibility(View.VISIBLE);
						((ViewGroup) ((ViewGroup) activity_addperson_useracount.getParent()).getParent()).setVisibility(View.VISIBLE);
						((ViewGroup) ((ViewGroup) activity_addperson_pwd.getParent()).getParent()).setVisibility(View.VISIBLE);
						activity_addperson_useracount.setText(tel);
						activity_addperson_pwd.setText(tel.substring(tel.length() - 6) + "");
						activity_addperson_pwd.setEnabled(true);
					}
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	/**
	 * Shows the loading toast while countrys is still empty. Otherwise the labels come from each
	 * entry's "name", and the pick is applied by index.
	 */
	private void showCountryPicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		if (countrys.size() == 0) {
			ToastUtil.showToast("国家数据加载中...");
			return;
		}
		List list = new ArrayList();
		for (int i = 0; i < countrys.size(); i++) {
			list.add("" + ((Map) countrys.get(i)).get("name"));
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// The pick writes the name as text and the id as tag. The tag is sent as nationId
				// for students and employees and as countryId for alumni.
				Map data = (Map) countrys.get(options1);
				textView.setText("" + data.get("name"));
				textView.setTag("" + data.get("id"));
			}
		});
	}

	/**
	 * A, B, AB and O pair by index with codes "1" to "4", the same pairing setData reverses for
	 * alumni. Students and employees send the text, and alumni send the tag.
	 */
	private void showBloodPicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("A");
		list.add("B");
		list.add("AB");
		list.add("O");

		final List code = new ArrayList();
		code.add("1");
		code.add("2");
		code.add("3");
		code.add("4");

		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				textView.setText("" + list.get(options1));
				textView.setTag("" + code.get(options1));
			}
		});
	}

	/**
	 * Twelve labels; text only, sent as constellation.
	 */
	private void showXingZuoPicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("水瓶座");
		list.add("双鱼座");
		list.add("白羊座");
		list.add("金牛座");
		list.add("双子座");
		list.add("巨蟹座");
		list.add("狮子座");
		list.add("处女座");
		list.add("天秤座");
		list.add("天蝎座");
		list.add("射手座");
		list.add("摩羯座");

		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				textView.setText("" + list.get(options1));
			}
		});
	}

	/**
	 * Twelve labels; text only, sent as zodiac.
	 */
	private void showShuXiangPicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("鼠");
		list.add("牛");
		list.add("虎");
		list.add("兔");
		list.add("龙");
		list.add("蛇");
		list.add("马");
		list.add("羊");
		list.add("猴");
		list.add("鸡");
		list.add("狗");
		list.add("猪");

		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				textView.setText("" + list.get(options1));
			}
		});
	}

	/**
	 * The tag is the row index, "0" for 男 and "1" for 女, the same codes setData reads back.
	 */
	private void showSexPicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		final List list = new ArrayList();
		list.add("男");
		list.add("女");
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				textView.setText("" + list.get(options1));
				textView.setTag("" + options1);
			}
		});
	}

	/**
	 * Shared picker for the server config lists: each entry's "value" is the label and its "key"
	 * the tag. An empty list shows a loading toast, since getConfigData may not have answered yet.
	 */
	private void showConfigPicker(final List data, final TextView textView) {
		inputManager.hideSoftInput(100);
		if (data.size() == 0) {
			ToastUtil.showToast("数据加载中...");
			return;
		}
		List list = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			list.add("" + ((Map) data.get(i)).get("value"));
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				Map values = (Map) data.get(options1);
				textView.setText("" + values.get("value"));
				// Every builder that reads a config field reads this tag, not the label.
				textView.setTag("" + values.get("key"));
				L.i(Boolean.valueOf(textView == activity_addperson_ryzt));
				L.i(values.get("key") + "");
				// Picking a staff status also decides which date row is visible. Keys "1" to "4"
				// reveal rzsj, tuixiutime, lizhitime or shishitime in turn, as setData does, and
				// any other key leaves the rows as they are.
				if (textView == activity_addperson_ryzt) {
					String key = "" + values.get("key");
					if (key.equals("1")) {
						((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.VISIBLE);
						((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
					} else if (key.equals("2")) {
						((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.VISIBLE);
						((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
					} else if (key.equals("3")) {
						((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.VISIBLE);
						((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.GONE);
					} else if (key.equals("4")) {
						((ViewGroup) ((ViewGroup) activity_addperson_rzsj.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_tuixiutime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_lizhitime.getParent()).getParent()).setVisibility(View.GONE);
						((ViewGroup) ((ViewGroup) activity_addperson_shishitime.getParent()).getParent()).setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Date wheel from the start of 1920 up to now. It writes the text in "yyyy-MM-dd" form and
	 * sets no tag; the builders send that text.
	 */
	private void showDatePicker(final TextView textView) {
		inputManager.hideSoftInput(100);
		Calendar calendar = Calendar.getInstance();
		// The instance is changed in place and then used as the start bound, so the lower limit is
		// January 1, 1920.
		calendar.set(1920, Calendar.JANUARY, 1);
		Calendar startYear = calendar;
		Calendar currentTime = Calendar.getInstance();
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showTimePicker(activity, startYear, currentTime, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String formatTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				textView.setText(formatTime);
			}
		});
	}

	/**
	 * Picks the builder for the type. A null map means validation failed and its toast has already
	 * shown. Otherwise the request adds the college, and the record id and an update endpoint when
	 * data holds a loaded record, or an insert endpoint when it does not.
	 */
	private void save() {
		Map dataMap = null;
		switch (type) {
		case 1:
			dataMap = getStudentMap();
			break;
		case 2:
			dataMap = getZhiGongMap();
			break;
		case 3:
			dataMap = getXiaoYouMap();
			break;
		case 4:
			dataMap = getJiashuMap();
			break;
		default:
			break;
		}

		// Also reached for a type outside 1–4, which has no builder.
		if (dataMap == null) {
			return;
		}
		// askServer's post info travels as its own map, separate from the record fields.
		Map queryData = new HashMap();
		queryData.putAll(askServer.getPostInfo());
		String url1 = "", contentType = "POST_CONTENT";
		// The builders already set collegeId the same way; this put repeats it from cData.
		if (cData != null) {
			dataMap.put("collegeId", cData.get("id") + "");
		}
		// The update path carries the loaded record's id. Types 1–3 use PUT_CONTENT; family
		// updates stay on POST_CONTENT with their own path.
		if (data != null && !data.isEmpty()) {//修改
			dataMap.put("id", this.data.get("id") + "");
			switch (type) {
			case 1:
				url1 = "/app/orgMember/updateStudent";
				contentType = "PUT_CONTENT";
				break;
			case 2:
				url1 = "/app/orgMember/updateEmployee";
				contentType = "PUT_CONTENT";
				break;
			case 3:
				url1 = "/app/orgMember/alumni/update";
				contentType = "PUT_CONTENT";
				break;
			case 4:
				url1 = "/app/orgMember/empFamily/update";
				contentType = "POST_CONTENT";
				break;
			default:
				contentType = "";
				break;
			}
		} else {
			// Inserts keep the POST_CONTENT default set above and carry no id.
			switch (type) {
			case 1:
				url1 = "/app/orgMember/insertStudent";
				break;
			case 2:
				url1 = "/app/orgMember/insertEmployee";
				break;
			case 3:
				url1 = "/app/orgMember/alumni/insert";
				break;
			case 4:
				url1 = "/app/orgMember/empFamily/add";
				break;
			default:
				break;
			}
		}
		askServer.request_content(activity, contentType, "api", AskServer.url_pro + url1, dataMap, queryData, new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				// On code 200, the screen reports success, returns RESULT_OK so the caller can
				// refresh, and closes. Other codes go to apiNotDone, and the form stays open with
				// its input.
				if (apiResultEntity.getCode() == 200) {
					ToastUtil.showToast("添加成功");
					setResult(RESULT_OK);
					finish();
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	/**
	 * Alumni builder. It reads every alumni field, validates name, the sex tag string and phone in
	 * that order, then passes the values through StringUtil.formatNullTo_. There is no id-number
	 * check, since that row is hidden for alumni. Keys differ from the other builders:
	 * smallImageUrl, countryId and nation, leaveRole, faculty from the zybjbm text, diplomaNo,
	 * principal and graduateEducation. identityType is always "0".
	 */
	private Map getXiaoYouMap() {
		String paxu = activity_addperson_paixuma.getText().toString();
		String name = activity_addperson_name.getText().toString();
		// sex comes from the tag set by showSexPicker or setData, turned to a string with "" +.
		String sex = "" + activity_addperson_sex.getTag();
		String csrq = activity_addperson_csrq.getText().toString();
		String lxdh = activity_addperson_lxdh.getText().toString();
		String jtdh = activity_addperson_jtdh.getText().toString();//家庭电话
		String mail = activity_addperson_mail.getText().toString();
		String usernicheng = activity_addperson_usernicheng.getText().toString();
		String useracount = activity_addperson_useracount.getText().toString();
		String userpwd = activity_addperson_pwd.getText().toString();
		String idnum = activity_addperson_idnum.getText().toString();
		String countryId = "" + activity_addperson_guobie.getTag();
		String minzu = "" + activity_addperson_minzu.getTag();
		String nativePlace = activity_addperson_jiguan.getText().toString();
		String zzmm = "" + activity_addperson_zzmm.getTag();
		String hyzk = "" + activity_addperson_hyzk.getTag();
		String shengao = activity_addperson_shengao.getText().toString();
		String tizhong = activity_addperson_tizhong.getText().toString();
		// Alumni send the blood-type code from the tag; students and employees send the text.
		String xuexing = "" + activity_addperson_xuexing.getTag();
		String rxnj = activity_addperson_rxnj.getText().toString();
		String xingzuo = "" + activity_addperson_xingzuo.getText().toString();
		String shuxiang = "" + activity_addperson_shuxiang.getText().toString();
		String lxjs = "" + activity_addperson_lxjs.getTag();
		// For alumni the kahao box supplies cardSerial, the same key setData reads into it.
		String rybh = activity_addperson_kahao.getText().toString();
		String rxsj = activity_addperson_rxsj.getText().toString();
		String bysj = activity_addperson_bysj.getText().toString();
		String zybjbm = "" + activity_addperson_zybjbm.getText().toString();
		String xuezhi = activity_addperson_xuezhi.getText().toString();
		String byxl = "" + activity_addperson_byxl.getTag();
		String byzh = activity_addperson_byzh.getText().toString();
		String srxz = activity_addperson_srxz.getText().toString();
		String beizhu = activity_addperson_beizhu.getText().toString();

		// The first failing check shows its toast and returns null, and save then stops without a
		// request.
		if (name.equals("")) {
			ToastUtil.showToast("请输入姓名");
			return null;
		}
		if (sex.equals("")) {
			ToastUtil.showToast("请选择性别");
			return null;
		}
		if (lxdh.equals("")) {
			ToastUtil.showToast("请输入联系电话");
			return null;
		}
		// orderNum is read from the paixuma box, whose row setPageStyle shows for alumni.
		String orderNum = StringUtil.formatNullTo_(paxu);
		name = StringUtil.formatNullTo_(name);
		imageUrl = StringUtil.formatNullTo_(imageUrl);
		largeImageUrl = StringUtil.formatNullTo_(largeImageUrl);
		sex = StringUtil.formatNullTo_(sex);
		csrq = StringUtil.formatNullTo_(csrq);
		lxdh = StringUtil.formatNullTo_(lxdh);
		jtdh = StringUtil.formatNullTo_(jtdh);
		mail = StringUtil.formatNullTo_(mail);
		usernicheng = StringUtil.formatNullTo_(usernicheng);
		useracount = StringUtil.formatNullTo_(useracount);
		userpwd = StringUtil.formatNullTo_(userpwd);
		// The identity-document type is always "0" here; the form has no field for it.
		String identityType = StringUtil.formatNullTo_("0");
		idnum = StringUtil.formatNullTo_(idnum);
		countryId = StringUtil.formatNullTo_(countryId);
		minzu = StringUtil.formatNullTo_(minzu);
		nativePlace = StringUtil.formatNullTo_(nativePlace);
		zzmm = StringUtil.formatNullTo_(zzmm);
		hyzk = StringUtil.formatNullTo_(hyzk);
		shengao = StringUtil.formatNullTo_(shengao);
		tizhong = StringUtil.formatNullTo_(tizhong);
		xuexing = StringUtil.formatNullTo_(xuexing);
		xingzuo = StringUtil.formatNullTo_(xingzuo);
		shuxiang = StringUtil.formatNullTo_(shuxiang);
		lxjs = StringUtil.formatNullTo_(lxjs);
		rybh = StringUtil.formatNullTo_(rybh);
		rxsj = StringUtil.formatNullTo_(rxsj);
		bysj = StringUtil.formatNullTo_(bysj);
		zybjbm = StringUtil.formatNullTo_(zybjbm);
		xuezhi = StringUtil.formatNullTo_(xuezhi);
		byxl = StringUtil.formatNullTo_(byxl);
		byzh = StringUtil.formatNullTo_(byzh);
		srxz = StringUtil.formatNullTo_(srxz);
		rxnj = StringUtil.formatNullTo_(rxnj);
		beizhu = StringUtil.formatNullTo_(beizhu);
		Map dataMap = new HashMap();
		// collegeId defaults to the stored preference, and cData's id overrides it when present.
		dataMap.put("collegeId", spUtil.getValue("collegeId", ""));
		if (cData != null) {
			dataMap.put("collegeId", cData.get("id") + "");
		}
		dataMap.put("orderNum", orderNum);
		dataMap.put("name", name);
		// Alumni send the avatar under smallImageUrl, while the other builders use imageUrl.
		dataMap.put("smallImageUrl", imageUrl);
		dataMap.put("largeImageUrl", largeImageUrl);
		dataMap.put("sex", sex);
		dataMap.put("birthday", csrq);
		dataMap.put("telephone", lxdh);
		dataMap.put("homePhone", jtdh);
		dataMap.put("email", mail);
		// Account fields are sent only while the toggle is on. The nickname goes in as typed, and
		// useracount is read but not sent.
		if (isKtzh) {
			dataMap.put("nickname", usernicheng);
			// A disabled box means the account already has a changed password, so none is sent. An
			// editable one is passed through MD5.getMD5 first.
			if (activity_addperson_pwd.isEnabled()) {
				dataMap.put("initPassword", MD5.getMD5(userpwd));
			}
			dataMap.put("createUser", "true");
		}
		dataMap.put("identityType", identityType);
		dataMap.put("identityNo", idnum);
		// countryId comes from the country picker's tag, and nation from the minzu config tag.
		dataMap.put("countryId", countryId);
		dataMap.put("nation", minzu);
		dataMap.put("nativePlace", nativePlace);
		dataMap.put("politicalStatus", zzmm);
		dataMap.put("maritalStatus", hyzk);
		dataMap.put("height", shengao);
		dataMap.put("weight", tizhong);
		dataMap.put("bloodType", xuexing);
		dataMap.put("constellation", xingzuo);
		dataMap.put("zodiac", shuxiang);
		// leaveRole is the showLxjsPicker code, "1" or "2".
		dataMap.put("leaveRole", lxjs);
		dataMap.put("cardSerial", rybh);
		dataMap.put("beginTime", rxsj);
		dataMap.put("endTime", bysj);
		// faculty is free text from the zybjbm box, not a picker id as for students.
		dataMap.put("faculty", zybjbm);
		dataMap.put("eduSystem", xuezhi);
		dataMap.put("graduateEducation", byxl);
		dataMap.put("diplomaNo", byzh);
		dataMap.put("principal", srxz);
		dataMap.put("remark", beizhu);
		return dataMap;
	}

	/**
	 * Student builder. It reads the student fields and validates name, sex tag, phone and an
	 * 18-character id number, checking only the length. The values then pass through
	 * StringUtil.formatNullTo_ and go out under student keys: parents, sessionName from the rxnj
	 * text, nationId and peoples, sourcePlace, studentNo, salarNo, cardSerial, type, faculty,
	 * major, grade and class ids with names, profId, program, fullTime and the address fields.
	 */
	private Map getStudentMap() {
		String paxu = activity_addperson_paixuma.getText().toString();
		String name = activity_addperson_name.getText().toString();
		String sex = "" + activity_addperson_sex.getTag();
		String csrq = activity_addperson_csrq.getText().toString();
		String lxdh = activity_addperson_lxdh.getText().toString();
		String jtdh = activity_addperson_jtdh.getText().toString();//家庭电话
		String usernicheng = activity_addperson_usernicheng.getText().toString();
		String useracount = activity_addperson_useracount.getText().toString();
		String userpwd = activity_addperson_pwd.getText().toString();
		String mail = activity_addperson_mail.getText().toString();
		String rxnj = activity_addperson_rxnj.getText().toString();
		String idnum = activity_addperson_idnum.getText().toString();
		String countryId = "" + activity_addperson_guobie.getTag();
		String minzu = "" + activity_addperson_minzu.getTag();
		String nativePlace = activity_addperson_jiguan.getText().toString();
		String syd = activity_addperson_syd.getText().toString();
		String zzmm = "" + activity_addperson_zzmm.getTag();
		String hyzk = "" + activity_addperson_hyzk.getTag();
		String shengao = activity_addperson_shengao.getText().toString();
		String tizhong = activity_addperson_tizhong.getText().toString();
		// Blood type is sent as the visible text, which setData fills from bloodType for students.
		String xuexing = "" + activity_addperson_xuexing.getText().toString();
		String xingzuo = "" + activity_addperson_xingzuo.getText().toString();
		String shuxiang = "" + activity_addperson_shuxiang.getText().toString();
		String xuehao = activity_addperson_xuehao.getText().toString();
		String rybh = activity_addperson_rybh.getText().toString();
		String kahao = activity_addperson_kahao.getText().toString();
		String rxsj = activity_addperson_rxsj.getText().toString();
		String bysj = activity_addperson_bysj.getText().toString();
		// The faculty id comes from the yuanxi tag set by request code 5 or by setData.
		String yxbm = "" + activity_addperson_yuanxi.getTag();
		String xslb = "" + activity_addperson_xslb.getTag();
		String majorId = "" + activity_addperson_zhuanye.getTag();
		String majorName = "" + activity_addperson_zhuanye.getText().toString();
		String grade = "" + activity_addperson_nianji.getTag();
		String gradeName = "" + activity_addperson_nianji.getText().toString();
		// className carries the banji tag: the class id from request code 7, or the ordinal from
		// showBanjiPicker.
		String className = "" + activity_addperson_banji.getTag();
		String classRealName = "" + activity_addperson_banji.getText().toString();
		String daoshi = "" + activity_addperson_daoshi.getTag();
		String program = "" + activity_addperson_bzzy.getTag();
		String programName = "" + activity_addperson_bzzy.getText().toString();
		String xxfs = "" + activity_addperson_xxfs.getTag();
		String xuezhi = activity_addperson_xuezhi.getText().toString();
		String wyjb = activity_addperson_wyjb.getText().toString();
		String ssxx = activity_addperson_ssxx.getText().toString();
		String jtzz = activity_addperson_jtzz.getText().toString();
		String yzbm = activity_addperson_yzbm.getText().toString();
		String beizhu = activity_addperson_beizhu.getText().toString();

		String parentName1 = activity_addperson_parentName.getText().toString();
		String parentTel1 = activity_addperson_parentTel.getText().toString();
		String parentName2 = activity_addperson_parentName2.getText().toString();
		String parentTel2 = activity_addperson_parentTel2.getText().toString();

		if (name.equals("")) {
			ToastUtil.showToast("请输入姓名");
			return null;
		}
		if (sex.equals("")) {
			ToastUtil.showToast("请选择性别");
			return null;
		}
		if (lxdh.equals("")) {
			ToastUtil.showToast("请输入联系电话");
			return null;
		}
		// Example: a 17-character entry is rejected, while any 18 characters pass, letters
		// included.
		if (idnum.length() != 18) {
			ToastUtil.showToast("身份证号码格式不正确");
			return null;
		}
		parentName1 = StringUtil.formatNullTo_(parentName1);
		parentTel1 = StringUtil.formatNullTo_(parentTel1);
		parentName2 = StringUtil.formatNullTo_(parentName2);
		parentTel2 = StringUtil.formatNullTo_(parentTel2);
		rxnj = StringUtil.formatNullTo_(rxnj);
		String orderNum = StringUtil.formatNullTo_(paxu);
		name = StringUtil.formatNullTo_(name);
		imageUrl = StringUtil.formatNullTo_(imageUrl);
		largeImageUrl = StringUtil.formatNullTo_(largeImageUrl);
		sex = StringUtil.formatNullTo_(sex);
		csrq = StringUtil.formatNullTo_(csrq);
		lxdh = StringUtil.formatNullTo_(lxdh);
		jtdh = StringUtil.formatNullTo_(jtdh);
		mail = StringUtil.formatNullTo_(mail);
		usernicheng = StringUtil.formatNullTo_(usernicheng);
		useracount = StringUtil.formatNullTo_(useracount);
		userpwd = StringUtil.formatNullTo_(userpwd);
		String identityType = StringUtil.formatNullTo_("0");
		idnum = StringUtil.formatNullTo_(idnum);
		countryId = StringUtil.formatNullTo_(countryId);
		minzu = StringUtil.formatNullTo_(minzu);
		nativePlace = StringUtil.formatNullTo_(nativePlace);
		syd = StringUtil.formatNullTo_(syd);

		zzmm = StringUtil.formatNullTo_(zzmm);
		hyzk = StringUtil.formatNullTo_(hyzk);
		shengao = StringUtil.formatNullTo_(shengao);
		tizhong = StringUtil.formatNullTo_(tizhong);
		xuexing = StringUtil.formatNullTo_(xuexing);
		xingzuo = StringUtil.formatNullTo_(xingzuo);
		shuxiang = StringUtil.formatNullTo_(shuxiang);
		xuehao = StringUtil.formatNullTo_(xuehao);
		rybh = StringUtil.formatNullTo_(rybh);
		kahao = StringUtil.formatNullTo_(kahao);
		rxsj = StringUtil.formatNullTo_(rxsj);
		bysj = StringUtil.formatNullTo_(bysj);
		yxbm = StringUtil.formatNullTo_(yxbm);
		xslb = StringUtil.formatNullTo_(xslb);
		majorId = StringUtil.formatNullTo_(majorId);
		majorName = StringUtil.formatNullTo_(majorName);
		grade = StringUtil.formatNullTo_(grade);
		gradeName = StringUtil.formatNullTo_(gradeName);
		className = StringUtil.formatNullTo_(className);
		classRealName = StringUtil.formatNullTo_(classRealName);
		daoshi = StringUtil.formatNullTo_(daoshi);
		programName = StringUtil.formatNullTo_(programName);
		program = StringUtil.formatNullTo_(program);
		xxfs = StringUtil.formatNullTo_(xxfs);
		xuezhi = StringUtil.formatNullTo_(xuezhi);
		wyjb = StringUtil.formatNullTo_(wyjb);
		ssxx = StringUtil.formatNullTo_(ssxx);
		jtzz = StringUtil.formatNullTo_(jtzz);
		yzbm = StringUtil.formatNullTo_(yzbm);
		beizhu = StringUtil.formatNullTo_(beizhu);
		Map dataMap = new HashMap();
		dataMap.put("collegeId", spUtil.getValue("collegeId", ""));
		if (cData != null) {
			dataMap.put("collegeId", cData.get("id") + "");
		}
		dataMap.put("parentName1", parentName1);
		dataMap.put("parentPhone1", parentTel1);
		dataMap.put("parentName2", parentName2);
		dataMap.put("parentPhone2", parentTel2);
		// The rxnj label, e.g. a year followed by 级, is sent unchanged as sessionName.
		dataMap.put("sessionName", rxnj);

		dataMap.put("gradeName", gradeName);
		dataMap.put("orderNum", orderNum);
		dataMap.put("name", name);
		dataMap.put("imageUrl", imageUrl);
		dataMap.put("largeImageUrl", largeImageUrl);
		dataMap.put("sex", sex);
		dataMap.put("birthday", csrq);
		dataMap.put("telephone", lxdh);
		dataMap.put("homePhone", jtdh);
		dataMap.put("email", mail);
		if (isKtzh) {
			dataMap.put("nickname", usernicheng);
			if (activity_addperson_pwd.isEnabled()) {
				dataMap.put("initPassword", MD5.getMD5(userpwd));
			}
			dataMap.put("createUser", "true");
		}
		dataMap.put("identityType", identityType);
		dataMap.put("identityNo", idnum);
		// For students the country tag goes out as nationId, and the minzu tag as peoples.
		dataMap.put("nationId", countryId);
		dataMap.put("peoples", minzu);
		dataMap.put("nativePlace", nativePlace);
		// syd is read as plain text from a view that no picker fills.
		dataMap.put("sourcePlace", syd);
		dataMap.put("politicalStatus", zzmm);
		dataMap.put("maritalStatus", hyzk);
		dataMap.put("height", shengao);
		dataMap.put("weight", tizhong);
		dataMap.put("bloodType", xuexing);
		dataMap.put("constellation", xingzuo);
		dataMap.put("zodiac", shuxiang);
		dataMap.put("studentNo", xuehao);
		// rybh supplies salarNo, and kahao supplies cardSerial below.
		dataMap.put("salarNo", rybh);
		dataMap.put("cardSerial", kahao);
		dataMap.put("beginTime", rxsj);
		dataMap.put("endTime", bysj);
		// The tag holds a showXslbPicker code from "0" to "10".
		dataMap.put("type", xslb);
		dataMap.put("faculty", yxbm);
		dataMap.put("majorId", majorId);
		dataMap.put("majorName", majorName);
		dataMap.put("grade", grade);
		dataMap.put("gradeName", gradeName);
		dataMap.put("className", className);
		dataMap.put("classRealName", classRealName);
		dataMap.put("profId", daoshi);
		// program carries the display name and programId the tag, matching what setData reads.
		dataMap.put("program", programName);
		dataMap.put("programId", program);
		dataMap.put("fullTime", xxfs);
		dataMap.put("eduSystem", xuezhi);
		dataMap.put("foreignLanguageLevel", wyjb);
		dataMap.put("apartmentInfo", ssxx);
		dataMap.put("address", jtzz);
		dataMap.put("postalCode", yzbm);
		dataMap.put("remark", beizhu);
		return dataMap;
	}

	/**
	 * Employee builder. Unlike the others, it passes every value through StringUtil.formatNullTo_
	 * before validating. The checks are name, sex tag, phone and an 18-character id number. Keys
	 * include lastEducation and highestDegree from the zhxl and zgxw text, graduatedSchool,
	 * workDate, the three leave dates, employeeCode, salarNo from kahao, beginTime from rzsj,
	 * departmentId, the job codes, employee title, status, category and workType.
	 */
	private Map getZhiGongMap() {
		// zhxl and zgxw are sent as their labels, since neither carries a tag.
		String xl = activity_addperson_zhxl.getText().toString();
		String zgxw = activity_addperson_zgxw.getText().toString();
		String byyx = activity_addperson_byyx.getText().toString();
		String workdate = activity_addperson_worktime.getText().toString();
		String paxu = activity_addperson_paixuma.getText().toString();
		String name = activity_addperson_name.getText().toString();
		String sex = "" + activity_addperson_sex.getTag();
		String csrq = activity_addperson_csrq.getText().toString();
		String lxdh = activity_addperson_lxdh.getText().toString();
		String jtdh = activity_addperson_jtdh.getText().toString();//家庭电话
		String usernicheng = activity_addperson_usernicheng.getText().toString();
		String useracount = activity_addperson_useracount.getText().toString();
		String userpwd = activity_addperson_pwd.getText().toString();
		String mail = activity_addperson_mail.getText().toString();
		String idnum = activity_addperson_idnum.getText().toString();
		String countryId = "" + activity_addperson_guobie.getTag();
		String minzu = "" + activity_addperson_minzu.getTag();
		String nativePlace = activity_addperson_jiguan.getText().toString();
		String zzmm = "" + activity_addperson_zzmm.getTag();
		String hyzk = "" + activity_addperson_hyzk.getTag();
		String shengao = activity_addperson_shengao.getText().toString();
		String tizhong = activity_addperson_tizhong.getText().toString();
		String xuexing = "" + activity_addperson_xuexing.getText().toString();
		String xingzuo = "" + activity_addperson_xingzuo.getText().toString();
		String shuxiang = "" + activity_addperson_shuxiang.getText().toString();
		String gonghao = activity_addperson_gonghao.getText().toString();
		String kahao = activity_addperson_kahao.getText().toString();
		String rzsj = activity_addperson_rzsj.getText().toString();
		String lizhisj = activity_addperson_lizhitime.getText().toString();
		String tuixiusj = activity_addperson_tuixiutime.getText().toString();
		String shishisj = activity_addperson_shishitime.getText().toString();
		String szbm = "" + activity_addperson_szbm.getTag();
		String zhiwu = "" + activity_addperson_zhiwu.getTag();
		String zhicheng = "" + activity_addperson_zhicheng.getTag();
		String zhigonglx = "" + activity_addperson_jzglx.getTag();
		String zhuangyefx = "" + activity_addperson_zyfx.getText().toString();
		String ryzt = "" + activity_addperson_ryzt.getTag();
		String rylb = "" + activity_addperson_rylb.getTag();
		// The rygz tag is the comma-joined key list from the popup, e.g. "1,3".
		String rygz = "" + activity_addperson_rygz.getTag();
		String jtzz = activity_addperson_jtzz.getText().toString();
		String yzbm = activity_addperson_yzbm.getText().toString();

		String beizhu = activity_addperson_beizhu.getText().toString();

		// The values are normalised first, so the checks below test the converted strings.
		xl = StringUtil.formatNullTo_(xl);
		zgxw = StringUtil.formatNullTo_(zgxw);
		byyx = StringUtil.formatNullTo_(byyx);
		workdate = StringUtil.formatNullTo_(workdate);
		lizhisj = StringUtil.formatNullTo_(lizhisj);
		tuixiusj = StringUtil.formatNullTo_(tuixiusj);
		shishisj = StringUtil.formatNullTo_(shishisj);
		paxu = StringUtil.formatNullTo_(paxu);
		name = StringUtil.formatNullTo_(name);
		imageUrl = StringUtil.formatNullTo_(imageUrl);
		largeImageUrl = StringUtil.formatNullTo_(largeImageUrl);
		sex = StringUtil.formatNullTo_(sex);
		csrq = StringUtil.formatNullTo_(csrq);
		lxdh = StringUtil.formatNullTo_(lxdh);
		jtdh = StringUtil.formatNullTo_(jtdh);
		mail = StringUtil.formatNullTo_(mail);
		usernicheng = StringUtil.formatNullTo_(usernicheng);
		useracount = StringUtil.formatNullTo_(useracount);
		userpwd = StringUtil.formatNullTo_(userpwd);
		idnum = StringUtil.formatNullTo_(idnum);
		countryId = StringUtil.formatNullTo_(countryId);
		minzu = StringUtil.formatNullTo_(minzu);
		nativePlace = StringUtil.formatNullTo_(nativePlace);
		zzmm = StringUtil.formatNullTo_(zzmm);
		hyzk = StringUtil.formatNullTo_(hyzk);
		shengao = StringUtil.formatNullTo_(shengao);
		tizhong = StringUtil.formatNullTo_(tizhong);
		xuexing = StringUtil.formatNullTo_(xuexing);
		xingzuo = StringUtil.formatNullTo_(xingzuo);
		shuxiang = StringUtil.formatNullTo_(shuxiang);
		gonghao = StringUtil.formatNullTo_(gonghao);
		kahao = StringUtil.formatNullTo_(kahao);
		rzsj = StringUtil.formatNullTo_(rzsj);
		szbm = StringUtil.formatNullTo_(szbm);
		zhiwu = StringUtil.formatNullTo_(zhiwu);
		zhicheng = StringUtil.formatNullTo_(zhicheng);
		zhigonglx = StringUtil.formatNullTo_(zhigonglx);
		zhuangyefx = StringUtil.formatNullTo_(zhuangyefx);
		ryzt = StringUtil.formatNullTo_(ryzt);
		rylb = StringUtil.formatNullTo_(rylb);
		rygz = StringUtil.formatNullTo_(rygz);
		jtzz = StringUtil.formatNullTo_(jtzz);
		yzbm = StringUtil.formatNullTo_(yzbm);
		beizhu = StringUtil.formatNullTo_(beizhu);

		// The first failing check shows a toast and returns null.
		if (name.equals("")) {
			ToastUtil.showToast("请输入姓名");
			return null;
		}
		if (sex.equals("")) {
			ToastUtil.showToast("请选择性别");
			return null;
		}
		if (lxdh.equals("")) {
			ToastUtil.showToast("请输入联系电话");
			return null;
		}
		// Only the length is checked: exactly 18 characters pass.
		if (idnum.length() != 18) {
			ToastUtil.showToast("身份证号码格式不正确");
			return null;
		}
		Map dataMap = new HashMap();
		dataMap.put("collegeId", spUtil.getValue("collegeId", ""));
		if (cData != null) {
			dataMap.put("collegeId", cData.get("id") + "");
		}
		dataMap.put("orderNum", paxu);
		dataMap.put("turnoverTime", lizhisj);
		dataMap.put("retiremenTime", tuixiusj);
		dataMap.put("deathTime", shishisj);
		dataMap.put("name", name);
		dataMap.put("lastEducation", xl);
		dataMap.put("highestDegree", zgxw);
		dataMap.put("graduatedSchool", byyx);
		dataMap.put("workDate", workdate);
		dataMap.put("imageUrl", imageUrl);
		dataMap.put("largeImageUrl", largeImageUrl);
		dataMap.put("sex", sex);
		dataMap.put("birthday", csrq);
		dataMap.put("telephone", lxdh);
		dataMap.put("homePhone", jtdh);
		dataMap.put("email", mail);
		// createUser is put first here; the builder sends the same three account keys as the
		// others.
		if (isKtzh) {
			dataMap.put("createUser", "true");
			dataMap.put("nickname", usernicheng);
			if (activity_addperson_pwd.isEnabled()) {
				dataMap.put("initPassword", MD5.getMD5(userpwd));
			}
		}
		dataMap.put("identityNo", idnum);
		dataMap.put("nationId", countryId);
		dataMap.put("peoples", minzu);
		dataMap.put("nativePlace", nativePlace);
		dataMap.put("politicalStatus", zzmm);
		dataMap.put("maritalStatus", hyzk);
		dataMap.put("height", shengao);
		dataMap.put("weight", tizhong);
		dataMap.put("bloodType", xuexing);
		dataMap.put("constellation", xingzuo);
		dataMap.put("zodiac", shuxiang);
		dataMap.put("employeeCode", gonghao);
		// Employees send kahao as salarNo, the key setData reads back into kahao for type 2.
		dataMap.put("salarNo", kahao);
		dataMap.put("beginTime", rzsj);
		// The szbm tag comes from request code 2 or from the organization id loaded by setData.
		dataMap.put("departmentId", szbm);
		dataMap.put("jobTitleCode", zhiwu);
		dataMap.put("jobNameCode", zhicheng);
		dataMap.put("employeeTitle", zhigonglx);
		dataMap.put("professionalEmphasis", zhuangyefx);
		dataMap.put("employeeStatus", ryzt);
		dataMap.put("employeeType", rylb);
		// workType is the comma-joined key list built by the popup listener.
		dataMap.put("workType", rygz);
		dataMap.put("address", jtzz);
		dataMap.put("postalCode", yzbm);
		dataMap.put("remark", beizhu);
		return dataMap;
	}

	/**
	 * Family-member builder, limited to the fields shown for type 4. empId comes from the intent,
	 * and a missing extra becomes the text "null". It validates name, sex tag, relation text,
	 * phone and an 18-character id number. It sends relation and relationCode, departmentName from
	 * the gzdw text, the two job codes, and the employee it belongs to.
	 */
	private Map getJiashuMap() {
		// The owning employee's id is taken from the "empId" extra the caller passes.
		final String empId = "" + getIntent().getStringExtra("empId");
		String name = activity_addperson_name.getText().toString();
		String sex = "" + activity_addperson_sex.getTag();
		String guanxi = activity_addperson_guanxi.getText().toString();
		// The relation code is the guanxi config key set by showConfigPicker or by setData.
		String guanxiCode = "" + activity_addperson_guanxi.getTag();
		String minzu = "" + activity_addperson_minzu.getTag();
		String nativePlace = activity_addperson_jiguan.getText().toString();
		String lxdh = activity_addperson_lxdh.getText().toString();
		String idnum = activity_addperson_idnum.getText().toString();
		String gzdw = activity_addperson_gzdw.getText().toString();
		String zhiwu = "" + activity_addperson_zhiwu.getTag();
		String zhicheng = "" + activity_addperson_zhicheng.getTag();

		name = StringUtil.formatNullTo_(name);
		imageUrl = StringUtil.formatNullTo_(imageUrl);
		largeImageUrl = StringUtil.formatNullTo_(largeImageUrl);
		sex = StringUtil.formatNullTo_(sex);
		lxdh = StringUtil.formatNullTo_(lxdh);
		idnum = StringUtil.formatNullTo_(idnum);
		minzu = StringUtil.formatNullTo_(minzu);
		nativePlace = StringUtil.formatNullTo_(nativePlace);
		zhiwu = StringUtil.formatNullTo_(zhiwu);
		zhicheng = StringUtil.formatNullTo_(zhicheng);
		gzdw = StringUtil.formatNullTo_(gzdw);
		guanxi = StringUtil.formatNullTo_(guanxi);
		guanxiCode = StringUtil.formatNullTo_(guanxiCode);

		if (name.equals("")) {
			ToastUtil.showToast("请输入姓名");
			return null;
		}
		if (sex.equals("")) {
			ToastUtil.showToast("请选择性别");
			return null;
		}
		// The relation is checked by its visible text, so a text loaded by setData counts even
		// without a fresh pick.
		if (guanxi.equals("")) {
			ToastUtil.showToast("请选择关系");
			return null;
		}
		if (lxdh.equals("")) {
			ToastUtil.showToast("请输入联系电话");
			return null;
		}
		// As in the other builders, only the length of the id number is checked.
		if (idnum.length() != 18) {
			ToastUtil.showToast("身份证号码格式不正确");
			return null;
		}
		Map dataMap = new HashMap();
		dataMap.put("collegeId", spUtil.getValue("collegeId", ""));
		if (cData != null) {
			dataMap.put("collegeId", cData.get("id") + "");
		}
		dataMap.put("name", name);
		dataMap.put("imageUrl", imageUrl);
		dataMap.put("largeImageUrl", largeImageUrl);
		dataMap.put("sex", sex);
		dataMap.put("telephone", lxdh);
		dataMap.put("identityNo", idnum);
		dataMap.put("peoples", minzu);
		dataMap.put("nativePlace", nativePlace);
		dataMap.put("jobTitleCode", zhiwu);
		dataMap.put("jobNameCode", zhicheng);
		// The gzdw free text is sent as departmentName, the key setData reads back for type 4.
		dataMap.put("departmentName", gzdw);
		// relation is the label and relationCode the key, sent together.
		dataMap.put("relation", guanxi);
		dataMap.put("relationCode", guanxiCode);
		dataMap.put("empId", empId);
		return dataMap;
	}

}
