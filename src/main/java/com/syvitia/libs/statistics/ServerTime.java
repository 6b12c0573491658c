/*
 * Estimates server time from HTTP Date headers as an OkHttp interceptor. Each round trip is timed,
 * and only a response faster than all earlier ones re-anchors the offset between the server Date
 * and the device's elapsed-realtime clock. calibratedTimeMillis then picks either that estimate or
 * the wall clock.
 */
package com.syvitia.libs.statistics;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class ServerTime implements Interceptor {
    private static final ServerTime instance = new ServerTime();

    private long differenceTime;
    private boolean isServerTimeValidable;
    private volatile long minResponseTime = Long.MAX_VALUE;

    public static ServerTime getInstance() {
        return instance;
    }

    private ServerTime() {

    }

    /**
     * Null headers, a missing or unparsable Date, or any throwable leave the earlier calibration
     * in place.
     */
    private synchronized void calibration(final long responseTime, final Headers headers) {
        if (headers == null)
            return;
        try {
            if (responseTime < this.minResponseTime) {
                String responseDate = headers.get("Date");
                Date date = responseDate != null ? HttpDate.parse(responseDate) : null;
                if (date != null) {
                    initServerTime(date.getTime());
                    this.minResponseTime = responseTime;
                }
            }
        } catch (Throwable ignore) {
        }
    }

    private synchronized void initServerTime(long serverOriginTime) {
        // Anchoring to elapsedRealtime, which ignores changes to the wall clock, keeps the
        // estimate steady if the device clock is changed.
        differenceTime = serverOriginTime - SystemClock.elapsedRealtime();
        isServerTimeValidable = true;
    }

    /**
     * Server time wins when the local clock is behind it, or ahead by more than a third of the
     * best round trip. With a 300 ms best round trip, a clock 50 ms ahead keeps local time, while
     * one 150 ms ahead switches to server time.
     */
    private boolean useServerTime(long serverTime, long localTime) {
         long minResponseTime = this.minResponseTime;
         return  minResponseTime != Long.MAX_VALUE
                 && (
                    localTime < serverTime //本地时间小于服务端时间
                 || localTime > minResponseTime/3 + serverTime); // 超过
    }

    public synchronized long calibratedTimeMillis() {
        long localTime = System.currentTimeMillis();
        if (!isServerTimeValidable) {
            return localTime;
        }
        long serverTime = SystemClock.elapsedRealtime() + differenceTime;//服务器时间等于 系统开机的毫秒数 + 原来的时间差
        if (useServerTime(serverTime, localTime)) {
            return serverTime;
        } else {
            return localTime;
        }
    }

    public static long currentTimeMillis() {
        return instance.calibratedTimeMillis();
    }

    public Interceptor getTimeInterceptor() {
        return this;
    }

    //okhttp3.Interceptor
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The round trip is timed with elapsedRealtime around proceed; an IOException from proceed
        // skips calibration and propagates.
        Request request = chain.request();
        long requestBegin = SystemClock.elapsedRealtime();
        Response response = chain.proceed(request);
        long requestEnd = SystemClock.elapsedRealtime();
        calibration(requestEnd - requestBegin, response.headers());
        return response;
    }
}
