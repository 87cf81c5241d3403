/*
 * Uploads local image files one request each to the app's server and returns the stored path for
 * each one. uploadImages wraps the work in a Flowable.fromCallable, so nothing happens until
 * subscription, and then it runs on the subscribing thread or scheduler. Images are uploaded one
 * after another through a single OkHttpClient shared by all instances. The first failure of any
 * kind ends the stream with an error and emits no partial list.
 */
package com.valtaro.skin.aliyun;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.foundation.model.KeyValue;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片上传：把本地图片存到应用的服务器上，得到图片的存储路径
 * <br/>
 * 每张图片一次请求：POST {host}upload，multipart/form-data，
 * 文件放在以 KeyValue 的 key 命名的表单项里（value 是本地文件路径）；
 * 服务器返回 json {"code":1,"data":"存储路径"}，code 不为 1 时 message 为失败原因。
 */
public class TickAliYunOSS {
    private static final String PATH_UPLOAD = "upload";
    /**
     * Shared by all instances and created on first use in client().
     */
    private static OkHttpClient client;

    private final String host;

    private TickAliYunOSS(String host) {
        this.host = host.endsWith("/") ? host : host + "/";
    }

    /**
     * @param host 服务器地址，如 http://host/namespace/
     */
    public static TickAliYunOSS get(String host) {
        return new TickAliYunOSS(host);
    }

    /**
     * Synchronized so threads racing on the first call do not build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 依次上传图片
     *
     * @param images key：表单项名，value：本地图片路径
     * @return 与 images 一一对应的 KeyValue，key 不变，value 为图片在服务器上的存储路径；images 为空时发出空列表
     */
    public Flowable<List<KeyValue>> uploadImages(final List<KeyValue> images) {
        return Flowable.fromCallable(new Callable<List<KeyValue>>() {
            @Override
            public List<KeyValue> call() throws Exception {
                List<KeyValue> paths = new ArrayList<>();
                if (images != null) {
                    for (KeyValue image : images) {
                        // Sequential and fail-fast: an exception from upload leaves call() at
                        // once, so the Flowable errors and no list is emitted.
                        paths.add(new KeyValue(image.getKey(), upload(image.getKey(), image.getValue())));
                    }
                }
                return paths;
            }
        });
    }

    private String upload(String key, String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            // Both checks happen before any network traffic, so a bad path fails without a
            // request.
            throw new IOException("图片路径为空");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("图片不存在：" + path);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // Content type is guessed from the file name; an unknown extension falls back to
        // application/octet-stream.
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(TextUtils.isEmpty(key) ? "file" : key, file.getName(),
                        RequestBody.create(mediaType, file))
                .build();
        Request request = new Request.Builder().url(host + PATH_UPLOAD).post(body).build();
        // try-with-resources closes the response on every path, including the exceptions thrown
        // inside.
        try (Response response = client().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // The body is read before the status check; a missing body counts as an empty string.
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                throw new IOException("图片上传失败：HTTP " + response.code());
            }
            JSONObject json = JSON.parseObject(text);
            // getIntValue gives 0 when "code" is missing, so a reply without a code counts as a
            // failure; the server's "message" is used when present.
            if (json == null || json.getIntValue("code") != 1) {
                String message = json == null ? null : json.getString("message");
                throw new IOException(TextUtils.isEmpty(message) ? "图片上传失败" : message);
            }
            String stored = json.getString("data");
            // Even with code 1, an empty "data" field is a failure, so callers never get an empty
            // stored path.
            if (TextUtils.isEmpty(stored)) {
                throw new IOException("图片上传失败：没有返回存储路径");
            }
            return stored;
        }
    }
}
