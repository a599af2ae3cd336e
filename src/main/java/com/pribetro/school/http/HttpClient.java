/*
 * Sends HTTP requests asynchronously through one shared OkHttp client, built in the constructor
 * with long timeouts and, if external storage write is granted at that moment, a disk response
 * cache. request() appends urlParams to the URL as a query string and encodes bodyParams as a form
 * body. It then takes headers from createBuilder, adds a cache policy derived from cache_second
 * and picks the HTTP verb and body from method_type. post_Multipart follows the same URL, header
 * and cache steps but always sends a multipart POST carrying text fields and files. Both enqueue
 * the request with the caller's Callback and return the Call.
 */
package com.pribetro.school.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

public class HttpClient {
	private Context context;
	/**
	 * Final and shared by every request, so its timeouts and cache are fixed once at construction.
	 */
	private final OkHttpClient client;
	private SPUtil sp;
	/**
	 * Charset used by format() to URL-encode query values, form fields and multipart file names.
	 */
	private final String ENCODE_TYPE = "UTF-8";
	
	
	/**
	 * Each of the three timeouts is 1000 seconds. The permission is checked only here for the
	 * cache, so a permission granted later does not add a cache to this instance.
	 */
	public HttpClient(Context context) {
		this.context = context;
		this.sp = new SPUtil(context);
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(1000, TimeUnit.SECONDS)
				.readTimeout(1000, TimeUnit.SECONDS)
				.writeTimeout(1000, TimeUnit.SECONDS);
		
		// The cache limit is 10240 * 1024 = 10,485,760 bytes (10 MiB). It lives in a folder named
		// "okcache_" plus the package name under the app's external cache directory.
		if(checkPermission())
			builder.cache(new Cache(new File(context.getExternalCacheDir(), "okcache_" + context.getPackageName()), 10240 * 1024));
		client = builder.build();
	}
	
