/*
 * Drives a classroom-screen home page that shows timetable periods in a left list. From the period
 * chosen as current, it fills the count labels, a photo banner and a reward list. getData and
 * getTongZhi fetch periods and notices for the fields mac and collegeId, and both run once at
 * start and again whenever any MQTT message arrives on topic collegeId. A minute-tick broadcast
 * reselects the period from the loaded data without fetching it again, and it also runs any
 * pending MQTT connect retry. The shared state is timeTables, whose maps carry an "isselect" flag
 * ("1" or "0") that the left adapter, the click handler, getData and the tick receiver all read or
 * rewrite.
 */
package com.pribetro.school.view.yunping.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.utils.HttpUtils;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.activity.YunPingJianTingActivity;
import com.pribetro.school.view.yunping.adapter.BanPaiLeftAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightButtonAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightTopAdapter;
import com.pribetro.school.widget.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Date;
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

/**
 * Fragment for one class screen; the three values it works with come from the arguments bundle set
 * by newInstance.
 */
public class BanPaiPhHomeFragment extends BaseFragment {
    private RecyclerView mRecyclerLeft;
    private AutoPollRecyclerView mRecyclerButton, mRecyclerRight;
    private Banner mBanner;
    private BanPaiLeftAdapter mBanPaiLeftAdapter;
    private BanPaiRightTopAdapter mRightTopAdapter;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    private TextView tv_person, tv_renshu, tv_male, tv_female, tv_teacher, tv_curriculum, tv_shangke;
    private LinearLayout lock_video;
    /**
     * Backing list for the left adapter; each map is a period from the server, plus the "isselect"
     * flag this class writes into it.
     */
    List<HashMap> timeTables = new ArrayList<>();
    /**
     * Notice rows for the auto-scrolling right list, replaced as a whole by getTongZhi.
     */
    List<HashMap> mRightTopList = new ArrayList<>();
    /**
     * Reward rows for the lower right list, replaced as a whole by initRongYu.
     */
    List<HashMap> mRightButtonList = new ArrayList<>();
    private String collegeId, mac;
    private String principalName = "";
    int currentPosition = 0;
    private boolean mShouldScroll;

    private MqttAndroidClient mqttAndroidClient;
    /**
     * Pending connect attempt, set only after a failed connect and consumed by the next minute
     * tick, which clears it before running it.
     */
    private Runnable mqttRetry;

