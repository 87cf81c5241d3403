/*
 * Static helpers for reading text and "key,value" files from assets, closing streams, sinks and
 * sources without throwing, checking files and turning a stack trace into a string.
 * stringFromAsset and hashMapFromAsset open the asset, read it and close it through quietClose in
 * a finally block. Errors are logged with printStackTrace rather than thrown, so callers get null,
 * an empty result or partial text instead of an exception.
 */
package com.valtaro.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashMap;

import okio.Sink;
import okio.Source;

public class IoUtil {
    private IoUtil() {
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". The platform default charset is
     * used. A read error returns the text read so far, and the stream is left open for the caller
     * to close.
     */
    public static String stringFrom(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 从assets中读取文本
     *
     * @param context 上下文
     * @param file    文件名
     * @return 内容
     */
    public static String stringFromAsset(Context context, String file) {
        InputStream is = null;
        String inputStr = null;

        try {
            is = context.getAssets().open(file);
            inputStr = stringFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            quietClose(is);
        }
        return inputStr;
    }

    /**
     * 获取key+value的配置文件，返回hash表。读到空行为止
     *
     * @param context 上下文
     * @param file    文件名
     * @param split   key与value的分隔符，为空时使用“,”
     * @return 内容
     */
    public static HashMap<String, String> hashMapFromAsset(Context context, String file, String split) {
        HashMap<String, String> data = new HashMap<>();
        InputStream is = null;
        BufferedReader reader;
        String line;
        try {
            is = context.getAssets().open(file);
            reader = new BufferedReader(new InputStreamReader(is));
            // The default is applied only after the asset has opened. String.split treats this
            // value as a regular expression.
            if (TextUtils.isEmpty(split)) {
                split = ",";
            }
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                String[] keyValue = line.split(split);
                // Example: "a,b" adds a=b, but "a,b,c" gives three parts and "a," gives one part
                // because split drops trailing empty strings, so both are skipped.
                if (keyValue != null && 2 == keyValue.length) {
                    data.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (IOException e) {
            // A read failure partway through returns an empty map rather than the entries read so
            // far.
            if (data.size() > 0) {
                data.clear();
            }
            e.printStackTrace();
        } finally {
            quietClose(is);
        }
        return data;
    }


    /**
     * Each overload ignores null and logs any failure from close instead of throwing it. The
     * compile-time type of the argument chooses the overload, so a Writer goes to the Closeable
     * one.
     */
    public static void quietClose(InputStream inputStream) {
        if (null == inputStream) {
            return;
        }
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void quietClose(Closeable dest) {
        if (null == dest) {
            return;
        }
        try {
            dest.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void quietClose(Sink dest) {
        if (null == dest) {
            return;
        }
        try {
            dest.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void quietClose(Source dest) {
        if (null == dest) {
            return;
        }
        try {
            dest.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void quietClose(OutputStream outputStream) {
        if (null == outputStream) {
            return;
        }
        try {
            // The stream is flushed before closing so buffered bytes are written. If the flush
            // throws, close is not called.
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean exists(File file) {
        return null != file && file.exists();
    }

    /**
     * Gets the stack trace from a Throwable as a String.
     *
     * @param throwable 异常
     * @return 信息
     */
    public static String stackTrace(Throwable throwable) {
        Writer writer = null;
        String ret;
        try {
            StringWriter stringWriter = new StringWriter();
            writer = stringWriter;
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            ret = stringWriter.toString();
            // Closing a StringWriter has no effect, so the second close in finally does no harm.
            stringWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        } finally {
            quietClose(writer);
        }
        return ret;
    }
}
