/*
 * Runs a class-board screen that shows the day's work arrangements, staff photos, notices and a
 * reward list, while pushing a front-camera live stream and handling card sign-ins. Data comes
 * from GET requests made at startup and repeated whenever any MQTT message arrives on the topic
 * named by collegeId. The stream push URL is fetched from the server and fetched again three
 * seconds after any streamer error. A card number is typed in through key events forwarded by the
 * host activity. On Enter, the camera frame is saved as a JPEG, compressed, uploaded, and posted
 * as a sign-in record, then a popup shows the photo and card number. keyContent and screenImgPath
 * carry the state shared by that sign-in chain.
 */
package com.pribetro.school.view.yunping.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.lzy.okgo.utils.HttpUtils;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.activity.BanPaiHomeWorkActivity;
import com.pribetro.school.view.yunping.adapter.BanPaiLeftStudioAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightButtonAdapter;
import com.pribetro.school.view.yunping.adapter.BanPaiRightTopAdapter;
import com.pribetro.school.view.yunping.listener.FragmentOnKeyListener;
import com.pribetro.school.widget.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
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
 * onAttach casts the host to BanPaiHomeWorkActivity, so this fragment can only be hosted by that
 * activity.
 */
public class BanPaiHomeWorkFragment extends BaseFragment implements FragmentOnKeyListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private BanPaiHomeWorkActivity mBanPaiHomeWorkActivity;
    private RecyclerView mRecyclerLeft;
    private String collegeId;
    private BanPaiLeftStudioAdapter mBanPaiLeftAdapter;
    /**
     * Backing list owned by the left adapter; getData clears and refills it in place before
     * calling replaceData.
     */
    List<HashMap> timeTables = new ArrayList<>();

    private Banner mBanner;
    private TextView tv_person;
    private GLSurfaceView face_surfaceView;
    private SimpleDateFormat simpleDateFormat;

    private TextView tv_renshu;
    private TextView tv_male;
    private TextView tv_female;
    private LinearLayout ll_unit;

    private AutoPollRecyclerView mRecyclerRight;
    private BanPaiRightTopAdapter mRightTopAdapter;
    /**
     * Notice rows for the auto-scrolling right list; only getTongZhi rewrites it.
     */
    List<HashMap> mRightTopList = new ArrayList<>();

    private TextView tv_teacher;
    private TextView tv_curriculum;

    private AutoPollRecyclerView mRecyclerButton;
    private BanPaiRightButtonAdapter mRightButtonAdapter;
    /**
     * Reward rows for the lower right list; only initRongYu rewrites it.
     */
    List<HashMap> mRightButtonList = new ArrayList<>();
    private String principalName  ="";
    int currentPosition = 0;
    /**
     * Instances must come from here, because initView reads both arguments through getArguments()
     * with no null check on the Bundle.
     */
    public static BanPaiHomeWorkFragment newInstance(String collegeId,String principalName) {
        BanPaiHomeWorkFragment fragment = new BanPaiHomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collegeId", collegeId);
        bundle.putString("principalName", principalName);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * mView is set before delegating, and the base class's result is what gets returned; initView
     * later finds every child view inside this mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ban_pai_home_studio, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * face_surfaceView must be looked up before config() runs, because config hands it to
     * setDisplayPreview; the streamer is created here and released in onDestroyView and onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        collegeId = getArguments().getString("collegeId");
        principalName = getArguments().getString("principalName");
        mRecyclerLeft = mView.findViewById(R.id.rv_recyclerview_left);
        mBanner = mView.findViewById(R.id.banner);
        mBanPaiLeftAdapter = new BanPaiLeftStudioAdapter(R.layout.item_banpaileftstudio, timeTables);
        mBanPaiLeftAdapter.setType(2);
        mRecyclerLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerLeft.setAdapter(mBanPaiLeftAdapter);

        mRecyclerButton = mView.findViewById(R.id.rv_recyclerview_rightbutton);

        tv_person = mView.findViewById(R.id.tv_person);
        face_surfaceView = mView.findViewById(R.id.face_surfaceView);
        tv_renshu = mView.findViewById(R.id.tv_renshu);
        tv_male = mView.findViewById(R.id.tv_male);
        tv_female = mView.findViewById(R.id.tv_female);

        mRecyclerRight = mView.findViewById(R.id.rv_recyclerview_right);
        ll_unit = mView.findViewById(R.id.ll_unit);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mStreamer = new KSYStreamer(getContext());
        config();


        mRightTopAdapter = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, mRightTopList);
        mRecyclerRight.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerRight.setAdapter(mRightTopAdapter);
        // Auto-polling starts while the list is still empty; rows appear later, when getTongZhi's
        // response calls replaceData.
        mRecyclerRight.start();

        tv_teacher = mView.findViewById(R.id.tv_teacher);
        tv_curriculum = mView.findViewById(R.id.tv_curriculum);
        mRightButtonAdapter = new BanPaiRightButtonAdapter(R.layout.item_banpairightbutton, mRightButtonList);
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerButton.setAdapter(mRightButtonAdapter);

        initMqtt();

        mView.findViewById(R.id.tv_anpai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("=======>>", "onReceive: 向下执行");
            }
        });
    }

    /**
     * Registers this fragment as the activity's key listener, which is how scanner keystrokes
     * reach dispatchKeyEvent.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBanPaiHomeWorkActivity = (BanPaiHomeWorkActivity) activity;
        mBanPaiHomeWorkActivity.setFragmentKeyEventListener(this);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Each resume switches the streamer from the paused still image back to the live camera.
     */
    @Override
    public void onResume() {
        super.onResume();

        handleOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        handleOnPause();
    }

    /**
     * Releases the streamer created in initView; onDestroy also calls release after the MQTT
     * client is disconnected.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStreamer.release();
    }

    protected KSYStreamer mStreamer;
    /**
     * Sets preview and target frame rates to the same 15 fps, with video bitrate bounds of 200 to
     * 800 kbps around a 600 kbps starting value and audio at 48 kbps. It also wires the info and
     * error listeners, so those fields must already be set, which field initialisation before
     * initView ensures.
     */
    protected void config() {

        // 选择预览分辨率
        mStreamer.setPreviewResolution(0);
        // 推流分辨率
        mStreamer.setTargetResolution(0);

        // 选择编码方式
        mStreamer.setEncodeMethod(2);

        // 设置预览帧率 note：这只是预览帧率而不是推流帧率
        mStreamer.setPreviewFps(15);
        // 设置推流帧率
        mStreamer.setTargetFps(15);

        int videoBitRate = 600;
        int videoMaxBitRate = 800;
        int videoMinBitRate = 200;


        mStreamer.setVideoKBitrate(videoBitRate,videoMaxBitRate,videoMinBitRate);

        // 设置AudioBitrate
        mStreamer.setAudioKBitrate(48);
        // 设置屏幕的方向
        mStreamer.setRotateDegrees(0);
        // 摄像头默认使用前置
        mStreamer.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // 默认的视频预览界面
        mStreamer.setDisplayPreview(face_surfaceView);
        // 推流状态的监听接口
        mStreamer.setOnInfoListener(mOnInfoListener);
        // 推流错误状态的监听接口
        mStreamer.setOnErrorListener(mOnErrorListener);
        // 不重复推送最后一帧
        mStreamer.setEnableRepeatLastFrame(false);
    }

    /**
     * stopImageCapture ends the still-image feed started by handleOnPause before the camera
     * preview restarts. If permissions are still missing, the preview starts later from
     * onRequestPermissionsResult instead.
     */
    protected void handleOnResume() {
        mStreamer.onResume();
        mStreamer.stopImageCapture();
        startCameraPreviewWithPermCheck();
        mStreamer.setUseDummyAudioCapture(false);
    }

    /**
     * While paused, the camera preview stops and a bundled asset image is captured in its place,
     * so an open stream keeps receiving frames.
     */
    protected void handleOnPause() {
        mStreamer.onPause();
        mStreamer.stopCameraPreview();
        mStreamer.startImageCapture("assets://bg.jpg");
        mStreamer.setUseDummyAudioCapture(false);
    }

    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    protected static final int PERMISSION_REQUEST_CAMERA_AUDIOREC = 1;

    /**
     * Starts the preview only when both CAMERA and RECORD_AUDIO are already granted. Otherwise, on
     * API 23 and up it requests five permissions through the activity; on older versions, where
     * runtime requests do not exist, it only logs and shows a toast.
     */
    protected void startCameraPreviewWithPermCheck() {
        int cameraPerm = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED || audioPerm != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                final String[] PERMISSIONS_CAMERA_AUDIOREC = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                };
                ActivityCompat.requestPermissions(
                        getActivity(),
                        PERMISSIONS_CAMERA_AUDIOREC,
                        PERMISSION_REQUEST_CAMERA_AUDIOREC
                );
            }else{
                Log.e("startCameraPreviewWithPermCheck", "No CAMERA or AudioRecord permission, please check");
                Toast.makeText(getContext(),"No CAMERA or AudioRecord permission, please check",Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            mStreamer.startCameraPreview();
        }
    }


    protected void startStream() {
        mStreamer.startStream();
    }

    protected void stopStream() {
        mStreamer.stopStream();
    }


    /**
     * The screenshot is delivered to the listener asynchronously, so the output path is set inside
     * the callback right before the bitmap is written.
     */
    protected void onScreenCaptureShotClick() {
            mStreamer.requestScreenShot(new GLRender.ScreenShotListener() {
                @Override
                public void onBitmapAvailable(Bitmap bitmap) {
                    // The same fixed file name is used for every capture, so each sign-in
                    // overwrites the previous photo; screenImgPath stays null until the first
                    // capture.
                    screenImgPath = Environment.getExternalStorageDirectory().getPath() + "/screenshot_img.jpg";
                    saveBitmap(bitmap);
                }
            });
    }

    /**
     * Runs on the thread that delivers the screenshot, so both outcomes post their UI work through
     * HttpUtils.runOnUiThread. The file is opened before the null check, so a null bitmap leaves
     * an empty file and starts no upload.
     */
    protected void saveBitmap(Bitmap bitmap){// 将截图保存为JPEG
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(screenImgPath));
            if (bitmap != null){
                // JPEG quality 90 of 100; the flush ensures the bytes are in the file before
                // updateImg reads it back.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);// 将bitmap进行压缩
                bos.flush();
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateImg();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(),"保存截图失败",Toast.LENGTH_SHORT).show();
                }
            });
        }finally{
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Only logs the streamer's info codes, except code 3001, which also shows a short "Network not
     * good!" toast; msg1 for 3002 and 3003 is divided by 1000 for the log, so for example 600000
     * is logged as 600.
     */
    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            Log.e("KSYStreamer", "mOnInfoListener onInfo:what== "+what+"==msg1=="+msg1+" === msg2 =="+msg2);
            switch (what) {
                case 0:
                    Log.d("KSYStreamer", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                    break;
                case 1000:
                    Log.d("KSYStreamer", "KSY_STREAMER_CAMERA_INIT_DONE");
                    break;
                case 3001:
                    Log.d("KSYStreamer", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 +"ms");
                    Toast toast = Toast.makeText(getContext(),
                            "Network not good!",
                            Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case 3002:
                    Log.d("KSYStreamer", "BW raise to " + msg1/1000 + "kbps");
                    break;
                case 3003:
                    Log.d("KSYStreamer", "BW drop to " + msg1/1000 + "kpbs");
                    break;
                case 1002:
                    Log.d("KSYStreamer", "KSY_STREAMER_CAMERA_FACING_CHANGED");
                    break;
                case 2000:
                    Log.d("KSYStreamer", "The set preview view size changed to: " + msg1 + "x" + msg2);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Any error stops the stream, then a new push URL is requested after 3000 ms through mHandler,
     * and getStreamPath restarts the stream when the URL arrives.
     */
    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            Log.e("KSYStreamer"," OnErrorListener onInfo:what== "+what+"==msg1=="+msg1+" === msg2 =="+msg2);
            stopStream();
            // 出错后停止推流，3秒后重新获取推流地址
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStreamPath();
                }
            },3000);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * also schedules the popup auto-dismiss.
     */
    Handler mHandler = new Handler();

                                
    /**
     * The client id is the device identifier cached under "sysCacheMap", with null turned into a
     * string by formatNullTo_, and the broker address comes from the "MQTT_ip" preference with an
     * AskServer default.
     */
    private void initMqtt() {
        String mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        mqttAndroidClient = new MqttAndroidClient(getContext(), spUtil.getValue("MQTT_ip", AskServer.url_mqtt_relase), mac);
        MqttConnectOptions options = new MqttConnectOptions();
        // 设置连接回调
        mqttAndroidClient.setCallback(mqttCallback);
        // 设置清除会话
        options.setCleanSession(true);
        // Credentials are taken from static AskServer fields.
        options.setUserName(AskServer.mqtt_user);
        options.setPassword(AskServer.mqtt_password.toCharArray());
        // Allows 30 s to connect and sends a keep-alive every 20 s.
        options.setConnectionTimeout(30);  //超时时间,默认30s seconds
        options.setKeepAliveInterval(20);  //心跳间隔,默认60s seconds
        // Because the session is clean, subscriptions are not kept by the broker across
        // reconnects, which is why connectComplete subscribes again after each automatic
        // reconnect.
        options.setAutomaticReconnect(true);
        try {
            // 连接到服务器
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // 连接成功后，进行订阅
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
                    // Passing the same listener back into connect means every failed attempt
                    // schedules another one 30000 ms later, until one succeeds or onDestroy
                    // removes the pending callbacks.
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

    private MqttAndroidClient mqttAndroidClient;
    /**
     * Bound explicitly to the main looper so retries run there whatever thread reports the
     * failure.
     */
    private final Handler mqttRetryHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        // Pending retries are cancelled first, so a queued reconnect cannot fire after the client
        // is disconnected and unregistered below.
        mqttRetryHandler.removeCallbacksAndMessages(null);
        // 在销毁活动时，断开连接
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.unregisterResources();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        mStreamer.release();
    }

    /**
     * The first subscription is made by connect's onSuccess, so connectComplete only subscribes
     * when reconnect is true, to avoid subscribing twice on the initial connection.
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
            // 连接断开
            Log.e("======>>", "connectionLost: 链接" + (cause != null ? "," + cause.getMessage() : ""));
        }

        // The payload is ignored: any message on the topic triggers a full refresh of arrangements
        // and notices, and getData in turn refreshes the reward list.
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // 收到消息
            Log.e("======>>", "messageArrived: 消息回掉" + topic);
            // The refresh moves to the UI thread because its response handlers write to views and
            // adapters.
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
            // 发送成功
        }
    };

    // 订阅主题
    private void subscribeToTopic() {
        try {
            // The topic is the collegeId passed to newInstance, subscribed at QoS 0, so messages
            // are delivered at most once.
            mqttAndroidClient.subscribe(collegeId, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("======>>", "messageArrived:订阅");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    String ex;
                    if (exception != null) {
                        ex = "," + exception.getMessage();
                        exception.printStackTrace();
                    } else {
                        ex = "未知错误！";
                    }
                    Log.e("======>>", "messageArrived: 123链接" + ex);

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
     * Initial load: stream URL, arrangements and reward list through getData, then notices; later
     * refreshes come from MQTT messages.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getStreamPath();
        getData();
        getTongZhi();
    }


    /**
     * Characters gathered from key events until Enter. It is reset after a successful sign-in
     * popup or a failed upload, and sent as the card serial.
     */
    String keyContent = "";
    /**
     * Sends only sourceId, because the map returned by getPostInfo is cleared first; the
     * response's string form is used directly as the push URL, and the stream starts as soon as it
     * is set.
     */
    private void getStreamPath() {
        String mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("sourceId", mac);
        requestGetData(map, "/app/aliYun/live/createPushUrl", new RequestData() {
            @Override
            public void onObject(Object result) {
                Log.e("TAG", "onObject: " + result.toString());
                mStreamerPath = result.toString();
                mStreamer.setUrl(mStreamerPath);
                mStreamer.startStream();
            }
        });
    }

    private String mStreamerPath;

    /**
     * Replaces the notice rows with the response list, converted by objToList.
     */
    private void getTongZhi() {
        String mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac", mac);
        map.put("collegeId", collegeId);
        requestGetData(map, "/app/cloudScreen/home/classScreen/screenNotice", new RequestData() {
            @Override
            public void onObject(Object result) {
                mRightTopList.clear();
                mRightTopList.addAll(objToList(result));
                mRightTopAdapter.replaceData(mRightTopList);
            }
        });
    }

    /**
     * The response is a map whose "arranges" fill the left list, whose "count", "menCount" and
     * "womenCount" fill the three counters, and whose "photoVos" feed the banner. Banner URLs are
     * added in photoVos order, so banner page n and photoVos entry n describe the same person,
     * which initBanner relies on.
     */
    private void getData() {
        String mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("mac", mac);
        map.put("collegeId", collegeId);
        requestGetData(map, "/app/cloudScreen/home/workScreen/arrange", new RequestData() {
            @Override
            public void onObject(Object result) {
                Map itemMap = objToMap(result);
                timeTables.clear();
                timeTables.addAll(objToList(itemMap.get("arranges")));
                List<String> bannerList = new ArrayList<>();
                tv_person.setText("负责人：  "+principalName);
                tv_renshu.setText(StringUtil.formatNullTo_(itemMap.get("count")));
                tv_male.setText(StringUtil.formatNullTo_(itemMap.get("menCount")));
                tv_female.setText(StringUtil.formatNullTo_(itemMap.get("womenCount")));
                List<HashMap> photoVos = objToList(itemMap.get("photoVos"));
                bannerList.clear();
                for (HashMap photoVo : photoVos) {
                    bannerList.add(StringUtil.formatNullTo_(photoVo.get("url")));
                }
                initBanner(photoVos, bannerList);
                // Each arrangements refresh also reloads the reward list, so one MQTT message
                // results in three requests.
                initRongYu();
                mBanPaiLeftAdapter.replaceData(timeTables);
            }
        });
    }

    /**
     * Posts a one-element list holding a single sign-in record. The time uses the fragment's
     * "yyyy-MM-dd HH:mm:ss" format, clockNum becomes cardSerial, and path is the uploaded photo
     * URL.
     */
    private void updataClock(String clockNum, String path) {
        String mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();

        HashMap hashMap = new HashMap();
        hashMap.put("screenMac", mac);
        hashMap.put("time", simpleDateFormat.format(new Date()));
        hashMap.put("cardSerial", clockNum);
        hashMap.put("imageUrl", path);

        List<HashMap> list = new ArrayList<>();
        list.add(hashMap);
        Log.e("TAG", "updataClock: mac=" + mac + "==time==" + simpleDateFormat.format(new Date()) + "==cardSerial==" + clockNum + "==path==" + path);
        requestPostData(map, list, "/app/cloudScreen/card/sign/insertRecord", new RequestData() {
            @Override
            public void onObject(Object result) {
                Log.e("TAG", "onObject: 签到成功");
                try {
                    // The popup shows keyContent as it stands when the response arrives.
                    // keyContent is cleared only if showPopWindow does not throw, so a missing
                    // screenshot file leaves the typed number in place.
                    showPopWindow(keyContent);
                    keyContent = "";
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRongYu() {
        Map<String, Object> map = askServer.getPostInfo();
        map.clear();
        map.put("collegeId", collegeId);
        map.put("mac", StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", "")));
        requestGetData(map, "/app/cloudScreen/home/workScreen/rewardList", new RequestData() {
            @Override
            public void onObject(Object result) {
                mRightButtonList.clear();
                mRightButtonList.addAll(objToList(result));
                mRightButtonAdapter.replaceData(mRightButtonList);
            }
        });
    }


    /**
     * Target index and the pending-scroll flag recorded by smoothMoveToPosition.
     */
    private int mToPosition = 0;
    private boolean mShouldScroll;

    /**
     * Picks a scroll strategy by comparing the target with the visible range. For example, with
     * items 3 to 8 visible and a target of 5, movePosition is 2, and the list scrolls by child 2's
     * top so that item 5 lands at the top edge.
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
            // 此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings a far item into view, not to the top, so the flag
            // marks that a second alignment step is still wanted.
            mShouldScroll = true;
        }
        mToPosition = position;
    }


    /**
     * BannerHelper receives the URL list and paging listener; the literal arguments are passed
     * through as the helper defines them.
     */
    private void initBanner(final List<HashMap> photoVos, List bannerList) {
        new BannerHelper().setBanner(mBanner, bannerList, 2, true, 6000, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes photoVos with the banner position, so this relies on bannerList having
                // been built from the same list in the same order.
                HashMap vo = photoVos.get(position);

                tv_teacher.setText(StringUtil.formatNullTo_(vo.get("name")));
                tv_curriculum.setText(StringUtil.formatNullTo_(vo.get("jobName")));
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
     * Enter fires a capture only on key-down and only once something has been typed; it never
     * changes fGet. Every other key event flips fGet, so of each down/up pair only the first adds
     * a character. For example, pressing 1, 2 and A yields "12A". The method always returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyContent.length() > 0) {
                onScreenCaptureShotClick();
            }
        } else {
            int keyCode = event.getKeyCode();
            // 每次按键会收到两个事件，只取其中一个
            if(true == fGet) {
                keyContent += GetCharByKeyCode(keyCode);
                fGet = false;
            } else {
                fGet = true;
            }
        }
        return false;
    }

    /**
     * The toggle relies on key events arriving in strict pairs.
     */
    boolean fGet = true;

    /**
     * Letters map by offset from KEYCODE_A and digits from KEYCODE_0; for example, KEYCODE_A plus
     * 2 gives 'C'.
     */
    public char GetCharByKeyCode(int keycode)
    {
        if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z)
        {
            return (char) (keycode + 'A' - KeyEvent.KEYCODE_A);
        }
        else if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9)
        {
            return (char) (keycode + '0' - KeyEvent.KEYCODE_0);
        }
        // Any other key gives the zero character, which dispatchKeyEvent still appends to
        // keyContent.
        return 0;
    }

    private PopupWindow mPopupWindow;

    /**
     * A popup that is already showing makes this return early without a second one; the caller
     * then clears keyContent anyway.
     */
    private void showPopWindow(String cardNumber) throws FileNotFoundException {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        final View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_left, null, false);
        ImageView faceImg = (ImageView) popupWindowView.findViewById(R.id.face_img);
        // Reads back the JPEG written by saveBitmap; if screenImgPath's file does not exist,
        // FileNotFoundException goes to updataClock's handler.
        FileInputStream fileInputStream = new FileInputStream(new File(screenImgPath));
        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        faceImg.setImageBitmap(bitmap);
        TextView tv_time = (TextView) popupWindowView.findViewById(R.id.read_card_time);
        tv_time.setText("时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        TextView tv_cardNumber = (TextView) popupWindowView.findViewById(R.id.card_number);
        tv_cardNumber.setText("卡号： " + cardNumber);


        // A focusable 600 by 200 pixel popup, offset 200 pixels right and down from ll_unit.
        mPopupWindow = new PopupWindow(popupWindowView, 600, 200, true);
        mPopupWindow.showAsDropDown(ll_unit, 200, 200);
        // 3秒后自动关闭
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }, 3000);
    }


    /**
     * Checks only the first result, which is the CAMERA entry because it is first in the requested
     * array; the other four results do not affect whether the preview starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CAMERA_AUDIOREC) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                mStreamer.startCameraPreview();
            } else {
                Log.e("onRequestPermissionsResult", "No CAMERA or AudioRecord permission");
                Toast.makeText(getContext(),"No CAMERA or AudioRecord permission",Toast.LENGTH_LONG)
                        .show();
            }
        }
    }


    /**
     * Reused for each upload: cleared and refilled with the single screenshot path.
     */
    private List<String> paths = new ArrayList<>();
    private String screenImgPath;
    /**
     * Compresses the screenshot, uploads the result, and passes the first returned "url" with the
     * current keyContent to updataClock. An empty or null result list does nothing and leaves
     * keyContent intact, while a failure shows a toast and clears it.
     */
    private void updateImg() {
        paths.clear();
        paths.add(screenImgPath);
        ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
            @Override
            public void OnCompressComplete(List<File> files) {
                ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> resultList) {
                        if (resultList != null && resultList.size() != 0) {
                            Map map = resultList.get(0);
                            Log.e("TAG", "onSuccess:============ " + map.get("url"));
                            updataClock(keyContent, StringUtil.formatNullTo_(map.get("url")));
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed) {
                        ToastUtil.showToast("上传失败");
                        keyContent = "";
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("TAG", "onSuccess: onCompleted");
                    }
                });
            }
        });
    }
}