    /**
     * Packs the three strings under fixed keys; initView reads them back by the same keys, so the
     * two must stay in step.
     */
    public static BanPaiPhHomeFragment newInstance(String collegeId, String principalName, String mac) {
        BanPaiPhHomeFragment mFragment = new BanPaiPhHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collegeId", collegeId);
        bundle.putString("principalName", principalName);
        bundle.putString("mac", mac);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the shared mView field, which initView and the callbacks use
        // for every view lookup.
        mView = inflater.inflate(R.layout.fragment_ban_pai_ph_home, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the arguments, builds the three lists, registers the tick receiver and starts MQTT;
     * the receiver registered here is removed in onDestroyView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must be non-null, which holds only when the fragment was built through
        // newInstance or given the same bundle.
        collegeId = getArguments().getString("collegeId");
        principalName = getArguments().getString("principalName");
        mac = getArguments().getString("mac");
        Log.e("TAG", "initView: mac===========" + mac);
        mRecyclerLeft = mView.findViewById(R.id.rv_recyclerview_left);
        mBanner = mView.findViewById(R.id.banner);
        mBanPaiLeftAdapter = new BanPaiLeftAdapter(R.layout.item_banpaileft, timeTables);
        // The left adapter works in type 0 for this screen.
        mBanPaiLeftAdapter.setType(0);
        mRecyclerLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerLeft.setAdapter(mBanPaiLeftAdapter);
        mRecyclerButton = mView.findViewById(R.id.rv_recyclerview_rightbutton);
        tv_person = mView.findViewById(R.id.tv_person);
        tv_renshu = mView.findViewById(R.id.tv_renshu);
        tv_male = mView.findViewById(R.id.tv_male);
        tv_female = mView.findViewById(R.id.tv_female);
        mRecyclerRight = mView.findViewById(R.id.rv_recyclerview_right);
        tv_teacher = mView.findViewById(R.id.tv_teacher);
        tv_curriculum = mView.findViewById(R.id.tv_curriculum);
        tv_shangke = mView.findViewById(R.id.tv_shangke);

        lock_video = mView.findViewById(R.id.lock_video);
        // The notice adapter is bound to mRecyclerRight, while mRecyclerButton gets the reward
        // adapter further down.
        mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, mRightTopList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRight.setItemAnimator(new DefaultItemAnimator());
        mRecyclerRight.setAdapter(mRightTopAdapter);
        mRecyclerRight.start();

        mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent by the system once a minute and can only be received by a
        // receiver registered in code, as done here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        activity.registerReceiver(receiver, intentFilter);
        initMqtt();

    }

    private void initMqtt() {
        // The client id is the mac, and the broker URI comes from the stored "MQTT_ip" value, with
        // the server default when it is absent.
        mqttAndroidClient = new MqttAndroidClient(getContext(), spUtil.getValue("MQTT_ip", AskServer.url_mqtt_relase), mac);
        MqttConnectOptions options = new MqttConnectOptions();
        mqttAndroidClient.setCallback(mqttCallback);
        // A clean session keeps no subscriptions across connects, so connectComplete must
        // subscribe again after every automatic reconnect.
        options.setCleanSession(true);
        options.setUserName(AskServer.mqtt_user);
        options.setPassword(AskServer.mqtt_password.toCharArray());
        options.setConnectionTimeout(30);
        options.setKeepAliveInterval(20);
        // Paho's automatic reconnect only acts after an established connection is lost, so a
        // failed first connect is handled by onFailure below.
        options.setAutomaticReconnect(true);
        try {
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                    // The first subscription is made here; later ones come from connectComplete
                    // with reconnect set to true.
                    subscribeToTopic();
                }

                @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {
                        exception.getMessage();
                        exception.printStackTrace();
                    }
                    // The connect is tried again on the next minute tick.
                    final IMqttActionListener listener = this;
                    // The retry reuses this same listener, so each further failure stores a new
                    // retry, giving at most one attempt per minute until one succeeds.
                    mqttRetry = () -> {
                        try {
                            mqttAndroidClient.connect(options, null, listener);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    };
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView; the receiver touches views, so it must stop
        // before they go away.
        activity.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The client is null only if initView never ran; unregisterResources releases what the
        // Android client registered.
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttAndroidClient.unregisterResources();
        }
        super.onDestroy();
    }

    /**
     * Subscribes to the topic named by collegeId at QoS 0, so a message is delivered at most once;
     * failures are only logged.
     */
    private void subscribeToTopic() {
        try {
            mqttAndroidClient.subscribe(collegeId, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {
                        exception.getMessage();
                        exception.printStackTrace();
                    }
                }
            });
        } catch (MqttException ex) {
            if (ex != null) {
                ex.getMessage();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Listener for connection events and incoming messages; only connectComplete and
     * messageArrived act.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // reconnect is false on the first connect, where onSuccess has already subscribed, so
            // subscribing again is needed only after an automatic reconnect.
            if (reconnect) {
                subscribeToTopic();
            }
        }
        @Override
        public void connectionLost(Throwable cause) {
            if (cause != null) {
                cause.getMessage();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The message body is ignored, and any message on the topic triggers a full refresh of
            // periods and notices, posted to the UI thread because both end in view updates.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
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

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A click makes the tapped period the only selected row and redraws its counts, photo
        // banner and reward list. The next minute tick recomputes the selection from the clock, so
        // a manual choice lasts until then.
        mBanPaiLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap timeTable = timeTables.get(position);
                for (HashMap map : timeTables) {
                    map.put("isselect", "0");
                }
                timeTable.put("isselect", "1");
                tv_person.setText("负责人：  " + principalName);
                // Missing counts pass through StringUtil.formatNullTo_ before being shown.
                tv_renshu.setText(StringUtil.formatNullTo_(timeTable.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(timeTable.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(timeTable.get("womenCount")));
                List<HashMap> photoVos = objToList(timeTable.get("photoVoList"));
                // The reward list is refetched only when the period has classes; otherwise the
                // previous reward rows stay on screen.
                if (objToList(timeTable.get("timeTableClasses")).size() > 0) {
                    initRongYu(objToList(timeTable.get("timeTableClasses")));
                }
                List<String> urlPhotoUrl = new ArrayList<>();
                for (HashMap map : photoVos) {
                    urlPhotoUrl.add(StringUtil.formatNullTo_(map.get("url")));
                }
                // With no photos the old banner is kept, along with the teacher and curriculum
                // labels its page callback last wrote.
                if (photoVos.size() > 0) {
                    initBanner(photoVos, urlPhotoUrl);
                }
                Date nowDate = new Date();
                Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("startTime")));
                Date endTime = DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("endTime")));
                // The in-class label shows when now lies in the closed range from start to end;
                // with start 08:00, end 08:45 and now 08:30, the label is shown.
                if (nowDate.equals(startTime) || nowDate.equals(endTime) || (nowDate.after(startTime) && nowDate.before(endTime))) {
                    tv_shangke.setText("正在上课");
                    tv_shangke.setVisibility(View.VISIBLE);
                } else {
                    tv_shangke.setVisibility(View.GONE);
                }
                mBanPaiLeftAdapter.notifyDataSetChanged();
            }
        });

        lock_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream is fetched only on demand, each time the lock view is tapped.
                getStreamPath();
            }
        });
    }

    private void getStreamPath() {
        // The map returned by getPostInfo is cleared first, so only the key set here is sent.
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("sourceId", mac);
        // The server returns the stream address as the response object, which is passed unchanged
        // as the "mStreamerPath" extra to the player activity.
        requestGetData(map, "/app/aliYun/live/createPullUrl", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Log.e("TAG", "onObject: "+obj.toString());
                String mStreamerPath = obj.toString();
                Intent mIntent = new Intent();
                mIntent.setClass(getContext(), YunPingJianTingActivity.class);
                mIntent.putExtra("mStreamerPath", mStreamerPath);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
        getTongZhi();
    }

    private void getTongZhi() {
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac", mac);
        map.put("collegeId", collegeId);
        requestGetData(map, "/app/cloudScreen/home/classScreen/screenNotice", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The notice list is cleared and refilled with the new rows, then handed to the
                // adapter.
                mRightTopList.clear();
                mRightTopList.addAll(objToList(obj));
                mRightTopAdapter.replaceData(mRightTopList);
            }
        });
    }

    /**
     * Fetches the periods and picks the ones to select. First, every period whose range contains
     * now is selected. If none is, the first period in list order that starts after now is
     * selected. If there is none either, the last period is selected. The chosen period then fills
     * the labels, banner, reward list and scroll position.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac", mac);
        map.put("collegeId", collegeId);
        requestGetData(map, "/app/cloudScreen/home/classScreen/timeTableData", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map mapData = objToMap(obj);
                timeTables.clear();
                // The list object is kept and refilled in place, because the adapter, click
                // handler and tick receiver all hold this same list.
                timeTables.addAll(objToList(mapData.get("timeTables")));
                Date nowDate = new Date();
                for (HashMap map : timeTables) {
                    Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("startTime")));
                    Date endTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("endTime")));
                    if (nowDate.equals(startTime) || nowDate.equals(endTime) || (nowDate.after(startTime) && nowDate.before(endTime))) {
                        map.put("isselect", "1");
                    } else {
                        map.put("isselect", "0");
                    }
                }
                //全都不是选中状态，选择下一个即将开始的时段
                if (timeTables.stream().noneMatch(hashMap -> hashMap.get("isselect").equals("1"))) {
                    List<HashMap> tsList = new ArrayList<>();
                    for (HashMap map : timeTables) {
                        Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("startTime")));
                        if (nowDate.before(startTime)) {
                            tsList.add(map);
                        }
                    }
                    if (tsList.size() > 0) {
                        // "First" is by list order, not by earliest start, and every period
                        // sharing that id is marked.
                        HashMap map = tsList.get(0);
                        String nextTimeId = (String) map.get("id");
                        timeTables.forEach(time -> {
                            if (((String) time.get("id")).equals(nextTimeId)) {
                                time.put("isselect", "1");
                            } else {
                                time.put("isselect", "0");
                            }
                        });
                    } else { //最后一个时段
                        // On an empty list this loop does nothing, so no period is selected and
                        // the views below are filled from empty lists.
                        for (int j = 0; j < timeTables.size(); j++) {
                            if (j == timeTables.size() - 1) {
                                timeTables.get(j).put("isselect", "1");
                            } else {
                                timeTables.get(j).put("isselect", "0");
                            }
                        }
                    }
                }

                List<HashMap> photoVos = new ArrayList<>();
                List<HashMap> timeTableClasses = new ArrayList<>();
                // If several periods are selected, each one overwrites the labels and lists in
                // turn, so the last selected period's data is what remains.
                for (int i = 0; i < timeTables.size(); i++) {
                    HashMap map = timeTables.get(i);
                    //初始化选中的时段数据
                    if (((String) (map.get("isselect"))).equals("1")) {
                        photoVos.clear();
                        photoVos.addAll(objToList(map.get("photoVoList")));
                        tv_person.setText("负责人：  " + principalName);
                        tv_renshu.setText(StringUtil.formatNullTo_(map.get("count")));
                        tv_male.setText(StringUtil.formatNullTo_(map.get("menCount")));
                        tv_female.setText(StringUtil.formatNullTo_(map.get("womenCount")));
                        tv_teacher.setText(StringUtil.formatNullTo_(map.get("teachName")));
                        // This teacher and curriculum text is overwritten whenever the banner
                        // selects a page.
                        tv_curriculum.setText(StringUtil.formatNullTo_(map.get("subject")) + "      " + StringUtil.formatNullTo_(map.get("time")));
                        timeTableClasses.clear();
                        timeTableClasses.addAll(objToList(map.get("timeTableClasses")));
                        Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("startTime")));
                        Date endTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("endTime")));
                        if (nowDate.equals(startTime) || nowDate.equals(endTime) || (nowDate.after(startTime) && nowDate.before(endTime))) {
                            tv_shangke.setText("正在上课");
                            tv_shangke.setVisibility(View.VISIBLE);
                        } else {
                            tv_shangke.setVisibility(View.GONE);
                        }
                        // Scrolls the left list so the selected row is brought to the top when it
                        // is already visible.
                        moveToPosition(i);
                    }
                }
                List<String> urlPhotoUrl = new ArrayList<>();
                urlPhotoUrl.clear();
                for (HashMap map : photoVos) {
                    urlPhotoUrl.add(StringUtil.formatNullTo_(map.get("url")));
                }
                // The banner is rebuilt even with no photos, and photoVos and urlPhotoUrl share
                // the same order, which onPageSelected relies on.
                initBanner(photoVos, urlPhotoUrl);
                initRongYu(timeTableClasses);
                mBanPaiLeftAdapter.replaceData(timeTables);
            }
        });
    }

    /**
     * Posts collegeId with the class list as the body and replaces the reward rows with the reply;
     * an empty or null list sends nothing and leaves the current rows.
     */
    private void initRongYu(List<HashMap> timeTableClasses) {
        if (timeTableClasses == null || timeTableClasses.size() == 0) {
            return;
        }
        Map<String, Object> m = askServer.getPostInfo();
        m.clear();
        m.put("collegeId", collegeId);
        requestPostData(m, timeTableClasses, "/app/cloudScreen/home/classScreen/rewardList", new RequestData() {
            @Override
            public void onObject(Object obj) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(obj));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });
    }

    /**
     * Three cases. A target above the visible rows, or below them, uses smoothScrollToPosition,
     * and the below case also sets mShouldScroll. A visible target scrolls by its child's top
     * offset so it lands at the top edge. For example, with first visible 3 and target 5, child 2
     * is used.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mShouldScroll = true;
        }
        mToPosition = position;
    }

    private int mToPosition = 0;

    /**
     * The photos are shown from list, which holds the URLs. On each page change, the photo map at
     * the same index writes its name and job details into the teacher and curriculum labels.
     */
    private void initBanner(List<HashMap> photoVos, List list) {
        new BannerHelper().setBanner(mBanner, list, 2, true, 6000, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                HashMap map = photoVos.get(position);
                tv_teacher.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_curriculum.setText(StringUtil.formatNullTo_(map.get("jobName")) + "    " + StringUtil.formatNullTo_(map.get("jobTitle")) + "    " + StringUtil.formatNullTo_(map.get("time")));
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

    /**
     * For a visible target, the child index is position minus the first visible position. For
     * example, with first 2 and position 4, child 2 is used, and scrolling by its top brings that
     * row to the top. Other targets use smoothScrollToPosition.
     */
    public void moveToPosition(int position) {
        // 第一个可见位置
        int firstItem = mRecyclerLeft.getChildLayoutPosition(mRecyclerLeft.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerLeft.getChildLayoutPosition(mRecyclerLeft.getChildAt(mRecyclerLeft.getChildCount() - 1));
        if (position >= firstItem && position <= lastItem) {
            int top = mRecyclerLeft.getChildAt(position - firstItem).getTop();
            mRecyclerLeft.smoothScrollBy(0, top);
        } else {
            mRecyclerLeft.smoothScrollToPosition(position);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Minute handler: runs any stored MQTT retry, then reapplies getData's selection rules to the
     * loaded periods without a new fetch.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        private int visibleItemCount;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (mqttRetry != null) {
                    // The field is cleared before the run, so a failure inside the retry can store
                    // a new one for the next tick without it being lost.
                    Runnable retry = mqttRetry;
                    mqttRetry = null;
                    retry.run();
                }
                Date nowDate = new Date();
                for (HashMap map : timeTables) {
                    Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("startTime")));
                    Date endTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("endTime")));
                    if (nowDate.equals(startTime) || nowDate.equals(endTime) || (nowDate.after(startTime) && nowDate.before(endTime))) {
                        map.put("isselect", "1");
                    } else {
                        map.put("isselect", "0");
                    }
                }
                //全都不是选中状态，选择下一个即将开始的时段
                if (timeTables.stream().noneMatch(hashMap -> hashMap.get("isselect").equals("1"))) {
                    List<HashMap> tsList = new ArrayList<>();
                    for (HashMap map : timeTables) {
                        Date startTime = DateUtil.getDate(StringUtil.formatNullTo_(map.get("startTime")));
                        if (nowDate.before(startTime)) {
                            tsList.add(map);
                        }
                    }
                    if (tsList.size() > 0) {
                        HashMap map = tsList.get(0);
                        String nextTimeId = (String) map.get("id");
                        timeTables.forEach(time -> {
                            if (((String) time.get("id")).equals(nextTimeId)) {
                                time.put("isselect", "1");
                            } else {
                                time.put("isselect", "0");
                            }
                        });
                    } else {
                        for (int j = 0; j < timeTables.size(); j++) {
                            if (j == timeTables.size() - 1) {
                                timeTables.get(j).put("isselect", "1");
                            } else {
                                timeTables.get(j).put("isselect", "0");
                            }
                        }
                    }
                }

                List<HashMap> photoVos = new ArrayList<>();
                List<HashMap> timeTableClasses = new ArrayList<>();
                // Unlike getData, this refresh updates only the counts, banner and reward list.
                // The in-class label and scroll position stay as they were until the next fetch.
                for (HashMap map : timeTables) {
                    if (((String) (map.get("isselect"))).equals("1")) {
                        tv_person.setText("负责人：  " + principalName);
                        tv_renshu.setText(StringUtil.formatNullTo_(map.get("count")));
                        tv_male.setText(StringUtil.formatNullTo_(map.get("menCount")));
                        tv_female.setText(StringUtil.formatNullTo_(map.get("womenCount")));
                        photoVos.clear();
                        photoVos.addAll(objToList(map.get("photoVoList")));
                        timeTableClasses.clear();
                        timeTableClasses.addAll(objToList(map.get("timeTableClasses")));
                    }
                }
                List<String> urlPhotoUrl = new ArrayList<>();
                urlPhotoUrl.clear();
                for (HashMap map : photoVos) {
                    urlPhotoUrl.add(StringUtil.formatNullTo_(map.get("url")));
                }
                // The banner is rebuilt and the reward list refetched every minute, even when the
                // selected period has not changed.
                initBanner(photoVos, urlPhotoUrl);
                initRongYu(timeTableClasses);
                mBanPaiLeftAdapter.replaceData(timeTables);
            }
        }
    };
}
