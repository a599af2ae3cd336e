/*
 * Shows a department screen built from server data: a schedule list, a photo banner whose selected
 * page sets a name and job line, headcount texts, an auto-scrolling notice list and a reward list,
 * each request sending mac and collegeId. initView reads the arguments, wires each RecyclerView to
 * an adapter over a list kept in a field, and then connects MQTT; initData makes the first loads.
 * Any MQTT message on the topic named by collegeId reruns getData and getTongZhi on the UI thread,
 * and getData chains initRongYu, so all three lists reload together. Failed connects are retried
 * on a main-looper Handler until onDestroy sets mqttDestroyed and disconnects.
 */
package com.pribetro.school.view.yunping.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.utils.HttpUtils;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.BanPaiLeftStudioAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightButtonAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightTopAdapter;
import com.pribetro.school.widget.AutoPollRecyclerView;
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

public class BanPaiHomePhDepartmentFragment extends BaseFragment {

    private RecyclerView mRecyclerLeft;// 左边
    private Banner mBanner;

    private RecyclerView mRecyclerButton;
    private TextView tv_person, tv_renshu, tv_male, tv_female;

    private AutoPollRecyclerView mRecyclerRight;

    private TextView tv_teacher, tv_curriculum;

    private BanPaiLeftStudioAdapter mBanPaiLeftAdapter;
    private BanPaiRightTopAdapter mRightTopAdapter;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    /**
     * Backs mBanPaiLeftAdapter; getData clears and refills this same list object rather than
     * replacing it.
     */
    List<HashMap> timeTables = new ArrayList<>();
    /**
     * Notices from getTongZhi, shown by the auto-polling right list.
     */
    List<HashMap> mRightTopList = new ArrayList<>();
    /**
     * Reward entries from initRongYu, shown in mRecyclerButton.
     */
    List<HashMap> mRightButtonList = new ArrayList<>();
    private String collegeId;
    private String principalName = "";
    private String mac;

    int currentPosition = 0;

