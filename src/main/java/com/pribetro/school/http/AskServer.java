/*
 * Wraps an HTTP client in a single shared object that sends requests and delivers their results to
 * an Activity's UI thread through the OnResult callback. Each public request method ends in either
 * request or request_multipart, which hand the call to HttpClient with an OkHttp Callback. That
 * callback reads the body on the OkHttp thread, converts it by result_type (raw string,
 * ApiResultEntity, Map or the Response itself), then calls success or fail and then complete on
 * the UI thread. Results are dropped with no callback when the call was canceled or a BaseActivity
 * reports it is no longer active. The static address and broker fields are shared configuration,
 * and the instance's cached thread pool only shows failure toasts.
 */
package com.pribetro.school.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.RegexUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求服务端的中间层
 */
public class AskServer {
    /**
     * Numeric HTTP success code kept as a shared constant; request decides success with
     * Response.isSuccessful instead, which accepts the whole 200 to 299 range.
     */
    public static final int OK = 200;//结果code状态
    public static final boolean printLogDebugAndRelease = false;//是否直接打印 debug模式到 release模式
    /*几种返回数据方式*/
    public static final String RESULT_STRING = "string";
    /**
     * With RESULT_RESPONSE the body is never read or closed here, so the OnResult receiver owns
     * the Response and must consume and close it itself.
     */
    public static final String RESULT_RESPONSE = "response";
    /**
     * RESULT_API parses the body into ApiResultEntity and RESULT_MAP into a Map, both through
     * JsonHelper; a null parse result is reported through fail, not success.
     */
    public static final String RESULT_API = "api";
    public static final String RESULT_MAP = "map";


    /*网络请求方式*/
    public static final String METHOD_GET = "GET";
    /**
     * These strings are handed unchanged to HttpClient.request, which builds the request from
     * them.
     */
    public static final String METHOD_POST_FORM = "POST_FORM";
    public static final String METHOD_POST_CONTENT = "POST_CONTENT";
    public static final String METHOD_DELETE_FORM = "METHOD_DELETE_FORM";
    public static final String METHOD_DELETE_CONTENT = "DELETE_CONTENT";
    public static final String METHOD_PUT_FORM = "PUT_FORM";
    public static final String METHOD_PUT_CONTENT = "PUT_CONTENT";


    /*文件上传，文件传递方式*/
    public static final String MEDIATYPE_PNG="image/png";
    /**
     * Plain MIME strings handed to HttpClient for request bodies and multipart file parts; the
     * JSON one is the default chosen by the request_content overloads that take no mediaType.
     */
    public static final String MEDIATYPE_JPG="image/jpeg";
    public static final String MEDIATYPE_GIF="image/gif";
    public static final String MEDIATYPE_MPEG="video/mpeg";
    public static final String MEDIATYPE_XML="application/xml";
    public static final String MEDIATYPE_JSON="application/json";
    public static final String MEDIATYPE_MP3="multipart/form-data";

    /*动态域名*/
    // A system property "school.<field>" (e.g. -Dschool.url_pro=http://127.0.0.1:8080/api) points
    // that address at another server, e.g. one on this machine for runs and tests.
    public static String url_pro = System.getProperty("school.url_pro", "https://www.campus.example/api");
    /**
     * Each value is read once when the class is initialized, so a system property must be set
     * before AskServer is first touched for the override to take effect.
     */
    public static String url_file = System.getProperty("school.url_file", "http://www.campus.example:8080");
    /**
     * Unlike its neighbours this address has no system property lookup and changes only by
     * assignment to the public static field.
     */
    public static String url_ip = "203.0.113.10";
    public static String url_mqtt = System.getProperty("school.url_mqtt", "tcp://203.0.113.20:61613");
    /**
     * The fields are public and non-final, so any code can reassign them at runtime, and code that
     * reads them later sees the new value.
     */
    public static String url_mqtt_relase = System.getProperty("school.url_mqtt_relase", "tcp://203.0.113.10:61613");
    // The screen boards' broker account, set the same way ("school.mqtt_user", "school.mqtt_password").
    public static String mqtt_user = System.getProperty("school.mqtt_user", "admin");
    public static String mqtt_password = System.getProperty("school.mqtt_password", "password");

