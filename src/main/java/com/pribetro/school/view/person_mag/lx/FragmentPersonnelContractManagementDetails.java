/*
 * Shows one staff member's contract, loaded by the host activity's "id" extra, and lets a manager
 * edit its dates, post, salaries and contract text, attach media and files, and add a company
 * signature and seal. getData fills the views and keeps the server's map in cMap. It also splits
 * the "attached" list into plain files (shown in mRecyclerView) and media (shown in the media
 * container). saveFile uploads any files waiting in the shared PickerManager, builds the
 * attachment JSON and hands it to save, which writes the view values into cMap and posts the whole
 * map. saveFile does nothing until a load has succeeded, because it needs cMap.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.wode.ActivityAutograph;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelContractManagementDetails extends BaseFragment {
	private TextView tv_trialStartDate,tv_trialendDate,tv_contractExpireDate,tv_feizaizhi;
	private EditText et_gangwei,et_zhengshi,et_shiyong;
	private ChooseMedia_LX fragment_yhs_choosemedia;
	private MediaContainer fragment_yhs_mediacontainer;
	private RecyclerView mRecyclerView;
	private LinearLayout ll_feizaizhi;
	private ImageView iv_member_sign_photo,iv_member_seal_photo,iv_company_sign_photo,iv_company_seal_photo;
	private BaseEditText et_contract_text;

	private BaseTextView tv_add_company_sign_photo;
	/**
	 * Request code for ActivityAutograph; onActivityResult tells it apart from codes 1 and 504.
	 */
	private static final int REQUEST_CODE_AUTOGRAPH = 102;
	/**
	 * Set only from the signature result, not from the loaded contract; save writes it into cMap
	 * whatever its value, null included.
	 */
	private String company_sign_photo;
	private String company_seal_photo;
	/**
	 * Contract map from the last successful getData; save overwrites the edited keys and posts it
	 * back, so keys the screen never shows, such as "id", go back as loaded. It stays null before
	 * the first load, which makes saveFile return early.
	 */
	private Map cMap;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView must be assigned before super is called, because the view the fragment returns
		// comes from super.
		mView = inflater.inflate(R.layout.fragment_personnel_contract_management_details, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_trialStartDate=mView.findViewById(R.id.tv_trialStartDate);
		tv_trialendDate=mView.findViewById(R.id.tv_trialendDate);
		tv_contractExpireDate=mView.findViewById(R.id.tv_contractExpireDate);

		fragment_yhs_choosemedia=mView.findViewById(R.id.fragment_yhs_choosemedia);
		fragment_yhs_mediacontainer= mView.findViewById(R.id.fragment_yhs_mediacontainer);
		tv_feizaizhi=mView.findViewById(R.id.tv_feizaizhi);
		et_gangwei=mView.findViewById(R.id.et_gangwei);
		et_zhengshi=mView.findViewById(R.id.et_zhengshi);
		et_shiyong=mView.findViewById(R.id.et_shiyong);
		mRecyclerView=mView.findViewById(R.id.rl_file);
		ll_feizaizhi=mView.findViewById(R.id.ll_feizaizhi);
		iv_member_sign_photo=mView.findViewById(R.id.iv_member_sign_photo);
		iv_member_seal_photo=mView.findViewById(R.id.iv_member_seal_photo);
		iv_company_sign_photo=mView.findViewById(R.id.iv_company_sign_photo);
		iv_company_seal_photo=mView.findViewById(R.id.iv_company_seal_photo);
		et_contract_text=mView.findViewById(R.id.et_contract_text);
		tv_add_company_sign_photo=mView.findViewById(R.id.tv_add_company_sign_photo);


		// Plain (non-media) attachments are listed vertically here; getData sets the adapter.
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(RecyclerView.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_trialStartDate,true);
		setClickListener(tv_trialendDate,true);
		setClickListener(tv_add_company_sign_photo,true);
		setClickListener(tv_contractExpireDate,true);
		//模式支持视频图片显示 允许删除
		fragment_yhs_choosemedia.init(activity,false,true,false,true);
		fragment_yhs_mediacontainer.setShowDelIcon(true);

		fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer.setShowAdd(false);
		// Clicking an item previews it through showMedia; deleting removes it through delMedia,
		// and the delete icon is hidden later for non-managers.
		fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer, List data, int position, Map map) {
				mediaContainer.showMedia(data,position, map);
			}

			@Override
			public void onDelete(MediaContainer mediaContainer, List data, Map map) {
				mediaContainer.delMedia(data,map);
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// A missing flag defaults to 0, so only an explicit 1 keeps the screen editable. Any other
		// value hides the delete icons and the media chooser and disables the three date fields.
		int isCollegeManager = getArguments().getInt("isCollegeManager",0);
		if(isCollegeManager!=1){
			fragment_yhs_mediacontainer.setShowDelIcon(false);
			tv_trialStartDate.setEnabled(false);
			tv_trialendDate.setEnabled(false);
			tv_contractExpireDate.setEnabled(false);
			fragment_yhs_choosemedia.setVisibility(View.GONE);
		}
		showLoading();
		getData();
		
	}

	@Override
	public void onVisible() {
		super.onVisible();
		

	}
	/**
	 * 获取数据
	 */
	private void getData() {
		Map postInfo = askServer.getPostInfo();
		// Without the extra, the request goes out with only the base postInfo.
		if (activity.getIntent().getStringExtra("id") != null) {
			postInfo.put("id", activity.getIntent().getStringExtra("id"));
		}
		requestGetData(postInfo, "/app/orgMember/contract/getMemberContract", new RequestData() {
			@Override
			public void onObject(Object data) {
				Map map =objToMap(data);
				// Kept so that save can send the full server map back with the edits applied.
				cMap=map;
				tv_trialStartDate.setText(StringUtil.formatNullTo_(map.get("trialStartDate")));
				tv_trialendDate.setText(StringUtil.formatNullTo_(map.get("trialendDate")));
				tv_contractExpireDate.setText(StringUtil.formatNullTo_(map.get("contractExpireDate")));
				et_gangwei.setText(StringUtil.formatNullTo_(map.get("post")));
				et_zhengshi.setText(StringUtil.formatNullTo_(map.get("formalSalary")));
				et_shiyong.setText(StringUtil.formatNullTo_(map.get("salaryRatio")));
				// Only the string "1" hides the dueDate row; any other value, or a missing one,
				// shows the row filled with dueDate.
				if(StringUtil.formatNullTo_(map.get("employeeStatus")).equals("1")){
					ll_feizaizhi.setVisibility(View.GONE);
				}else {
					ll_feizaizhi.setVisibility(View.VISIBLE);
					tv_feizaizhi.setText(StringUtil.formatNullTo_(map.get("dueDate")));
				}
				et_contract_text.setText(StringUtil.formatNullTo_(map.get("contractText")));
				// Each photo view is hidden when its URL is empty and loaded through Glide
				// otherwise.
				if(StrUtil.isEmpty(StringUtil.formatNullTo_(map.get("memberSignPhoto")))){
					iv_member_sign_photo.setVisibility(View.GONE);
				}else {
					iv_member_sign_photo.setVisibility(View.VISIBLE);
					GlideUtil.loadImageUrl(iv_member_sign_photo, StringUtil.formatNullTo_(map.get("memberSignPhoto")));
				}
				if(StrUtil.isEmpty(StringUtil.formatNullTo_(map.get("memberSealPhoto")))){
					iv_member_seal_photo.setVisibility(View.GONE);
				}else {
					iv_member_seal_photo.setVisibility(View.VISIBLE);
					GlideUtil.loadImageUrl(iv_member_seal_photo, StringUtil.formatNullTo_(map.get("memberSealPhoto")));
				}
				// The "add company signature" button appears only while the contract has no
				// company signature.
				if(StrUtil.isEmpty(StringUtil.formatNullTo_(map.get("companySignPhoto")))){
					iv_company_sign_photo.setVisibility(View.GONE);
					tv_add_company_sign_photo.setVisibility(View.VISIBLE);
				}else {
					iv_company_sign_photo.setVisibility(View.VISIBLE);
					tv_add_company_sign_photo.setVisibility(View.GONE);
					GlideUtil.loadImageUrl(iv_company_sign_photo, StringUtil.formatNullTo_(map.get("companySignPhoto")));
				}
				if(StrUtil.isEmpty(StringUtil.formatNullTo_(map.get("companySealPhoto")))){
					iv_company_seal_photo.setVisibility(View.GONE);
				}else {
					iv_company_seal_photo.setVisibility(View.VISIBLE);
					GlideUtil.loadImageUrl(iv_company_seal_photo, StringUtil.formatNullTo_(map.get("companySealPhoto")));
				}
				// Writes the server's id back into the activity intent, so later loads here and in
				// the "other" tab, which reads the same extra, use the returned contract id.
				activity.getIntent().putExtra("id", StringUtil.formatNullTo_(map.get("id")));
				// The "attached" value is turned into a string, passed through disloadLayerOfList
				// and parsed as a list; a null or empty result hides the media container.
				List muList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("attached") + ""));
				if (muList == null || muList.size() == 0) {
					fragment_yhs_mediacontainer.setVisibility(View.GONE);
				} else {
					ArrayList<FileEntity> filelist = new ArrayList<>();
					// Moves each "type_file" entry into filelist and removes it from muList,
					// leaving only media for the container. Decrementing i after remove keeps the
					// index on the element that shifted into slot i. For example, with [file,
					// image]: at i=0 the file is removed, the list becomes [image], i goes to -1
					// and then 0, and the image is checked and kept.
					for (int i = 0; i < muList.size(); i++) {
						Map map2 = (Map) muList.get(i);
						if ("type_file".equals(map2.get("type"))) {
							FileEntity file = new FileEntity(1, "", "");
							file.setUri(map2.get("file_url") + "");
							file.setSize(map2.get("size") + "");
							file.setName(map2.get("name") + "");

							String[] suffixs = {};
							int icon = com.pribetro.school.R.mipmap.file_picker_def;

							// Matching is exact and case-sensitive: "PDF" gets the PDF icon, "pdf"
							// or an unknown suffix keeps file_picker_def, and "IMG" sets icon 0.
							if ("TXT".equals(map2.get("suffix") + "")) {
								icon = com.pribetro.school.R.mipmap.file_picker_txt;
							} else if ("PDF".equals(map2.get("suffix") + "")) {
								icon = com.pribetro.school.R.mipmap.file_picker_pdf;
							} else if ("DOC".equals(map2.get("suffix") + "")) {
								icon = com.pribetro.school.R.mipmap.file_picker_word;
							} else if ("PPT".equals(map2.get("suffix") + "")) {
								icon = com.pribetro.school.R.mipmap.file_picker_ppt;
							} else if ("XLS".equals(map2.get("suffix") + "")) {
								icon = com.pribetro.school.R.mipmap.file_picker_excle;
							} else if ("IMG".equals(map2.get("suffix") + "")) {
								icon = 0;
							}
							FileType fileType = new FileType(map2.get("suffix") + "", suffixs, icon);
							file.setFileType(fileType);
							filelist.add(file);
							muList.remove(i);
							i--;
						}
					}

					FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, filelist);
					mRecyclerView.setAdapter(filePickerShowAdapter);

					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
					// Clearing first makes a reload replace the container contents instead of
					// adding to them.
					fragment_yhs_mediacontainer.clearData();
					fragment_yhs_mediacontainer.addAll(muList);
					fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_add_company_sign_photo:
				// 签名
				ActivityAutograph.startActivityForResult(activity,1,REQUEST_CODE_AUTOGRAPH);
				break;
			case R.id.tv_contractExpireDate:
				showDatePicker(tv_contractExpireDate);
				break;
			case R.id.tv_trialStartDate:
				showDatePicker(tv_trialStartDate);
				break;
			case R.id.tv_trialendDate:
				showDatePicker(tv_trialendDate);
				break;
		}
	}
	private void showDatePicker(TextView textView){
		// The picker allows dates from ten years before to ten years after the current time; the
		// chosen date is written into the clicked view as yyyy-MM-dd.
		Calendar mincalendar = Calendar.getInstance();
		mincalendar.add(Calendar.YEAR, -10);
		Calendar maxcalendar = Calendar.getInstance();
		maxcalendar.add(Calendar.YEAR, 10);
		new WheelPickerHelper().showTimePicker(activity, mincalendar, maxcalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				textView.setText(str);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, a cancelled signature included, is ignored and leaves the current
		// state unchanged.
		if (Activity.RESULT_OK != resultCode) return;
		if (requestCode == 1) {
			refreshLoadmoreLayout.autoRefresh();
		}else if (requestCode==504){
			// Code 504 is routed to the chooser with mRecyclerView as the target; the completion
			// callback does nothing.
			fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, activity, new ChooseMedia_LX.CallBack() {
				@Override
				public void onComplete(List<Map> chooseList) {
				}
			});
		} else if (requestCode == REQUEST_CODE_AUTOGRAPH){
			// The signature URL is always applied. The seal is optional: a SealRep shows and
			// stores its seal URL, and its absence hides the seal and sets company_seal_photo to
			// null, so the next save sends null.
			String picUrl = data.getStringExtra("picUrl");
			SealRep rep = data.getParcelableExtra("sealRep");
			if (rep!=null){
				iv_company_seal_photo.setVisibility(View.VISIBLE);
				GlideUtil.loadImageUrl(iv_company_seal_photo,rep.getSeal());
				company_seal_photo =rep.getSeal();
			}else {
				iv_company_seal_photo.setVisibility(View.GONE);
				company_seal_photo =null;

			}
			tv_add_company_sign_photo.setVisibility(View.GONE);
			iv_company_sign_photo.setVisibility(View.VISIBLE);
			GlideUtil.loadImageUrl(iv_company_sign_photo,picUrl);
			company_sign_photo =picUrl;
		} else {
			// All other request codes are treated as media-chooser results for the container,
			// which is made visible once the choice completes.
			fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, activity, new ChooseMedia_LX.CallBack() {
				@Override
				public void onComplete(List<Map> chooseList) {
					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 保存附件
	 */
	public void saveFile() {
		// Returns silently if no contract has loaded yet.
		if(cMap==null){
			return;
		}
		// PickerManager.files is shared singleton state holding files picked but not yet uploaded.
		if (PickerManager.getInstance().files.size() > 0) {
			showLoading();
			ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
				@Override
				public void onSuccess(List<Map> dataList) {
					// 成功
					List muList = fragment_yhs_mediacontainer.getPureList();

					for (FileEntity file : PickerManager.getInstance().files) {
						// Each uploaded file gets the same shape getData later reads as
						// "type_file": name, size and suffix when present, plus file_url and type.
						Map map = new HashMap();
						if (file.getName() != null) {
							map.put("name", file.getName());
						}
						if (file.getSize() != null) {
							map.put("size", file.getSize());
						}
						if (file.getFileType() != null && file.getFileType().getTitle() != null) {
							map.put("suffix", file.getFileType().getTitle());
						}
						map.put("file_url", file.geturl());
						map.put("type", "type_file");
						muList.add(map);
					}

					stopLoading();
					// Clearing the shared list stops the same files from being uploaded again on
					// the next save.
					PickerManager.getInstance().files.clear();
					save(JsonHelper.getInstance().listToJson(muList));
				}

				@Override
				public void onFail(List<Map> successResult, List<Map> errorResult) {
					// Nothing is saved on failure, and the picked files stay in PickerManager, so
					// the next saveFile uploads them again.
					ToastUtil.showToast("上传失败");
					stopLoading();
				}

				@Override
				public void onCompleted() {
					stopLoading();
				}
			});

		} else {
			List muList = fragment_yhs_mediacontainer.getPureList();
			save(JsonHelper.getInstance().listToJson(muList));
		}
	}

	/**
	 * Trimmed view text replaces the loaded values in cMap while its other keys are kept;
	 * "attached" is the JSON list built by saveFile.
	 */
	private void save(String attached) {
		Map postInfo = askServer.getPostInfo();
		cMap.put("trialendDate",tv_trialendDate.getText().toString().trim());
		cMap.put("contractExpireDate",tv_contractExpireDate.getText().toString().trim());
		cMap.put("trialStartDate",tv_trialStartDate.getText().toString().trim());
		cMap.put("attached", attached);
		cMap.put("post", "" + et_gangwei.getText().toString().trim());
		cMap.put("formalSalary", "" + et_zhengshi.getText().toString().trim());
		cMap.put("salaryRatio", "" + et_shiyong.getText().toString().trim());
		cMap.put("dueDate", "" + tv_feizaizhi.getText().toString().trim());
		cMap.put("contractText", "" + et_contract_text.getText().toString().trim());
		cMap.put("companySignPhoto", company_sign_photo);
		cMap.put("companySealPhoto", company_seal_photo);

		// Success shows only a toast; the screen is not reloaded.
		requestPostData(postInfo, cMap, "/app/orgMember/contract/updateContract", new RequestData() {
			@Override
			public void onObject(Object data) {
				ToastUtil.showToast("保存成功");
			}
		});
	}
}
