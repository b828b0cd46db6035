/*
 * Static helpers the network code shares: debug-gated logging under Http.TAG, whole-file text I/O
 * in UTF-8, query-string encoding and building, and flattening OkHttp headers into a map. The file
 * helpers report failure by return value plus a log line, not by exception.
 */
package com.privevia.network.util;

import android.util.Log;

import com.privevia.network.http.Http;
import com.privevia.network.http.HttpParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 网络库工具：日志、缓存文件读写、url 拼接与编码、响应头解析
 */
public class Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void e(String message) {
        // Logs only while Http.isDebug is set, which HttpConfig.debug controls.
        if (Http.isDebug) {
            Log.e(Http.TAG, message);
        }
    }

    public static void i(String message) {
        if (Http.isDebug) {
            Log.i(Http.TAG, message);
        }
    }

    /**
     * Replaces the file's content; false when the write fails.
     */
    public static boolean write(File file, String content) {
        OutputStream out = null;
        try {
            // If the parent directory is missing, the stream constructor throws, and the method
            // ends as false.
            out = new FileOutputStream(file);
            out.write(content.getBytes(UTF_8));
            return true;
        } catch (IOException e) {
            e("write file fail: " + e.getMessage());
            return false;
        } finally {
            // Runs on both paths. close() swallows its own errors, so a failed close never changes
            // the result.
            close(out);
        }
    }

    /**
     * The whole file as text; an empty string when it cannot be read.
     */
    public static String read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, then decodes once, so a multi-byte
            // character split across two chunks stays intact.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            e("read file fail: " + e.getMessage());
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null, so callers can pass a stream that failed to open.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Percent-encodes the characters a query may not hold as they are (spaces, quotes, non-ASCII
     * ...); '%', '&', '=' and the rest stay, so an already encoded query is left unchanged.
     */
    public static String encodeUrlQuery(String url) {
        // Only the part after the first '?' is changed; a URL with no '?' comes back as it is.
        int index = url.indexOf('?');
        if (index < 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url.substring(0, index + 1));
        for (int i = index + 1; i < url.length(); ) {
            // Walks by code point, so a surrogate pair is encoded as the UTF-8 bytes of one
            // character, not of two halves.
            int codePoint = url.codePointAt(i);
            int count = Character.charCount(codePoint);
            // Printable ASCII from 0x21 to 0x7E, minus the listed symbols, is copied as is.
            // Everything else is encoded: space, control characters, those symbols and non-ASCII.
            // For example, "?q=a b" becomes "?q=a%20b", and "é" becomes "%C3%A9".
            if (codePoint > 0x20 && codePoint < 0x7f && "\"<>\\^`{|}".indexOf(codePoint) < 0) {
                sb.append((char) codePoint);
            } else {
                for (byte b : url.substring(i, i + count).getBytes(UTF_8)) {
                    // Masking with 0xFF keeps each byte unsigned, so 0xC3 prints as C3 rather than
                    // as a negative value.
                    sb.append('%').append(String.format("%02X", b & 0xFF));
                }
            }
            i += count;
        }
        return sb.toString();
    }

    /**
     * Response headers by name; of a repeated header the last value is kept.
     */
    public static Map<String, String> parseHeader(Headers headers) {
        // Insertion order is kept, and a repeated name stays at the position where it first
        // appeared.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

    /**
     * Appends the parameters, URL-encoded, to the url's query string.
     */
    public static String spliceUrl(String url, HttpParam param) {
        // Only the text parameters are read; files added to the param never reach the URL.
        Map<String, String> params = param.parameters();
        // With no parameters the URL is returned untouched, without adding a '?'.
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Separator choice: "/a" gets "?", "/a?x=1" gets "&", and "/a?" or "/a?x=1&" get nothing,
        // so no empty pair is produced.
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Example: {q: "a b", n: null} appends "q=a+b&n=". URLEncoder writes a space as '+',
            // and a null key or value becomes empty.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
