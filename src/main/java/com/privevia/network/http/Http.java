/*
 * Builds and sends one HTTP request through the shared OkHttp client as a fluent chain: a static
 * factory picks the method, param and header calls collect into HttpParam and HttpHeader, and
 * enqueue or execute records the target type and sends. request() merges the common headers and
 * parameters from HttpConfig and maps the method code to an OkHttp Request. For GET, each
 * successful body is written to a Cache keyed by the URL and read back as an early result or a
 * fallback. Asynchronous results reach RequestCallback on the main thread through a Handler, and
 * init must run first to set up the client and the cache.
 */
package com.privevia.network.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http 请求
 */
public class Http {

    public static String TAG = "http";
    public static boolean isDebug = true;

    /**
     * Method codes handled by the switch in request(); any other value given to the public
     * constructor makes request() throw.
     */
    private static final int METHOD_GET = 1;
    private static final int METHOD_POST = 2;
    private static final int METHOD_PUT = 3;
    private static final int METHOD_DELETE = 4;
    private static final int METHOD_HEAD = 8;
    private static final int METHOD_PATCH = 16;

    private HttpParam mParam;
    private HttpHeader mHeader;
    /**
     * Bound to the main looper, so callbacks posted by postSuccess and postError run on the UI
     * thread whichever OkHttp thread finishes the call.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Object mTag;

    private String mUrl;
    private int mMethod;

    /**
     * Created only for GET, when enqueue or execute runs.
     */
    private Cache mCache;
    /**
     * parseObject checks mTargetClazz before mTargetTypeReference, so if repeated enqueue or
     * execute calls set both, the Class is used.
     */
    private Class<?> mTargetClazz;
    private TypeReference<?> mTargetTypeReference;

    public Http(String url,int method){
        this.mUrl = url;
        this.mMethod = method;

        mParam = new HttpParam();
        mHeader = new HttpHeader();
    }


    /**
     * The cache limits here are fixed at 10M and three days in milliseconds (259200000), and
     * clearCache then prunes in the background; a null config.mContext leaves caching off.
     */
    public static void init(HttpConfig config){
        HttpClient.init(config);
        Cache.init(config.mContext,10 * 1024 * 1024, 3 * 24 * 60 * 60 * 1000);
        Cache.clearCache();
    }

    /**
     * GET and POST URLs pass through Utils.encodeUrlQuery, while PUT, DELETE, HEAD and PATCH below
     * keep the URL as given.
     */
    public static Http get(String url){
        return new Http(Utils.encodeUrlQuery(url),METHOD_GET);
    }

    public static Http post(String url){
        return new Http(Utils.encodeUrlQuery(url),METHOD_POST);
    }

    public static Http put(@NonNull String url){
        return new Http(url,METHOD_PUT);
    }

    public static Http delete(@NonNull String url){
        return new Http(url,METHOD_DELETE);
    }

    public static Http head(@NonNull String url){
        return new Http(url,METHOD_HEAD);
    }

    public static Http patch(@NonNull String url){
        return new Http(url,METHOD_PATCH);
    }

    public Http param(String key,String value){
        mParam.add(key,value);
        return this;
    }

    public Http param(HttpParam params){
        mParam.merge(params);
        return this;
    }

    public Http param(Map<String,String> params){
        mParam.add(params);
        return this;
    }

    public Http param(String key,File file,String fileName){
        mParam.add(key,file,fileName);
        return this;
    }

    public Map<String,String> getParams(){
        return mParam.parameters();
    }

    public Http asJson(){
        mParam.asJson();
        return this;
    }

    public Http asDefault(){
        mParam.asDefault();
        return this;
    }

    public Http asMulti(){
        mParam.asMulti();
        return this;
    }

    public Http header(String key, String value){
        mHeader.add(key,value);
        return this;
    }

    public Http header(HttpHeader header){
        mHeader.merge(header);
        return this;
    }

    public Http tag(Object tag){
        this.mTag = tag;
        return this;
    }

    /**
     * Sets the URL without encodeUrlQuery; for GET, the cache file follows the URL held when
     * enqueue or execute runs.
     */
    public Http url(String url){
        this.mUrl = url;
        return this;
    }

    /**
     * The type only decides how parseObject maps text; the value returned here comes from the
     * cache, and the network result goes to the callback.
     */
    public <T> T enqueue(@NonNull TypeReference<T> type, @Nullable final RequestCallback<T> callback){
        mTargetTypeReference = type;
        return realEnqueue(callback);
    }

    public <T> T enqueue(@NonNull Class<T> type, @Nullable final RequestCallback<T> callback){
        mTargetClazz = type;
        return realEnqueue(callback);
    }

    /**
     * Blocks the calling thread until the call completes or fails.
     */
    public <T> T execute(@NonNull TypeReference<T> type){
        mTargetTypeReference = type;
        return realExecute();
    }

    public <T> T execute(@NonNull Class<T> type){
        mTargetClazz = type;
        return realExecute();
    }