    private MqttAndroidClient mqttAndroidClient;
    /**
     * All retries are posted here, so onDestroy can cancel every pending one with a single
     * removeCallbacksAndMessages(null).
     */
    private final Handler mqttRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by scheduleMqttRetry, so a failure callback that arrives after onDestroy posts no
     * new retry.
     */
    private boolean mqttDestroyed = false;
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        // The first connect reports reconnect as false and is handled by the connect listener in
        // initMqtt, which subscribes itself; acting only on reconnects avoids a second subscribe
        // at startup.
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // 自动重连后会话已清空，重新订阅主题
            if (reconnect) {
                subscribeToTopic();
            }
        }
        @Override
        public void connectionLost(Throwable cause) {
            if (cause != null) {

                String message = cause.getMessage();
            }
            // Nothing reconnects here; setAutomaticReconnect in initMqtt restores the link, and
            // connectComplete then subscribes again.
            Log.e("======>>", "messageArrived: 链接");
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Topic and payload are ignored; any message is only a signal to reload.
            Log.e("======>>", "messageArrived: 消息回掉");
            // The reloads end in TextView and adapter updates, so they are handed to the UI
            // thread.
            HttpUtils.runOnUiThread(new Runnable() {
                public void run() {
                    getData();
                    getTongZhi();
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

    };

    /**
     * Use this factory rather than the constructor. initView reads the three arguments through
     * getArguments(), which is null without it. mac names the watched screen in every request.
     */
    public static BanPaiHomePhDepartmentFragment newInstance(String collegeId, String principalName, String mac) {
        BanPaiHomePhDepartmentFragment fragment = new BanPaiHomePhDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collegeId", collegeId);
        bundle.putString("principalName", principalName);
        bundle.putString("mac", mac);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before initView, whose view lookups all go through it; inflating with
        // a null parent means the root's XML layout params are not applied against a container.
        mView = inflater.inflate(R.layout.fragment_ban_pai_ph_deparment, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        collegeId = getArguments().getString("collegeId");
        principalName = getArguments().getString("principalName");
        mac = getArguments().getString("mac");
        mRecyclerLeft = (RecyclerView) mView.findViewById(R.id.rv_recyclerview_left);
        mBanner = (Banner) mView.findViewById(R.id.banner);//轮播图
        // The adapter holds timeTables, the list getData later refills.
        mBanPaiLeftAdapter = new BanPaiLeftStudioAdapter(R.layout.item_banpaileftstudio, timeTables);
        mBanPaiLeftAdapter.setType(2);
        mRecyclerLeft.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerLeft.setAdapter(mBanPaiLeftAdapter);

        mRecyclerButton = (RecyclerView) mView.findViewById(R.id.rv_recyclerview_rightbutton);
        tv_person = (TextView) mView.findViewById(R.id.tv_person);
        tv_renshu = (TextView) mView.findViewById(R.id.tv_renshu);
        tv_male = (TextView) mView.findViewById(R.id.tv_male);
        tv_female = (TextView) mView.findViewById(R.id.tv_female);
        mRecyclerRight = (AutoPollRecyclerView) mView.findViewById(R.id.rv_recyclerview_right);// 右边通知
        tv_teacher = (TextView) mView.findViewById(R.id.tv_teacher);
        tv_curriculum = (TextView) mView.findViewById(R.id.tv_curriculum);

        mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, mRightTopList);
        mRecyclerRight.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerRight.setAdapter(mRightTopAdapter);
        // Polling starts while the notice list is still empty; rows appear once getTongZhi
        // answers.
        mRecyclerRight.start();
        mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);

        // MQTT starts last, after every adapter and TextView exists, because a message triggers
        // getData and getTongZhi, which write to them.
        initMqtt();
    }

    /**
     * Builds one client per fragment and connects asynchronously. The same connect listener is
     * reused for every retry, so whichever attempt succeeds is the one that subscribes.
     */
    private void initMqtt() {
        //mqtt
        String clientId = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));//客户端ID
        // The broker address comes from the "MQTT_ip" preference, falling back to
        // AskServer.url_mqtt_relase. The client ID is this device's cached "sysCacheMap" value;
        // the requests send the watched screen's mac.
        mqttAndroidClient = new MqttAndroidClient(getContext(), spUtil.getValue("MQTT_ip", AskServer.url_mqtt_relase), clientId);

// 选项
        final MqttConnectOptions options = new MqttConnectOptions();

// 断线监听
        mqttAndroidClient.setCallback(mqttCallback);

// 服务器断开后客户端的所有消息都将被清除
        options.setCleanSession(true);

// 设置服务器连接用户名和密码（可能有的要）
        options.setUserName(AskServer.mqtt_user);
        options.setPassword(AskServer.mqtt_password.toCharArray());

// 连接超时 30s
        options.setConnectionTimeout(30);

// 保活间隔
        options.setKeepAliveInterval(20);

// 自动重连
        options.setAutomaticReconnect(true);

// 开始连接
        try {
            // If connect throws here, the exception is only printed and no retry is scheduled;
            // retries come only from onFailure.
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    // 如果连接成功，订阅主题
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {

                        String message = exception.getMessage();
                        // 如果连接失败
                        exception.printStackTrace();
                    }
                    // this is the anonymous listener itself, so each retry reconnects with the
                    // same options and the same success and failure handling, repeating every 30
                    // seconds until a connect succeeds or the fragment is destroyed.
                    scheduleMqttRetry(options, this);
                }

            });

        } catch (MqttException e) {
            // 连接抛出异常
            e.printStackTrace();

        }
    }

    // 销毁时断开MQTT连接
    @Override
    public void onDestroy() {
        // The flag is set before pending retries are removed, so a late onFailure finds it set and
        // posts nothing new.
        mqttDestroyed = true;
        mqttRetryHandler.removeCallbacksAndMessages(null);
        if (mqttAndroidClient != null) {
            try {
                // A failing disconnect is only printed, so unregisterResources and super.onDestroy
                // still run.
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttAndroidClient.unregisterResources();
        }
        super.onDestroy();
    }

    /**
     * The delay is the connection timeout turned into milliseconds: 30 seconds gives 30 × 1000L =
     * 30000 ms; the long literal keeps the product in long arithmetic.
     */
    private void scheduleMqttRetry(final MqttConnectOptions options, final IMqttActionListener listener) {
        if (mqttDestroyed) {
            return;
        }
        mqttRetryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception here is printed and not rescheduled, which ends the retry loop;
                    // only onFailure posts the next try.
                    mqttAndroidClient.connect(options, null, listener);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }, options.getConnectionTimeout() * 1000L);
    }

    /**
     * Subscribes at QoS 0, at most once delivery, to a topic equal to collegeId, so a message
     * reaches every client on the same collegeId. A failed subscribe is only printed; the only
     * later subscribe comes from connectComplete after a reconnect.
     */
    private void subscribeToTopic() {
        try {
            String topic = collegeId;
            mqttAndroidClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("======>>", "messageArrived: 订阅回掉");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {

                        String message = exception.getMessage();
                        exception.printStackTrace();
                    }
                }
            });

        } catch (MqttException e) {
            if (e != null) {

                String message = e.getMessage();
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Later reloads in this class come only from MQTT messages.
        getData();
        getTongZhi();
    }

    private void getTongZhi() {
        // The map comes from askServer and is cleared before use, so keys put by an earlier
        // request into the same map are not sent again; only mac and collegeId go out.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.clear();
        postInfo.put("mac", mac);
        postInfo.put("collegeId", collegeId);
        requestGetData(postInfo, "/app/cloudScreen/home/classScreen/screenNotice", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clear then addAll keeps the adapter's list object, and replaceData is handed
                // that same list.
                mRightTopList.clear();
                mRightTopList.addAll(objToList(object));
                mRightTopAdapter.replaceData(mRightTopList);
            }
        });
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.clear();
        postInfo.put("mac", mac);
        postInfo.put("collegeId", collegeId);
        // The response map supplies arranges for the left list, count, menCount and womenCount for
        // the texts, and photoVos for the banner.
        requestGetData(postInfo, "/app/cloudScreen/home/orgScreen/arrange", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map info = objToMap(object);
                timeTables.clear();
                timeTables.addAll(objToList(info.get("arranges")));
                List bannerUrls = new ArrayList();
                // The name comes from the fragment arguments, not from this response.
                tv_person.setText("负责人：  " + principalName);
                // Each count passes through StringUtil.formatNullTo_, as does every other value
                // read from the response maps in this class.
                tv_renshu.setText(StringUtil.formatNullTo_(info.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(info.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(info.get("womenCount")));
                List<HashMap> photoVos = objToList(info.get("photoVos"));
                bannerUrls.clear();
                // URLs are added in photoVos order, so banner page n shows photoVos entry n, which
                // onPageSelected reads for the caption.
                for (HashMap photoVo : photoVos) {
                    bannerUrls.add(StringUtil.formatNullTo_(photoVo.get("url")));
                }
                // The banner is rebuilt on every getData, that is, once at start and once per MQTT
                // message.
                initBanner(photoVos, bannerUrls);
                // The reward request runs only after the arrange request has answered, so rewards
                // reload each time arrange data arrives.
                initRongYu();
                mBanPaiLeftAdapter.replaceData(timeTables);


            }
        });
    }

    private void initRongYu() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.clear();
        postInfo.put("collegeId", collegeId);
        postInfo.put("mac", mac);
        // Same parameters as the other requests; the response is read directly as a list.
        requestGetData(postInfo, "/app/cloudScreen/home/orgScreen/rewardList", new RequestData() {
            @Override
            public void onObject(Object object) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(object));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });
    }


    /**
     * mShouldScroll is set when the target lay past the last visible row and had to be brought
     * into view first; mToPosition records the last requested target.
     */
    private boolean mShouldScroll;
    private int mToPosition = 0;

    /**
     * With rows 3 to 7 visible: target 1 lies above, so smoothScrollToPosition is enough; target 5
     * gives movePosition 2, and scrolling by child 2's top, say 240 px, lifts row 5 to the top;
     * target 10 is scrolled into view and mShouldScroll is set.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Keeps getChildAt from returning null when the visible children and layout positions
            // disagree.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            mShouldScroll = true;
        }

        mToPosition = position;
    }

    private void initBanner(final List<HashMap> photoVos, List bannerUrls) {
        // photoVos is captured final, so the page listener reads the same list the URLs were built
        // from.
        new BannerHelper().setBanner(mBanner, bannerUrls, 2, true, 6000, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page fills the caption with that photo's name and jobName.
                HashMap photoVo = photoVos.get(position);
                tv_teacher.setText(StringUtil.formatNullTo_(photoVo.get("name")));
                tv_curriculum.setText(StringUtil.formatNullTo_(photoVo.get("jobName")));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
