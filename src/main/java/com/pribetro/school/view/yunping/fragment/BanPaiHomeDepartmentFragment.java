/*
 * Department screen that shows a timetable of arrangements, head counts, a photo banner with name
 * and job captions, a notice list and a reward list for the collegeId passed in its arguments.
 * Every request sends only "mac" (the value cached under "sysCacheMap") and collegeId. An MQTT
 * client using that same cached value as its client id subscribes to a topic named by collegeId.
 * Any message on that topic reloads arrangements and notices, and each arrangement load also
 * reloads rewards. A failed first connect is retried every 30 s, and onDestroy cancels pending
 * retries and disconnects.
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

public class BanPaiHomeDepartmentFragment extends BaseFragment {

    private RecyclerView mRecyclerLeft,mRecyclerButton;
    private AutoPollRecyclerView mRecyclerRight;
    private BanPaiLeftStudioAdapter mBanPaiLeftAdapter;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    private BanPaiRightTopAdapter mRightTopAdapter;
    private Banner mBanner;
    private TextView tv_person;
    private TextView tv_renshu;
    private TextView tv_male;
    private TextView tv_female;
    private TextView tv_teacher;
    private TextView tv_curriculum;
    /**
     * These three lists are passed to the adapters when they are built and are later cleared and
     * refilled in place, so each adapter keeps working on the same list object.
     */
    List<HashMap>  timeTables=new ArrayList<>();
    List<HashMap>  mRightTopList=new ArrayList<>();
    List<HashMap>  mRightButtonList=new ArrayList<>();
    private String principalName="";

    /**
     * Arguments are the only source of collegeId and principalName; initView reads them back, so
     * the fragment must be created here or given the same two keys.
     */
    public static BanPaiHomeDepartmentFragment newInstance(String collegeId, String principalName) {
        BanPaiHomeDepartmentFragment fragment = new BanPaiHomeDepartmentFragment();
        Bundle bundle=new Bundle();
        bundle.putString("collegeId",collegeId);
        bundle.putString("principalName",principalName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ban_pai_home_studio, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // collegeId must be set before initMqtt below, because subscribeToTopic uses it as the
        // topic, and before initData, whose requests send it.
        collegeId=getArguments().getString("collegeId");
        principalName=getArguments().getString("principalName");
        mRecyclerLeft=mView.findViewById(R.id.rv_recyclerview_left);
        mBanner=mView.findViewById(R.id.banner);
        mBanPaiLeftAdapter=new BanPaiLeftStudioAdapter(R.layout.item_banpaileftstudio,timeTables);
        mBanPaiLeftAdapter.setType(2);
         mRecyclerLeft.setLayoutManager(new LinearLayoutManager(getContext()));
         mRecyclerLeft.setAdapter(mBanPaiLeftAdapter);
         mRecyclerButton=mView.findViewById(R.id.rv_recyclerview_rightbutton);
        tv_person=mView.findViewById(R.id.tv_person);
        tv_renshu=mView.findViewById(R.id.tv_renshu);
        tv_male=mView.findViewById(R.id.tv_male);
        tv_female=mView.findViewById(R.id.tv_female);

        mRecyclerRight=mView.findViewById(R.id.rv_recyclerview_right);
        tv_teacher= mView.findViewById(R.id.tv_teacher);
        tv_curriculum= mView.findViewById(R.id.tv_curriculum);
        mRightTopAdapter=new BanPaiRightTopAdapter(R.layout.item_banpairighttop,mRightTopList);
        mRecyclerRight.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRight.setAdapter(mRightTopAdapter);
        // Auto-polling starts while mRightTopList is still empty; the notices arrive later from
        // getTongZhi.
        mRecyclerRight.start();

        mRightButtonAdapter=new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton,mRightButtonList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);
        // MQTT is set up from initView, so the subscription exists for as long as the view does,
        // until onDestroy.
        initMqtt();
    }


    private String collegeId;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * This handler holds only the delayed reconnect attempts, so onDestroy can drop all of them
     * with removeCallbacksAndMessages(null).
     */
    private final Handler mqttRetryHandler = new Handler(Looper.getMainLooper());


    private void initMqtt(){
        // The cached device value doubles as the MQTT client id here and as the "mac" parameter in
        // every request.
        String mmm=StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        // The broker URI comes from the stored "MQTT_ip" setting and falls back to
        // AskServer.url_mqtt_relase when that is not set.
        mqttAndroidClient = new MqttAndroidClient(getContext(),spUtil.getValue("MQTT_ip",AskServer.url_mqtt_relase),mmm);
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttAndroidClient.setCallback(mqttCallback);
        // With a clean session the broker keeps no subscriptions between connections. The
        // subscription is made in the connect onSuccess below and again after each reconnect.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setUserName(AskServer.mqtt_user);
        mqttConnectOptions.setPassword(AskServer.mqtt_password.toCharArray());
        // Paho measures both values in seconds: the connect attempt may take up to 30 s, and a
        // ping is due after 20 s of silence.
        mqttConnectOptions.setConnectionTimeout(30);
        mqttConnectOptions.setKeepAliveInterval(20);
        // Automatic reconnect recovers only after a successful connect; connectComplete then gets
        // reconnect=true and subscribes again.
        mqttConnectOptions.setAutomaticReconnect(true);
        try {
            // connect is asynchronous, so the first subscription waits for onSuccess; subscribing
            // right after this call could run before the connection exists.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeToTopic();
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {
                        String fu = exception.getMessage();
                        exception.printStackTrace();
                    }
                    // A failed first connect is not covered by automatic reconnect, so it is tried again.
                    final IMqttActionListener listener = this;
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


    /**
     * connectComplete also fires on the first connect with reconnect=false; that case is skipped
     * because the connect onSuccess already subscribes, which avoids subscribing twice.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                subscribeToTopic();
            }
        }
        @Override
        public void connectionLost(Throwable cause) {
            // Losing the connection is only logged; recovery is left to automatic reconnect, and
            // the subscription is restored in connectComplete.
            String bbbb="";
            if (cause != null) {
                bbbb = cause.getMessage();
            }
            Log.e("======>>", "messageArrived: 链接");
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Log.e("======>>", "messageArrived: 消息回掉");
            // The message body and topic are ignored, so any message on the collegeId topic acts
            // as a refresh signal. The reload is posted to the UI thread because its callbacks
            // update views and adapters.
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
    public void onDestroy() {
        // Pending retries are cancelled first, so a delayed connect cannot run on a client that is
        // being disconnected and released.
        mqttRetryHandler.removeCallbacksAndMessages(null);
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            // Releases the client's registration with the Paho Android service so the destroyed
            // fragment no longer receives callbacks.
            mqttAndroidClient.unregisterResources();
        }
        super.onDestroy();
    }

    private void subscribeToTopic() {
        try {
            // QoS 0 is at-most-once delivery: a lost message means no refresh until the next one
            // arrives.
            mqttAndroidClient.subscribe(collegeId, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("======>>", "messageArrived: 订阅回掉");
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (exception != null) {
                        String fu = exception.getMessage();
                        exception.printStackTrace();
                    }
                }
            });

        } catch (MqttException e) {
            if (e != null) {
                String be = e.getMessage();
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This first load makes the same two calls that an MQTT message triggers later.
        getData();
        getTongZhi();
    }

    int currentPosition=0;

    private void getTongZhi(){
        String mmm=StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        // Clearing drops whatever getPostInfo filled in, so only "mac" and "collegeId" are sent.
        map.clear();
        map.put("mac",mmm);
        map.put("collegeId",collegeId);
        requestGetData(map, "/app/cloudScreen/home/classScreen/screenNotice", new RequestData() {

            @Override
            public void onObject(Object object) {
                mRightTopList.clear();
                mRightTopList.addAll(objToList(object));
                mRightTopAdapter.replaceData(mRightTopList);
            }
        });
    }

    private void getData(){
        String mmm=StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac",mmm);
        map.put("collegeId",collegeId);
        requestGetData(map, "/app/cloudScreen/home/orgScreen/arrange", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is expected to be a map holding "arranges", "count", "menCount",
                // "womenCount" and "photoVos".
                Map<String, Object> info = objToMap(object);
                timeTables.clear();
                timeTables.addAll(objToList( info.get("arranges")));
                List bannerList=new ArrayList();
                //负责人,人数,男，女
                tv_person.setText("负责人：  "+principalName);
                tv_renshu.setText(StringUtil.formatNullTo_(info.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(info.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(info.get("womenCount")));
                List list=objToList( info.get("photoVos"));
                bannerList.clear();
                // bannerList is built in the same order as photoVos, so banner page i matches
                // photoVos entry i, which onPageSelected relies on for its captions.
                for (HashMap map : (List<HashMap>)list) {
                    bannerList.add(StringUtil.formatNullTo_(map.get("url")));
                }
                initBanner(list, bannerList);

                // Rewards are fetched only after an arrangement response, so they refresh whenever
                // arrangements do and not at any other time.
                initRongYu();

                mBanPaiLeftAdapter.replaceData(timeTables);
            }
        });
    }

    private void initRongYu(){
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("collegeId",collegeId);
        map.put("mac",StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", "")));
        requestGetData(map, "/app/cloudScreen/home/orgScreen/rewardList", new RequestData() {

            @Override
            public void onObject(Object object) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(object));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });

    }

    private int mToPosition =0;
    private boolean mShouldScroll;
    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with rows 3 to 7 visible: a target of 1 scrolls to position 1; a target of 5
        // gives movePosition 2 and scrolls by that child's top to bring row 5 to the top; a target
        // of 10 only brings row 10 into view at the bottom, so mShouldScroll records that more
        // scrolling is needed.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt on an index that has an attached child; without it
            // a bad index would return null and getTop would fail.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // 记录还需继续滚动
            mShouldScroll = true;
        }
        // The target is stored in every case, not just the third, so a later step can tell which
        // position the scroll was aiming for.
        mToPosition = position;
    }


    private void initBanner( final List<HashMap> photoVos, List bannerList){
        BannerHelper bannerHelp=new BannerHelper();
        int py = 2;
        bannerHelp.setBanner(mBanner, bannerList,
                py, true, 6000, new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                    @Override
                    public void onPageSelected(int position) {
                        // The banner position indexes photoVos directly, which depends on
                        // bannerList having been built one entry per photo in the same order.
                        HashMap map=photoVos.get(position);
                        tv_teacher.setText(StringUtil.formatNullTo_(map.get("name")));
                        tv_curriculum.setText(StringUtil.formatNullTo_(map.get("jobName")));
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
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
