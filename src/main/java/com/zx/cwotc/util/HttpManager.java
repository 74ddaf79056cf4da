/*
 * Sends requests to one server endpoint with Apache HttpClient and returns the raw response body,
 * or null on a non-200 status or an exception. The three senders, post, postMultipart and upload,
 * share one pattern. Each adds uId to the caller's map when a user is set, serializes the map with
 * Gson, and signs the URL through buildRequestUrl over that exact JSON. Each then executes the
 * request on the lazily built shared client. Only post also inspects the JSON status and, on 403
 * or 505, wipes the login state and opens the register screen. parseResponse and parseObject turn
 * returned strings back into beans.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.BaseResponseBean;
import com.zx.cwotc.ui.MotifyPersonalInfoActivity;
import com.zx.cwotc.ui.PersonalInformationActivity;
import com.zx.cwotc.ui.RegisterActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求接口
 * 
 */
public class HttpManager {
	/**
	 * Null until the first getHttpClient call builds it; after that, every request reuses it and
	 * its pooled connections.
	 */
	public static HttpClient httpClient;

	/**
	 * Returns null for a null or empty string and for any Gson failure, so callers must null-check
	 * before reading fields.
	 */
	static public <T extends BaseResponseBean> T parseResponse(String jsonStr,
			Class<T> classOfT) {
		T responseBean = null;
		if (!StringCheckUtil.isEmpty(jsonStr)) {
			Gson gson = new Gson();
			try {
				responseBean = gson.fromJson(jsonStr, classOfT);
			} catch (Exception e) {
				AppLog.info("HttpManager", "json解析异常:\n" + jsonStr);
				e.printStackTrace();
				responseBean = null;
			}
		}
		return responseBean;
	}

