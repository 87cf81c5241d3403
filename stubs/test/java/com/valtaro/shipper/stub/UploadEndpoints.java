/*
 * Stand-in for the app's image storage (test sources only), served by StubServer: TickAliYunOSS posts each image as
 * multipart/form-data to POST /dida/upload, the file in a form field named after its KeyValue's key, with no session
 * cookie, and reads {"code":1,"data":"<stored path>"} (another code and a message when it is refused).
 * The bytes are kept in memory under the path answered; tests read them back with StubServer.uploaded(path).
 * StubServer hands multipart bodies here (parts(...)): text fields become strings of the call's body, files byte[].
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class UploadEndpoints {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private final StubServer server;
    private final Map<String, byte[]> stored = new HashMap<>();
    private int next = 1;

    UploadEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("upload", false, this::upload);
    }

    /** Stores the first file of the call; answers its stored path. */
    private JSONObject upload(Call call) {
        for (Map.Entry<String, Object> field : call.body.entrySet()) {
            if (!(field.getValue() instanceof byte[])) continue;
            byte[] bytes = (byte[]) field.getValue();
            if (bytes.length == 0) return fail("上传的图片为空");
            String name = call.str(field.getKey() + ".filename");
            String path = "upload/" + next++ + "/" + (name.isEmpty() ? field.getKey() + ".jpg" : name);
            stored.put(path, bytes);
            return ok(path);
        }
        return fail("没有上传的图片");
    }

    byte[] uploaded(String path) {
        synchronized (server) {
            return stored.get(path);
        }
    }

    /**
     * The fields of a multipart/form-data body: a text field as its string, a file as its bytes (and its file name
     * under "<field>.filename").
     */
    static JSONObject parts(String contentType, byte[] raw) {
        JSONObject body = new JSONObject(true);
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) return body;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;              // past the delimiter's CRLF
            if (headersStart > raw.length || raw[start + delimiter.length] == '-') break;   // closing "--"
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(raw, delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) break;
            String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, end - 2 - (headersEnd + 4))];  // the CRLF before the delimiter
            System.arraycopy(raw, headersEnd + 4, content, 0, content.length);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    body.put(name.group(1), content);
                    body.put(name.group(1) + ".filename", fileName.group(1));
                } else {
                    body.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = end;
        }
        return body;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