    /**
     * Created lazily by getInstance and shared for the life of the process.
     */
    private static AskServer askServer=null;//单例模式的全局一个请求中间层对象
    /**
     * Always the application context, set once in the constructor.
     */
    private Context context;
    private HttpClient client;
    /**
     * Cached pool that creates threads on demand and reuses idle ones; here it only runs the toast
     * tasks from printFailerInfo.
     */
    private ExecutorService cachedThreadPool;//缓存线程池

    private AskServer(Context context){
        // Keeping the application context instead of the caller's one means the singleton does not
        // keep an Activity alive after it is destroyed.
        this.context = context.getApplicationContext();
        client = new HttpClient(this.context);
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * 获取一个中间层对象的实例
     * @param context 传递上下文句柄
     * @return 单例模式的实例
     */
    public static AskServer getInstance(Context context){
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one. The context
        // argument matters only on the first call; later calls ignore it.
        if(askServer==null){
            synchronized(AskServer.class){
                if(askServer==null){
                    askServer = new AskServer(context);
                }
            }
        }
        return askServer;
    }
    /**
     * response的相关操作
     */
    //把response取出string
    public String resonseToString(final Response response){
        // Returns the body text only for a 2xx response; a null response, a non-2xx response or an
        // IOException while reading all yield null, which request treats as failure for
        // RESULT_STRING. Reading consumes the body, so it works once per response.
        String result = null;
        if(response==null)return null;
        if(response.isSuccessful()) {
            try {
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Map getPostInfo() {
        // The SPUtil instance is constructed with the context first, and only then are values read
        // through SPUtil.getInstance().
        new SPUtil(context);
        // Missing stored values become empty strings, so the map always holds the three keys; the
        // collegeId entry is read from the stored key collegeIdTwo.
        Map<String,Object> params = new HashMap<>();
        params.put("userId", SPUtil.getInstance().getValue("userId",""));
        params.put("tokenId", SPUtil.getInstance().getValue("tokenId",""));
        params.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo",""));
        return params;
    }

    //把response取出json--entity
    public ApiResultEntity jsonToEntity(String jsonResult,Response response,Activity context){
        // Builds the method and URL text for the debug log; string concatenation turns the HttpUrl
        // into text, so a GET yields mth "GET" and url its full address, and both stay empty when
        // the response or its request is null.
        String url = "";
        String mth = "";
        if(response!=null&&response.request()!=null){
            url = url + response.request().url();
            mth = mth + response.request().method();
        }
        // Logging comes before parsing so the raw text is visible even when parsing yields null.
        printResult(jsonResult,url,mth,context);
        return JsonHelper.getInstance().jsonToApiResultEntity(jsonResult);
    }

    //把response取出json---map<String,Object>
    public Map jsonToMap(String jsonResult,Response response,Activity context){
        // Same flow as jsonToEntity but the parsed result is a Map; callers treat a null map as
        // failure.
        String url = "";
        String mth = "";
        if(response!=null&&response.request()!=null){
            url = url + response.request().url();
            mth = mth + response.request().method();
        }
        printResult(jsonResult,url,mth,context);
        return JsonHelper.getInstance().jsonToMap(jsonResult);
    }

    /**
     * 打印错误信息
     */
    private void printFailerInfo(Call call,IOException e,final Response response){
        // Logs the call, the exception message and, for a non-2xx response, the response itself;
        // each part is optional, so callers pass null for what they lack.
        if(call!=null) {
            L.i(call.toString());
        }
        if(e!=null) {
            L.i(e.getMessage());
        }
        if(response!=null&&!response.isSuccessful()) {
            try {
                L.i("响应失败：" + response);
                // The toast is posted to the cached thread pool instead of being shown on the
                // calling thread; the surrounding catch swallows any exception from scheduling it,
                // such as a rejected execution.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the HTTP status code and reason phrase, for example 404 with its
                        // message.
                        ToastUtil.showToast(context.getApplicationContext(), "错误代码：" + response.code() + "   描述：" + response.message());
                    }
                });
            }catch(Exception ee){
            }
        }
    }
    /**
     * 打印请求的结果
     */
    private void printResult(String jsonResult,String url, String mth,Activity activity){
        // Returns at once unless L.isApkInDebug() reports a debug build, so other builds never log
        // response bodies here.
        if(!L.isApkInDebug())return;
        // Frames the method, URL and raw JSON between start and end banner lines so one response
        // stands out in the log.
        String logInfo = " \n"
                +"\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592START\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592"
                +"\n▒▒ "
                +"\n▒▒请求方式："+mth
                +"\n▒▒请求地址："+url
                +"\n▒▒JSON：↓↓↓\n"+jsonResult
                +"\n▒▒ "
                +"\n\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592END\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592";
        L.i(logInfo);
    }

    /**
     * 打印response请求的结果来源
     */
    private void printResponseParams(Response response){
        // Logs whether the result came from the OkHttp cache, the network or both; both are
        // non-null when a cached response was revalidated against the server.
        if(response==null)return;

        if(response.cacheResponse()!=null){

            L.i("结果来自___缓存相应");
        }

        if(response.networkResponse()!=null){
            L.i("结果来自___服务器相应");
        }
    }
    /**
     * 中断请求（一般当页面关闭的时候中断掉）
     */
    public static void cancelRequest(Call call){
        // Static so a screen can cancel a stored Call without an AskServer instance; an already
        // canceled call is left alone, and any exception from cancel is swallowed.
        if(call==null)return;
        if(!call.isCanceled()) {
            try {
                call.cancel();
            }catch(Exception e){
            }
        }
    }

    /**
     * 编码转换
     */
    public String encode(String message) {
        // Returns the message unchanged; decode does the same.
        return message;
    }

    public String decode(String message) {
        return message;
    }


    //httpConn的展示方式回调
    public interface OnResult<T>{
        /**
         * Called on the UI thread with a String, ApiResultEntity, Map or Response, depending on
         * the result_type of the request.
         */
        void success(T obj);
        /**
         * Arguments are nullable: network failures pass the call and exception with a null
         * response, while HTTP or parse failures pass only the response.
         */
        void fail(Call call,IOException e,Response response);
        /**
         * Runs after success or fail for each delivered result; it is not called when the result
         * is dropped because the call was canceled or the BaseActivity is inactive.
         */
        void complete();
    }

    /**
     * 中间请求层----泛型参数
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param mediaType 媒体类型，如果没有就为null；详情见：MEDIATYPE_PNG,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3,;
     * @param content json或者是文件内容，看method_type的情况而定，没有可以传入null
     * @param bodyParams 表单请求(form)的参数集合，某些时候，post请求也要拼参数后面，此时填写bodyParams,urlParams为null，否则两个都填，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request(final Activity activity, String method_type, final String result_type,String url,String mediaType,Object content, Map bodyParams,Map urlParams, Map<String,String> addHeaderParameters,Map<String,String> setHeaderParameters,final AskServer.OnResult onResult,final int cache_second){
        // Without a callback nothing is sent and null is returned; null parameter maps become
        // empty maps, so HttpClient always gets non-null body and URL parameter maps.
        if(onResult==null)return null;//防止空指针
        if(bodyParams==null)bodyParams=new HashMap();
        if(urlParams==null)urlParams=new HashMap();
        final boolean isBaseActivity = activity instanceof BaseActivity;//是否是自定义的Activity
        // cache_second goes through to HttpClient, where 0 means the response is not cached; the
        // returned Call can later be passed to cancelRequest.
        Call call = client.request(method_type, url, mediaType,content, bodyParams, urlParams, addHeaderParameters,setHeaderParameters, new Callback(){

            // OkHttp also reports a canceled call through onFailure with an IOException, so a
            // cancellation reaches fail and complete here unless the activity is inactive.
            public void onFailure(final Call call, final IOException e){
                // An inactive BaseActivity gets no callback at all; any other Activity type always
                // receives one.
                if(activity instanceof BaseActivity){
                    if(!((BaseActivity)activity).isActive()){
                        return;
                    }
                }
                printFailerInfo(call,e,null);
                // OkHttp runs callbacks on its own thread, so switching to the Activity's UI
                // thread lets OnResult touch views directly.
                activity.runOnUiThread(new Runnable(){
                    public void run(){
                        e.printStackTrace();
                        onResult.fail(call,e,null);
                        onResult.complete();
                    }
                });
            }
            public void onResponse(final Call call,final Response response) throws IOException{
                // A canceled call still has its response closed to release the connection, and no
                // OnResult method runs.
                if(call!=null&&call.isCanceled()){response.close();return;}
                printResponseParams(response);
                if(activity instanceof BaseActivity){
                    if(!((BaseActivity)activity).isActive()){
                        // The unread response is closed here because no later step will consume
                        // it.
                        response.close();
                        return;
                    }
                }
                // The body is read here, on the OkHttp callback thread, before switching to the UI
                // thread, because reading it can do network I/O, which Android does not allow on
                // the main thread. An OkHttp body can be read only once, so it is left unread for
                // RESULT_RESPONSE, and for the other types the response is closed after reading.
                final String jsonString = RESULT_RESPONSE.equals(result_type)?null:resonseToString(response);//先把结果取出
                if(!RESULT_RESPONSE.equals(result_type))response.close();
                activity.runOnUiThread(new Runnable(){
                    public void run(){
                        // result_type must be non-null: a null value reaches this switch and
                        // throws on the UI thread, after the body was already read and closed.
                        switch(result_type){
                            case RESULT_STRING://将结果以String类型返回
                                // A 2xx response whose body could not be read still fails, because
                                // resonseToString returns null on an IOException.
                                if(response.isSuccessful()&&jsonString!=null){
                                    onResult.success(jsonString);
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_API://APIResultEntity类型
                                if(response.isSuccessful()){
                                    // jsonString was read from this same response; the response is
                                    // passed only so the log can show its method and URL, as its
                                    // body is already closed.
                                    ApiResultEntity entity = jsonToEntity(jsonString,response,activity);
                                    if(entity==null){
                                        onResult.fail(null,null,response);
                                    }else{
                                        onResult.success(entity);
                                    }
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_MAP://Map<String,Object>类型
                                if(response.isSuccessful()){
                                    Map map = jsonToMap(jsonString,response,activity);
                                    if(map==null){
                                        onResult.fail(null,null,response);
                                    }else{
                                        onResult.success(map);
                                    }
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_RESPONSE://response类型对象
                                // Passed through whatever its status, so the receiver must check
                                // isSuccessful itself.
                                onResult.success(response);
                                break;
                            // An unknown result_type produces neither success nor fail, yet
                            // complete still runs below.
                            default:
                                break;
                        }

                        // Runs after every branch, so complete follows each success or fail
                        // delivered on this path.
                        onResult.complete();
                    }
                });
            }
        },cache_second);
        return call;
    }
    /**
     * 中间请求层
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param bodyParams 表单请求(form)的参数集合，某些时候，post请求也要拼参数后面，此时填写bodyParams,urlParams为null，否则两个都填，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_body(final Activity activity, String method_type,final String result_type,String url,Map bodyParams,Map urlParams,Map<String,String> addHeaderParameters,Map<String,String> setHeaderParameters,final AskServer.OnResult onResult,int cache_second){
        // Form-style entry: mediaType and content are null, so only bodyParams and urlParams shape
        // the request.
        return request(activity,method_type,result_type,url,null,null,bodyParams,urlParams,addHeaderParameters,setHeaderParameters,onResult,cache_second);
    }

    /**
     * 中间请求层,不需要头部信息参数
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param bodyParams 表单请求(form)的参数集合，某些时候，post请求也要拼参数后面，此时填写bodyParams,urlParams为null，否则两个都填，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_body(final Activity activity, String method_type,final String result_type,String url,Map bodyParams,Map urlParams,final AskServer.OnResult onResult,int cache_second){
        // Same as above with both header maps null.
        return request_body(activity,method_type,result_type,url,bodyParams,urlParams,null,null,onResult,cache_second);
    }

    /**
     * 中间请求层
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param mediaType 媒体类型，详情见：MEDIATYPE_PNG,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3,;
     * @param content json或者是文件内容，看method_type的情况而定，
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_content(final Activity activity, String method_type,final String result_type,String url,String mediaType,Object content,Map urlParams,Map<String,String> addHeaderParameters,Map<String,String> setHeaderParameters,final AskServer.OnResult onResult,int cache_second){
        // Content-style entry: bodyParams is null, request replaces it with an empty map, and the
        // body comes from mediaType and content.
        return request(activity,method_type,result_type,url,mediaType,content,null,urlParams,addHeaderParameters,setHeaderParameters,onResult,cache_second);
    }
    /**
     * 中间请求层，不需要头部信息传入
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param mediaType 媒体类型，详情见：MEDIATYPE_PNG,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3,;
     * @param content json或者是文件内容，看method_type的情况而定，
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_content(final Activity activity, String method_type,final String result_type,String url,String mediaType,Object content,Map urlParams,final AskServer.OnResult onResult,int cache_second){
        // Same content request with both header maps null.
        return request_content(activity,method_type,result_type,url,mediaType,content,urlParams,null,null,onResult,cache_second);
    }

    /**
     * 中间请求层，使用json传递参数,并且不需要头部信息
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param content json或者是文件内容，看method_type的情况而定，
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_content(final Activity activity, String method_type,final String result_type,String url,String content,Map urlParams,final AskServer.OnResult onResult,int cache_second){
        // A String content is sent with MEDIATYPE_JSON as its media type.
        return request_content(activity,method_type,result_type,url,MEDIATYPE_JSON,content,urlParams,null,null,onResult,cache_second);
    }

    /**
     * 中间请求层，使用json传递参数
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param map2string content json或者是文件内容，看method_type的情况而定，
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_content(final Activity activity, String method_type,final String result_type,String url,String mediaType,Map map2string,Map urlParams,Map<String,String> addHeaderParameters,Map<String,String> setHeaderParameters,final AskServer.OnResult onResult,int cache_second){
        // JsonHelper.mapToJson turns the map into JSON text; appending an empty string makes a
        // null result the four-letter text null. Because the converted argument is a String, not a
        // Map, this call resolves to the Object content overload instead of calling itself again.
        return request_content(activity,method_type,result_type,url,mediaType,JsonHelper.getInstance().mapToJson(map2string)+"",urlParams,addHeaderParameters,setHeaderParameters,onResult,cache_second);
    }

    /**
     * 中间请求层，使用json传递参数,不需要头部参数
     * @param activity 上下文句柄
     * @param method_type 请求的类型： 详情见： METHOD_GET,METHOD_POST_FORM,METHOD_POST_CONTENT,METHOD_DELETE_FORM,METHOD_DELETE_CONTENT,METHOD_PUT_FORM,METHOD_PUT_CONTENT;
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param map2string content json或者是文件内容，看method_type的情况而定，
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_content(final Activity activity, String method_type,final String result_type,String url,Map map2string,Map urlParams,final AskServer.OnResult onResult,int cache_second){
        // Map content sent as JSON with no headers, through the overload above.
        return request_content(activity,method_type,result_type,url,MEDIATYPE_JSON,map2string,urlParams,null,null,onResult,cache_second);
    }

    /**
     * 中间请求层,get方式请求
     * @param activity 上下文句柄
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_get(final Activity activity,final String result_type,String url,Map urlParams,Map<String,String> addHeaderParameters,Map<String,String> setHeaderParameters,final AskServer.OnResult onResult,int cache_second){
        // GET sends no body, so mediaType, content and bodyParams are all null.
        return request(activity,AskServer.METHOD_GET,result_type,url,null,null,null,urlParams,addHeaderParameters,setHeaderParameters,onResult,cache_second);
    }
    /**
     * 中间请求层,get方式请求，不需要头部参数
     * @param activity 上下文句柄
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_get(final Activity activity,final String result_type,String url,Map urlParams,final AskServer.OnResult onResult,int cache_second){
        // GET with both header maps null.
        return request_get(activity,result_type,url,urlParams,null,null,onResult,cache_second);
    }




    /**
     * 中间请求层，使用mulitpart文件请求
     * @param activity 上下文句柄
     * @param url 请求的地址URL字符串
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param bodyParams 表单请求(form)的参数集合，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param addHeaderParameters 在添加的请求头部分的参数,如果没有就为null
     * @param setHeaderParameters 在以前的请求头部分的参数,如果没有就为null
     * @param files 文件集合
     * @param names 文件集合对应的文件名集合（form表单的名称）
     * @param fileNames 文件集合对应的文件保存的的文件名集合
     * @param mediaTypes 每个文件对应的媒体类型,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3
     * @param listener 上传进度
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return  Call对象，可以取消当前的访问中断
     */
    public Call request_multipart(final Activity activity, String url, final String result_type, Map bodyParams, Map urlParams, Map<String,String> addHeaderParameters, Map<String,String> setHeaderParameters,List<File> files,List<String> names,List<String> fileNames,List<String> mediaTypes, ProgressRequestBody.OkhttpProgressListener listener, final AskServer.OnResult onResult, int cache_second){
        // Same guards as request: no callback means nothing is sent, and null parameter maps
        // become empty maps.
        if(onResult==null)return null;//防止空指针
        if(bodyParams==null)bodyParams=new HashMap();
        if(urlParams==null)urlParams=new HashMap();
        final boolean isBaseActivity = activity instanceof BaseActivity;//是否是自定义的Activity
        // The four lists are parallel: entry i of files, names, fileNames and mediaTypes describes
        // one file part, so they should have equal length. listener receives upload progress from
        // ProgressRequestBody.
        Call call = client.post_Multipart(url,bodyParams,urlParams,addHeaderParameters,setHeaderParameters,files,names,fileNames,mediaTypes,listener, new Callback(){
            public void onFailure(final Call call, final IOException e) {
                if(activity instanceof BaseActivity){
                    if(!((BaseActivity)activity).isActive()){
                        return;
                    }
                }
                // As in request, a canceled multipart call also arrives here and reaches fail and
                // complete when the activity is active.
                printFailerInfo(call,e,null);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        onResult.fail(call, e, null);
                        onResult.complete();
                    }
                });
            }
            public void onResponse(Call call, final Response response) throws IOException {
                // From here the handling matches request, with the same rules for cancellation,
                // inactive activities and body ownership.
                if(call!=null&&call.isCanceled()){response.close();return;}
                printResponseParams(response);
                if(activity instanceof BaseActivity){
                    if(!((BaseActivity)activity).isActive()){
                        response.close();
                        return;
                    }
                }

                // Read before the thread switch for the same reason as in request; the body can be
                // read only once.
                final String jsonString = RESULT_RESPONSE.equals(result_type)?null:resonseToString(response);//先把结果取出
                if(!RESULT_RESPONSE.equals(result_type))response.close();
                activity.runOnUiThread(new Runnable(){
                    public void run(){
                        switch(result_type){
                            case RESULT_STRING://将结果以String类型返回
                                if(response.isSuccessful()&&jsonString!=null){
                                    onResult.success(jsonString);
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_API://APIResultEntity类型
                                if(response.isSuccessful()){
                                    ApiResultEntity entity = jsonToEntity(jsonString,response,activity);
                                    if(entity==null){
                                        onResult.fail(null,null,response);
                                    }else{
                                        onResult.success(entity);
                                    }
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_MAP://Map<String,Object>类型
                                if(response.isSuccessful()){
                                    Map map = jsonToMap(jsonString,response,activity);
                                    if(map==null){
                                        onResult.fail(null,null,response);
                                    }else{
                                        onResult.success(map);
                                    }
                                }else{
                                    printFailerInfo(null,null,response);
                                    onResult.fail(null,null,response);
                                }
                                break;
                            case RESULT_RESPONSE://response类型对象
                                // The unread response is handed over, and the receiver must close
                                // it.
                                onResult.success(response);
                                break;
                            default:
                                break;
                        }
                        // Follows every branch, including an unknown result_type.
                        onResult.complete();
                    }
                });
            }
        },cache_second);
        return call;
    }

