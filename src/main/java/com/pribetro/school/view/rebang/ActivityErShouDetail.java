/*
 * Shows one second-hand listing in detail and lets the viewer like, share, comment on or follow
 * its poster, and, from a drop-down menu, edit, delete or block it. initData fills the shared
 * `data` map in one of two ways: by fetching the listing with the "id" extra, or by parsing the
 * JSON "data" extra. setData then renders every view from that map and wires up the comment
 * fragment and comment bar. Likes, shares, edit results and the share-success bus event all change
 * `data` in place, so returnResult can send the latest copy back to the caller as JSON. The bus
 * subscription made in bindListener is released in onDestroy.
 */
package com.pribetro.school.view.rebang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.GallyViewPager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityErShouDetail extends BaseActivity  {
	private CommentView activity_ershou_detail_cv;
	private GallyViewPager activity_ershou_detail_gvp;
	private ImageView activity_ershou_detail_icon;
	private BaseTextView activity_ershou_detail_name;
	private BaseTextView activity_ershou_detail_colleng;
	private BaseTextView activity_ershou_detail_time;
	private BaseTextView activity_ershou_detail_title;
	private BaseTextView activity_ershou_detail_chengxin;
	private BaseTextView activity_ershou_detail_yjtype;
	private BaseTextView activity_ershou_detail_yuanjia;
	private BaseTextView activity_ershou_detail_money;
	private BaseTextView activity_ershou_detail_elltv;
	private BaseTextView activity_ershou_detail_allTv;
	private RelativeLayout activity_ershou_detail_downarrrl;
	private RelativeLayout back;
	private RelativeLayout right;
	private LinearLayout activity_ershou_zannumll;	// 赞
	private ImageView activity_ershou_zanicon;	// 赞
	private BaseTextView activity_ershou_zannum;	// 赞数量
	private LinearLayout item_xiaoxi_sharenumll;	// 分享
	private BaseTextView item_biaobai_zanicon;	// 分享数量
	private LinearLayout activity_ershou_msgmll;	// 回复
	private BaseTextView activity_ershou_msgnum;	// 回复数量
	private ChooseMedia cm;
	private RelativeLayout activity_ershou_container;
	/**
	 * Comment list fragment, created again on every setData call.
	 */
	private FragmentComment fragmentComment;
	private PopUtil popUtil = new PopUtil();
	/**
	 * The listing as a raw map. It stays null until initData's fetch returns or the extra is
	 * parsed. The like, share and follow handlers check it for null; the menu actions read it
	 * directly.
	 */
	private Map data;
	/**
	 * Like state as a string, "0" or "1", taken from the listing or from ZanUtil. setZanStyle
	 * leaves the icon unchanged for any other value.
	 */
	private String isLiked = "0";
	/**
	 * Kept so onDestroy can unsubscribe from the share-success events.
	 */
	private Subscription shareSubscription;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ershou_detail);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		item_biaobai_zanicon = findViewById(R.id.item_biaobai_zanicon);
		activity_ershou_detail_cv = findViewById(R.id.activity_ershou_detail_cv);
		activity_ershou_detail_icon = findViewById(R.id.activity_ershou_detail_icon);
		activity_ershou_detail_name = findViewById(R.id.activity_ershou_detail_name);
		activity_ershou_detail_colleng = findViewById(R.id.activity_ershou_detail_colleng);
		activity_ershou_detail_time = findViewById(R.id.activity_ershou_detail_time);
		activity_ershou_detail_title = findViewById(R.id.activity_ershou_detail_title);
		activity_ershou_detail_chengxin = findViewById(R.id.activity_ershou_detail_chengxin);
		activity_ershou_detail_yjtype = findViewById(R.id.activity_ershou_detail_yjtype);
		activity_ershou_detail_yuanjia = findViewById(R.id.activity_ershou_detail_yuanjia);
		activity_ershou_detail_money = findViewById(R.id.activity_ershou_detail_money);
		activity_ershou_detail_elltv = findViewById(R.id.activity_ershou_detail_elltv);
		activity_ershou_detail_downarrrl = findViewById(R.id.activity_ershou_detail_downarrrl);
		activity_ershou_detail_allTv = findViewById(R.id.activity_ershou_detail_allTv);
		activity_ershou_detail_gvp = findViewById(R.id.activity_ershou_detail_gvp);
		back = findViewById(R.id.ui_header_titleBar_leftrl);
		right = findViewById(R.id.ui_header_titleBar_rightrl);
		item_xiaoxi_sharenumll = findViewById(R.id.item_xiaoxi_sharenumll);
		activity_ershou_zannumll = findViewById(R.id.item_ershou_zannumll);
		activity_ershou_zanicon = findViewById(R.id.item_ershou_zanicon);
		activity_ershou_zannum = findViewById(R.id.item_ershou_zannum);
		activity_ershou_msgmll = findViewById(R.id.item_ershou_msgmll);
		activity_ershou_msgnum = findViewById(R.id.item_ershou_msgnum);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		findViewById(R.id.tv_gz).setOnClickListener(v -> follow());
		setClickListener(activity_ershou_detail_downarrrl,true);
		setClickListener(back,true);
		setClickListener(right,true);
		setClickListener(activity_ershou_zannumll,true);// 赞
		setClickListener(item_xiaoxi_sharenumll,true);// 分享
		setClickListener(activity_ershou_msgmll,true);// 回复
		// Listens on the app-wide RxBus for NameListBean events while this screen exists.
		shareSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
			@Override
			public void call(NameListBean message) {
				// The event name must match the string posted after a successful share. The stored
				// shareCount is raised by one and shown.
				if (message.getName().equals("分享成功后刷新")){
					data.put("shareCount",((int)data.get("shareCount"))+1);
					item_biaobai_zanicon.setText(data.get("shareCount")+"");
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// An "id" extra means the listing must be fetched. Without it, the whole listing is
		// expected as JSON in the "data" extra.
		if (getIntent().getStringExtra("id")!=null){
			Map<String, Object> content = askServer.getPostInfo();
			content.put("id", getIntent().getStringExtra("id"));
			requestGetData(content, "/app/flea/getById",new RequestData() {
				@Override
				public void onObject(Object object) {
					// Marks the result OK as soon as the listing loads. returnResult and the menu
					// actions later replace this result.
					setResult(Activity.RESULT_OK);
					data = objToMap(object);
					setData(data);
				}
			});
		}else{
			data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
			setData(data);
		}
	}

	/**
	 * Renders the whole listing from the map and returns early on null. It runs again after an
	 * edit, so each view is fully overwritten, and the comment fragment is created again each
	 * time.
	 */
	private void setData(Map map) {
		if (map==null){
			return;
		}
		// The menu button is shown for the poster or a super manager. Nothing here hides it again,
		// so once shown it stays visible.
		if (LoginStateHelper.isSelf(map.get("userId")+"")|| LoginStateHelper.isSuperManager()){
			right.setVisibility(View.VISIBLE);
		}
		// 头像
		String icon = map.get("smallPortrait")+"";
		// Concatenating with "" turns a missing key into "null". Both an empty string and "null"
		// therefore skip the image load.
		if (!icon.equals("")&&!icon.equals("null")) {
			GlideUtil.setRoundBmp_centerCrop(activity, icon,activity_ershou_detail_icon,true);
		}
		activity_ershou_detail_name.setText(""+map.get("nickName"));
		activity_ershou_detail_colleng.setText(""+map.get("collegeName"));
		activity_ershou_detail_time.setText(""+map.get("createTime"));
		activity_ershou_detail_title.setText(""+map.get("title"));
		activity_ershou_detail_chengxin.setText(""+map.get("newRate"));
		activity_ershou_zannum.setText(""+map.get("likeCount"));
		item_biaobai_zanicon.setText(""+map.get("shareCount"));
		isLiked = ""+map.get("isLiked");
		setZanStyle();
		// Only the codes "1", "2" and "3" are replaced by delivery labels. Any other value,
		// including "null", is shown as it is.
		String yjtype = ""+map.get("type");
		if (yjtype.equals("1")){
			yjtype="自提";
		}else if (yjtype.equals("2")){
			yjtype="同城面交";
		}else if (yjtype.equals("3")){
			yjtype="邮寄";
		}
		activity_ershou_detail_yjtype.setText(yjtype);
		activity_ershou_detail_yuanjia.setText("原价："+map.get("oldMoney"));
		activity_ershou_detail_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		activity_ershou_detail_money.setText(""+map.get("money"));
		// If the listing has no description, its string form is "null" and the content field is
		// shown instead.
		String text = ""+map.get("description");
		if (text.equals("null")){
			text = ""+map.get("content");
		}
		// The same text goes to two views. elltv, which is also given the college name, is the
		// collapsed form; allTv holds the full text. Links in either view open in an external
		// viewer.
		RegexUtil.showUrlOnTextView(text,""+map.get("collegeName"),activity_ershou_detail_elltv, new RegexUtil.OnUrlClickListener() {
			@Override
			public void onUrlClick(String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(intent);
			}
		});
		RegexUtil.showUrlOnTextView(text, activity_ershou_detail_allTv, new RegexUtil.OnUrlClickListener() {
			@Override
			public void onUrlClick(String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(intent);
			}
		});
		// post defers the check until after layout, when getLineCount reflects the wrapped lines.
		// For example, text that wraps to 6 lines shows elltv plus the expand arrow, while 3 lines
		// shows allTv alone.
		activity_ershou_detail_allTv.post(() -> {
			if (activity_ershou_detail_allTv.getLineCount()>4) {
				activity_ershou_detail_elltv.setVisibility(View.VISIBLE);
				activity_ershou_detail_downarrrl.setVisibility(View.VISIBLE);
				activity_ershou_detail_allTv.setVisibility(View.GONE);
			}else{
				activity_ershou_detail_elltv.setVisibility(View.GONE);
				activity_ershou_detail_downarrrl.setVisibility(View.GONE);
				activity_ershou_detail_allTv.setVisibility(View.VISIBLE);
			}
		});
		String imageUrl = ""+map.get("imageUrl");
		// The imageUrl string is unwrapped by StringUtil.disloadLayerOfList and parsed as a JSON
		// list. A null or empty list hides the gallery.
		List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(imageUrl));
		if (list != null && list.size() != 0) {
			activity_ershou_detail_gvp.setVisibility(View.VISIBLE);
			activity_ershou_detail_gvp.init(list, (FragmentActivity) activity);
		} else {
			activity_ershou_detail_gvp.setVisibility(View.GONE);
		}
		// Places the comment list into the container, keyed by the stored college id, the listing
		// id and the current comment count.
		fragmentComment = FragmentComment.show(this,R.id.activity_ershou_container,"ershou",""+spUtil.getValue("collegeId",""),""+map.get("id"),""+map.get("commentCount"));
		// The ChooseMedia returned here is kept for onActivityResult, which stays a no-op for
		// media until setData has run.
		cm = activity_ershou_detail_cv.init(this,fragmentComment,askServer,map,"ershou");
		fragmentComment.setCommentView(activity_ershou_detail_cv);
		fragmentComment.setData(map);
		// Keeps the reply count in the action bar in step with comments added or deleted in the
		// fragment.
		fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
			@Override
			public void onAdd(int commentCount) {
				activity_ershou_msgnum.setText(""+commentCount);
			}
			
			@Override
			public void onDelete(int commentCount) {
				activity_ershou_msgnum.setText(""+commentCount);
			}
		});
	}

	/**
	 * Media picker results are first passed to the comment bar's ChooseMedia; then the edit result
	 * is handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (cm != null)
			cm.handOnActivityResult((MediaContainer) activity_ershou_detail_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
				@Override
				public void onComplete(List<Map> mediaList) {
				}
			});
		// Request code 1 is the code edit uses when it opens the publish screen.
		if (requestCode==1 && resultCode== RESULT_OK && data!=null) {
			// Only these ten fields are copied back, each stored as a string. The id, userId,
			// counts and like state are kept from before.
			Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			this.data.put("content",""+map.get("content"));
			this.data.put("title",""+map.get("title"));
			this.data.put("address",""+map.get("address"));
			this.data.put("money",""+map.get("money"));
			this.data.put("oldMoney",""+map.get("oldMoney"));
			this.data.put("categoryName",""+map.get("categoryName"));
			this.data.put("categoryId",""+map.get("categoryId"));
			this.data.put("type",""+map.get("type"));
			this.data.put("newRate",""+map.get("newRate"));
			this.data.put("imageUrl",""+map.get("imageUrl"));
			setData(this.data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The expand arrow swaps the collapsed text for the full text; nothing collapses it again.
		case R.id.activity_ershou_detail_downarrrl:
			activity_ershou_detail_elltv.setVisibility(View.GONE);
			activity_ershou_detail_downarrrl.setVisibility(View.GONE);
			activity_ershou_detail_allTv.setVisibility(View.VISIBLE);
			break;
		case R.id.ui_header_titleBar_leftrl:
			returnResult();
			break;
		case R.id.item_ershou_msgmll:
			// Tapping the reply count clears any reply target in the comment bar.
			activity_ershou_detail_cv.clearReplay();
			break;			
		case R.id.item_ershou_zannumll:		//  点赞
			if (data == null) break;
			// ZanUtil sends the like toggle for this listing and reports back the new like state
			// and like count, which are shown.
			ZanUtil.zan("ershou",data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
				@Override
				public void onResult(String isLiked,String zanNum) {
					activity_ershou_zannum.setText(zanNum);
					ActivityErShouDetail.this.isLiked = isLiked;
					setZanStyle();
				}
			});
			break;
		case R.id.item_xiaoxi_sharenumll:		// 分享
			if (data == null) break;
			// Opens the share flow for this listing's id. A successful share is reported back
			// through the RxBus event handled in bindListener.
			App.shareOpen(activity,data,StringUtil.formatNullTo_(data.get("id")),"08");
			break;
		case R.id.ui_header_titleBar_rightrl:
			showMenuPop();
			break;
		}
	}

	/**
	 * Picks the like icon: zan_nor for "0", xin for "1".
	 */
	private void setZanStyle() {
		if (isLiked.equals("0")) {
			activity_ershou_zanicon.setBackgroundResource(R.drawable.zan_nor);
		} else if (isLiked.equals("1")){
			activity_ershou_zanicon.setBackgroundResource(R.drawable.xin);
		}
	}

	/**
	 * Builds the drop-down menu under the right header button. Each item first dismisses the popup
	 * and then runs its action.
	 */
	private void showMenuPop() {
		popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right,0,0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View popView) {
				BaseTextView pop_rvdetail_edit = popView.findViewById(R.id.pop_rvdetail_edit);
				BaseTextView pop_rvdetail_del = popView.findViewById(R.id.pop_rvdetail_del);
				BaseTextView pop_rvdetail_pingbi_ren = popView.findViewById(R.id.pop_rvdetail_pingbi_ren);
				BaseTextView pop_rvdetail_pingbi_dongtai = popView.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
				// The edit item is made visible only for the poster. Delete and both block items
				// keep whatever visibility the layout gives them.
				if (LoginStateHelper.isSelf(data.get("userId") + "")) {
					pop_rvdetail_edit.setVisibility(View.VISIBLE);
				}
				pop_rvdetail_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						edit(data);
					}
				});
				pop_rvdetail_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						delInfo();
					}
				});
				popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
					}
				});
				pop_rvdetail_pingbi_ren.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						pingbiRen();
					}
				});
				pop_rvdetail_pingbi_dongtai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						pingbiDongTai();
					}
				});
			}
		});
	}

	/**
	 * Sends the current map as JSON with item "ershou" to the publish screen. Request code 1
	 * routes its result back to onActivityResult.
	 */
	private void edit(Map data) {
		if (data==null){
			return;
		}
		Intent in = new Intent(activity,ActivityReBangFaBu.class);
		in.putExtra("data", JsonHelper.getInstance().mapToJson(data));
		in.putExtra("item", "ershou");
		startActivityForResult(in,1);
	}

	/**
	 * Asks for confirmation first; the cancel button does nothing. Confirming posts the listing id
	 * to the delete endpoint with a loading indicator, which complete stops.
	 */
	private void delInfo() {
		new AlertDialog.Builder(activity)
				.setTitle("确认删除吗？")
				.setMessage("删除后不可恢复，请慎重操作")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Map map = new HashMap();
						map.putAll(askServer.getPostInfo());
						map.put("id",data.get("id"));
						showLoading();
						askServer.request_content(activity, "DELETE_CONTENT", "api",AskServer.url_pro + "/app/flea/deleteFleaMarkInfo", map,map, new AskServer.OnResult() {
							@Override
							public void fail(Call call, IOException e, Response response) {
								onFailer(call, e, response);
							}

							@Override
							public void success(Object string) {
								ApiResultEntity apiResultEntity = (ApiResultEntity)string;
								// On code 200, the deleted id is returned to the caller so it can
								// drop the item, and the screen closes. Any other code goes to
								// apiNotDone.
								if (apiResultEntity.getCode()==200){
									Intent intent = new Intent();
									intent.putExtra("id",""+data.get("id"));
									setResult(RESULT_OK,intent);
									finish();
								}else{
									apiNotDone(apiResultEntity);
								}
							}

							@Override
							public void complete() {
								stopLoading();
							}
						}, 0);
					}
				}).show();
	}

	/**
	 * Back press goes through returnResult so the caller always receives the latest listing data.
	 */
	@Override
	public void onBackPressed() {
		returnResult();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareSubscription != null) {
			shareSubscription.unsubscribe();
		}
	}

	/**
	 * Always finishes with RESULT_OK. The intent carries the listing as JSON and its id only when
	 * data has been loaded; otherwise it is empty.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		if (data!=null){
			intent.putExtra("data",JsonHelper.getInstance().mapToJson(data));
			intent.putExtra("id",data.get("id")+"");
		}
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * 屏蔽用户
	 */
	private void pingbiRen() {
		// Adds the poster, by userId, to the user's blacklist. On success it closes with RESULT_OK
		// and shows a toast.
		Map map = askServer.getPostInfo();
		map.put("targetUserId", data.get("userId") + "");
		requestPostData(map, "/app/user/blacklist/add", new RequestData() {
			@Override
			public void onObject(Object object) {
				setResult(RESULT_OK);
				finish();
				ToastUtil.showToast("已屏蔽");
			}
		});
	}

	/**
	 * 屏蔽动态
	 */
	private void pingbiDongTai() {
		// Hides this post by id, with the type taken from the listing's identification field. On
		// success it closes with RESULT_OK and shows a toast.
		Map map = askServer.getPostInfo();
		map.put("postId", data.get("id") + "");
		map.put("type", StringUtil.formatNullTo_(data.get("identification")));
		requestPostData(map, "/wanwutech/AppHome/shieldPost", new RequestData() {
			@Override
			public void onObject(Object object) {
				setResult(RESULT_OK);
				finish();
				ToastUtil.showToast("已屏蔽");
			}
		});
	}
	/**
	 * Follows the poster by userId with a JSON POST and an empty header map. Loading is shown
	 * before the request and stopped in each outcome callback. Errors are passed to showError with
	 * the error code and message.
	 */
	private void follow() {
		if (data == null) {
			return;
		}
		String url = AskServer.url_pro + "/app/info/follow/followUser";
		Map map = askServer.getPostInfo();
		HashMap header = new HashMap(2);
		map.put("followUserId", data.get("userId"));
		HttpUtil.getInstance().httpJsonPost(url, map, header, new BaseCallBack(){

			@Override
			public void onRequestBefore() {
				showLoading();
			}

			@Override
			public void onFailure(Request request, Exception e) {
				stopLoading();
			}

			@Override
			public void onSuccess(Response response, String rep) {
				stopLoading();
				ToastUtil.showToast("关注成功");
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {
				stopLoading();
				showError(errorCode,e.getMessage());
			}
		});

	}
}
