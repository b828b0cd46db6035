/*
 * Collects request parameters and files and encodes them as one OkHttp body in the chosen format.
 * Text values and files sit in two separate ordered maps keyed by name. The as* methods only set a
 * format flag, and body() reads both maps when it is called. Files go only into multipart bodies;
 * form and JSON bodies carry the text values alone.
 */
package com.privevia.network.http;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求参数：默认以表单发送，asJson() 后以 JSON 发送，asMulti() 后以带文件的 multipart 发送
 */
public class HttpParam {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_JSON = 1;
    private static final int TYPE_MULTI = 2;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, FileParam> mFiles = new LinkedHashMap<>();
    /**
     * The last as* call before body() decides the format; a new instance sends a form.
     */
    private int mType = TYPE_DEFAULT;

    public HttpParam add(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public HttpParam add(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public HttpParam add(String key, File file, String fileName) {
        // Reusing a key replaces the earlier file. A file and a text value may share a key, since
        // they are stored in separate maps.
        mFiles.put(key, new FileParam(file, fileName));
        return this;
    }

    public HttpParam merge(HttpParam param) {
        if (param != null) {
            mParams.putAll(param.mParams);
            // Entries from the other param overwrite same-named entries here; its body format is
            // not copied.
            mFiles.putAll(param.mFiles);
        }
        return this;
    }

    public Map<String, String> parameters() {
        // Returns the live map rather than a copy, so changes made through it change later bodies.
        return mParams;
    }

    public HttpParam asJson() {
        mType = TYPE_JSON;
        return this;
    }

    public HttpParam asDefault() {
        mType = TYPE_DEFAULT;
        return this;
    }

    public HttpParam asMulti() {
        mType = TYPE_MULTI;
        return this;
    }

    public RequestBody body() {
        switch (mType) {
            case TYPE_JSON:
                // Serializes the text map as one JSON object, so {a=1} gives {"a":"1"}; values
                // stay strings.
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(mParams));
            case TYPE_MULTI:
                MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    multi.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, FileParam> entry : mFiles.entrySet()) {
                    FileParam file = entry.getValue();
                    // Each file part uses the key as its field name, the stored file name, and a
                    // generic binary media type.
                    multi.addFormDataPart(entry.getKey(), file.name, RequestBody.create(FILE_TYPE, file.file));
                }
                return multi.build();
            default:
                // Form encoding; a map with no entries gives an empty form body.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                return form.build();
        }
    }

    private static class FileParam {
        final File file;
        final String name;

        FileParam(File file, String name) {
            this.file = file;
            this.name = name;
        }
    }
}
