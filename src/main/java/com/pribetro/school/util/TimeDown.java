/*
 * Runs a countdown in seconds on a TextView from a background thread. Each update is posted to the
 * activity's UI thread, and the original text and state are restored at the end.
 */
package com.pribetro.school.util;

import android.app.Activity;
import android.widget.TextView;

public class TimeDown {


	/**
	 * @param activity
	 * @param tv
	 * @param totalTime 倒计时开始的时间
	 * @param enable     倒计时时候是否可以点击
	 */
	public static void timeDown(Activity activity, TextView tv, int totalTime, boolean enable){

		if(activity==null || tv == null || totalTime<=0)return;

		// Captured before the countdown starts so that it can be put back afterwards.
		String tvdata = tv.getText().toString();
		new Thread(){
			@Override
			public void run() {
				super.run();

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setEnabled(enable);
						tv.setAlpha(0.5f);
					}
				});

				// The count runs down to 0 inclusive, so totalTime 60 shows 61 values over about
				// 61 seconds. An interrupt is only logged, and the loop continues.
				for(int i=totalTime;i>=0;i--){
					final int finalI = i;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv.setText(finalI+" (秒)");
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The view is re-enabled whatever value enable had.
						tv.setEnabled(true);
						tv.setAlpha(1.0f);
						tv.setText(tvdata);
					}
				});

			}
		}.start();




	}

}
