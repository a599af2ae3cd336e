/*
 * Builds the form for a confession post: a recipient name, a message, attached media and three
 * two-state switches for notify, anonymous and allow-comments. setData can prefill the form from
 * an existing post map. onClick flips a switch string and setBiaoBaiStyle repaints all three
 * switches. getResultMap checks both text fields and builds the request map, returning null when a
 * check fails. Media chosen through ChooseMedia arrive in onActivityResult and go into the same
 * container that getResultMap serializes.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.ChooseMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表白
 *
 */
public class FragmentBiaoBai extends BaseFragment{
	
	private BaseEditText fragment_biaobai_title_et;
	private BaseEditText fragment_biaobai_content_et;
	
	private LinearLayout fragment_biaobai_tongzhi_ll;
	private LinearLayout fragment_biaobai_niming_ll;
	private LinearLayout fragment_biaobai_pinglun_ll;
	private TextView fragment_biaobai_tongzhi_tv;
	private TextView fragment_biaobai_niming_tv;
	private TextView fragment_biaobai_pinglun_tv;
	
	private MediaContainer fragment_biaobai_mc;
	private ChooseMedia fragment_biaobai_choosemedia;
	
	/**
	 * Only setData assigns these, so for a new post id stays null and createTime stays empty when
	 * getResultMap sends them.
	 */
	private String id;
	/**
	 * Each switch holds "1" or "2". For notify and anonymous, "1" is drawn grey and "2" green;
	 * allowComment uses the reverse, so with these defaults comments show green and the other two
	 * grey.
	 */
	private String isNotify = "1";
	private String isAnon = "1";
	private String allowComment = "1";
	private String createTime="";
	private Map data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_biaobai, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle s) {
		fragment_biaobai_title_et=(BaseEditText)mView.findViewById(R.id.fragment_biaobai_title_et);
		fragment_biaobai_content_et=(BaseEditText)mView.findViewById(R.id.fragment_biaobai_content_et);
		
		fragment_biaobai_tongzhi_ll=(LinearLayout)mView.findViewById(R.id.fragment_biaobai_tongzhi_ll);
		fragment_biaobai_niming_ll=(LinearLayout)mView.findViewById(R.id.fragment_biaobai_niming_ll);
		fragment_biaobai_pinglun_ll=(LinearLayout)mView.findViewById(R.id.fragment_biaobai_pinglun_ll);

		fragment_biaobai_tongzhi_tv=(TextView)mView.findViewById(R.id.fragment_biaobai_tongzhi_tv);
		fragment_biaobai_niming_tv=(TextView)mView.findViewById(R.id.fragment_biaobai_niming_tv);
		fragment_biaobai_pinglun_tv=(TextView)mView.findViewById(R.id.fragment_biaobai_pinglun_tv);
		
		fragment_biaobai_choosemedia=(ChooseMedia) mView.findViewById(R.id.fragment_biaobai_choosemedia);
		fragment_biaobai_choosemedia.init(activity);
		fragment_biaobai_mc=(MediaContainer) mView.findViewById(R.id.fragment_biaobai_mc);
		// The add tile is hidden and a delete icon is shown, so media only enter through
		// ChooseMedia and leave through onDelete.
		fragment_biaobai_mc.setShowAdd(false);
		fragment_biaobai_mc.setShowDelIcon(true);
		fragment_biaobai_mc.setDelResId(R.drawable.rc_cs_delete);
		// Tapping an item opens it with showMedia over the whole list; deleting removes that item
		// from the container's own list.
		fragment_biaobai_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mc,List listMedia,int position,Map item) {
				mc.showMedia(listMedia, position, item);
			}
			@Override
			public void onDelete(MediaContainer mc,List listMedia,Map item) {
				mc.delMedia(listMedia, item);
			}
		});
	}
	
	@Override
	protected void bindListener(Bundle s) {
		setClickListener(fragment_biaobai_tongzhi_ll, true);
		setClickListener(fragment_biaobai_niming_ll, true);
		setClickListener(fragment_biaobai_pinglun_ll, true);
		
		// While the soft keyboard is open, the menu of an ActivityReBangFaBu host is hidden and
		// then restored when the keyboard closes; any other host is left alone.
		KeyBoardUtil.setKeyboard(getActivity(), new KeyBoardUtil.KeyboardListener() {
			@Override
			public void keyboardShow(int keyboardHeight) {
				if (getActivity() instanceof ActivityReBangFaBu) {
					((ActivityReBangFaBu) getActivity()).hideMenu();
				}
			}
			@Override
			public void keyboardHidden(int keyboardHeight) {
				if (getActivity() instanceof ActivityReBangFaBu) {
					((ActivityReBangFaBu) getActivity()).showMenu();
				}
			}
		});
	}

	@Override
	protected void initData(Bundle s) {
		setBiaoBaiStyle();
	}


	@Override
	protected void setFieldData(Bundle s) {
		
	}

	/**
	 * 传过来的数据
	 * @param data
	 */
	public void setData(final Map data){
		// A null map leaves every field and the stored ids unchanged.
		if(data==null){
			return;
		}
		this.data=data;
		// A missing key leaves the field empty.
		fragment_biaobai_title_et.setText(data.get("receivedName")==null?"":data.get("receivedName")+"");
		
		// Concatenating with "" turns a missing value into the string "null". So for
		// {"content":"hi"}, text becomes "null" and then falls back to "hi". If both keys are
		// missing, the field shows "null".
		String text=(data.get("text")+"");
		
		if(text.equals("")||text.equals("null")){
			text=data.get("content")+"";
		}
		
		fragment_biaobai_content_et.setText(text);
		
		// The container is replaced only when the parsed list is non-null; otherwise the media
		// already shown stay in place.
		List listMedia = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("imageUrl") + ""));
		if(listMedia!=null){
			fragment_biaobai_mc.clearData();
			fragment_biaobai_mc.addAll(listMedia);
			fragment_biaobai_mc.getAdapter().notifyDataSetChanged();
			
		}
		// A missing key stores the literal "null", and getResultMap later sends it.
		id=data.get("id")+"";
		createTime=data.get("createTime")+"";
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the media picker are routed into fragment_biaobai_mc, which getResultMap
		// reads later; the completion callback does nothing.
		fragment_biaobai_choosemedia.handOnActivityResult(fragment_biaobai_mc, requestCode, resultCode, data, activity,new ChooseMedia.CallBack() {
			@Override
			public void onComplete(List<Map> listSuccess) {
			}
		});
	}
	
	
	/**
	 * A value other than "1" or "2" leaves that switch's background as it was.
	 */
	private void setBiaoBaiStyle(){
		if(isNotify.equals("1")){
			fragment_biaobai_tongzhi_tv.setBackgroundResource(R.drawable.grey);
		}else if(isNotify.equals("2")){
			fragment_biaobai_tongzhi_tv.setBackgroundResource(R.drawable.green);
		}
		if(isAnon.equals("1")){
			fragment_biaobai_niming_tv.setBackgroundResource(R.drawable.grey);
		}else if(isAnon.equals("2")){
			fragment_biaobai_niming_tv.setBackgroundResource(R.drawable.green);
		}
		if(allowComment.equals("2")){
			fragment_biaobai_pinglun_tv.setBackgroundResource(R.drawable.grey);
		}else if(allowComment.equals("1")){
			fragment_biaobai_pinglun_tv.setBackgroundResource(R.drawable.green);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		switch (vId) {
			case R.id.fragment_biaobai_tongzhi_ll:{

				// Toggling only works from "1" or "2"; any other value stays unchanged, and the
				// repaint that follows shows no change.
				if(isNotify.equals("1")){
					isNotify = "2";
				}else if(isNotify.equals("2")){
					isNotify = "1";
				}
				setBiaoBaiStyle();
				
				break;
			}
			case R.id.fragment_biaobai_niming_ll:{

				if(isAnon.equals("1")){
					isAnon = "2";
				}else if(isAnon.equals("2")){
					isAnon = "1";
				}
				setBiaoBaiStyle();
				break;
			}
			case R.id.fragment_biaobai_pinglun_ll:{
				
				if(allowComment.equals("1")){
					allowComment = "2";
				}else if(allowComment.equals("2")){
					allowComment = "1";
				}
				setBiaoBaiStyle();
				break;
			}
			
		}
	}
	
	/**
	 * Callers must handle null, which means a toast was already shown for an empty recipient or an
	 * empty message.
	 */
	public Map getResultMap(){
		String title=fragment_biaobai_title_et.getText().toString();
		String content=fragment_biaobai_content_et.getText().toString();
		
		if(title.equals("")){
			ToastUtil.showToast("请输入你喜欢的那个Ta");
			return null;
		}
		if(content.equals("")){
			ToastUtil.showToast("请对你喜欢的那个Ta说点什么吧~");
			return null;
		}
		Map map = new HashMap();
		map.put("type", "10");
		map.put("id", id);
		map.put("createTime", createTime);
		map.put("content", content);
		map.put("receivedName", title);
		map.put("isNotify", isNotify);
		map.put("isAnon", isAnon);
		map.put("allowComment", allowComment);
		map.put("targetId", "");
		// Only the container's pure list is serialized to JSON, so whatever getPureList leaves out
		// is not sent.
		map.put("imageUrl", JsonHelper.getInstance().listToJson(fragment_biaobai_mc.getPureList()));
		// putAll replaces any earlier key with the same name from getPostInfo. The targetId and
		// subject written after it are always sent empty.
		map.putAll(this.askServer.getPostInfo());
		map.put("targetId", "");
		map.put("subject", "");
		return map;
	}
	
}
