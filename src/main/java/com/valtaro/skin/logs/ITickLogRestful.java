package com.valtaro.skin.logs;

import com.valtaro.skin.logs.entity.TickFeedBack;
import com.valtaro.skin.logs.entity.TickLog;
import com.valtaro.skin.logs.entity.TickLogResult;
import com.valtaro.skin.logs.entity.TickLogs;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ITickLogRestful {

    /**
     * 发送日志
     *
     * @param log 日志
     * @return 结果
     */
    @POST("log")
    Flowable<TickLogResult> log(@Body TickLog log);

    /**
     * 发送多条日志记录
     *
     * @param logs 日志集合
     * @return 结果
     */
    @POST("logs")
    Flowable<TickLogResult> logs(@Body TickLogs logs);

    /**
     * 发送用户反馈
     *
     * @param feedBack 用户反馈
     * @return 结果
     */
    @POST("fb")
    Flowable<TickLogResult> fb(@Body TickFeedBack feedBack);

}
