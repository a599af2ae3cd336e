/*
 * Shows one department's work-screen panel on a device identified by its mac: an arrangement list,
 * headcounts, a photo banner with each person's name and job, notices and rewards, each loaded
 * through requestGetData. An MQTT client uses mac as its client id and subscribes to the collegeId
 * topic. Any arriving message reruns getData and getTongZhi on the UI thread, and getData in turn
 * calls initRongYu, so all three lists refresh. Tapping lock_video asks the server for a pull URL
 * for this mac and opens YunPingJianTingActivity with it. onDestroy cancels pending reconnects and
 * then disconnects the client.
 */
package com.pribetro.school.view.yunping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.utils.HttpUtils;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.activity.YunPingJianTingActivity;
import com.pribetro.school.view.yunping.adapter.BanPaiLeftStudioAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightButtonAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightTopAdapter;
import com.pribetro.school.widget.Tools;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class BanPaiHomePhWorkFragment extends BaseFragment {
    private BanPaiLeftStudioAdapter mBanPaiLeftAdapter;
    private Banner mBanner;

    private String collegeId;
    private TextView tv_teacher;
    private TextView tv_curriculum;
    private RecyclerView mRecyclerRight;
    private RecyclerView mRecyclerLeft;
    private RecyclerView mRecyclerButton;
    private LinearLayout lock_video;
    private BanPaiRightTopAdapter mRightTopAdapter;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    /**
     * Backing lists are cleared and refilled in place before replaceData, so the adapters built in
     * initView keep pointing at these same list objects.
     */
    List<HashMap> timeTables = new ArrayList<>();
    List<HashMap> mRightTopList = new ArrayList<>();
    List<HashMap> mRightButtonList = new ArrayList<>();

    private TextView tv_person;//负责人
    private TextView tv_renshu;//人数
    private TextView tv_male;//男
    private TextView tv_female;//女
    private String principalName="";
    int currentPosition=0;
    /**
     * Arguments are read back in initView; mac is used as the MQTT client id, as a request
     * parameter and as the live-stream sourceId.
     */
    public static BanPaiHomePhWorkFragment newInstance(String collegeId, String principalName, String mac) {
        BanPaiHomePhWorkFragment fragment = new BanPaiHomePhWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collegeId", collegeId);
        bundle.putString("principalName", principalName);
        bundle.putString("mac", mac);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited mView before delegating to the base class;
        // initView later finds every child view through mView.
        mView = inflater.inflate(R.layout.fragment_ban_pai_ph_home_studio, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    private String mac;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Main-looper handler that holds delayed connect retries; onDestroy empties it so no retry
     * runs once the fragment is gone.
     */
    private final Handler mqttRetryHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() is only populated when the fragment was built through newInstance.
        collegeId= getArguments().getString("collegeId");
        principalName= getArguments().getString("principalName");
        mac= getArguments().getString("mac");

        mRecyclerLeft = (RecyclerView) mView.findViewById(R.id.rv_recyclerview_left);
        mBanner = (Banner) mView.findViewById(R.id.banner);
        lock_video = mView.findViewById(R.id.lock_video);
        // Tablets and phones get different item layouts, but both branches bind the same three
        // backing lists.
        if(Tools.isPad(getContext())){
            mBanPaiLeftAdapter = new BanPaiLeftStudioAdapter(R.layout.item_banpaileftstudio,timeTables);
            mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, mRightTopList);
            mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);
            mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);

        }else{
            mBanPaiLeftAdapter = new BanPaiLeftStudioAdapter(R.layout.item_banpaileftstudio_ph,timeTables);
            mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop_ph, mRightTopList);
            mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton_ph, mRightButtonList);
            mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton_ph, mRightButtonList);
        }

