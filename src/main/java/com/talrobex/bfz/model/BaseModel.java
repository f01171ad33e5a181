/*
 * Base for network-backed models: it queues HTTP requests on a shared background pool, and a
 * ResponseHandler can first accept a cached response from an HttpFile. An accepted cache hit turns
 * the request into a conditional one using its ETag and Last-Modified values. The handler runs on
 * the worker thread and receives DataSourceType bit flags that say where the data came from. A 200
 * response that the handler accepts is written back to the HttpFile, and RequestOptions bits
 * switch the cache read and the cache write off independently.
 */
package com.talrobex.bfz.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.file.AppFile;
import com.talrobex.bfz.model.file.HttpFile;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseModel {

    public interface ModelCallback<TModel, TModelData> {
        void modelCompletionHandler(final TModel model, final TModelData data, int dataSourceType, boolean succeeded, Object requestData);
    }

    /**
     * Captures the same five values as ModelCallback so that a subclass's run can deliver them
     * later, for instance after runOnMainThread posts it.
     */
    public abstract static class CallbackRunnable<TModel, TModelData> implements Runnable {
        protected TModel model;
        protected TModelData modelData;
        protected int dataSourceType;
        protected boolean succeeded;
        protected Object requestData;

        public CallbackRunnable(TModel model, TModelData modelData, int dataSourceType, boolean succeeded, Object requestData) {
            this.model = model;
            this.modelData = modelData;
            this.dataSourceType = dataSourceType;
            this.succeeded = succeeded;
            this.requestData = requestData;
        }

    }

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    protected static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Core size 0 with an unbounded queue means the queue never fills, so a worker is started only
     * when none is alive instead of growing toward 4, and an idle worker exits after 4 ms;
     * requests normally run one after another.
     */
    protected static ThreadPoolExecutor apiQueue = new ThreadPoolExecutor(
            0, 4, 4,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Posts instead of running directly, so the runnable executes later even when called on the
     * main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    protected Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Bit flags that combine: a 304 revalidation reports RemoteData | LocalCache, that is 2 | 1 =
     * 3.
     */
    public static class DataSourceType {
        public static int DataSourceTypeUnknown = 0;
        public static int DataSourceTypeLocalCache = 1 << 0;
        public static int DataSourceTypeRemoteData = 1 << 1;
    }

    /**
     * Bit flags for executeWithRequest; options 3 sets both, skipping the cache read and the cache
     * write.
     */
    public static class RequestOptions {
        public static int RequestOptionNone = 0;
        // 不读取本地缓存
        public static int RequestOptionDontLoadCache = 1 << 0;
        // 不写入本地缓存
        public static int RequestOptionDontSaveCache = 1 << 1;
    }

    /**
     * Called on the apiQueue worker, not the UI thread, and possibly twice per request: once for
     * an accepted cache copy, then for the network result.
     */
    public interface ResponseHandler {
        /**
         * @return false:error，true:success
         */
        boolean handleResponse(HttpResponse response, int dataSourceType);
    }

    public static String buildRequestId() {

        return null;
    }

    public static String buildUUID() {

        return null;
    }

    // 发送请求
    public boolean executeWithUrlString(final String urlString, final HttpFile httpFile, final int options, final ResponseHandler responseHandler) {

        // A fresh mutable map is needed because the request task adds conditional and fixed
        // headers to it.
        final Map<String, String> headers = new HashMap<>();
        return this.executeWithRequest(urlString, headers, httpFile, options, responseHandler);
    }

    public abstract static class HttpRequestRunnable implements Runnable {
        protected URL url;
        protected HttpFile httpFile;
        protected int options;
        protected Map<String, String> requestHeaders;
        protected ResponseHandler responseHandler;
        public HttpRequestRunnable(final URL url, final HttpFile httpFile, final int options, final Map<String, String> requestHeaders, final ResponseHandler responseHandler) {
            this.url = url;
            this.httpFile = httpFile;
            this.options = options;
            this.requestHeaders = requestHeaders;
            this.responseHandler = responseHandler;
        }
    }

    /**
     * Returns true once the task is queued, not when the request succeeds; it returns false only
     * for a null or malformed URL, and then the handler is never called. requestHeaders must be
     * mutable, and httpFile is read unless DontLoadCache is set and written after an accepted 200
     * unless DontSaveCache is set.
     */
    public boolean executeWithRequest(final String urlString, final Map<String, String> requestHeaders, final HttpFile httpFile, final int options, final ResponseHandler responseHandler) {
        if(urlString == null) {
            return false;
        }

        URL url = null;
        try {
            url = new URL(urlString);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(url == null) {
            return false;
        }

        apiQueue.execute(new HttpRequestRunnable(url, httpFile, options, requestHeaders, responseHandler) {
            @Override
            public void run() {
                // an accepted cached response turns the request into a conditional one
                if((options & RequestOptions.RequestOptionDontLoadCache) == 0) {
                    HttpResponse response = httpFile.readResponse();
                    if (response != null
                            && responseHandler != null
                            && responseHandler.handleResponse(response, DataSourceType.DataSourceTypeLocalCache)) {
                        // Only a cache copy the handler accepted drives revalidation, so a
                        // rejected copy leads to an unconditional request.
                        String etag = response.getFirstHeader("ETag");
                        if (etag != null && etag.length() > 0) {
                            requestHeaders.put("If-None-Match", etag);
                        }
                        String lastModified = response.getFirstHeader("Last-Modified");
                        if (lastModified != null && lastModified.length() > 0) {
                            requestHeaders.put("If-Modified-Since", lastModified);
                        }
                    }
                }

                // These headers are put after the cache step, so they replace any caller-supplied
                // header with the same name.
                requestHeaders.put("Accept", "*/*");
                requestHeaders.put("User-Agent", buildUserAgent());
                requestHeaders.put("Accept-Encoding", "gzip,deflate");

                HttpResponse response = null;

                boolean cachedSuccessfully = false;

                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    if (connection == null) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        return;
                    }

                    // Every header must be added before connect, since request properties cannot
                    // be changed once connected.
                    Iterator<String> keys = requestHeaders.keySet().iterator();
                    String key;
                    while (keys.hasNext()) {
                        key = keys.next();
                        connection.addRequestProperty(key, requestHeaders.get(key));
                    }

                    // Any exception up to building the response, an error status included, leaves
                    // response null. Then the handler gets a null response and nothing is cached.
                    connection.connect();

                    response = new HttpResponse(connection);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (responseHandler != null) {
                        responseHandler.handleResponse(null, DataSourceType.DataSourceTypeRemoteData);
                    }
                }

                if (response != null) {

                    // A 304 means the accepted cache copy is still current; the handler gets the
                    // remote response flagged as remote plus cache, and nothing is saved.
                    if (HttpURLConnection.HTTP_NOT_MODIFIED == response.getResponseCode()) {
                        if (responseHandler != null) {
                            responseHandler.handleResponse(response, DataSourceType.DataSourceTypeRemoteData | DataSourceType.DataSourceTypeLocalCache);
                        }
                    }
                    else if (HttpURLConnection.HTTP_OK == response.getResponseCode()) {
                        // The handler's return value decides caching: a 200 it rejects is not
                        // written to the HttpFile.
                        if (responseHandler != null
                                && responseHandler.handleResponse(response, DataSourceType.DataSourceTypeRemoteData)) {
                            cachedSuccessfully = true;
                        }
                    }
                    else {
                        // Any status other than 200 or 304 reaches the handler as a null response,
                        // the same as a connection failure.
                        if (responseHandler != null) {
                            responseHandler.handleResponse(null, DataSourceType.DataSourceTypeRemoteData);
                        }
                    }
                }

                // For example, options 1 still saves an accepted 200, while options 2 never saves.
                if((options & RequestOptions.RequestOptionDontSaveCache) == 0 && cachedSuccessfully) {
                    cacheData(response, httpFile);
                }
            }
        });

        return true;

    }

    /**
     * Runs on the apiQueue worker, which keeps the file write off the UI thread.
     */
    public boolean cacheData(HttpResponse response, HttpFile httpFile) {
        // write file only in thread
        httpFile.writeResponse(response);
        return false;
    }

    public boolean serializeMessage(Object message, AppFile file) {
        return false;
    }

    public boolean readCacheFile(AppFile file, ResponseHandler handler) {

        return false;
    }

    /**
     * Builds the label, a slash and versionName, such as MyApp/1.0. The non-localized label is
     * used only when no label resource is set, and a failed package lookup gives MyApp/.
     */
    public String buildUserAgent(){
        StringBuilder stringBuilder = new StringBuilder(64);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        stringBuilder.append(
                applicationInfo.labelRes == 0 ?
                applicationInfo.nonLocalizedLabel.toString() :
                context.getString(applicationInfo.labelRes));
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        stringBuilder.append("/");
        stringBuilder.append(version);
        return stringBuilder.toString();
    }

    /**
     * Form-encodes as UTF-8, so a space becomes + and é becomes %C3%A9; an unsupported charset
     * yields an empty string.
     */
    public static String urlEncode(String value){
        try {
            return URLEncoder.encode(value,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverses urlEncode, turning + back into a space; an unsupported charset yields an empty
     * string.
     */
    public static String urldecode(String value){
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 服务器返回错误
     */
    public int handleResponseError(final int dataSourceType, final Object requestData, HttpResponse response, final boolean succeeded) {
        return 0;
    }

    public boolean isInvalidResponseStatus(int status) {
        return false;
    }

}
