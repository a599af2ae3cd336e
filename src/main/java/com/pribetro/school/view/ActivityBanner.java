/*
 * Shows a privacy-consent dialog over a four-page welcome pager with a dot indicator, and ends the
 * activity with a result code for the caller. Declining closes it with result 3, while enter()
 * records in spUtil that the first launch is over and closes it with result 2. The consent dialog
 * cannot be dismissed with back, and its agree button only closes the dialog, leaving the pager in
 * view.
 */
package com.pribetro.school.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.BannerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.Indicator;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

//开机欢迎页
public class ActivityBanner extends BaseActivity {
	/**
	 * Preference key that enter() sets to false once the user moves past the welcome pages.
	 */
	public final static String FIRST="ActivityBanner_enter";
    private ViewPager activity_banner_vp;
    private RelativeLayout activity_banner_indecontainer;
    private Indicator indicator;
	private List  list;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_banner);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_banner_indecontainer=findViewById(R.id.activity_banner_indecontainer);
		activity_banner_vp=findViewById(R.id.activity_banner_vp);
		SpannableStringBuilder ssb=new SpannableStringBuilder();
		ssb.append("欢迎使用青禾云启校园！青禾云启公司非常重视你的隐私保护和个人信息保护，在使用青禾云启校园服务前，请认真阅读")
		.append("《用户服务协议》").append("及").append("《隐私政策》").append("全部条款，你同意并接受全部条款后再使用我们的服务。");
		ClickableSpan ssbClick1 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				ActivityWeb.show(activity,"隐私声明", "https://vendor.example/privacy.html",true);
			}
		};
		ClickableSpan ssbClick2 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				ActivityWeb.show(activity,"隐私声明", "https://vendor.example/privacy.html",true);
			}
		};
		// 位置对应《用户服务协议》和《隐私政策》
		ssb.setSpan(ssbClick1,53,61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The offsets are fixed character positions in the text built above, so any change to the
		// wording before or inside the two titles must move them as well.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),53,61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(ssbClick2,62,68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),62,68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		View view=LayoutInflater.from(activity).inflate(R.layout.item_diado,null);
		BaseTextView b=view.findViewById(R.id.btv_btv5);
		b.setGravity(Gravity.LEFT);
		// LinkMovementMethod is what makes the clickable spans respond to taps in this text view.
		b.setMovementMethod(LinkMovementMethod.getInstance());
		b.setText(ssb);
		// Declining sets result 3 and closes the activity; agree has no listener, so that button
		// just closes the dialog.
		AlertDialog alertDialog=new AlertDialog.Builder(activity).setView(view).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(3);
				finish();
			}
		}).setPositiveButton("同意",null).create();
		// Not cancelable, so back or a tap outside cannot skip the choice.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The pager shows these four drawables, in this order.
		list=new ArrayList();
		list.add(R.drawable.l1);
		list.add(R.drawable.l2);
		list.add(R.drawable.l3);
		list.add(R.drawable.l4);
		activity_banner_vp.setAdapter(new BannerAdapter(activity,list));
		 // The indicator is built for list.size() dots and starts on the first page.
		 indicator = new Indicator(activity,list.size(),20,20,20, R.drawable.ic_launcher_background, R.drawable.bg_zong_solid);
		activity_banner_indecontainer.addView(indicator.setCurrentIndex(0));
		activity_banner_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// The old indicator view is removed before the one for page i is added, so the
				// container holds one at a time.
				activity_banner_indecontainer.removeAllViews();
				activity_banner_indecontainer.addView(indicator.setCurrentIndex(i));
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * Leaves the welcome pages: clears the first-launch flag and returns result 2.
	 */
	public void enter(){
		spUtil.setValue(FIRST,false);//不是第一次进来
		setResult(2);
		finish();
	}
}