    private <T> T realEnqueue(final RequestCallback<T> callback){
        // With no callback, nothing could receive the result, so no request is sent and null is
        // returned.
        if(callback == null){
            Utils.e("RequestCallback is null");
            return null;
        }

        // The key is mUrl alone; values added through param() are spliced in later by request()
        // and do not change which file is used.
        if(METHOD_GET == mMethod){
            mCache = new Cache(mUrl);
        }

        // onStart runs synchronously on the caller's thread, before the call is queued.
        callback.onStart(this);

        HttpClient.getInstance().newCall(request()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Utils.e("http onFialure Exception:"+e.getMessage());
                // A cancelled call gets neither onFailure nor onSuccess.
                if(call.isCanceled()){
                    Utils.e("call is canceled");
                    return ;
                }
                postError(callback,new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(call.isCanceled()){
                    Utils.e("call is canceled");
                    return;
                }
                if(!response.isSuccessful()){
                    // The unread body is closed here, and the error carries only the status code.
                    response.close();
                    postError(callback,new HttpException("http request error and error code is " + response.code()));
                    return ;
                }

                // string() consumes the body, so it can be read only once.
                final String json = response.body().string();
                Map<String,String> headers = Utils.parseHeader(response.headers());

                Utils.i("http content: "+json);

                if(mCache != null){
                    // The raw body is cached before parsing, so a body that then fails to parse is
                    // still stored and served by later cache reads.
                    mCache.write(json);
                }

                try{
                    T object = parseObject(json);
                    postSuccess(callback,object,headers);
                }catch (Exception e){
                    Utils.e("parse json string fail: " + json);
                    postError(callback,new HttpException("json parse json fail",e));
                }
            }
        });

        // Runs right after the call is queued, so the value returned is parsed from the cache file
        // as it stands now, not from this call's response; without a cache, or when parsing
        // throws, the result is null.
        if(mCache != null){
            String cache = mCache.read();
            Utils.i("read cache " + cache);
            try{
                return parseObject(cache);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return null;
    }

    private <T> void postSuccess(final RequestCallback<T> callback, final T t, final Map<String,String> headers){
        // Posted to the main looper, so onSuccess runs after onResponse has returned on the OkHttp
        // thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t,headers);
            }
        });
    }

    private <T> void postError(final RequestCallback<T> callback,final HttpException e){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    private <T> T realExecute(){
        if(METHOD_GET == mMethod){
            mCache = new Cache(mUrl);
        }

        Call call = HttpClient.getInstance().newCall(request());
        try{
            Response response = call.execute();
            // A failing status falls back to the cached text; if parsing it throws, the generic
            // catch below returns null.
            if(!response.isSuccessful()){
                Utils.e("response code is " + response.code());
                response.close();
                if(mCache != null){
                    String cache = mCache.read();
                    Utils.i("read cache " + cache);
                    return parseObject(cache);
                }
                return null;
            }

            // Cached before parsing, as in realEnqueue; a parse failure reaches the generic catch
            // and returns null while the body stays cached.
            String content = response.body().string();
            if(mCache != null){
                mCache.write(content);
            }
            return parseObject(content);
        }catch (IOException e){
            // Network failures fall back to the cache; without one, as for every method except
            // GET, the method ends with null.
            if(mCache != null){
                String cache = mCache.read();
                Utils.i("read cache " + cache);
                try{
                    return parseObject(cache);
                }catch (Exception parseError){
                    parseError.printStackTrace();
                }
            }
        }catch (Exception e){
            Utils.e("http execute error:" + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * With neither target set, the raw text is returned as T.
     */
    private <T> T parseObject(String content) throws Exception{
        if(mTargetClazz != null){
            return (T) JSON.parseObject(content, mTargetClazz);
        }else if(mTargetTypeReference != null){
            return (T) JSON.parseObject(content, mTargetTypeReference);
        }
        return (T) content;
    }

    private Request request(){
        HttpConfig config = HttpConfig.getInstance();
        // Common headers and parameters are merged into this instance's own collections on each
        // call, so spliceUrl and body() see them.
        mHeader.merge(config.commonHeader);
        mParam.merge(config.commonParam);

        Request.Builder builder = new Request.Builder().tag(mTag).headers(mHeader.convert());
        switch (mMethod){
            case METHOD_GET:
                // GET carries mParam in the URL through Utils.spliceUrl; HEAD below sends mUrl
                // alone, with no body and no parameters.
                builder.url(Utils.spliceUrl(mUrl,mParam)).get();
                break;
            case METHOD_POST:
                // POST, PUT, DELETE and PATCH take their body from mParam.body().
                builder.url(mUrl).post(mParam.body());
                break;
            case METHOD_PUT:
                builder.url(mUrl).put(mParam.body());
                break;
            case METHOD_DELETE:
                builder.url(mUrl).delete(mParam.body());
                break;
            case METHOD_HEAD:
                builder.url(mUrl).head();
                break;
            case METHOD_PATCH:
                builder.url(mUrl).patch(mParam.body());
                break;
            // Reached only for a code passed straight to the constructor, for example new
            // Http(url, 5).
            default:throw new IllegalStateException("unknown request method");

        }

        return builder.build();
    }


}
