/*
 * Lists staff members as cards from a shared list of Maps, and opens a detail screen when a card
 * is tapped. onBindViewHolder fills a badge, a position counter such as "3/25", the name, a round
 * avatar and a sex/age/nation line, followed by job and education fields. A tap first posts the
 * employee id to the person-info endpoint. Only when that request succeeds does it start
 * ActivityEmpInfo, handing over the row, its position and the whole list as JSON.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AdapterPMEmp extends RecyclerView.Adapter{
	private Context context;
	private List list;

	public AdapterPMEmp(Context context, List list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		VH vh = new VH(LayoutInflater.from(context).inflate(
				R.layout.item_pm_emp, null));

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh=(VH) holder;
		Map info = (Map) list.get(position);
		//是否是平台录入
		if((""+info.get("createUser")).equals("1")){
			vh.item_pm_emp_ispingtai.setVisibility(View.VISIBLE);
		}else{
			vh.item_pm_emp_ispingtai.setVisibility(View.GONE);
		}
		//序号
		String sort=position+1+"";
		vh.item_pm_emp_sort.setText(sort);
		//总数
		String total="/"+info.get("total");
		vh.item_pm_emp_sortl.setText(total);
		//姓名
		vh.item_pm_emp_name.setText(StringUtil.formatNullTo_(""+info.get("name")));
		//头像
		GlideUtil.setRoundBmp_centerCrop(context, ""+info.get("largeImageUrl"), R.drawable.default_head,R.drawable.default_head, vh.item_pm_emp_icon,true);
		//性别/年龄/民族
		String sex=StringUtil.formatNullTo_(""+info.get("sex"));
		String sexName="";
		// Sex code "0" gives "男/", "1" gives "女/", and any other value leaves the sex part blank.
		if(sex.equals("0")){
			sexName="男/";
		}else if(sex.equals("1")){
			sexName="女/";
		}else{
			sexName="";
		}
		String age=StringUtil.formatNullTo_(""+info.get("age"))+"/";
		// An age that formats to an empty string would leave a lone "/", so that case is dropped
		// entirely.
		if(age.equals("/")){
			age="";
		}
		String sexAge=sexName+age+StringUtil.formatNullTo_(""+info.get("nationName"));
		// Each of these two blocks removes at most one trailing slash. For example, sex "1", age
		// "25" and an empty nation part give "女/25/", which becomes "女/25".
		if(sexAge.length()!=0){
			if((""+sexAge.charAt(sexAge.length()-1)).equals("/")){
				sexAge=sexAge.substring(0, sexAge.length()-1);
			}
		}
		if(sexAge.length()!=0){
			if((""+sexAge.charAt(sexAge.length()-1)).equals("/")){
				sexAge=sexAge.substring(0, sexAge.length()-1);
			}
		}
		vh.item_pm_emp_info.setText(sexAge);
		//职务
		vh.item_pm_emp_zhiwu.setText(StringUtil.formatNullTo_(""+info.get("jobTitle")));
		//职称
		vh.item_pm_emp_zhicheng.setText(StringUtil.formatNullTo_(""+info.get("jobName")));
		//政治面貌
		vh.item_pm_emp_zzmm.setText(StringUtil.formatNullTo_(""+info.get("politicalStatusName")));
		//学历
		vh.item_pm_emp_xl.setText(StringUtil.formatNullTo_(""+info.get("lastEducation")));
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder{
		BaseTextView item_pm_emp_ispingtai,item_pm_emp_name,item_pm_emp_info,item_pm_emp_zhiwu;
		BaseTextView item_pm_emp_zhicheng,item_pm_emp_zzmm,item_pm_emp_xl,item_pm_emp_sort,item_pm_emp_sortl;
		ImageView item_pm_emp_icon;

		public VH(View itemView) {
			super(itemView);
			item_pm_emp_ispingtai=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_ispingtai);
			item_pm_emp_icon=(ImageView) itemView.findViewById(R.id.item_pm_emp_icon);
			item_pm_emp_name=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_name);
			item_pm_emp_info=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_info);
			item_pm_emp_zhiwu=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_zhiwu);
			item_pm_emp_zhicheng=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_zhicheng);
			item_pm_emp_zzmm=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_zzmm);
			item_pm_emp_xl=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_xl);
			item_pm_emp_sort=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_sort);
			item_pm_emp_sortl=(BaseTextView) itemView.findViewById(R.id.item_pm_emp_sortl);
			
			
			// The whole card is clickable, and the row is resolved when the tap happens; taps
			// during removal (NO_POSITION) are ignored.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int posi=getAdapterPosition();
					if(posi==RecyclerView.NO_POSITION){
						return ;
					}
					final Map map=(Map) list.get(posi);
					
					// The common post fields come from AskServer, and employyeeId carries the
					// tapped row's id.
					Map postParams = AskServer.getInstance(context).getPostInfo();
					postParams.put("employyeeId", map.get("id"));
					String url = AskServer.url_pro + "/" + "app/humen/info/getPersonInfo";
					
					HttpUtil.getInstance().httpJsonPost(url, postParams, null, new BaseCallBack() {

						@Override
						public void onSuccess(Response requestServer, String response) {
							// This writes studentId into the Map held in the adapter's list, so
							// the change persists in the list that is serialised below.
							map.put("studentId", ""+String.valueOf(map.get("id")));
							Intent intent=new Intent(context, ActivityEmpInfo.class);
							intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
							intent.putExtra("position", posi);
							intent.putExtra("list",  JsonHelper.getInstance().listToJson(list));
							intent.putExtra("employyeeId", ""+String.valueOf(map.get("id")));
							intent.putExtra("employyeeId", ""+String.valueOf(map.get("id")));
							// The cast requires the adapter's context to be an Activity;
							// departMentId is copied from that activity's own launch intent.
							intent.putExtra("departMentId", ""+((Activity)context).getIntent().getStringExtra("departMentId"));
							context.startActivity(intent);
						}

						// If the request fails here, nothing is shown and no screen is opened.
						@Override
						public void onFailure(Request request, Exception e) {
							
						}

						@Override
						public void onRequestBefore() {
							
						}

						@Override
						public void onError(Response requestServer, int backCode,
								Exception e) {
							// Server errors surface only as a toast of the exception message.
							ToastUtil.showToast(e.getMessage());
						}
					});
				}
			});
		}
	}
}