    /**
     * 中间请求层，使用mulitpart文件请求，不需要头部信息
     * @param activity 上下文句柄
     * @param url 请求的地址URL字符串
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param bodyParams 表单请求(form)的参数集合，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param files 文件集合
     * @param names 文件集合对应的文件名集合（form表单的名称）
     * @param fileNames 文件集合对应的文件保存的文件名集合
     * @param mediaTypes 每个文件对应的媒体类型,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3
     * @param listener 上传进度
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_multipart_noheader(final Activity activity, String url, final String result_type, Map bodyParams, Map urlParams, List<File> files, List<String> names, List<String> fileNames, List<String> mediaTypes, ProgressRequestBody.OkhttpProgressListener listener, final AskServer.OnResult onResult, int cache_second){
        // Plain delegation with both header maps null.
        return request_multipart(activity,url,result_type,bodyParams,urlParams,null,null,files,names,fileNames,mediaTypes,listener,onResult,cache_second);
    }

    /**
     * 中间请求层，使用只传文件路径的mulitpart文件请求
     * @param activity 上下文句柄
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param bodyParams 表单请求(form)的参数集合，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param paths 文件路径集合
     * @param name 文件集合对应的文件名集合（form表单的名称）
     * @param mediaType 每个文件对应的媒体类型,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3
     * @param listener 上传进度
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_multipart_simple_path(final Activity activity, String result_type, String url, Map bodyParams, Map urlParams, List<String> paths, String name, String mediaType, ProgressRequestBody.OkhttpProgressListener listener, final AskServer.OnResult onResult){
        // Builds the four parallel lists from the paths; every kept file gets the same form field
        // name and media type, and its saved name is the file's own name.
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        List<String> mediaTypes = new ArrayList<>();
        File file;
        for(int i=0;i<paths.size();i++){
            file = new File(paths.get(i));
            // Paths to files that do not exist are skipped without notice. For example, with paths
            // a.jpg and b.png where only a.jpg exists, one part named a.jpg is sent; if none exist
            // the request still goes out with empty file lists.
            if(file.exists()){
                files.add(file);
                names.add(name);
                fileNames.add(""+file.getName());
                mediaTypes.add(mediaType);
            }
        }
        // cache_second is fixed at 0 and no headers are sent.
        return request_multipart(activity,url,result_type,bodyParams,urlParams,null,null,files,names,fileNames,mediaTypes,listener,onResult,0);
    }

    /**
     * 中间请求层，使用file直接传递文件的mulitpart文件请求，不需要头部信息
     * @param activity 上下文句柄
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param bodyParams 表单请求(form)的参数集合，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param filePaths 文件路径集合
     * @param name 文件集合对应的文件名集合（form表单的名称）
     * @param mediaType 每个文件对应的媒体类型,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3
     * @param listener 上传进度
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_multipart_simple_file(final Activity activity, String result_type, String url, Map bodyParams, Map urlParams, List<File> filePaths, String name, String mediaType, ProgressRequestBody.OkhttpProgressListener listener, final AskServer.OnResult onResult){
        // Same as request_multipart_simple_path but takes File objects, so no path is resolved; a
        // missing file is skipped the same way.
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        List<String> mediaTypes = new ArrayList<>();
        File file;
        for(int i=0;i<filePaths.size();i++){
            file = filePaths.get(i);
            if(file.exists()){
                files.add(file);
                names.add(name);
                fileNames.add(""+file.getName());
                mediaTypes.add(mediaType);
            }
        }
        return request_multipart(activity,url,result_type,bodyParams,urlParams,null,null,files,names,fileNames,mediaTypes,listener,onResult,0);
    }

    /**
     * 中间请求层，使用file直接file的mulitpart单个文件请求，不需要头部信息
     * @param activity 上下文句柄
     * @param result_type 返回接收的数据类型：详情见：RESULT_STRING,RESULT_API,RESULT_MAP,RESULT_RESPONSE;
     * @param url 请求的地址URL字符串
     * @param bodyParams 表单请求(form)的参数集合，如果没有，就为null
     * @param urlParams 拼url后面的参数集合，如果没有，就为null
     * @param file 文件对象
     * @param name 文件集合对应的文件名集合（form表单的名称）
     * @param mediaType 每个文件对应的媒体类型,MEDIATYPE_JPG,MEDIATYPE_GIF,MEDIATYPE_MPEG,MEDIATYPE_XML,MEDIATYPE_JSON,MEDIATYPE_MP3  ,file类型不适用这个参数
     * @param listener 上传进度
     * @param onResult http访问的回调（表示成功或失败,已经完成后的操作方法，具体看回调）
     * @param cache_second 缓存控制，设置0秒，表示不存缓存
     * @return Call对象，可以取消当前的访问中断
     */
    public Call request_multipart_single(final Activity activity, String url, final String result_type, Map bodyParams, Map urlParams, File file, String name, String mediaType, ProgressRequestBody.OkhttpProgressListener listener, final AskServer.OnResult onResult, int cache_second){
        // A null or missing file returns null before any request is made, and OnResult is not
        // called, so the caller must handle a null Call.
        if(file==null||!file.exists()){
            return null;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        List<String> names = new ArrayList<>();
        names.add(name);
        List<String> fileNames = new ArrayList<>();
        fileNames.add(""+file.getName());
        List<String> mediaTypes = new ArrayList<>();
        // Concatenation with an empty string turns a null mediaType into the text null.
        mediaTypes.add(""+mediaType);
        return request_multipart(activity,url,result_type,bodyParams,urlParams,null,null,files,names,fileNames,mediaTypes,listener,onResult,cache_second);
    }

    /**
     * 调试日志显示按钮
     */
    private void showActivityLog(Activity activity,String result){
        // The first call builds a hidden full-window log panel in the decor view plus a small
        // toggle button; later calls find the text view by its tag and append to it.
        if(activity==null)return;
        ViewGroup decorView = (ViewGroup) (activity.getWindow().getDecorView());
        // The tag tells first use from later use; if the tag here and the one set below differ,
        // each call builds a new panel.
        TextView ctv = (TextView) decorView.findViewWithTag("activitylogtv");
        if(ctv==null){
            final ScrollView scrollView = new ScrollView(activity);
            // The scroll view is added straight to the decor view so it covers the whole window,
            // and it stays hidden until the button is pressed.
            decorView.addView(scrollView);
            LinearLayout ll = new LinearLayout(activity);
            ll.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(ll);
            ctv = new TextView(activity);
            ll.addView(ctv);
            scrollView.setBackgroundColor(Color.WHITE);
            scrollView.setVisibility(View.GONE);
            // Padding of 100 pixels at top and bottom.
            ctv.setPadding(0,100,0,100);
            ctv.setTag("activitylogtv");
            ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            ctv.setTextColor(0xff000000);
            final TextView finalCtv = ctv;
            // A long press asks for confirmation and then empties the log text.
            ctv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("清除日志?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalCtv.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                    // Returning false leaves the long press unconsumed, so other click handling on
                    // the view may still run.
                    return false;
                }
            });
            ctv.setText(result);
            // Passes the text and the view to RegexUtil.showUrlOnTextView after the text is set.
            RegexUtil.showUrlOnTextView(result,ctv,null);

            final TextView btn = new TextView(activity);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            btn.setTextColor(0xffff0000);
            btn.setBackgroundColor(0xff00ff00);
            btn.setAlpha(0.5f);
            btn.setText("Logs");
            btn.setGravity(Gravity.CENTER);
            decorView.addView(btn);
            // The cast relies on the decor view giving its children margin-capable layout params;
            // the button is 200 by 100 pixels, placed 200 pixels from the left and top.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
            mlp.width=200;
            mlp.height=100;
            mlp.setMargins(200,200,0,0);
            btn.setLayoutParams(mlp);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the panel and switches the button label between Logs and the return
                    // label.
                    if(scrollView.getVisibility()==View.GONE) {
                        scrollView.setVisibility(View.VISIBLE);
                        btn.setText("返回页面");
                    }else{
                        scrollView.setVisibility(View.GONE);
                        btn.setText("Logs");
                    }

                }
            });
        }else{
            // Appends the new entry after a newline and space, then passes the full combined text
            // to RegexUtil.showUrlOnTextView again.
            String oldText = ctv.getText().toString();
            ctv.setText(oldText+"\n "+result);
            RegexUtil.showUrlOnTextView(oldText+"\n "+result,ctv,null);
        }
    }
}
