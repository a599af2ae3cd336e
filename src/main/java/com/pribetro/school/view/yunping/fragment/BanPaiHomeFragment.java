/*
 * Runs a classroom-board screen that shows a timetable list on the left, a photo banner, a
 * scrolling notice list and a reward list. initView wires the three lists, registers a
 * once-a-minute time-tick receiver and starts an MQTT connection, and initData then fetches the
 * timetable and the notices. Any MQTT message on the collegeId topic fetches both again. The
 * shared timeTables list carries an "isselect" flag on each entry. That flag is set by getData, by
 * the tick receiver and by a tap on an entry, and the selected entry drives the header text, the
 * banner and the reward request. The receiver is unregistered in onDestroyView, and the MQTT
 * client is shut down later, in onDestroy.
 */
package com.pribetro.school.view.yunping.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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
 * 班牌home页
 */
public class BanPaiHomeFragment extends BaseFragment {
    /**
     * Notice list fed by mRightTopAdapter; its content comes from getTongZhi.
     */
    private AutoPollRecyclerView mRecyclerRight;
    /**
     * Reward list fed by mRightButtonAdapter; its content comes from initRongYu.
     */
    private AutoPollRecyclerView mRecyclerButton;
    private RecyclerView mRecyclerLeft;
    private BanPaiLeftAdapter mBanPaiLeftAdapter;
    private BanPaiRightTopAdapter mRightTopAdapter;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    private Banner mBanner;
    /**
     * Backing list of the left adapter, which is built over this same list. Responses refill it in
     * place rather than replacing it, and each entry gets an "isselect" value of "1" or "0".
     */
    List<HashMap> timeTables =new ArrayList<>();
    /**
     * Notice entries, cleared and refilled on every notice response.
     */
    List<HashMap> mRightTopList =new ArrayList<>();
    /**
     * Reward entries, cleared and refilled on every reward response.
     */
    List<HashMap> mRightButtonList =new ArrayList<>();
    private TextView tv_person,tv_renshu,tv_male,tv_female;
    private TextView tv_teacher;
    private TextView tv_curriculum;
    private TextView tv_shangke;
    /**
     * Taken from the arguments; used as the MQTT topic and as the collegeId request parameter.
     */
    private String collegeId;
    private String principalName="";

