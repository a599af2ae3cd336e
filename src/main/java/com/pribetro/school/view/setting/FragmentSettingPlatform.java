/*
 * Builds a platform settings screen that loads global configuration values from the server, shows
 * them in labels, and links to many other settings screens. During setup, each row view is looked
 * up and registered as a click target. initData then fetches the full config list, and setData
 * writes each recognised entry's value into its label. It also stores the entry map as that
 * label's tag. Tapping a value row opens an edit dialog built from that tag, and a confirmed edit
 * is sent by updateConfig, which rewrites both text and tag on success. Rows whose label has no
 * tag yet do nothing, so editing depends on the fetch having succeeded first.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.view.ActivityAreaSetting;
import com.pribetro.school.view.canyin.activity.activity.BiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.TongYongShiCaiActivity;
import com.pribetro.school.view.canyin.activity.activity.YingYangYuanSuActivity;
import com.pribetro.school.view.literature_contribution.ActivityTypeColumnSetting;
import com.pribetro.school.view.literature_contribution.ActivityUnitTypeCategoryParameterSetting;
import com.pribetro.school.view.setting.lx.ActivityCultureSceneryType;
import com.pribetro.school.view.setting.lx.ActivityDiseasSetting;
import com.pribetro.school.view.setting.lx.ActivitySchoolStudentSystem;
import com.pribetro.school.view.setting.lx.ActivitySettingHealthIndicators;
import com.pribetro.school.view.setting.lx.ActivitySettingPublic;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every row here is routed through the single onClick below. The labels' tags are the only state
 * shared between loading, the edit dialog and the update request.
 */