	/**
	 * Below API 23 this returns true without checking. From 23 on it reflects the current
	 * WRITE_EXTERNAL_STORAGE grant. It is called again per request to decide whether to attach
	 * cache control.
	 */
	private boolean checkPermission(){
		if (Build.VERSION.SDK_INT >= 23) {
			if(context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}
	
	/**
	 * Builds the request with headers; the device headers in deviceHeaders are used only when
	 * addHeaderParameters is null, so a caller map replaces them rather than adding to them.
	 */
	private Request.Builder createBuilder(String url, Map<String, String> addHeaderParameters, Map<String, String> setHeaderParameters) {
		// These device values are gathered on every call, even when the caller supplies its own
		// add-headers map and they go unused.
		Map<String,String> deviceHeaders = new HashMap<>();
		deviceHeaders.put("user-agent", "Android");
		deviceHeaders.put("imei", DeviceIdUtil.getDeviceId(context));
		deviceHeaders.put("model", SystemUtil.getSystemModel());
		deviceHeaders.put("brand", SystemUtil.getDeviceBrand());
		deviceHeaders.put("phone", sp.getValue("phone", "") + "");
		deviceHeaders.put("mac", StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", "")));
		L.i(deviceHeaders);
		Map<String,String> emptyHeaders = new HashMap<>();
		Request.Builder builder = new Request.Builder().url(url);
		if(addHeaderParameters == null)
			addHeaderParameters = deviceHeaders;
		if (addHeaderParameters != null) {
			for (Map.Entry<String, String> entry : addHeaderParameters.entrySet()) {
				// addHeader appends, so a name already present keeps both values; the "" + prefix
				// turns a null key or value into the text "null".
				builder.addHeader("" + entry.getKey(), "" + entry.getValue());
			}
		}
		if(setHeaderParameters == null)
			setHeaderParameters = emptyHeaders;
		if (setHeaderParameters != null) {
			for (Map.Entry<String, String> entry : setHeaderParameters.entrySet()) {
				// header() replaces any value with the same name, so this map overrides the
				// add-headers: passing {"user-agent": "X"} with null add-headers sends "X" instead
				// of "Android".
				builder.header("" + entry.getKey(), "" + entry.getValue());
			}
		}
		return builder;
	}
	
	/**
	 * Returns null without sending if callback is null, method_type is unknown, or the body the
	 * type needs is missing or of an unsupported kind; otherwise returns the enqueued Call.
	 */
	public Call request(final String method_type, String url, String mediaType, Object content,Map bodyParams ,Map urlParams,
                        Map<String, String> addHeaderParameters, Map<String, String> setHeaderParameters,
                        Callback callback, int cache_second) {
		Call call;
		Request request = null;
		MediaType mediaTypeObj = null;
		if(callback == null)
			return null;
		L.i(method_type + "__地址：      " + url + "\n");

		String urlStr = url;

		if (mediaType != null) {
			L.i("MediaType__类型：      " + mediaType + "\n");
			mediaTypeObj = MediaType.parse(mediaType);
		}
		if (content != null) {
			L.i("Content__内容：      " + content + "\n");
		}
        if(urlParams != null){
            int i=0;
            for(Object object : urlParams.entrySet()){
            	@SuppressWarnings("unchecked")
                Map.Entry<Object, Object> entry= (Map.Entry<Object, Object>) object;
                L.i(method_type + "__Url参数：      参数名----:" + entry.getKey() +
                        "      参数值---:" + entry.getValue());
				if(i == 0)
                    urlStr = urlStr + "?" + entry.getKey() + "=" + format(entry.getValue() + "");
                else
					urlStr = urlStr + "&" + entry.getKey() + "=" + format(entry.getValue() + "");
                i++;
            }
        }
		L.i(method_type + "拼接__地址：      " + urlStr + "\n");

		FormBody.Builder builder = null;
		FormBody body = null;
        // Names and values are encoded by format() and then added with addEncoded, so FormBody
        // does not encode them a second time. The body is built for every method type but is sent
        // only by the *_FORM cases.
        if(bodyParams != null){
            builder = new FormBody.Builder();
            for(Object object : bodyParams.entrySet()){
				@SuppressWarnings("unchecked")
				Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) object;
				builder.addEncoded(format(entry.getKey() + ""), format(entry.getValue() + ""));
				// 参数值过长时日志只显示前1000个字符
				if((entry.getValue() + "").length() > 1000)
					L.i(method_type + "__Body参数：      参数名----:" + entry.getKey() +
							"      参数值---:参数过长截取1000个显示..." + (entry.getValue() + "").substring(0,1000));
				else
					L.i(method_type + "__Body参数：      参数名----:" + entry.getKey() +
							"      参数值---:" + entry.getValue());
            }
            body = builder.build();
        }


		CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
		L.i("缓存时间：" + cache_second);
		// A positive cache_second lets the cache serve a response up to that many seconds past its
		// expiry (60 accepts one stale by up to a minute). Zero or less sets no-cache, so the
		// server must validate any stored response.
		if(cache_second > 0){
			cacheControlBuilder.maxStale(cache_second, TimeUnit.SECONDS);
		}else{
			cacheControlBuilder.noCache();
		}
		CacheControl cacheControl = cacheControlBuilder.build();

		L.i("\n");
		L.i("\n");
		
		Request.Builder builder__ = createBuilder(urlStr, addHeaderParameters, setHeaderParameters);
		// Cache control is attached under the same permission test that decides whether the client
		// has a cache.
		if(checkPermission())
			builder__.cacheControl(cacheControl);
		// method_type must match one of these strings exactly, including "METHOD_DELETE_FORM". The
		// *_FORM cases need bodyParams. The *_CONTENT cases need a mediaType plus content that is
		// a String, ByteString, byte[] or File. GET ignores both.
		switch (method_type){
			case "GET":
				request = builder__.build();
				break;
			case "DELETE_CONTENT":
				if(mediaTypeObj != null && content != null){
					if(content instanceof String)
						builder__.method("DELETE",RequestBody.create(mediaTypeObj, content + ""));
					else if(content instanceof ByteString){
						builder__.method("DELETE",RequestBody.create(mediaTypeObj, (ByteString)content));
					}else if(content instanceof byte[]){
						builder__.method("DELETE",RequestBody.create(mediaTypeObj, (byte[])content));
					}else if(content instanceof File){
						builder__.method("DELETE",RequestBody.create(mediaTypeObj, (File)content));
					}else{
						L.i("提交的 content 类型不支持  ！");
						return null;
					}
					request = builder__.build();
				}else{
					L.i("提交的 content 或者其 mediaType 为null  ！");
					return null;
				}
				break;
			case "POST_FORM":
				if(body == null){
					L.i("提交的body参数为 null  ！");
					return null;
				}
				builder__.method("POST",body);
				request = builder__.build();
				break;
			case "METHOD_DELETE_FORM":
				if(body == null){
					L.i("提交的body参数为 null  ！");
					return null;
				}
				builder__.method("DELETE",body);
				request = builder__.build();
				break;
			case "POST_CONTENT":
				if(mediaTypeObj != null && content != null){
					if(content instanceof String)
						builder__.method("POST",RequestBody.create(mediaTypeObj, content + ""));
					else if(content instanceof ByteString){
						builder__.method("POST",RequestBody.create(mediaTypeObj, (ByteString)content));
					}else if(content instanceof byte[]){
						builder__.method("POST",RequestBody.create(mediaTypeObj, (byte[])content));
					}else if(content instanceof File){
						builder__.method("POST",RequestBody.create(mediaTypeObj, (File)content));
					}else{
						L.i("提交的 content 类型不支持  ！");
						return null;
					}
					request = builder__.build();
				}else{
					L.i("提交的 content 或者其 mediaType 为null  ！");
					return null;
				}
				break;
			case "PUT_FORM":
				if(body == null){
					L.i("提交的body参数为 null  ！");
					return null;
				}
				builder__.method("PUT",body);
				request = builder__.build();
				break;
			case "PUT_CONTENT":
				if(mediaTypeObj != null && content != null){
					if(content instanceof String)
						builder__.method("PUT",RequestBody.create(mediaTypeObj, content + ""));
					else if(content instanceof ByteString){
						builder__.method("PUT",RequestBody.create(mediaTypeObj, (ByteString)content));
					}else if(content instanceof byte[]){
						builder__.method("PUT",RequestBody.create(mediaTypeObj, (byte[])content));
					}else if(content instanceof File){
						builder__.method("PUT",RequestBody.create(mediaTypeObj, (File)content));
					}else{
						L.i("提交的 content 类型不支持  ！");
						return null;
					}
					request = builder__.build();
				}else{
					L.i("提交的 content 或者其 mediaType 为null  ！");
					return null;
				}
				break;
			default:
				L.i("不支持的 method_type  ！");
				return null;
			
		}
		
		// enqueue runs the call on OkHttp's dispatcher threads and reports to callback there. The
		// returned Call lets the caller cancel it.
		call = client.newCall(request);
		call.enqueue(callback);
		return call;
	}



	/**
	 * Always sends a multipart/form-data POST. files, name, fileName and mediaTypes are read as
	 * parallel lists by index. Unlike request(), a null callback is not rejected here.
	 */
	public Call post_Multipart(String url,Map bodyParams ,Map urlParams,Map<String, String> addHeaderParameters,Map<String, String> setHeaderParameters,
				List<File> files, List<String> name, List<String> fileName, List<String> mediaTypes,ProgressRequestBody.OkhttpProgressListener listener,final Callback callback,int cache_second) {
		Call call;
		L.i("POST_MULTIPART__地址：      " + url + "\n");

		String urlStr = url;

		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);

		// Builds the query string the same way as request(): "?" before the first entry, "&"
		// before the rest, values URL-encoded.
		if(urlParams != null){
			int i=0;
			for(Object object : urlParams.entrySet()){
				@SuppressWarnings("unchecked")
				Map.Entry<Object, Object> entry= (Map.Entry<Object, Object>) object;
				L.i("POST_MULTIPART__Url参数：      参数名----:" + entry.getKey() +
						"      参数值---:" + entry.getValue());
				if(i == 0)
					urlStr = urlStr + "?" + entry.getKey() + "=" + format(entry.getValue() + "");
				else
					urlStr = urlStr + "&" + entry.getKey() + "=" + format(entry.getValue() + "");
				i++;
			}
		}

		if(bodyParams != null){
			for(Object object : bodyParams.entrySet()){
				@SuppressWarnings("unchecked")
				Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) object;
				// Text parts are added as plain strings with no URL encoding, unlike the form body
				// in request().
				multipartBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
				L.i("POST_MULTIPART__Body参数：      参数名---:" + entry.getKey() +
						"      参数值---:" + entry.getValue());
			}
		}

		if (files != null) {
			// name, fileName and mediaTypes must each have at least files.size() entries. A file
			// that does not exist is skipped, with its entries at that index. Each fileName is
			// URL-encoded, so "a b.pdf" is sent as "a+b.pdf".
			for(int i = 0; i < files.size(); i++){
				File file = files.get(i);
				if(file.exists()){
					multipartBuilder.addFormDataPart(name.get(i), format(fileName.get(i)),
							RequestBody.create(MediaType.parse(mediaTypes.get(i)), file));
					L.i("提交的File参数:\n" +
							"name---:" + name.get(i) + "\n" +
							"fileName---:" + fileName.get(i) + "\n" +
							"mediaType---:" + mediaTypes.get(i) + "\n" +
							"路径---：" + file.getAbsolutePath() + "\n");
				}
			}
		}

		CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
		L.i("缓存时间：" + cache_second);
		if(cache_second > 0){
			cacheControlBuilder.maxStale(cache_second, TimeUnit.SECONDS);
		}else{
			cacheControlBuilder.noCache();
		}
		CacheControl cacheControl = cacheControlBuilder.build();
		// OkHttp's MultipartBody.Builder.build() throws IllegalStateException when no part was
		// added, which happens when there are no bodyParams and no existing files.
		MultipartBody requestBody = multipartBuilder.build();
		Request.Builder builder__ = createBuilder(urlStr, addHeaderParameters, setHeaderParameters);
		// With a listener, the multipart body is wrapped in ProgressRequestBody together with the
		// context before posting.
		if(listener != null)
			builder__.post(new ProgressRequestBody(context,requestBody, listener));
		else
			builder__.post(requestBody);
		if(checkPermission())
			builder__.cacheControl(cacheControl);
		Request request = builder__.build();


		call = client.newCall(request);
		call.enqueue(callback);
		return call;
	}

	/**
	 * URL-encodes with UTF-8. If encoding throws, the input is returned unchanged, so the caller
	 * gets the raw text.
	 */
	private String format(String str ){
		try{
			return URLEncoder.encode(str, ENCODE_TYPE);
		}catch (Exception e){
			L.i("URLEncoder.encode异常");
			return str;
		}
	}

}