    /**
     * Create the fragment through this factory, because initView reads both values from the
     * arguments bundle.
     */
    public static BanPaiHomeFragment newInstance(String collegeId,String principalName) {
        BanPaiHomeFragment fragment = new BanPaiHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collegeId",collegeId);
        bundle.putString("principalName",principalName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before delegating to the base class, and initView later looks up every
        // child view through it.
        mView = inflater.inflate(R.layout.fragment_ban_pai_home, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        collegeId = getArguments().getString("collegeId");
        principalName = getArguments().getString("principalName");
        mRecyclerLeft = mView.findViewById(R.id.rv_recyclerview_left);
        mBanner = mView.findViewById(R.id.banner);
        mBanPaiLeftAdapter = new BanPaiLeftAdapter(R.layout.item_banpaileft, timeTables);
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
        mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, mRightTopList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRight.setItemAnimator(new DefaultItemAnimator());
        mRecyclerRight.setAdapter(mRightTopAdapter);
        // Started while the notice list is still empty; getTongZhi fills it later.
        mRecyclerRight.start();

        mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);
        //动态注册广播  每分钟触发一次
        IntentFilter filter = new IntentFilter();
        // The system sends ACTION_TIME_TICK once a minute and only to receivers registered at
        // runtime. This registration must be balanced by the unregister in onDestroyView.
        filter.addAction(Intent.ACTION_TIME_TICK);
        activity.registerReceiver(receiver, filter);
        //MQTT
        initMqtt();
    }
    /**
     * Null until initMqtt runs, which is why onDestroy checks it before teardown.
     */
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Holds the pending connect retry on the main thread. onDestroy clears it so that no retry
     * runs against a closed client.
     */
    private final Handler mqttRetryHandler = new Handler(Looper.getMainLooper());
    private void initMqtt() {
       // The same stored value is also sent as the mac parameter in getData and getTongZhi.
       String clientId= StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap",""));
        // The broker address is read from the stored "MQTT_ip" value and falls back to
        // AskServer.url_mqtt_relase.
        String serverUri = spUtil.getValue( "MQTT_ip", AskServer.url_mqtt_relase);
        mqttAndroidClient = new MqttAndroidClient(getContext(), serverUri, clientId);
          MqttConnectOptions options = new MqttConnectOptions();
        // The callback is set before connecting, so that connectComplete and messageArrived are in
        // place for the first connection.
        mqttAndroidClient.setCallback(mqttCallback);
        // With a clean session the broker keeps no subscriptions between connections, so the topic
        // must be subscribed again after every connect, including reconnects.
        options.setCleanSession(true);
        options.setUserName(AskServer.mqtt_user);
        options.setPassword(AskServer.mqtt_password.toCharArray());
        // Paho takes both of these values in seconds.
        options.setConnectionTimeout(30);
        options.setKeepAliveInterval(20);
        // 自动连接
        options.setAutomaticReconnect(true);
        //开启连接
        try {
            // Subscribing happens only after the connect succeeds. A failed connect is tried
            // again after 30 seconds.
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                // 订阅主题
                    subscribeToTopic();
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {
                        exception.getMessage();
                        exception.printStackTrace();
                    }
                    // A failed first connect is not covered by automatic reconnect, so it is tried again.
                    final IMqttActionListener listener = this;
                    mqttRetryHandler.postDelayed(() -> {
                        try {
                            mqttAndroidClient.connect(options, null, listener);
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
    /**
     * Handles broker events. Arriving messages and reconnects trigger work.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // reconnect is true only for automatic reconnects. The first connect subscribes from
            // its onSuccess, so subscribing only here on reconnect avoids subscribing twice.
            if (reconnect) {
                subscribeToTopic();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            //连接断开
            if (cause != null)
                cause.getMessage();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The topic and payload are ignored, so every message acts only as a signal to fetch
            // the timetable and the notices again.
            HttpUtils.runOnUiThread(new Runnable() {   //使用此方法可以在主线程中更新界面，参数是Runnable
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
    public void onDestroy() {
        // The pending retry is removed first so that it cannot reconnect after the client below is
        // closed.
        mqttRetryHandler.removeCallbacksAndMessages(null);
        if (mqttAndroidClient != null) {
            try {
                // A failed disconnect is only printed, so unregisterResources and close still run.
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttAndroidClient.unregisterResources();
            mqttAndroidClient.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Balances the registerReceiver in initView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        activity.unregisterReceiver(receiver);
        super.onDestroyView();
    }
    //Mqtt 订阅
    private void subscribeToTopic() {
        try {
            //以 collegeId 作为主题订阅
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
        } catch (MqttException e) {
            if (e != null) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A tap overrides the time-based choice: every entry is set to "0" and the tapped one to
        // "1". The next minute tick or data refresh recomputes the selection from the clock.
        mBanPaiLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap m = timeTables.get(position);
                for (HashMap hashMap : timeTables) {
                    hashMap.put("isselect","0");
                }
                m.put("isselect","1");
                // Only the counts are updated here. Teacher and subject text are left as they
                // were, although a banner page change may still overwrite them.
                tv_person.setText("负责人：  "+principalName);
                tv_renshu.setText(StringUtil.formatNullTo_(m.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(m.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(m.get("womenCount")));
                List<HashMap> list = objToList(m.get("photoVoList"));
                 // Rewards are requested only when the tapped entry has classes, and the banner is
                 // rebuilt only when it has photos; otherwise the previous rewards and banner stay
                 // on screen.
                 if(objToList(m.get("timeTableClasses")).size()>0) {
                    initRongYu(objToList(m.get("timeTableClasses")));
                }
                List<Object> bannerList = new ArrayList<>();
                for (HashMap hashMap : list) {
                    bannerList.add(StringUtil.formatNullTo_(hashMap.get("url")));
                }
                if(list.size()>0){
                    initBanner(list,bannerList);
                }
               //显示上课时间设置
                Date dateNow =new Date();
                Date start= DateUtil.getDate(StringUtil.formatNullTo_(m.get("startTime")));
                Date end= DateUtil.getDate(StringUtil.formatNullTo_(m.get("endTime")));
                // Both ends are inclusive, but only to the millisecond. For a lesson from 08:00 to
                // 08:45, 08:45:00.000 counts as in class and 08:45:00.001 does not.
                boolean betweenTime = dateNow.equals(start) || dateNow.equals(end)||( dateNow.after(start)&&dateNow.before(end));
                if (betweenTime) {
                    tv_shangke.setText("正在上课");
                    tv_shangke.setVisibility(View.VISIBLE);
                }else{
                    tv_shangke.setVisibility(View.GONE);
                }
                // Redraws the rows so the changed "isselect" values show.
                mBanPaiLeftAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
        //通知
        getTongZhi();
    }
   private void getTongZhi() {
       String clientId= StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap",""));
       Map<String, Object> infoMap = askServer.getPostInfo();
       // Cleared before filling, so only mac and collegeId are sent.
       infoMap.clear();
       infoMap.put("mac",clientId);
       infoMap.put("collegeId",collegeId);
       // Each response replaces the whole notice list.
       requestGetData(infoMap, "/app/cloudScreen/home/classScreen/screenNotice",new RequestData(){
           @Override
           public void onObject(Object object) {
               mRightTopList.clear();
               mRightTopList.addAll(objToList(object));
               mRightTopAdapter.replaceData(mRightTopList);
           }
       });
    }
    /**
     * Fetches the timetable, chooses the lesson to show from the clock, fills the header, banner
     * and reward list from it, and scrolls the left list to it.
     */
    private void getData() {
      String clientId= StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap",""));
       Map<String, Object> infoMap = askServer.getPostInfo();
       infoMap.clear();
       infoMap.put("mac",clientId);
       infoMap.put("collegeId",collegeId);
        requestGetData(infoMap, "/app/cloudScreen/home/classScreen/timeTableData",new RequestData(){
            @Override
            public void onObject(Object object) {
                Map m = objToMap(object);
                timeTables.clear();
                timeTables.addAll(objToList(m.get("timeTables")));
//                设置isselect
                Date dateNow =new Date();
                for (HashMap timeTable : timeTables) {
                    Date start= DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("startTime")));
                    Date end= DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("endTime")));
                    boolean betweenTime = dateNow.equals(start) || dateNow.equals(end)||( dateNow.after(start)&&dateNow.before(end));
                    if (betweenTime) {
                        timeTable.put("isselect","1");
                    }else{
                        timeTable.put("isselect","0");
                    }
                }
//                 当所有条件都不满足时
                boolean noneMatch = timeTables.stream().noneMatch(timeTable -> timeTable.get("isselect").equals("1"));
                if(noneMatch){
                    List<Map> lists =new ArrayList<>();

                    for (HashMap timeTable : timeTables) {
                        Date start = DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("startTime")));
                        if (dateNow.before(start)) {
                            lists.add(timeTable);
                        }
                    }
                    if(lists.size()>0){
                        // The first later-starting entry is taken in list order, so it is the
                        // nearest upcoming lesson only when the server returns entries sorted by
                        // start time.
                        String id = (String)lists.get(0).get("id");
                        timeTables.forEach(timeTable -> {
                            if(timeTable.get("id").equals(id)){
                                timeTable.put("isselect","1");
                            }else{
                                timeTable.put("isselect","0");
                            }
                        });
                    }else{
                        for (int i = 0; i < timeTables.size(); i++) {
                            if(i==timeTables.size()-1){
                                timeTables.get(i).put("isselect","1");
                            }else{
                                timeTables.get(i).put("isselect","0");
                            }
                        }
                    }
                }


                List<HashMap> list =new ArrayList<>();
                List<HashMap> listRongyu =new ArrayList<>();
                for (int i = 0; i < timeTables.size(); i++) {
                    HashMap lesson = timeTables.get(i);
                    // The cast holds because every entry received an "isselect" value in the steps
                    // above. If several entries overlap the current time, each is handled in turn
                    // and the last one decides the text, banner and rewards.
                    if(((String) lesson.get("isselect")).equals("1")){
                        list.clear();
                        list.addAll(objToList(lesson.get("photoVoList")));
                        tv_person.setText("负责人：  "+principalName);
                        tv_renshu.setText(StringUtil.formatNullTo_(lesson.get("count")));
                        tv_male.setText(StringUtil.formatNullTo_(lesson.get("menCount")));
                        tv_female.setText(StringUtil.formatNullTo_(lesson.get("womenCount")));
                        tv_teacher.setText(StringUtil.formatNullTo_(lesson.get("teachName")));
                        tv_curriculum.setText(StringUtil.formatNullTo_(lesson.get("subject"))+"      "+StringUtil.formatNullTo_(lesson.get("time")));
                        listRongyu.clear();
                        listRongyu.addAll(objToList(lesson.get("timeTableClasses")));
                        Date start=DateUtil.getDate(StringUtil.formatNullTo_(lesson.get("startTime")));
                        Date end=DateUtil.getDate(StringUtil.formatNullTo_(lesson.get("endTime")));
                        boolean betweenTime = dateNow.equals(start) || dateNow.equals(end)||( dateNow.after(start)&&dateNow.before(end));
                        if (betweenTime) {
                            tv_shangke.setText("正在上课");
                            tv_shangke.setVisibility(View.VISIBLE);
                        }else{
                            tv_shangke.setVisibility(View.GONE);
                        }
                        // Scrolls the left list so the selected row moves to the top.
                        moveToPosition(i);
                    }
                }
                // URLs are collected in the same order as the photo entries, so a banner position
                // also indexes the matching photo in initBanner's page listener.
                List<Object> bannerList = new ArrayList<>();
                bannerList.clear();
                for (HashMap hashMap : list) {
                    bannerList.add(StringUtil.formatNullTo_(hashMap.get("url")));
                }
                // Unlike a tap, this rebuilds the banner even when there are no photos.
                initBanner(list,bannerList);
                initRongYu(listRongyu);
                mBanPaiLeftAdapter.replaceData(timeTables);
            }
        });
    }