public class FragmentSettingPlatform extends BaseFragment{
	/**
	 * Tappable rows, each looked up by an id of the same name in initView. Some open a value
	 * dialog; the rest open other screens.
	 */
	private RelativeLayout rl_wxlblmsz,
			rl_whjglx,
			fragment_setting_platform_gz,
			fragment_setting_platform_fjyt,
			fragment_personal_income_tax,
			fragment_physical_examination_items,
			fragment_setting_platform_xxxz,
			fragment_setting_platform_ggwjfl,
			fragment_setting_platform_keywordfilter,
			fragment_setting_platform_zclx,
			fragment_setting_platform_dwlxlbcs,
			fragment_setting_platform_dwyhjlrl,
			fragment_setting_platform_minhyjfrl,
			fragment_setting_platform_jiangerl,
			fragment_setting_platform_pbxxrl,
			fragment_setting_platform_jgnumrl,
			fragment_setting_platform_edittimerl,
			fragment_setting_platform_qzmaxnumrl,
			fragment_setting_platform_nearfanweirl,
			fragment_setting_platform_neartimerl;
	private RelativeLayout fragment_setting_platform_qzlb,fragment_setting_platform_xqah,
	fragment_setting_platform_qgzt,fragment_setting_platform_hyzt,fragment_setting_platform_ksmcsz,
	fragment_setting_platform_xsgb,fragment_setting_platform_jgzbsz,fragment_setting_platform_bzsz,
	fragment_setting_platform_yjfklx,rl_dsjhylx,rl_dsjsjfw;
	private RelativeLayout fragment_setting_platform_jblx, fragment_setting_platform_ershouclose,
	fragment_setting_platform_shiwu_diu,fragment_setting_platform_shiwu_jian, fragment_setting_platform_bzcp,
	fragment_setting_platform_hyxz,fragment_setting_platform_bxlx,fragment_setting_platform_yyys,fragment_setting_platform_tysc;
	private RelativeLayout fragment_setting_platform_rylb,fragment_setting_platform_kecheng,fragment_setting_platform_kechengpeizhi,
	fragment_setting_platform_jzglx,fragment_setting_platform_zwlx,rl_licence,fragment_setting_platform_wpxx;
    private RelativeLayout fragment_setting_platform_nation,fragment_setting_platform_xueli,fragment_setting_platform_zzmm,
			fragment_setting_platform_xxlxhxstxsz,fragment_setting_platform_zcxx,fragment_setting_platform_ryzt,
                           fragment_setting_platform_kjlx,fragment_setting_platform_tag,fragment_setting_platform_sldwsz,fragment_setting_platform_fileflow;
    /**
     * Labels showing the current value of one global config entry each. The tag of each label
     * holds the entry map that the edit dialog and the update request read.
     */
    private BaseTextView fragment_setting_platform_jgnumtv,fragment_setting_platform_qzmaxnumtv,
	fragment_setting_platform_edittimetv,fragment_setting_platform_neartimetv,fragment_setting_platform_nearfanweitv,
	fragment_setting_platform_pbxxtv,fragment_setting_platform_minhyjftv,fragment_setting_platform_jiangetv,
	fragment_setting_platform_dwyhjltv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so layout parameters of its root element are not
		// applied from a container. initView reads every widget from mView, so it depends on this
		// assignment.
		mView=inflater.inflate(R.layout.fragment_setting_plateform,null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	/**
	 * Each field used in bindListener or onClick must be found here. A row left unassigned would
	 * reach setClickListener as null, and a label left unassigned would fail when setData or
	 * showDialog uses it.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		rl_wxlblmsz=(RelativeLayout) mView.findViewById(R.id.rl_wxlblmsz);
		rl_whjglx=(RelativeLayout) mView.findViewById(R.id.rl_whjglx);
		rl_dsjsjfw=(RelativeLayout) mView.findViewById(R.id.rl_dsjsjfw);
		rl_dsjhylx=(RelativeLayout) mView.findViewById(R.id.rl_dsjhylx);
		fragment_setting_platform_kecheng=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_kecheng);
		fragment_setting_platform_ksmcsz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_ksmcsz);
		fragment_setting_platform_kechengpeizhi=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_kechengpeizhi);
		fragment_setting_platform_dwyhjlrl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_dwyhjlrl);
		fragment_setting_platform_dwyhjltv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_dwyhjltv);
		fragment_setting_platform_minhyjfrl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_minhyjfrl);
		fragment_setting_platform_minhyjftv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_minhyjftv);
		fragment_setting_platform_jiangerl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_jiangerl);
		fragment_setting_platform_jiangetv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_jiangetv);
		fragment_setting_platform_pbxxrl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_pbxxrl);
		fragment_setting_platform_pbxxtv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_pbxxtv);
		fragment_setting_platform_jgnumrl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_jgnumrl);
		fragment_setting_platform_jgnumtv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_jgnumtv);
		fragment_setting_platform_edittimerl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_edittimerl);
		fragment_setting_platform_edittimetv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_edittimetv);
		fragment_setting_platform_qzmaxnumrl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_qzmaxnumrl);
		fragment_setting_platform_qzmaxnumtv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_qzmaxnumtv);
		fragment_setting_platform_nearfanweirl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_nearfanweirl);
		fragment_setting_platform_nearfanweitv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_nearfanweitv);
		fragment_setting_platform_neartimerl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_neartimerl);
		fragment_setting_platform_neartimetv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_neartimetv);
		fragment_setting_platform_wpxx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_wpxx);
		fragment_setting_platform_sldwsz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_sldwsz);
		fragment_setting_platform_xxlxhxstxsz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_xxlxhxstxsz);
		fragment_setting_platform_dwlxlbcs=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_dwlxlbcs);
		fragment_setting_platform_zcxx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_zcxx);
		fragment_setting_platform_keywordfilter=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_keywordfilter);
		fragment_setting_platform_fileflow=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_fileflow);
        fragment_setting_platform_ggwjfl=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_ggwjfl);
		fragment_setting_platform_jblx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_jblx);
		fragment_setting_platform_ershouclose=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_ershouclose);
		fragment_setting_platform_shiwu_diu=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_shiwu_diu);
		fragment_setting_platform_shiwu_jian=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_shiwu_jian);
		fragment_setting_platform_xxxz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_xxxz);
		fragment_setting_platform_hyxz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_hyxz);
		fragment_setting_platform_bxlx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_bxlx);
		fragment_setting_platform_kjlx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_kjlx);
		fragment_setting_platform_fjyt=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_fjyt);
		fragment_setting_platform_gz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_gz);
		fragment_setting_platform_xsgb=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_xsgb);
		fragment_setting_platform_jgzbsz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_jgzbsz);
		fragment_setting_platform_bzsz=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_bzsz);
		fragment_personal_income_tax=(RelativeLayout) mView.findViewById(R.id.fragment_personal_income_tax);
		fragment_physical_examination_items=(RelativeLayout) mView.findViewById(R.id.fragment_physical_examination_items);
		fragment_setting_platform_qzlb=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_qzlb);
		fragment_setting_platform_xqah=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_xqah);
		fragment_setting_platform_tag=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_tag);
		fragment_setting_platform_qgzt=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_qgzt);
		fragment_setting_platform_hyzt=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_hyzt);
		fragment_setting_platform_yjfklx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_yjfklx);
		rl_licence=(RelativeLayout) mView.findViewById(R.id.rl_licence);
		fragment_setting_platform_xueli=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_xueli);
        fragment_setting_platform_nation=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_nation);
        fragment_setting_platform_zzmm =(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_zzmm);
        fragment_setting_platform_ryzt=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_ryzt);
		fragment_setting_platform_rylb=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_rylb);
        fragment_setting_platform_jzglx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_jzglx);
		fragment_setting_platform_zwlx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_zwlx);
        fragment_setting_platform_zclx=(RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_zclx);
		fragment_setting_platform_edittimetv=(BaseTextView) mView.findViewById(R.id.fragment_setting_platform_edittimetv);
		fragment_setting_platform_yyys = (RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_yyys);
        fragment_setting_platform_tysc = (RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_tysc);
        fragment_setting_platform_bzcp = (RelativeLayout) mView.findViewById(R.id.fragment_setting_platform_bzcp);
	}
	/**
	 * Nothing is prepared here; the config data is loaded in initData.
	 */
	@Override
	protected void setFieldData(Bundle savedInstanceState){
	}
	/**
	 * Registering a row only routes its taps to onClick. A row is acted on only if onClick also
	 * has a case for its id.
	 */
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(rl_dsjsjfw,true);
		setClickListener(rl_dsjhylx,true);
		setClickListener(rl_whjglx,true);
		setClickListener(rl_wxlblmsz,true);
		setClickListener(fragment_setting_platform_kechengpeizhi,true);
		setClickListener(fragment_setting_platform_kecheng,true);
		setClickListener(fragment_setting_platform_ksmcsz,true);
		setClickListener(fragment_setting_platform_sldwsz,true);
		setClickListener(fragment_setting_platform_wpxx,true);
		setClickListener(fragment_setting_platform_zcxx,true);
		setClickListener(fragment_setting_platform_xxlxhxstxsz,true);
		setClickListener(fragment_setting_platform_dwlxlbcs,true);
		setClickListener(fragment_setting_platform_keywordfilter,true);
		setClickListener(fragment_setting_platform_fileflow,true);
		setClickListener(fragment_setting_platform_ggwjfl,true);
		setClickListener(fragment_setting_platform_jblx,true);
		setClickListener(fragment_setting_platform_ershouclose,true);
		setClickListener(fragment_setting_platform_shiwu_diu,true);
		setClickListener(fragment_setting_platform_shiwu_jian,true);
		setClickListener(fragment_setting_platform_xxxz,true);
		setClickListener(fragment_setting_platform_hyxz,true);
		setClickListener(fragment_setting_platform_bxlx,true);
		setClickListener(fragment_setting_platform_fjyt,true);
		setClickListener(fragment_setting_platform_kjlx,true);
		setClickListener(fragment_setting_platform_gz,true);
		setClickListener(fragment_setting_platform_xsgb,true);
		setClickListener(fragment_setting_platform_jgzbsz,true);
		setClickListener(fragment_setting_platform_bzsz,true);
		setClickListener(fragment_personal_income_tax,true);
		setClickListener(fragment_physical_examination_items,true);
		setClickListener(fragment_setting_platform_qzlb,true);
		setClickListener(fragment_setting_platform_xqah,true);
		setClickListener(fragment_setting_platform_tag,true);
		setClickListener(fragment_setting_platform_qgzt,true);
		setClickListener(fragment_setting_platform_hyzt,true);
		setClickListener(fragment_setting_platform_yjfklx,true);
		setClickListener(rl_licence,true);
		setClickListener(fragment_setting_platform_xueli,true);
        setClickListener(fragment_setting_platform_nation,true);
        setClickListener(fragment_setting_platform_zzmm,true);
        setClickListener(fragment_setting_platform_ryzt,true);
        setClickListener(fragment_setting_platform_rylb,true);
        setClickListener(fragment_setting_platform_jzglx,true);
        setClickListener(fragment_setting_platform_zwlx,true);
        setClickListener(fragment_setting_platform_zclx,true);
		setClickListener(fragment_setting_platform_pbxxrl,true);
		setClickListener(fragment_setting_platform_jgnumrl,true);
		setClickListener(fragment_setting_platform_edittimerl,true);
		setClickListener(fragment_setting_platform_qzmaxnumrl,true);
		setClickListener(fragment_setting_platform_nearfanweirl,true);
		setClickListener(fragment_setting_platform_neartimerl,true);
		setClickListener(fragment_setting_platform_jiangerl,true);
		setClickListener(fragment_setting_platform_minhyjfrl,true);
		setClickListener(fragment_setting_platform_dwyhjlrl,true);
		setClickListener(fragment_setting_platform_yyys,true);
        setClickListener(fragment_setting_platform_tysc,true);
        setClickListener(fragment_setting_platform_bzcp,true);
	}
	@Override
	protected void initData(Bundle savedInstanceState){
		getData();
	}
	/**
	 * Requests the whole global config list with a GET. The request parameters come from
	 * askServer's post info, copied into a fresh map.
	 */
	private void getData() {
		Map<String,String> map = new HashMap<>();
		map.putAll(askServer.getPostInfo());
		askServer.request_get(activity, "api", AskServer.url_pro+"/common/config/global/getAll", map, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
					// Network-level failures are handed to the shared failure handler. The labels
					// keep their layout text and stay untagged, so their value rows cannot be
					// edited.
					onFailer(call,e,response);
			}

			@Override
			public void success(Object resultData) {
				ApiResultEntity resultEntity = (ApiResultEntity) resultData;
				// Only code 200 is treated as success, and the body is turned into a list of maps
				// by objToList. Any other code goes to apiNotDone and leaves the labels untouched.
				if (resultEntity.getCode() == 200) {
					setData(objToList(resultEntity.getBody()));
				}else{
					apiNotDone(resultEntity);
				}
			}

			@Override
			public void complete() {

			}
		}, 0);
	}
	/**
	 * Matches each entry by its "key" field and fills the corresponding label. A null list leaves
	 * every label untouched. Keys without a case are skipped.
	 */
	private void setData(List<Map> objToList) {
		if(objToList == null){
			return;
		}
		for(int i=0;i<objToList.size();i++){
			Map map = objToList.get(i);
			// The key is turned into a string by concatenation, so a missing key becomes "null"
			// and matches no case. A numeric key of 3 becomes "3" and matches the first case.
			String key = map.get("key")+"";
			switch(key){
				// Each case shows the value and keeps the whole entry map as the tag. For example,
				// {key: "8", value: "500", moduleCode: ...} shows "500" in nearfanweitv and lets
				// the dialog later send key "8" and the same moduleCode. If two entries share a
				// key, the later one wins. A missing value is shown as the text "null".
				case "3":
					fragment_setting_platform_jgnumtv.setText(map.get("value")+"");
					fragment_setting_platform_jgnumtv.setTag(map);
					break;
				case "4":
					fragment_setting_platform_qzmaxnumtv.setText(map.get("value")+"");
					fragment_setting_platform_qzmaxnumtv.setTag(map);
					break;
				case "5":
					fragment_setting_platform_edittimetv.setText(map.get("value")+"");
					fragment_setting_platform_edittimetv.setTag(map);
					break;
				case "7":
					fragment_setting_platform_neartimetv.setText(map.get("value")+"");
					fragment_setting_platform_neartimetv.setTag(map);
					break;
				case "8":
					fragment_setting_platform_nearfanweitv.setText(map.get("value")+"");
					fragment_setting_platform_nearfanweitv.setTag(map);
					break;
				case "10":
					fragment_setting_platform_pbxxtv.setText(map.get("value")+"");
					fragment_setting_platform_pbxxtv.setTag(map);
					break;
				case "16":
					fragment_setting_platform_minhyjftv.setText(map.get("value")+"");
					fragment_setting_platform_minhyjftv.setTag(map);
					break;
				case "17":
					fragment_setting_platform_jiangetv.setText(map.get("value")+"");
					fragment_setting_platform_jiangetv.setTag(map);
					break;
				case "18":
					fragment_setting_platform_dwyhjltv.setText(map.get("value")+"");
					fragment_setting_platform_dwyhjltv.setTag(map);
					break;
			}
		}
	}
	/**
	 * The base handler runs first. The switch then sends the tap one of three ways: value rows
	 * open the edit dialog for their label, list rows open ActivityParamsSettingWithKey or
	 * ActivityParamsSettingWithoutKey with a numeric key string and a title, and the rest start a
	 * dedicated screen. Case labels on R.id values need those ids to be compile-time constants.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			// Value rows pass their own label, so the dialog edits whichever entry setData tagged
			// on it.
			case R.id.fragment_setting_platform_pbxxrl:
				showDialog(fragment_setting_platform_pbxxtv);
				break;
			case R.id.fragment_setting_platform_jgnumrl:
				showDialog(fragment_setting_platform_jgnumtv);
				break;
			case R.id.fragment_setting_platform_edittimerl:
				showDialog(fragment_setting_platform_edittimetv);
				break;
			case R.id.fragment_setting_platform_qzmaxnumrl:
				showDialog(fragment_setting_platform_qzmaxnumtv);
				break;
			case R.id.fragment_setting_platform_nearfanweirl:
				showDialog(fragment_setting_platform_nearfanweitv);
				break;
			case R.id.fragment_setting_platform_neartimerl:
				showDialog(fragment_setting_platform_neartimetv);
				break;
			case R.id.fragment_setting_platform_jiangerl:
				showDialog(fragment_setting_platform_jiangetv);
				break;
			case R.id.fragment_setting_platform_minhyjfrl:
				showDialog(fragment_setting_platform_minhyjftv);
                break;
			case R.id.fragment_setting_platform_ksmcsz:
				// The variable declared in this case is in scope for the rest of the switch, so no
				// later case can declare another variable named intent.
				Intent intent = new Intent();
				intent.setClass(activity,ActivitySettingPublic.class);
				// Here the type is passed as an int extra. The kecheng rows pass it as the string
				// "1" or "2" through the base startActivity helper.
				intent.putExtra("type",1);
				intent.putExtra("title","考试名称设置");
				startActivity(intent);
				break;
			case R.id.fragment_setting_platform_dwyhjlrl:
				showDialog(fragment_setting_platform_dwyhjltv);
				break;
			case R.id.fragment_setting_platform_kecheng:
				// Both kecheng rows open the same screen, told apart only by the type value, "1"
				// here and "2" in the next case.
				startActivity(ActivityKechengSetting.class,"type","1",false);
				break;
			case R.id.fragment_setting_platform_kechengpeizhi:
				startActivity(ActivityKechengSetting.class,"type","2",false);
				break;
			case R.id.rl_whjglx:
				startActivity(ActivityCultureSceneryType.class,false);
				break;
			case R.id.fragment_setting_platform_jgzbsz:
				startActivity(ActivitySettingHealthIndicators.class,false);
				break;
			case R.id.fragment_setting_platform_sldwsz:
				// Unlike the other calls to ActivityParamsSettingWithKey.show, this one passes an
				// extra false argument.
				ActivityParamsSettingWithKey.show(activity,"49","数量单位设置",false);
				break;
			case R.id.fragment_setting_platform_wpxx:
				startActivity(ActivitySettingGoodsInfo.class,false);
				break;
			case R.id.fragment_setting_platform_zcxx:
				startActivity(ActivitySettingZichanInfo.class,false);
				break;

			case R.id.fragment_setting_platform_gz:
				ActivityParamsSettingWithKey.show(activity,"44","工种设置");
				break;
			case R.id.rl_dsjhylx:
				ActivityParamsSettingWithKey.show(activity,"31","行业类型");
				break;
			case R.id.fragment_setting_platform_hyzt:
				ActivityParamsSettingWithKey.show(activity, "13", "婚姻状态");
				break;
			case R.id.rl_dsjsjfw:
				ActivityParamsSettingWithKey.show(activity,"30","事件范围");
				break;
			case R.id.fragment_setting_platform_keywordfilter:
				// This row alone uses the variant without a key.
				ActivityParamsSettingWithoutKey.show(activity,"34","关键词过滤");
				break;
			case R.id.fragment_setting_platform_fileflow:
			    ActivityParamsSettingWithKey.show(activity, "38", "文件类型设置");
				break;
			case R.id.fragment_setting_platform_ggwjfl:
				ActivityParamsSettingWithKey.show(activity, "41", "公共文件分类");
				break;
			case R.id.fragment_setting_platform_hyxz:
				ActivityParamsSettingWithKey.show(activity, "5", "行业类型设置");
				break;
			case R.id.fragment_setting_platform_jblx:
				ActivityParamsSettingWithKey.show(activity, "12", "举报类型设置");
				break;
			case R.id.fragment_setting_platform_fjyt:
				ActivityParamsSettingWithKey.show(activity, "45", "房间用途设置");
				break;
			case R.id.fragment_setting_platform_xsgb:
				ActivityParamsSettingWithKey.show(activity, "48", "学生干部设置");
				break;
			case R.id.fragment_setting_platform_ershouclose:
				ActivityParamsSettingWithKey.show(activity, "21", "闲置物关闭理由设置");
				break;
			case R.id.fragment_setting_platform_shiwu_diu:
				ActivityParamsSettingWithKey.show(activity, "23", "失物招领（丢）关闭理由");
				break;
			case R.id.fragment_setting_platform_shiwu_jian:
				ActivityParamsSettingWithKey.show(activity, "24", "失物招领（拾）关闭理由");
				break;
			case R.id.fragment_setting_platform_xxxz:
				ActivityParamsSettingWithKey.show(activity, "14", "学校性质设置");
				break;
			case R.id.fragment_setting_platform_nation:
				ActivityParamsSettingWithKey.show(activity, "2", "民族设置");
				break;
			case R.id.fragment_setting_platform_xueli:
				ActivityParamsSettingWithKey.show(activity, "6", "学历设置");
				break;
			case R.id.fragment_setting_platform_zzmm:
                ActivityParamsSettingWithKey.show(activity, "4", "政治面貌");
				break;
			case R.id.fragment_setting_platform_xqah:
				ActivityParamsSettingWithKey.show(activity, "0", "兴趣爱好");
				break;
			case R.id.rl_licence:
				startActivity(LicenceActivity1.class ,false);
				break;
			case R.id.fragment_setting_platform_qgzt:
                ActivityParamsSettingWithKey.show(activity, "3", "情感状态");
				break;
			case R.id.fragment_setting_platform_bxlx:
                ActivityParamsSettingWithKey.show(activity, "15", "办学类型");
				break;
			case R.id.fragment_setting_platform_kjlx:
				startActivity(ActivityAreaSetting.class,false);
				break;
			case R.id.fragment_setting_platform_qzlb:
				ActivityParamsSettingWithKey.show(activity, "11", "圈子类别");
				break;
			case R.id.fragment_setting_platform_bzsz:
				startActivity(ActivityDiseasSetting.class,false);
				break;
			case R.id.fragment_setting_platform_tag:
				ActivityParamsSettingWithKey.show(activity, "16", "个人标签");
				break;
			case R.id.fragment_setting_platform_ryzt:
                ActivityParamsSettingWithKey.show(activity, "7", "人员状态");
				break;
			case R.id.fragment_setting_platform_rylb:
                ActivityParamsSettingWithKey.show(activity, "8", "人员类别");
				break;
			case R.id.fragment_setting_platform_yjfklx:
                ActivityParamsSettingWithKey.show(activity, "19", "意见反馈类型");
				break;
			case R.id.fragment_setting_platform_xxlxhxstxsz:
				startActivity(ActivitySchoolStudentSystem.class,false);
				break;
			case R.id.fragment_setting_platform_dwlxlbcs:
				startActivity(ActivityUnitTypeCategoryParameterSetting.class,false);
				break;
			case R.id.rl_wxlblmsz:
				startActivity(ActivityTypeColumnSetting.class,false);
				break;
			case R.id.fragment_setting_platform_jzglx:
				ActivityParamsSettingWithKey.show(activity, "29", "教职工类型");
				break;
			case R.id.fragment_setting_platform_zwlx:
				// The zwlx and zclx rows share one screen. They are told apart by the int extra
				// "content": 0 here and 1 in the next case.
				activity.startActivity(new Intent(activity, ActivityTitlePostTypeSetting.class).putExtra("content", 0));
				break;
			case R.id.fragment_setting_platform_zclx:
				activity.startActivity(new Intent(activity, ActivityTitlePostTypeSetting.class).putExtra("content", 1));
				break;
			case R.id.fragment_personal_income_tax:
				// These two screens are started through their own static helpers, which receive
				// the fragment's context.
				ActivityPersonalIncomeTaxSetting.startActivity(getContext());
				break;
			case R.id.fragment_physical_examination_items:
				ActivityPhysicalExaminationItemsSetting.startActivity(getContext());
				break;
			case R.id.fragment_setting_platform_yyys:
				// The last three rows build a plain Intent from the fragment's context and pass no
				// extras.
				startActivity(new Intent(getContext(), YingYangYuanSuActivity.class));
				break;
			case R.id.fragment_setting_platform_tysc:
				startActivity(new Intent(getContext(), TongYongShiCaiActivity.class));
				break;
			case R.id.fragment_setting_platform_bzcp:
				startActivity(new Intent(getContext(), BiaoZhunCaiPuActivity.class));
				break;
		}
	}
	/**
	 * Opens a modal dialog for editing one config value, driven entirely by the entry map in the
	 * label's tag. If setData never tagged the label, because the fetch failed or the key was
	 * absent, the tap returns silently.
	 */
	private void showDialog(final TextView tv) {
		if (tv.getTag() == null) {
			return;
		}
		// Any exception raised while building or showing the dialog is caught here and ignored, so
		// the tap then has no visible effect.
		try {
			final DiyDialog diyDialog = new DiyDialog();
			Bundle bundle = new Bundle();
			// DiyDialog receives the layout to inflate through its arguments under the "R_LAYOUT_"
			// key. Its widgets are only reachable in the getView callback below.
			bundle.putInt("R_LAYOUT_", R.layout.dialog_glo_config);
			diyDialog.setArguments(bundle);
			diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
				@Override
				public void getView(View view, final DiyDialog diyDialog) {
					// This map is the same object as the label's tag, so it is only read below.
					final Map map = (Map) tv.getTag();
					BaseTextView dialog_config_title = (BaseTextView) view.findViewById(R.id.dialog_config_title);
					// The title follows the same keys as setData. For a key not listed, the title
					// text from the layout is left in place.
					switch(map.get("key")+""){
						case "3":
							dialog_config_title.setText("警告次数（超过次数账号自动禁用）");
							break;
						case "4":
							dialog_config_title.setText("圈子上限人数");
							break;
						case "5":
							dialog_config_title.setText("发帖后可编辑时间（分钟）");
							break;
						case "7":
							dialog_config_title.setText("附近的人位置有限时间（分钟）");
							break;
						case "8":
							dialog_config_title.setText("附近的人最大距离范围（米）");
							break;
						case "10":
							dialog_config_title.setText("屏蔽信息举报人数");
							break;
						case "16":
							dialog_config_title.setText("活跃用户最低月计分标准");
							break;
						case "17":
							dialog_config_title.setText("自动寻踪定位时间间隔");
							break;
						case "18":
							dialog_config_title.setText("自动寻踪定位位置上传有效距离");
							break;
					}
					final BaseEditText dialog_config_value = (BaseEditText) view.findViewById(R.id.dialog_config_value);
					// The field starts with the value currently shown, taken from the tag map, so
					// the user edits the existing value.
					dialog_config_value.setText(map.get("value")+"");
					BaseTextView dialog_config_quxiao = (BaseTextView) view.findViewById(R.id.dialog_config_quxiao);
					dialog_config_quxiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel hides the soft keyboard before dismissing, and nothing is
							// sent to the server.
							InputManager inputManager = new InputManager(activity);
							inputManager.hideSoftInput(100);
							diyDialog.dismiss();
						}
					});
					BaseTextView dialog_config_ok = (BaseTextView) view.findViewById(R.id.dialog_config_ok);
					dialog_config_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The text is sent exactly as typed; no range or format check is made
							// here, so an empty field sends an empty value.
							String value = dialog_config_value.getText().toString();
							// The new value is written into a copy of the tag map because
							// updateConfig takes its value from the map it is given.
							Map edited = new HashMap(map);
							edited.put("value",value);
							// The dialog and the label are passed on so that only a successful
							// update closes the dialog and changes the label.
							updateConfig(edited,diyDialog,tv);
						}
					});
				}
			});
			// The dialog cannot be dismissed by back press or an outside tap, so it closes only
			// through one of its two buttons.
			diyDialog.setCancelable(false);
			diyDialog.show(getActivity().getSupportFragmentManager(), "");
			// show() only schedules the fragment transaction. Executing it at once is what lets
			// getDialog() return the created dialog on the next line, so the dim amount can be set
			// immediately.
			getActivity().getSupportFragmentManager().executePendingTransactions();
			diyDialog.getDialog().getWindow().setDimAmount(0.5f);
		} catch (Exception e) {
		}
	}
	/**
	 * Sends one config entry back with a PUT whose parameters are the key, the new value and the
	 * moduleCode from the given map. On success, the label text and tag are both replaced. Until
	 * then, the dialog stays open and the old tag stays in place.
	 */
	private void updateConfig(final Map map, final DiyDialog diyDialog,final TextView tv) {
		final Map<String,String> param = new HashMap<>();
		// Each field is turned into a string by concatenation, so a map without moduleCode sends
		// the text "null" for it.
		param.put("key",map.get("key")+"");
		param.put("value",map.get("value")+"");
		param.put("moduleCode",map.get("moduleCode")+"");
		Map<String,String> header = new HashMap<>();
		// Headers come from askServer's post info, the same source getData uses for its
		// parameters.
		header.putAll(askServer.getPostInfo());
		askServer.request_content(activity, "PUT_CONTENT","api", AskServer.url_pro + "/common/config/global/update", param,header, new AskServer.OnResult() {

			@Override
			public void success(Object data) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) data;
				// Success requires code 200. Any other code goes to apiNotDone while the dialog
				// stays open, so the user can correct the value or cancel.
				if (apiResultEntity.getCode() == 200) {
					tv.setText(param.get("value")+"");
					// The new tag is the three-entry parameter map, so the next dialog for this
					// row opens with the saved value. For example, entering "30" for key "5" makes
					// the label show "30" and the tag hold {key: "5", value: "30", moduleCode:
					// ...}.
					tv.setTag(param);
					ToastUtil.showToast("修改成功");
					InputManager manager = new InputManager(activity);
					// The keyboard is hidden before dismissing, as the cancel button does.
					manager.hideSoftInput(100);
					diyDialog.dismiss();
				} else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void fail(Call call, IOException e, Response response) {
					// Network-level failures go to the shared failure handler. The dialog stays
					// open, and the label keeps its previous text and tag.
					onFailer(call,e,response);
			}
			@Override
			public void complete() {
			}
		}, 0);
	}
}
