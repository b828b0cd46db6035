/*
 * Times each OkHttp call, retries once when the failure message reports "unexpected end of
 * stream", and fills a JSON stats template with the outcome. Any response, including a non-2xx
 * one, is returned. Failures are rethrown after stats, except canceled or message-less ones.
 */
package com.privevia.network.http;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.privevia.network.util.NetworkUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkStatsInterceptor implements Interceptor {

	/**
	 * 判断重连的次数
	 */
	private final static int RETRY_COUNT = 1;

	/**
	 * Used only to look up the network type for stats.
	 */
	private Context mContext;

	public NetworkStatsInterceptor(Context ctx) {
		mContext = ctx;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response;
		long start = SystemClock.uptimeMillis();
		String beginTime = String.valueOf(System.currentTimeMillis());

		Request request = chain.request();
		HttpUrl httpApi = request.url();
		StringBuffer urlBuffer = new StringBuffer();
		// Query string and port are left out, so calls differing only in parameters share one url
		// value.
		urlBuffer.append(httpApi.scheme()).append("://").append(httpApi.host()) .append(httpApi.encodedPath());
		String url = urlBuffer.toString();

		boolean retry = false;
		IOException tobeThrowException = null;
		// Counts retries rather than attempts and is reported as "repeat".
		int tryCount = 0;
		do {
			String errorMsg = "";
			try {
				response = chain.proceed(request);
				// Measured from before the first attempt, so the time includes failed attempts.
				long time = SystemClock.uptimeMillis() - start;
				// A non-2xx response is still recorded as "success", with only its code as the
				// error, e.g. "response 404".
				if (!response.isSuccessful()) {
					errorMsg = "response " + response.code();
				}
				String endTime = String.valueOf(System.currentTimeMillis());
				stats(url, time, "success", beginTime, endTime, errorMsg,String.valueOf(tryCount));
				return response;

			} catch (IOException e) {
				tobeThrowException = e;
				// Only this message triggers a retry. tryCount goes from 0 to 1, and 1 <= 1 loops
				// again. A second such failure makes it 2 and stops, so there are at most two
				// attempts.
				retry = (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("unexpected end of stream")) ;
				if (retry) {
					tryCount++;
				}
			} catch (RuntimeException e) {
				String infoMessage = "OKHTTP3 RuntimeException \"" + e.getMessage()
						+ "\"is wrapped IOException throw";
				// Wrapped so callers only see IOException, and never retried.
				tobeThrowException = new IOException(infoMessage);
				retry = false;
			}
		} while (tryCount <= RETRY_COUNT && retry);

		// 取消的请求或无错误信息的请求直接抛出异常，不再结算
		if (TextUtils.isEmpty(tobeThrowException.getMessage()) || tobeThrowException.getMessage().contains("Canceled")) {
			throw tobeThrowException;
		}


		long time = SystemClock.uptimeMillis() - start;
		String endTime = String.valueOf(System.currentTimeMillis());
		stats(url, time, "fail", beginTime, endTime,
				tobeThrowException.getMessage(),String.valueOf(tryCount));
		throw tobeThrowException;
	}

	private void stats(String url, long time, String result, String beginTime,
			String endTime, String errorMsg,String repeat) {
		// Placeholders fill in order: network type, url, elapsed ms, result, wall-clock begin and
		// end millis, error text and retry count.
		String data = String.format(TMPL, NetworkUtils.getNet(mContext),
				url, String.valueOf(time), result, beginTime, endTime, errorMsg,repeat);
	}

	/**
	 * Every value, including time and repeat, is written as a JSON string.
	 */
	public static final String TMPL = "{\"net\":\"%1$s\",\"sys\":\"android\",\"url\":\"%2$s\",\"time\"" +
			":\"%3$s\",\"load\":\"%4$s\",\"beginTime\":\"%5$s\",\"endTime\":\"%6$s\"," +
			"\"error\":\"%7$s\",\"repeat\":\"%8$s\"}";
}