    /**
     * Posts the class list as the body of the reward request. A null or empty list returns early
     * and leaves the previous rewards on screen.
     */
    private void initRongYu(List l) {
       if(l==null || l.size()==0) {
           return;
       }
        Map<String, Object> infoMap = askServer.getPostInfo();
        infoMap.clear();
        infoMap.put("collegeId",collegeId);
        requestPostData(infoMap, l, "/app/cloudScreen/home/classScreen/rewardList", new RequestData() {
            @Override
            public void onObject(Object object) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(object));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });


    }
    private boolean mShouldScroll;
    private int mToPosition=0;
    /**
     * Scrolls so that position ends at the top of the list, with one case for each place the
     * target can be. A target before the visible range is scrolled to directly. A visible target
     * is scrolled by its child's top offset. A target after the visible range is only brought into
     * view, and mShouldScroll records that it has not yet reached the top.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        //然后区分情况
        if (position < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Example: with rows 3 to 7 visible and position 5, movePosition is 2, and scrolling
            // by child 2's top brings row 5 to the top.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(position);
            mShouldScroll= true;
        }
        mToPosition=position;

    }
    /**
     * Builds a new banner over mBanner on each call. photoVos and bannerList must have the same
     * length and order, because onPageSelected indexes photoVos with the banner position.
     */
    private void initBanner(List<HashMap> photoVos,List bannerList) {
            new BannerHelper()
                    .setBanner(mBanner, bannerList, 2, true, 6000, new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Each page change overwrites the teacher and curriculum text with the
                            // pictured person's name, job and time, replacing the lesson values
                            // set by getData.
                            HashMap m = photoVos.get(position);
                            tv_teacher.setText(StringUtil.formatNullTo_(m.get("name")));
                            tv_curriculum.setText(StringUtil.formatNullTo_(m.get("jobName"))+"    "+StringUtil.formatNullTo_(m.get("jobTitle"))+"    "+StringUtil.formatNullTo_(m.get("time")));

                        }
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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


    int currentPosition=0;

    /**
     * Scrolls the left list to the selected row. A visible row is moved to the top by its child's
     * top offset; for example, with rows 2 to 6 visible and position 4, child 2's top is used. A
     * row outside the visible range is only scrolled into view.
     */
    public void moveToPosition(int position) {
        //第一个可见的item的位置
        int firstItem = mRecyclerLeft.getChildLayoutPosition(mRecyclerLeft.getChildAt(0));
        //最后一个可见的item的位置
        int lastItem =  mRecyclerLeft.getChildLayoutPosition(mRecyclerLeft.getChildAt(mRecyclerLeft.getChildCount()-1));
        //然后区分情况
        if (position >= firstItem && position <= lastItem) {
            int top =  mRecyclerLeft.getChildAt(position - firstItem).getTop();
            mRecyclerLeft.smoothScrollBy(0, top);
        } else {
            //当要置顶的项不在当前显示范围内时
           mRecyclerLeft.smoothScrollToPosition(position);
        }
    }
 /**
  * Each minute this reruns getData's selection on the cached timetable without a network call,
  * then refreshes the counts, banner and rewards. Teacher, subject and the in-class label are not
  * updated, and the list is not scrolled.
  */
 private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                Date dateNow =new Date();
                for (HashMap timeTable : timeTables) {
                    Date start= DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("startTime")));
                    Date end= DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("endTime")));
                     boolean betweenTime = dateNow.equals(start) || dateNow.equals(end)||( dateNow.after(start)&&dateNow.before(end));
                    if (betweenTime) {
                        timeTable.put("isselect","1");
                    }else{
                        timeTable.put("isselect","0");
                    }
                }
                boolean noneMatch = timeTables.stream().noneMatch(timeTable -> timeTable.get("isselect").equals("1"));
                if(noneMatch){
                    List<Map> lists =new ArrayList<>();
                    for (HashMap timeTable : timeTables) {
                        Date start = DateUtil.getDate(StringUtil.formatNullTo_(timeTable.get("startTime")));
                        if (dateNow.before(start)) {
                            lists.add(timeTable);
                        }
                    }
                    if(lists.size()>0){
                        String id = (String)lists.get(0).get("id");
                        timeTables.forEach(timeTable -> {
                            if(timeTable.get("id").equals(id)){
                                timeTable.put("isselect","1");
                            }else{
                                timeTable.put("isselect","0");
                            }
                        });
                    }else{
                        for (int i = 0; i < timeTables.size(); i++) {
                            if(i==timeTables.size()-1){
                                timeTables.get(i).put("isselect","1");
                            }else{
                                timeTables.get(i).put("isselect","0");
                            }
                        }
                    }
                }
                List<HashMap> list =new ArrayList<>();
                List<HashMap> listRongyu =new ArrayList<>();
                for (HashMap item : timeTables) {
                    if(((String) item.get("isselect")).equals("1")){
                        tv_person.setText("负责人：  "+principalName);
                        tv_renshu.setText(StringUtil.formatNullTo_(item.get("count")));
                        tv_male.setText(StringUtil.formatNullTo_(item.get("menCount")));
                        tv_female.setText(StringUtil.formatNullTo_(item.get("womenCount")));
                        list.clear();
                        list.addAll(objToList(item.get("photoVoList")));   //轮播图
                        listRongyu.clear();
                        listRongyu.addAll(objToList(item.get("timeTableClasses")));  //荣誉
                    }
                }
                List<Object> bannerList = new ArrayList<>();
                bannerList.clear();
                for (HashMap hashMap : list) {
                    bannerList.add(StringUtil.formatNullTo_(hashMap.get("url")));
                }
                // The banner is rebuilt every minute even when the selection is unchanged, and a
                // reward request is sent each minute whenever the selected entry has classes.
                initBanner(list,bannerList);
                initRongYu(listRongyu);

                    mBanPaiLeftAdapter.replaceData(timeTables);
            }
        }
    };
}
