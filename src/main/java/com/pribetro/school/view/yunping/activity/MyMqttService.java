/*
 * Keeps one MQTT connection open in an Android service. The client is held in a static field so
 * the static publish method can send on it. startService sets the response topic and starts the
 * service, and every start command rebuilds the client, first disconnecting any connected one. The
 * rebuild sets connect options, including a last-will message on the publish topic, and then
 * connects. After a successful connect the client subscribes to the publish topic. A failed
 * connect, a lost connection or a missing network all lead back to doClientConnection, the last
 * after a 3-second delay. Each incoming message is shown as a toast and answered on the response
 * topic.
 */
package com.pribetro.school.view.yunping.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.pribetro.school.http.AskServer;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttService extends Service {

    public final String TAG = "=====<><>";

    public String HOST = AskServer.url_mqtt_relase;   //服务器地址（协议+地址+端口号)

    public String USERNAME = "admin";       // 用户名

    public String PASSWORD = "YOUR_MQTT_PASSWORD";    // 密码

    public static String PUBLISH_TOPIC = "tourist_enter";  // 发布消息的话题

    public static String RESPONSE_TOPIC = "message_arrived"; // 发布回应的话题

    /**
     * Computed once per service instance when the field initializer runs. It is also used as the
     * client id and embedded in the will message, which identifies this terminal.
     */
    public String CLIENTID = readSerial();   //客户端ID，一般以客户端唯一标识符表示，这里用设备序列号表示

    /**
     * From API 26, Build.getSerial needs phone-state permission and throws SecurityException
     * without it, so the code falls back to the Build.SERIAL field. Older API levels read that
     * field directly.
     */
    private static String readSerial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return Build.SERIAL;
            }
        }
        return Build.SERIAL;
    }

    /**
     * Static so that the static publish method can reach the connection. It is null until init has
     * run at least once.
     */
    private static MqttAndroidClient mqttAndroidClient;

    private MqttConnectOptions mMqttConnectOptions;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Changes the static RESPONSE_TOPIC before starting the service, so every later response uses
     * the new topic, including responses from a service that is already running.
     */
    public static void startService(Context mContext, String xiangying) {
        RESPONSE_TOPIC = xiangying;
        Intent mqtt = new Intent(mContext, MyMqttService.class);
        mContext.startService(mqtt);
    }


    /**
     * Sends with QoS 2 (exactly once) and retained set to false, so the broker does not store the
     * message for later subscribers. It uses the static client, so init must have run first.
     */
    public static void publish(String str) {
        Log.e("======>>","publish: "+str);
        String topic = PUBLISH_TOPIC;
        String message = str;
        Integer qos = 2;
        Boolean retained = false;
        try {
            mqttAndroidClient.publish(topic, message.getBytes(), qos, retained);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布回应
     *
     * @param message 消息
     */
    public void response(String message) {
        // Uses RESPONSE_TOPIC as last set by startService, with the same non-retained QoS 2
        // settings as publish.
        String topic = RESPONSE_TOPIC;
        Log.e(TAG,"response: "+topic);
        Integer qos = 2;
        Boolean retained = false;
        try {
            mqttAndroidClient.publish(topic, message.getBytes(), qos, retained);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    private void init() {

        // 服务器地址（协议+地址+端口号）
        String uri = HOST;

        // A connected client is disconnected before it is replaced. The new client reuses the same
        // client id, and an MQTT broker drops an existing connection when another connects with
        // that id.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        // host为主机名，context:上下文对象，clientId：客户端Id，一般以客户端唯一标识符表示，serverURI:服务器的地址(协议+地址+端口号)
        mqttAndroidClient = new MqttAndroidClient(this, uri, CLIENTID);
        // 设置MQTT监听并且接受消息
        mqttAndroidClient.setCallback(mqttCallback);

        // With a clean session the broker keeps no subscriptions between connects, which is why
        // onSuccess subscribes again after every connect.
        mMqttConnectOptions = new MqttConnectOptions();
        // 清除会话
        mMqttConnectOptions.setCleanSession(true);
        // 设置超时时间，单位：秒
        mMqttConnectOptions.setConnectionTimeout(10);
        // 心跳包发送间隔，单位：秒
        mMqttConnectOptions.setKeepAliveInterval(20);
        // 用户名
        mMqttConnectOptions.setUserName(USERNAME);
        // 密码
        mMqttConnectOptions.setPassword(PASSWORD.toCharArray());

        // last will message
        boolean doConnect = true;
        // The will payload is a small JSON object naming this terminal by CLIENTID. The broker
        // publishes it to PUBLISH_TOPIC if the client drops without a normal disconnect.
        String message = "{\"terminal_uid\":\"" + CLIENTID + "\"}";
        String topic = PUBLISH_TOPIC;
        Integer qos = 2;
        Boolean retained = false;
        if ((!message.equals("")) || (!topic.equals(""))) {
            // 最后的遗嘱
            // 如果在连接时设置了“Last Will and Testament（LWT）”，那么一旦这个客户端异常掉线，MQTT服务器一端就会把这份“遗言”广播出去。而其他客户端如果也订阅了这个主题，那么就会收到这份遗言了。
            try {
                mMqttConnectOptions.setWill(topic, message.getBytes(), qos, retained);
            } catch (Exception e) {
                Log.i(TAG, "Exception Occured", e);
                doConnect = false;
                // A failure here goes through the same listener as a failed connect, and that
                // listener's onFailure calls doClientConnection.
                iMqttActionListener.onFailure(null, e);
            }
        }

        if (doConnect) {
            doClientConnection();
        }

    }

    /**
     * 连接MQTT服务器
     */
    private void doClientConnection() {
        // Does nothing while already connected. When no network is available, isConnectIsNomarl
        // schedules the next attempt itself. This method is re-entered from init, the failure
        // listener, connectionLost and that delayed retry.
        if (!mqttAndroidClient.isConnected() && isConnectIsNomarl()) {
            try {
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功 ");
            try {
                // 连接成功，需要订阅一个topic
                // 参数分别为：话题，qos
                mqttAndroidClient.subscribe(PUBLISH_TOPIC, 2);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // 连接失败，重连
            exception.printStackTrace();
            Log.i(TAG, "连接失败 ");
            // A failed connect goes straight back to doClientConnection, which checks the network
            // again before retrying.
            doClientConnection();
        }
    };

    // MQTT监听并且接受消息
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void connectionLost(Throwable cause) {
            // 连接丢失后，在这里面进行重连
            Log.i(TAG, "连接断开 ");
            doClientConnection();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload bytes are decoded with the platform default charset.
            Log.i(TAG, "收到消息： " + new String(message.getPayload()));
            Toast.makeText(MyMqttService.this.getApplicationContext(), "messageArrived: " + new String(message.getPayload()), Toast.LENGTH_LONG).show();
            // Every arrival, whatever its topic, is answered with the same fixed text on
            // RESPONSE_TOPIC.
            response("message arrived");
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };

    // 判断网络是否连接
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Any active network that reports itself available counts. The network type name is only
        // logged.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "没有可用网络");
            /*没有可用网络的时候，延迟3秒再尝试重连*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, 3000);
            return false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Disconnects before unregisterResources releases the client's binding to the Paho
            // Android service.
            mqttAndroidClient.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        mqttAndroidClient.unregisterResources();
        super.onDestroy();
    }


}
