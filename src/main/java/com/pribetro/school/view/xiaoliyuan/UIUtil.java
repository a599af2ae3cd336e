/*
 * Static UI helpers with no instance state except one timestamp. isFastDoubleClick keeps that
 * timestamp, and every caller in the app shares it. The other helpers set a RatingBar's height to
 * a drawable's pixel height and fix a ListView's height to the sum of its measured rows plus its
 * dividers.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

// 这个类用来放置与ui相关的各种小工具
public class UIUtil {

	private static long lastClickTime;

	/**
	 * Returns true when called again within one second of the last accepted click. A rejected call
	 * does not move lastClickTime, so calls at 0 ms, 500 ms and 1200 ms give false, true and
	 * false, all measured from 0 ms. A clock that goes backwards gives a negative gap, which
	 * counts as a new click.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 给RatingBar设置高度，高度取自指定图片资源的高度
	 */
	public static void setRatingBarHeight(Context context, RatingBar ratingBar, int drawableId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
		int height = bitmap.getHeight();

		ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
		params.height = height;
		ratingBar.setLayoutParams(params);
	}

	/**
	 * 根据listView所包含的子项的情况，动态的调整listView的大小
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()封装了总条数
			// 获取listview的每一个item
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs mean UNSPECIFIED in both directions, so each row reports its natural
			// height. For example, three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304;
			// an empty adapter gives 0.
			listItem.measure(0, 0);
			// 获取item的高度和
			totalHeight += listItem.getMeasuredHeight();
		}
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// 设置参数
		listView.setLayoutParams(params);
	}
}
