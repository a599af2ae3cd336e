/*
 * Publishes a new management-system record, or edits an existing one, from a form. The form holds
 * department, category, visibility, title, keywords, summary, and either typed text or picked
 * documents and media. Typed text is first written to a local .txt file and added to
 * PickerManager's shared file list. Queued documents are then uploaded through ALiUploadHelper,
 * and each resulting attachment becomes one add or update request built by save. When an id extra
 * is present, getData first loads the record into cMap. That data later selects the update
 * endpoint and seeds every request map. PickerManager's file list is shared state: the file
 * picker, the text writer, the uploader and the success handler all read or clear it.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.glzd.adapter.AdapterStage;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.filepicker.FileScannerTask;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.adapter.OnDeleteListener;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.oa.filepicker.util.FileUtils;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Single;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Selected ids live in view tags while the shown names live in the view text: tv_department,
 * tv_category, btv_columnName and btv_typeName each hold their id in getTag(), and save reads the
 * tags when it builds a request.
 */
public class ActivityAddManagementSystem extends BaseActivity {

	private TextView tv_department,tv_category,tv_title1;
	private BaseRecyclerView brv_list;
	private BaseTextView btv_title1,btv_columnName,btv_typeName;
	private BaseTextView btv_menu,btv_title;
	private RadioGroup rg_type,rg_type2;
	private EditText bet_headline,bet_keywords,bet_summary,bet_content,bet_fee;
	private BaseRecyclerView mRecyclerView;
	private LinearLayout ll_gs,ll_gx;