// 布局管理器
        mBanPaiLeftAdapter.setType(2);
        mRecyclerLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerLeft.setAdapter(mBanPaiLeftAdapter);

        mRecyclerButton = (RecyclerView) mView.findViewById(R.id.rv_recyclerview_rightbutton);
        tv_person = (TextView) mView.findViewById(R.id.tv_person);
        tv_renshu = (TextView) mView.findViewById(R.id.tv_renshu);
        tv_male = (TextView) mView.findViewById(R.id.tv_male);
        tv_female = (TextView) mView.findViewById(R.id.tv_female);
        mRecyclerRight = (RecyclerView) mView.findViewById(R.id.rv_recyclerview_right);
        mRecyclerRight.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRight.setAdapter(mRightTopAdapter);
        tv_teacher = (TextView) mView.findViewById(R.id.tv_teacher);
        tv_curriculum = (TextView) mView.findViewById(R.id.tv_curriculum);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);
        // Connecting after all views are found means a message arriving early still finds the
        // TextViews and adapters that the refresh updates.
        initMqtt();
        mView.findViewById(R.id.tv_anpai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("=======>>","onReceive: 向下执行");

            }
        });
    }
    /**
     * The broker URI comes from the stored "MQTT_ip" value, falling back to
     * AskServer.url_mqtt_relase. The callback is set before connect so connectComplete and
     * messageArrived are wired from the first connection.
     */
    private void initMqtt(){
        // 以设备mac作为客户端id
        mqttAndroidClient = new MqttAndroidClient(getContext(), spUtil.getValue("MQTT_ip",AskServer.url_mqtt_relase), mac);
        // Final so the delayed retry lambda reconnects with these same options.
        final MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttAndroidClient.setCallback(mqttCallback);
        // With a clean session the broker keeps no subscription between connections, so
        // subscribing happens in onSuccess and again after each reconnect.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setUserName(AskServer.mqtt_user);
        mqttConnectOptions.setPassword(AskServer.mqtt_password.toCharArray());
        // 设置超时时间，单位：秒
        mqttConnectOptions.setConnectionTimeout(30);
        // 心跳包发送间隔，单位：秒
        mqttConnectOptions.setKeepAliveInterval(20);
        // 设置自动重连
        mqttConnectOptions.setAutomaticReconnect(true);
        try {
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    // 连接成功
                    subscribeToTopic();
                }
                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    // 连接失败
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    // A failed first connect is not covered by automatic reconnect, so it is tried again.
                    final IMqttActionListener listener = this;
                    // Passing the same listener means each failure schedules the next try, so
                    // attempts repeat every 30000 ms (30 s) until one succeeds or onDestroy
                    // removes the pending callback.
                    mqttRetryHandler.postDelayed(() -> {
                        try {
                            mqttAndroidClient.connect(mqttConnectOptions, null, listener);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }, 30000);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    //初始化监听
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        // The first connect subscribes in onSuccess, so only reconnects subscribe here;
        // subscribing on both paths would send the request twice.
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // 自动重连后重新订阅
            if (reconnect) {
                subscribeToTopic();
            }
        }
        @Override
        public void connectionLost(Throwable throwable) {
            // 失去连接
            Log.e("======>>", "connectionLost: 链接" + (throwable != null ? "," + throwable.getMessage() : ""));
        }
        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            // 消息回调(收到s的消息)
            Log.e("======>>", "messageArrived: 消息回掉" + s);
            // Posted to the UI thread because both refreshes end by setting text and replacing
            // adapter data.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData();
                    getTongZhi();
                }
            });
        }
        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            // 消息已发送完成

        }
    };
    @Override
    public void onDestroy() {
        // Retries are removed first so a queued connect cannot run after the client is
        // disconnected.
        mqttRetryHandler.removeCallbacksAndMessages(null);
        // 关闭Mqtt
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
                // Unregistering after disconnect releases the client's binding to the Paho Android
                // service.
                mqttAndroidClient.unregisterResources();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
    //订阅消息，主题为collegeId
    private void subscribeToTopic() {
        try {
            mqttAndroidClient.subscribe(collegeId, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {

                    Log.e("======>>", "messageArrived:订阅");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    // Falls back to the default text when no throwable is given; otherwise the
                    // cause is appended after a comma.
                    String message = "未知错误！";
                    if (throwable != null) {
                        message = "," + throwable.getMessage();
                        throwable.printStackTrace();
                    }
                    Log.e("======>>", "messageArrived: 123链接" + message);
                }
            });
        } catch (MqttException e) {
            if (e != null) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        lock_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap issues a new pull-URL request and opens a new player activity.
                getStreamPath();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Initial load; the MQTT message handler repeats these same two calls.
        getData();
        getTongZhi();
    }
    //获取通知
    private void getTongZhi() {
        Map<String,Object> map = askServer.getPostInfo();
        // Clearing drops whatever getPostInfo filled in, so the request carries only mac and
        // collegeId.
        map.clear();
        map.put("mac",mac);
        map.put("collegeId",collegeId);
        requestGetData(map, "/app/cloudScreen/home/classScreen/screenNotice",new RequestData() {
            @Override
            public void onObject(Object object) {
                // Notices replace the right-top list wholesale on every response.
                mRightTopList.clear();
                mRightTopList.addAll(objToList(object));
                mRightTopAdapter.replaceData(mRightTopList);
            }
        });

    }


    ///获取安排、人数及人员照片
    private void getData() {
        // The response map is read for "arranges", "count", "menCount", "womenCount" and
        // "photoVos", where each photo entry supplies "url", "name" and "jobName".
        Map<String,Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac",mac);
        map.put("collegeId",collegeId);
        requestGetData(map, "/app/cloudScreen/home/workScreen/arrange",new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String,Object> maps = objToMap(object);
                timeTables.clear();
                timeTables.addAll(objToList(maps.get("arranges")));
                List<String> bannerList = new ArrayList<>();

                // The principal name comes from the fragment arguments, not from this response.
                tv_person.setText("负责人：  " + principalName);
                tv_renshu.setText(StringUtil.formatNullTo_(maps.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(maps.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(maps.get("womenCount")));

                // bannerList is built index-aligned with photoList: entry i is the url of
                // photoList entry i, which lets onPageSelected find a page's person by position.
                List<HashMap> photoList = objToList(maps.get("photoVos"));
                bannerList.clear();
                for (HashMap map : photoList) {
                    bannerList.add(StringUtil.formatNullTo_(map.get("url")));
                }
                initBanner(photoList,bannerList);
                //获取荣誉
                initRongYu ();

                mBanPaiLeftAdapter.replaceData(timeTables);

            }
        });
    }

    //获取荣誉
    private void initRongYu() {
        Map<String,Object> map = askServer.getPostInfo();
        map.clear();
        map.put("collegeId",collegeId);
        map.put("mac",mac);
        requestGetData(map, "/app/cloudScreen/home/workScreen/rewardList",new RequestData() {
            @Override
            public void onObject(Object object) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(object));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });
    }


    /**
     * Sends mac as sourceId; the response object's toString() is taken as the stream URL and
     * handed to the player as "mStreamerPath".
     */
    private void getStreamPath(){
        Map<String,Object> map = askServer.getPostInfo();
        map.clear();
        map.put("sourceId",mac);
        requestGetData(map, "/app/aliYun/live/createPullUrl", new RequestData() {
            @Override
            public void onObject(Object object) {
                Log.e("TAG", "onObject: "+object.toString());
                String   auth_url_path=object.toString();
                Intent intent=new Intent();
                intent.setClass(getContext(), YunPingJianTingActivity.class);
                intent.putExtra("mStreamerPath",auth_url_path);
                startActivity(intent);
            }
        });
    }

    //自动滚动
    private boolean mShouldScroll;// 是否要滚动
    private int mToPosition = 0;// 滚动到指定位置

    /**
     * Picks a scroll strategy from the visible range. Example: visible items 3 to 7 and position 5
     * give movePosition 2, so the list scrolls by child 2's top and item 5 lands at the top edge.
     * Position 10 is past the last visible item, so smoothScrollToPosition only brings it into
     * view and mShouldScroll is set.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置于最后一个可见位置之间
            int movePosition = position - firstItem;
            // Guards getChildAt against an offset outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mShouldScroll = true;
        }
        mToPosition = position;
    }


    /**
     * A new BannerHelper is built on every getData response, so the banner is set up again with
     * the latest photo urls.
     */
    private void initBanner(final List<HashMap> photoList, List<String> bannerList) {
        BannerHelper helper = new BannerHelper();
        helper.setBanner(mBanner,bannerList,2,true,6000,new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Relies on the index alignment built in getData to show the person on the
                // selected page.
                HashMap map = photoList.get(i);
                tv_teacher.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_curriculum.setText(StringUtil.formatNullTo_(map.get("jobName")));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }, new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {

            }
        });
    }
}
