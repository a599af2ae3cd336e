/*
 * Shows the activity_yun_ping_xuan_ze layout when the activity is created; it loads no data and
 * sets no listeners.
 */
package com.pribetro.school.view.yunping.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribetro.school.R;

public class YunPingXuanZeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_ping_xuan_ze);
    }
}