	/**
	 * 以multipart方式上传文件及json参数
	 *
	 * @param map
	 *            请求参数键值对
	 * @return 返回json字符串
	 */
	static public String upload(Context context, Map<String, Object> map, File file) {
		// Null means failure: a non-200 status or an exception. The text "没有文件" is returned
		// instead when the file length is 0, which File.length also reports for a missing file.
		String responseBody = null;
		if(file.length() != 0){
			Gson gson = new Gson();
			try {
				Charset GBK = Charset.forName("GBK");
				// Mutates the caller's map, and -1 is the logged-out value that post restores on
				// session expiry.
				if (AppState.userId != -1) {
					map.put("uId", AppState.userId);
				}
				for (Object key : map.keySet()) {
					AppLog.info("HttpManager", key + "=" + map.get(key));
				}
				// Serialized after uId is added, so the same string is both the json part and the
				// signed body.
				String requestBody = gson.toJson(map);

				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.setCharset(GBK);
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				// Two parts: the JSON text as "json", encoded in GBK, and the file as "file".
				builder.addPart("json",  new StringBody(requestBody, GBK));
				builder.addPart("file", new FileBody(file));

				AppLog.info("HttpManager", "requestBody:"
						+ requestBody);
				// The signature covers requestBody, so changing the JSON after this point would
				// make the sign value mismatch.
				HttpPost httpPost = new HttpPost(buildRequestUrl(requestBody));
				httpPost.setHeader("User-Agent", "App(Linux; U; Android)");
				httpPost.setEntity(builder.build());

				HttpResponse httpResponse = getHttpClient().execute(
						httpPost);

				/** 获取http请求状态码。（如200为成功） **/
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				/** 如果请求成功，从网络中取数据到本地 **/
				if (statusCode == 200) {
					responseBody = EntityUtils.toString(httpResponse
							.getEntity());
					AppLog.info("HttpManager", "请求成功，返回responseBody："
							+ responseBody);
				} else {
					AppLog.info("HttpManager", "请求失败，错误码" + statusCode);
					// Consuming the error entity releases the connection back to the shared pool.
					EntityUtils.consume(httpResponse.getEntity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			responseBody = "没有文件";
		}
		return responseBody;
	}

	/**
	 * 以json请求体请求服务器
	 *
	 * @param map
	 *            请求参数键值对
	 * @return 返回json字符串
	 */
	static public String post(Context context, Map<String, Object> map) {
		String responseBody = null;

		Gson gson = new Gson();
		// Class name of the calling context, used as a prefix in toast messages.
		String errorTip = context.getClass().getName();
		StringEntity entity = null;
		HttpPost httpPost = null;
		HttpResponse httpResponse = null;
		try {
			if (AppState.userId != -1) {
				map.put("uId", AppState.userId);
			}
			for (Object key : map.keySet()) {
				AppLog.info("HttpManager", key + "=" + map.get(key));
			}
			String inCode = (String) map.get("inCode");

			String requestBody = gson.toJson(map);
			if ("".equals(requestBody) && "api.freight.example".contains("192.168.1.250")) {
				// 传入空请求
				ToastUtil.show(errorTip + "传入空请求", context);
			}
			// Unlike the multipart senders, which use GBK, the plain JSON body is sent as UTF-8.
			entity = new StringEntity(requestBody,
					"UTF-8");

			AppLog.info("HttpManager", "requestBody:"
					+ requestBody);
			httpPost = new HttpPost(buildRequestUrl(requestBody));

			 httpPost.setHeader("User-Agent", "App(Linux; U; Android)");
				if (entity != null) {
					httpPost.setEntity(entity);
				}

			 httpResponse = getHttpClient().execute(
					 httpPost);

			/** 获取http请求状态码。（如200为成功） **/
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			/** 如果请求成功，从网络中取数据到本地 **/
			if (statusCode == 200) {
				responseBody = EntityUtils.toString(httpResponse
						.getEntity());
				JSONObject json;
				try {
					json = new JSONObject(responseBody);
					// A body without an integer "status" throws JSONException here; it is caught,
					// and the body is still returned.
					int status = json.getInt("status");
					// 登录失效：清除登录状态并跳转到注册页
					if(status==403||status==505){
						AppState.loggedIn =false;
						AppState.tokenId ="";
						AppState.userPhone ="";
						AppState.userId = -1;
						PersonalInformationActivity.photoPath = "";
						MotifyPersonalInfoActivity.updatedName = "";
						clearLoginRegister(context);
						ToastUtil.show("您的登陆已经失效,请重新登陆!", ToastUtil.getContext());
						Intent intent = new Intent(
								context, RegisterActivity.class);
						ToastUtil.startActivity(intent);
						// This clears phoneNumber, while clearLoginRegister clears
						// loginPhoneNumber and removes userId, so together they reset all three
						// keys plus tokenId.
						SharedPreferences.Editor editor = context.getSharedPreferences("register",
								Context.MODE_PRIVATE).edit();
						editor.putString("tokenId", "");
						editor.putString("phoneNumber", "");
						editor.commit();
						AppState.loggedIn = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				AppLog.info("HttpManager", "返回内容" + responseBody);

			} else {
				AppLog.info("HttpManager", "请求失败，错误码" + statusCode);
				 // Non-200 statuses return null without reading the body; the finally block
				 // releases the connection.
				 responseBody = null;
			}

		} catch (Exception e) {
			if ("api.freight.example".contains("192.168.1.250")) {
				// 请求错误
				ToastUtil.show(errorTip + "请求错误", context);
			}
			e.printStackTrace();
		} finally {

			// Runs on success and failure alike. It drains the entity and aborts the request so
			// the pooled connection is freed. An IOException while draining is rethrown through
			// sneakyThrow, so post can throw it without declaring it.
			try {
				if (httpResponse != null && httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
			} catch (IOException e) {
				throw HttpManager.<RuntimeException>sneakyThrow(e);
			}
			if (httpPost != null) {
				httpPost.abort();
			}
		}
		return responseBody;
	}

	/**
	 * 以multipart表单方式请求服务器
	 *
	 * @param map
	 *            请求参数键值对
	 * @return 返回json字符串
	 */
	static public String postMultipart(Context context, Map<String, Object> map) {
		// Same as upload but with only the json part, and with no session-expiry check on the
		// response.
		String responseBody = null;

		Gson gson = new Gson();
		try {
			Charset GBK = Charset.forName("GBK");
			if (AppState.userId != -1) {
				map.put("uId", AppState.userId);
			}
			for (Object key : map.keySet()) {
				AppLog.info("HttpManager", key + "=" + map.get(key));
			}
			String requestBody = gson.toJson(map);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setCharset(GBK);
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart("json",  new StringBody(requestBody, GBK));


			AppLog.info("HttpManager", "requestBody:"
					+ requestBody);
			HttpPost httpPost = new HttpPost(buildRequestUrl(requestBody));
			httpPost.setHeader("User-Agent", "App(Linux; U; Android)");
			httpPost.setEntity(builder.build());

			HttpResponse httpResponse = getHttpClient().execute(
					httpPost);

			/** 获取http请求状态码。（如200为成功） **/
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			/** 如果请求成功，从网络中取数据到本地 **/
			if (statusCode == 200) {
				responseBody = EntityUtils.toString(httpResponse
						.getEntity());
				AppLog.info("HttpManager", "请求成功，返回responseBody："
						+ responseBody);
			} else {
				AppLog.info("HttpManager", "请求失败，错误码" + statusCode);
				EntityUtils.consume(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		return responseBody;
	}


	/**
	 * 生成带签名的请求地址：tokenId、时间戳、随机数和请求体排序后做SHA1
	 */
	private static String buildRequestUrl(String body) {
		// The sign is SHA-1 hex of the four parts sorted by String order and joined in
		// Arrays.toString form "[a, b, c, d]". The server receives time and rd in the query and
		// can recompute the sign from the token and the body. A JSON body starts with '{', which
		// sorts after every digit, so it follows the numeric time and rd strings.
		String time = String.valueOf(System.currentTimeMillis());
		Sha1Util.getInstance();

		// Random value from 0 to 999, sent as rd so two requests in the same millisecond still get
		// different signatures.
		String rd = String.valueOf((new Random()).nextInt(1000));
		String signParts[] = new String[4];
		signParts[0] = AppState.tokenId;
		signParts[1] = time;
		signParts[2] = rd;
		signParts[3] = body;
		Arrays.sort(signParts);
		AppLog.debug("HttpManager", "Arrays.toString(signParts):"
				+ Arrays.toString(signParts));
		String sign = Sha1Util.sha1Hex(Arrays.toString(signParts));
		String uri = serverUrl() + "?" + "time=" + time + "&" + "rd=" + rd + "&"
				+ "sign=" + sign;
		AppLog.debug("HttpManager", "uri:" + uri);
		return uri;
	}

	/**
	 * 接口地址：系统属性 cwotc.server 给出时用它
	 */
	private static String serverUrl() {
		// Setting the system property cwotc.server changes the endpoint for both signing and the
		// connection pool route; otherwise the default URL is used.
		return System.getProperty("cwotc.server", "https://api.freight.example/intf");
	}

	/**
	 * Synchronized so concurrent first calls build only one client. The pool waits up to 15 s for
	 * a connection, holds 500 in total and 20 per route, and allows 50 for the server's own route.
	 * Connecting times out after 30 s and reading after 20 s.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {

			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 设置从连接池获取连接的超时时间
			ConnManagerParams.setTimeout(params, 15000);
			// 设置最大连接数
			ConnManagerParams.setMaxTotalConnections(params, 500);
			// 每个路由默认最大连接数
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
			// 设置指定路由最大连接数
			URI server = URI.create(serverUrl());
			// URI.getPort returns -1 when the URL has no explicit port, and that value is passed
			// to HttpHost unchanged.
			HttpHost host = new HttpHost(server.getHost(), server.getPort(), server.getScheme());

			connPerRoute.setMaxForRoute(new HttpRoute(host, null, "https".equals(host.getSchemeName())), 50);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);

			SchemeRegistry schReg = new SchemeRegistry();
			// Plain and TLS sockets on their default ports; the TLS factory is the library's
			// default one.
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	/**
	 * 清除本地保存的登录信息
	 */
	private static void clearLoginRegister(Context context) {
		// Uses the same "register" preferences file as post; commit writes synchronously before
		// returning.
		SharedPreferences.Editor editor = context.getSharedPreferences("register",
				Context.MODE_PRIVATE).edit();
		editor.putString("tokenId", "");
		editor.putString("loginPhoneNumber", "");
		editor.remove("userId");

		editor.commit();
	}

	/**
	 * 将string类型转换为JavaBean
	 * @param strJson
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static<T> T parseObject(String strJson, Class<T> cls) {
		// Generic counterpart of parseResponse for any class: null on empty input or parse
		// failure.
		T t = null;
		if (!StringCheckUtil.isEmpty(strJson)) {
			Gson gson = new Gson();
			try {
				t = gson.fromJson(strJson, cls);
			}catch(Exception ex) {
				ex.printStackTrace();
			}

		}
		return t;
	}

	/**
	 * 不声明地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased at runtime, so the cast does nothing and a checked exception escapes
		// undeclared. The RuntimeException return type only lets callers write throw; the method
		// never returns.
		throw (T) thrown;
	}
}
