// Stand-in for xUtils 2's HttpUtils: sends the request through java.net.HttpURLConnection on its
// own thread and calls the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

public class HttpUtils {
	private String responseCharset = "UTF-8";

	public HttpUtils configResponseTextCharset(String charset) {
		responseCharset = charset;
		return this;
	}

	/** onStart, then onSuccess with the reply text or onFailure, all on the main thread. */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		// xUtils 2's send returns an HttpHandler through which the caller can cancel the request.
		// This one returns nothing, so a request, once started, runs to the end on this thread and
		// its callbacks are still posted to the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					ResponseInfo<String> info = new ResponseInfo<String>(request(method, url, params));
					main.post(() -> callBack.onSuccess(info));
				} catch (HttpException e) {
					main.post(() -> callBack.onFailure(e, e.getMessage()));
				}
			}
		}.start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws HttpException {
		String query = params.getQueryString();
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			HttpEntity entity = params.getEntity();
			String type = params.getContentType();
			if (type == null && entity != null && entity.getContentType() != null) {
				type = entity.getContentType().getValue();
			}
			if (type != null) {
				conn.setRequestProperty("Content-Type", type);
			}
			if (entity != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					entity.writeTo(out);
				}
			}
			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), responseCharset);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}
}