	/**
	 * Each list is kept after its first non-empty fetch so later taps reopen the picker without a
	 * request. types is emptied whenever a new column is chosen, so it is fetched again for that
	 * column.
	 */
	private List columns,types,categorys;//栏目,分类
	/**
	 * Comma-separated viewer ids of the loaded record, filled in getData; getPurviewSet marks the
	 * matching options as checked. It stays empty for a new record.
	 */
	private String purviewRange = "";
	/**
	 * Record returned by getById. It stays empty for a new record, and save uses that emptiness to
	 * choose the add endpoint instead of update. Its fields are copied into every request map as
	 * the base.
	 */
	private Map cMap = new HashMap();
	private TextView tv_size;
	/**多媒体*/
	private ChooseMedia_Single fragment_yhs_choosemedia;
	private MediaContainer fragment_yhs_mediacontainer;
	/**
	 * Extension of the loaded record. It is sent back unchanged when an edit is saved while
	 * keeping the stored file.
	 */
	private String ext;
	private String xingzhi = "";//guanli管理制度，leibie奖惩类别
	/**
	 * Set by the category request in initView and also written to tv_category's tag, which is the
	 * value save actually sends.
	 */
	private String categoryId = "";
	private String title = "";

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_management_system);
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		// xingzhi may be null. The title check below passes it through formatNullTo_, and the
		// category request block is skipped when it is null.
		this.xingzhi = getIntent().getStringExtra("xingzhi");
		ll_gs = findViewById(R.id.ll_gs);
		ll_gx = findViewById(R.id.ll_gx);
		brv_list = findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new GridLayoutManager(activity,3));
		tv_title1 = findViewById(R.id.tv_title1);
		tv_department = findViewById(R.id.tv_department);
		tv_category = findViewById(R.id.tv_category);
		btv_title1 = findViewById(R.id.btv_header_title1);
		btv_menu = findViewById(R.id.btv_menu);
		// Any value other than guanli, including null, gets the rewards-and-punishments title.
		if(StringUtil.formatNullTo_(this.xingzhi).equals("guanli")){
			title = "政策法规制度";
		}else{
			title = "奖励与惩处";
		}
		setTitleHeader(title,spUtil.getValue("unitNameTwo",""), "发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initData hides rg_type in edit mode, and only deleting the loaded file shows it
				// again. So this branch means saving an edit that keeps the stored file. The
				// stored size and ext are resent with cMap's fields, and no upload happens.
				if(getIntent().getStringExtra("id") != null && rg_type.getVisibility() == View.GONE){
					Map map = new HashMap();
					map.putAll(cMap);
					map.put("prettySize",tv_size.getText().toString().trim());
					map.put("ext",ext);
					map.put("id",getIntent().getStringExtra("id"));
					showLoading();
					save(map);
					return;
				}
				// Text mode requires non-blank text. getString writes the text to a file and
				// continues into saveFile, so the text is uploaded like any picked document.
				if(rg_type.getCheckedRadioButtonId() == R.id.rb_1){//内容
					if("".equals(bet_content.getText().toString().trim())){
						ToastUtil.showToast("请输入内容");
						return;
					}
					showLoading();
					getString(bet_content.getText().toString().trim());
				}else{
						// File mode needs at least one picked document or one media item. saveFile
						// uploads the documents if there are any; otherwise it submits the media
						// list as it is.
						if(PickerManager.getInstance().files.size() == 0 && fragment_yhs_mediacontainer.getPureList().size() == 0){
							ToastUtil.showToast("请选择文件");
							return;
						}
						showLoading();
						saveFile();
				}
			}
		});
		rg_type2 = findViewById(R.id.rg_type2);
		btv_title = findViewById(R.id.btv_title);
		bet_content = findViewById(R.id.bet_content);
		rg_type = findViewById(R.id.rg_type);
		bet_headline = findViewById(R.id.bet_headline);
		btv_columnName = findViewById(R.id.btv_columnName);
		btv_typeName = findViewById(R.id.btv_typeName);
		bet_keywords = findViewById(R.id.bet_keywords);
		tv_size = findViewById(R.id.tv_size);
		bet_summary = findViewById(R.id.bet_summary);
		bet_fee = findViewById(R.id.bet_fee);
		//多媒体恢复显示
		fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
		fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
		mRecyclerView = findViewById(R.id.rl_file);
		LinearLayoutManager layoutManager=new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		// For leibie, the server fixes the category and its row is disabled. For guanli, the
		// category is prefilled but stays clickable. Any other non-null value leaves the row
		// enabled and empty.
		if(xingzhi != null){
			if(xingzhi.equals("leibie")){
				tv_category.setEnabled(false);
				requestGetData(askServer.getPostInfo(),"/app/manageSystem/category/getRewardPunishCategory",new RequestData() {
					@Override
					public void onObject(Object object) {
						// The response is a single category map. Its id goes to the tag, which
						// save sends as categoryId; its category text is shown.
						Map map = objToMap(object);
						categoryId = StringUtil_LX.toNull(map.get("id"));
						tv_category.setTag(categoryId);
						tv_category.setText(StringUtil_LX.toNull(map.get("category")));
					}
				});
			}else if(this.xingzhi.equals("guanli")){
				requestGetData(askServer.getPostInfo(),"/app/manageSystem/category/getRepastCategory",new RequestData() {
					@Override
					public void onObject(Object object) {
						Map map = objToMap(object);
						categoryId = StringUtil_LX.toNull(map.get("id"));
						tv_category.setTag(categoryId);
						tv_category.setText(StringUtil_LX.toNull(map.get("category")));
					}
				});
			}else{
				tv_category.setEnabled(true);
			}
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_category,true);
		setClickListener(tv_department,true);
		setClickListener(btv_columnName,true);
		setClickListener(btv_typeName,true);
		//多媒体
		fragment_yhs_choosemedia.init(activity);
		// The container only shows and deletes items. Adding is off because media arrive through
		// fragment_yhs_choosemedia and onActivityResult.
		fragment_yhs_mediacontainer.setShowDelIcon(true);
		fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer.setShowAdd(false);
		fragment_yhs_mediacontainer.init(activity , 10 , 3, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer , List mediaList , int position , Map itemMap) {
				mediaContainer.showMedia(mediaList , position , itemMap);
			}
			@Override
			public void onDelete(MediaContainer mediaContainer , List mediaList , Map itemMap) {
				mediaContainer.delMedia(mediaList , itemMap);
			}
		});
		// Switching content mode discards what the other mode held. Choosing rb_1 clears the text
		// and size. Choosing files clears the shared file list and the media list. A publish
		// therefore sends only content from the selected mode.
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb_1){
					bet_content.setText("");
					tv_size.setText("");
					bet_content.setVisibility(View.VISIBLE);
					fragment_yhs_choosemedia.setVisibility(View.GONE);
					fragment_yhs_mediacontainer.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.GONE);
					btv_title.setText("正文");
				}else{
					PickerManager.getInstance().files.clear();
					// The file list adapter is null until a file was picked or an existing
					// attachment was shown, hence the check before refreshing it.
					if(mRecyclerView.getAdapter() != null)
					mRecyclerView.getAdapter().notifyDataSetChanged();
					fragment_yhs_mediacontainer.getPureList().clear();
					fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
					tv_size.setText("");
					bet_content.setVisibility(View.GONE);
					fragment_yhs_choosemedia.setVisibility(View.VISIBLE);
					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.VISIBLE);
					btv_title.setText("选择文件");
				}
			}
		});
		// rb1 hides both extra sections. rb2 shows ll_gs and fills its grid through
		// getPurviewSet(2). rb3 shows ll_gx, and save then requires a title and a type and sends
		// the type and fee fields with purviewType 3.
		rg_type2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb1){
					tv_title1.setText("公开范围");
					ll_gs.setVisibility(View.GONE);
					ll_gx.setVisibility(View.GONE);
				}else if(checkedId == R.id.rb2){
					ll_gs.setVisibility(View.VISIBLE);
					ll_gx.setVisibility(View.GONE);
					tv_title1.setText("查看权限");
					getPurviewSet(2);
				}else if(checkedId == R.id.rb3){
					ll_gs.setVisibility(View.GONE);
					ll_gx.setVisibility(View.VISIBLE);
				}
			}
		});
		bet_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus updates tv_size to the byte length of the trimmed text in the
				// platform's default charset. For example, 12 ASCII characters give 12 bytes,
				// which FormetFileSize then formats.
				if(!hasFocus){
					byte[] bytes = bet_content.getText().toString().trim().getBytes();
					tv_size.setText(FileScannerTask.FormetFileSize(bytes.length));
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// An id extra means editing. rg_type is hidden so the content mode cannot be chosen until
		// the loaded file is deleted. The record is then fetched.
		if(getIntent().getStringExtra("id") != null){
			btv_title1.setText("编辑管理制度 ");
			btv_menu.setText("保存");
			bet_content.setVisibility(View.GONE);
			rg_type.setVisibility(View.GONE);
			btv_title.setText("文件");
			getData();
		}
	}

	/**
	 * Copies the whole record into cMap and fills every field. The last dot-separated part of the
	 * stored path replaces ext inside the response map only; that value decides how the attachment
	 * is shown. Images, audio and video go into the media container; anything else becomes a
	 * single file row with an icon chosen by extension.
	 */
	private void getData(){
		Map<String , Object> prames = askServer.getPostInfo();
		prames.put("id",getIntent().getStringExtra("id"));
		requestGetData(prames , "/app/manageSystem/getById", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				cMap.putAll(map);
				tv_department.setText(StringUtil.formatNullTo_(map.get("departmentName")));
				tv_department.setTag(StringUtil.formatNullTo_(map.get("departmentId")));
				tv_category.setText(StringUtil.formatNullTo_(map.get("categoryName")));
				tv_category.setTag(StringUtil.formatNullTo_(map.get("categoryId")));
				// purviewType 2 and 3 select rb2 and rb3; any other or missing value falls back to
				// rb1. Checking a button fires the rg_type2 listener, so rb2 also loads the
				// permission options here.
				if("2".equals(StringUtil.formatNullTo_(map.get("purviewType")))){
					rg_type2.check(R.id.rb2);
				}else if("3".equals(StringUtil.formatNullTo_(map.get("purviewType")))){
					rg_type2.check(R.id.rb3);
				}else{
					rg_type2.check(R.id.rb1);
				}
				purviewRange = StringUtil.formatNullTo_(map.get("purviewRange"));
				bet_headline.setText(StringUtil.formatNullTo_(map.get("name")));
				btv_columnName.setText(StringUtil.formatNullTo_(map.get("columnName")));
				btv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
				bet_keywords.setText(StringUtil.formatNullTo_(map.get("keyWord")));
				bet_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
				bet_summary.setText(StringUtil.formatNullTo_(map.get("summary")));
				tv_size.setText(StringUtil.formatNullTo_(map.get("prettySize")));
				bet_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
				ext = StringUtil.formatNullTo_(map.get("ext"));
				// Example: a path a/b/report.final.pdf splits on dots into [a/b/report, final,
				// pdf], so ext in the map becomes pdf. The ext field set above keeps the server's
				// own value.
				if(!"".equals(StringUtil.formatNullTo_(map.get("path")))) {
					String extStrings[] = StringUtil.formatNullTo_(map.get("path")).split("\\.");
					map.put("ext", extStrings[extStrings.length - 1]);
				}
				Map map_file = new HashMap();
				int typeVal = R.mipmap.file_format_unknow;
				// For images, audio and video, clearData before addAll leaves exactly this one
				// item in the container.
				if("png".equalsIgnoreCase(""+map.get("ext")) || "jpg".equalsIgnoreCase(""+map.get("ext")) || "img".equalsIgnoreCase(""+map.get("ext"))){//图片
					map_file.put("type" , "type_img");
					map_file.put("img_url" , StringUtil.formatNullTo_(map.get("path")));
					List list_file = new ArrayList<>();
					list_file.add(map_file);
					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
					fragment_yhs_mediacontainer.clearData();
					fragment_yhs_mediacontainer.addAll(list_file);
					fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
				}else if("audio".equalsIgnoreCase(""+map.get("ext"))){//音频
					map_file.put("audio_url",StringUtil.formatNullTo_(map.get("path")));
					map_file.put("type" , "type_audio");
					map_file.put("isLocal" , false);

					List list_file = new ArrayList<>();
					list_file.add(map_file);
					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
					fragment_yhs_mediacontainer.clearData();
					fragment_yhs_mediacontainer.addAll(list_file);
					fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
				}else if("mp4".equalsIgnoreCase(""+map.get("ext")) || "video".equalsIgnoreCase(""+map.get("ext"))){//视频
					map_file.put("video_url",StringUtil.formatNullTo_(map.get("path")));
					map_file.put("type" , "type_video");
					map_file.put("isLocal" , false);

					List list_file = new ArrayList<>();
					list_file.add(map_file);
					fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
					fragment_yhs_mediacontainer.clearData();
					fragment_yhs_mediacontainer.addAll(list_file);
					fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
				}else{//文章or其他文件
					if("txt".equalsIgnoreCase(""+map.get("ext"))) {
						typeVal = R.mipmap.file_format_txt;
					}else if("doc".equalsIgnoreCase(""+map.get("ext")) || "docx".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_doc;
					}else if("ppt".equalsIgnoreCase(""+map.get("ext")) || "pptx".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_ppt;
					}else if("xls".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_xls;
					}else if("xlsx".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_xlsx;
					}else if("pdf".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_pdf;
					}else if("zip".equalsIgnoreCase(""+map.get("ext")) || "rar".equalsIgnoreCase(""+map.get("ext"))){
						typeVal = R.mipmap.file_format_zip;
					}
					// This row only displays the stored attachment using its remote path, stored
					// size and record name. It is not added to PickerManager's list, so saveFile
					// does not upload it.
					ArrayList<FileEntity> itemList = new ArrayList();
					FileEntity entity =new FileEntity(1,"","");
					entity.setUri(""+map.get("path"));
					entity.setSize(""+map.get("prettySize"));
					entity.setName(""+map.get("name"));
					String [] splits = new String [] {};
					entity.setFileType(new FileType(""+map.get("ext"),splits , typeVal));
					itemList.add(entity);
					FilePickerShowAdapter adapter = new FilePickerShowAdapter(activity,itemList);
					adapter.setOnDeleteListener(new OnDeleteListener() {
						@Override
						public void delete(ArrayList<FileEntity> itemList, FileEntity itemFile) {
							itemList.remove(itemFile);
							adapter.notifyDataSetChanged();
							// Removing the last row makes rg_type visible again. That turns off
							// the keep-file branch of the publish button and lets the user choose
							// text or new files.
							if(itemList.size() == 0){//文件删除，重新选择，直接显示正文
								rg_type.setVisibility(View.VISIBLE);
								bet_content.setVisibility(View.VISIBLE);
								btv_title.setText("制度内容");
							}
						}
					});
					mRecyclerView.setAdapter(adapter);
					mRecyclerView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_department://部门
				Intent intent = new Intent(activity,ActivitySelectMechanismPeople.class);
				intent.putExtra("isOrganization" , 1);
				startActivityForResult(intent,1);
				break;
			case R.id.tv_category:
				getCategory();
				break;
			case R.id.btv_columnName:
				getColumn();
				break;
			case R.id.btv_typeName:
				getTepe();
				break;
		}

	}

	/**
	 * Permission options cached per model number. save reads the isChecked flags from the list
	 * stored under model 2.
	 */
	private Map<Integer, List> mapList = new HashMap<>();
	private void getPurviewSet(final Integer model) {
		// A cached non-empty list is reused, so checks made earlier survive switching radio
		// buttons. Only a missing or empty list triggers a request.
		if(mapList.get(model) == null || mapList.get(model).size() == 0){
			Map<String , Object> prames = askServer.getPostInfo();
			prames.put("model" , model);
			requestGetData(prames , "/app/manageSystem/getPurviewSet", new RequestData() {
				@Override
				public void onObject(Object object) {
					List list = objToList(object);
					for(Object object1 : list){
						// Options whose id appears in purviewRange get isChecked=1. For example, a
						// range of 3,7 marks the options with ids 3 and 7 before the grid is
						// shown.
						String [] purviewRanges= purviewRange.split(",");
						for(String purviewRangeN : purviewRanges){
							if(purviewRangeN.equals(StringUtil.formatNullTo_(objToMap(object1).get("id")))){
								objToMap(object1).put("isChecked",1);
							}
						}
					}
					mapList.put(model,list);
					AdapterStage a = new AdapterStage(activity,mapList.get(model)).setKey("value").setIsMultiple(1);
					brv_list.setAdapter(a);
				}
			});
		}else{
			AdapterStage a = new AdapterStage(activity,mapList.get(model)).setKey("value").setIsMultiple(1);
			brv_list.setAdapter(a);
		}
	}

	//分类
	private void getCategory(){
		// The list is fetched once. If the response is empty, the next tap requests it again.
		if(categorys != null && categorys.size() != 0){
			seleteCategory();
		}else{
			requestGetData(askServer.getPostInfo(),"/app/manageSystem/category/getCategory",new RequestData() {
				@Override
				public void onObject(Object object) {
					categorys = objToList(object );
					seleteCategory();
				}
			});

		}
	}
	private void seleteCategory(){
		final List strList = new ArrayList();
		for(Object object : categorys){
			strList.add(objToMap(object).get("category"));
		}
		// options1 indexes strList, which is built in the same order as categorys. The same index
		// therefore gives the matching id for the tag.
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				tv_category.setText(StringUtil.formatNullTo_(strList.get(options1)));
				tv_category.setTag(objToMap(categorys.get(options1)).get("id"));

			}
		});
	}

	//栏目
	private void getColumn(){
		if(columns != null && columns.size() != 0){
			seleteColumn();
		}else{
			requestGetData(askServer.getPostInfo(),"/app/document/column/get",new RequestData() {
				@Override
				public void onObject(Object object) {
					columns = objToList(object );
					seleteColumn();
				}
			});

		}
	}
	private void seleteColumn(){
		final List strList = new ArrayList();
		for(Object object : columns){
			strList.add(objToMap(object).get("name"));
		}
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				btv_columnName.setText(StringUtil.formatNullTo_(strList.get(options1)));
				btv_columnName.setTag(objToMap(columns.get(options1)).get("id"));
				// A new column invalidates the cached types and clears the shown type name. The
				// next type tap then refetches using the new column id from the tag, and save's
				// document check fails until a type is chosen again.
				if(types != null && types.size() != 0){
					types.clear();
				}
				btv_typeName.setText("");
			}
		});
	}

	private void getTepe() {
		// The type request needs the column id held in btv_columnName's tag, so a column must be
		// chosen first.
		if("".equals(btv_columnName.getText().toString().trim())){
			ToastUtil.showToast("请先选择栏目");
			return;
		}
		if(types != null && types.size() != 0){
			seleteType();
		}else {
			Map<String, Object> prames = askServer.getPostInfo();
			prames.put("columnId", btv_columnName.getTag());
			requestGetData(prames, "/app/document/type/get", new RequestData() {
				@Override
				public void onObject(Object object) {
					types = objToList(object);
					// After an empty result the toast is shown and seleteType does nothing. types
					// stays empty, so the next tap requests again.
					if(types.size() == 0){
						ToastUtil.showToast("您所选择的文献类别里，没有文献栏目，请重新选择文献类别！");
					}
					seleteType();
				}
			});
		}
	}
	private void seleteType() {
		if(types != null && types.size() != 0){
			final List strList = new ArrayList();
			for(Object object : types){
				strList.add(objToMap(object).get("name"));
			}
			new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3, View v) {
					btv_typeName.setText(StringUtil.formatNullTo_(strList.get(options1)));
					btv_typeName.setTag(objToMap(types.get(options1)).get("id"));
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the department picker, 504 from the file
		// picker, and any other code from the media chooser.
		if (resultCode == RESULT_OK){
			if (requestCode == 1) {//机构
				if (data == null) {
					return ;
				}
				// Concatenating with an empty string turns a missing extra into the text "null"
				// rather than a null reference.
				String orgIds = "" + data.getStringExtra("orgId");//部门id
				String orgNames = "" + data.getStringExtra("orgName");
				tv_department.setText(orgNames);
				tv_department.setTag(orgIds);
			}else {
				// Every file or media result first empties the media list, and media results also
				// clear the document list. A new pick therefore replaces whatever was chosen
				// through the other path.
				fragment_yhs_mediacontainer.getPureList().clear();
				fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                if (requestCode == 504) {//文件
                	fragment_yhs_choosemedia.handOnActivityResult(
                			mRecyclerView,requestCode , resultCode , data , (BaseActivity)activity,
                			new ChooseMedia_Single.CallBack() {
								@Override
								public void onComplete(List<Map> list) {
									//展示附件大小
									List<FileEntity> fileEntityList = PickerManager.getInstance().files;
									// The loop overwrites tv_size once per file, so the last
									// file's size is the one left shown.
									for (FileEntity fileEntity : fileEntityList) {
										tv_size.setText(StringUtil.formatNullTo_(fileEntity.getSize()));
									}
								}
                			}
                	);
                }else{
                	PickerManager.getInstance().files.clear();
                	if(mRecyclerView.getAdapter() != null)
					mRecyclerView.getAdapter().notifyDataSetChanged();
                	fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer ,requestCode ,  resultCode , data , (BaseActivity)activity , new ChooseMedia_Single.CallBack() {
						@Override
						public void onComplete(List<Map> list) {

						}
					});
				}
			}
        }
	}

	/**
	 * Writes text to a myTxt folder on external storage, or under the download cache directory
	 * when external storage is not mounted. The name is txt_ followed by day-month-year and a
	 * random number from 0 to 49. An existing file with that name is reused and truncated, because
	 * FileOutputStream overwrites it. The file is queued in the shared list and saveFile
	 * continues. Any I/O failure stops loading and shows a save-failed toast.
	 */
	public void getString(String text){
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().toString()+"/myTxt/";
		}
		else{
			path = Environment.getDownloadCacheDirectory().toString()+"/myTxt/";
		}

		Random random = new Random();
		String timeStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date())
				+ "_" + random.nextInt(50);
		String uri = path+ "txt_"+timeStamp+".txt";
		try {
			File file = new File(uri);
			if(!file.exists()){
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(text.getBytes());
			outStream.close();
			FileEntity entity =new FileEntity(1,"","");
			entity.setFile(file);
			entity.setPath(file.getPath());
			entity.setName(file.getPath());
			entity.setSize(FileUtils.getReadableFileSize(file.length()));
			PickerManager.getInstance().files.add(entity);
			saveFile();
		} catch (Exception e) {
			e.printStackTrace();
			stopLoading();
			ToastUtil.showToast("保存失败");
		}
	}

	//文件上传
	private void saveFile() {
		// With documents queued, all of them are uploaded together, and on success they become
		// annexe maps carrying name, size, suffix and url. With no documents, the media
		// container's items go straight to saveFile(List), which reads url, size and suffix from
		// each item.
		if(PickerManager.getInstance().files.size()>0){
			ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
				@Override
				public void onSuccess(List<Map> successed) {
					// Built by walking PickerManager's list in order rather than the successed
					// list, reading each entity's url from geturl().
					List annexe = new ArrayList();
					for (FileEntity file:PickerManager.getInstance().files) {
						Map annexeMap = new HashMap();
						if(file.getName()!=null){
							annexeMap.put("name",file.getName());
						}
						if(file.getSize()!=null){
							annexeMap.put("size",file.getSize());
						}
						if(file.getFileType()!=null&&file.getFileType().getTitle()!=null){
							annexeMap.put("suffix",file.getFileType().getTitle());
						}
						annexeMap.put("file_url",file.geturl());
						annexeMap.put("url",file.geturl());
						annexeMap.put("type","type_file");
						annexe.add(annexeMap);
					}
					saveFile(annexe);
					// In text mode the shared list is cleared after the save requests are built from it.
					// Picked files stay until the save succeeds.
					if(rg_type.getCheckedRadioButtonId() == R.id.rb_1){
						PickerManager.getInstance().files.clear();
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
			});
		} else {
			saveFile(fragment_yhs_mediacontainer.getPureList());
		}
	}

	/**
	 * Sends one save per annexe entry. Each request is a fresh map seeded with cMap plus that
	 * entry's url, size and suffix, and all share the same headline. An empty list sends no
	 * request.
	 */
	private void saveFile(List annexe) {
		for(Object object:annexe){
			Map map = objToMap(object);
			Map map_ = new HashMap();
			map_.putAll(cMap);
			map_.put("path",StringUtil.formatNullTo_(map.get("url")));
			map_.put("fileName",bet_headline.getText().toString());
			map_.put("prettySize",StringUtil.formatNullTo_(map.get("size")));
			map_.put("ext",StringUtil.formatNullTo_(map.get("suffix")));
			save(map_);
		}
	}

	/**
	 * Adds department, category, visibility and text fields to the given map, validates them, and
	 * posts to add or update. A validation failure stops loading and returns before any request is
	 * made.
	 */
	private void save(Map map) {
		Map<String, Object> prames = askServer.getPostInfo();
		map.put("departmentId",tv_department.getTag());//部门
		map.put("categoryId",tv_category.getTag());
		if(rg_type2.getCheckedRadioButtonId() == R.id.rb1){
			map.put("purviewType",1);
		}else if(rg_type2.getCheckedRadioButtonId() == R.id.rb2){
			map.put("purviewType",2);
			// Example: checked options with ids 4 and 9 build ",4,9", and substring(1) drops the
			// leading comma to send "4,9". A length of at most one means no id was collected.
			StringBuffer ids = new StringBuffer();
			List purviewList = mapList.get(2);
			for(Object object : purviewList != null ? purviewList : new ArrayList()){
				if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isChecked")))){
					ids.append(","+ StringUtil.formatNullTo_(objToMap(object).get("id")));
				}
			}
			if (ids.length() <= 1){
				ToastUtil.showToast("请选择查看权限");
				stopLoading();
				return;
			}
			map.put("purviewRange" , ids.substring(1));
		}else if(rg_type2.getCheckedRadioButtonId() == R.id.rb3){

			if("".equals(bet_headline.getText().toString().trim())){
				ToastUtil.showToast("请输入标题");
				stopLoading();
				return;
			}
			if("".equals(btv_typeName.getText().toString().trim())){
				ToastUtil.showToast("请选择栏目");
				stopLoading();
				return;
			}

			map.put("purviewType",3);
			map.put("docTypeId" , btv_typeName.getTag());
			map.put("docTypeName" , btv_typeName.getText().toString().trim());
			map.put("fee" , bet_fee.getText().toString().trim());
		}
		// Category is required whatever visibility is chosen.
		if("".equals(tv_category.getText().toString().trim())){
			ToastUtil.showToast("请选择性质类别");
			stopLoading();
			return;
		}
		String url = "/app/manageSystem/add";
		// cMap is non-empty only after getData has filled it, so edits post to update. Callers
		// have already copied cMap's fields into the map.
		if(!cMap.isEmpty()){
			url = "/app/manageSystem/update";
		}
		map.put("name" , bet_headline.getText().toString().trim());
		map.put("keyWord" , bet_keywords.getText().toString().trim());
		map.put("summary" , bet_summary.getText().toString().trim());
		requestPostData(prames ,map,url, new RequestData() {
			@Override
			public void onObject(Object object) {
				// On success, the shared file list is emptied and an RxBus refresh event is
				// posted. The screen then closes with RESULT_OK. With several attachments, the
				// first successful response already finishes the activity.
				ToastUtil.showToast("操作成功");
				setResult(RESULT_OK);
				PickerManager.getInstance().files.clear();
				RxBus.getInstance().post(new NameListBean("1","奖惩制度界面通知刷新"));
				finish();
			}
		});
	}
}
