/*
 * Fetches two things for one product id: its detail data and its purchase link, each into its own
 * LiveData. getDetail and getDetailUrl start a load only while their stored value is null. A
 * successful result is therefore kept for the life of the view model, and a failed one leaves
 * null, so the next call fetches again. loadData and loadDataUrl append the id to a fixed URL and
 * queue an HTTP GET on the static executor. The worker parses the JSON body and posts the result
 * to the main thread.
 */
package com.talrobex.bfz.ui.detail;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.uibeans.DetailResponse;
import com.talrobex.bfz.model.uibeans.DetailUrlResponse;
import com.talrobex.bfz.ui.HttpRequestRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DetailViewModel extends ViewModel {
    private static final String TAG="DetailViewModel";
    private static final String BASE_URL="https://www.shop-api.example/search/detail/"+
            "ajaxGetTljDetailGoods?"+
            "id=129&lmode=1002&app_key=YOUR_APP_KEY&"+
            "&detail_type=2&product_type=1&envelop_value=&shop_type=0";
    private static final String LINK_BASE_URL="https://www.shop-api.example/search/welfare/ajaxGetTljLink?"+
            "lmode=1001&id=129&lmode=1001&app_key=YOUR_APP_KEY&detail_type=2&product_type=1&"+
            "envelop_value=&shop_type=0";
    protected static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Shared by every DetailViewModel. A core size of zero with an unbounded queue keeps it to one
     * worker thread, so detail and link requests run in the order queued.
     */
    protected static ThreadPoolExecutor apiQueue = new ThreadPoolExecutor(
            0,
            4,
            4L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    public static void runOnMainThread(Runnable r) {
        mainThreadHandler.post(r);
    }
    /**
     * Set only on the main thread after a successful detail fetch; stays null until then.
     */
    private  MutableLiveData<DetailResponse.Data.Goods> productDetail = new MutableLiveData<>();
    /**
     * Holds the whole link data, including its status; the fragment checks that status before
     * opening anything.
     */
    private  MutableLiveData<DetailUrlResponse.Data> productDetailUrl = new MutableLiveData<>();
    /**
     * While the value is null, each call queues another request. Calls made before the first
     * response arrives can therefore fetch the same detail more than once.
     */
    public LiveData<DetailResponse.Data.Goods> getDetail(String iid){
        if (productDetail.getValue() == null) {
            loadData(iid);
        }

        return productDetail;
    }
    /**
     * Same caching rule as getDetail: once a link is stored, later calls return it without a new
     * request.
     */
    public LiveData<DetailUrlResponse.Data> getDetailUrl(String iid){
        if (productDetailUrl.getValue() == null) {
            loadDataUrl(iid);
        }

        return productDetailUrl;
    }
    public boolean loadData(String iid){
        String realBaseUrl=BASE_URL+"&iid="+iid;
        Log.e(TAG, realBaseUrl);

        URL apiUrl = null;
        try {
            apiUrl = new URL(realBaseUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns false only when the URL cannot be built. Otherwise it returns true once the
        // request is queued, before any response.
        if (apiUrl == null) {
            return false;
        }

        HashMap<String, String> params = new HashMap<>();
        apiQueue.execute(new HttpRequestRunnable(apiUrl, 0, params) {
            @Override
            public void run() {
                // requestHeaders, url and parseJson come from HttpRequestRunnable. The headers
                // accept any content type and allow gzip or deflate bodies.
                requestHeaders.put("Accept", "*/*");
                requestHeaders.put("Accept-Encoding", "gzip,deflate");
                HttpResponse resp = null;

                try {
                    HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                    if (httpConn != null) {
                        httpConn.setInstanceFollowRedirects(true);
                        for (String key : requestHeaders.keySet()) {
                            httpConn.addRequestProperty(key, requestHeaders.get(key));
                        }
                        httpConn.connect();
                        resp = new HttpResponse(httpConn);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Exceptions, non-200 responses and bodies that are not JSON leave the stored value
                // null, so the next getDetail call fetches again.
                if (resp != null && HttpURLConnection.HTTP_OK == resp.getResponseCode()) {
                    JSONObject jObj = parseJson(resp.getBodyString());
                    DetailResponse detailResponse =
                            JSONObject.toJavaObject(jObj, DetailResponse.class);

                    // A response without data or goods ends the task without posting, leaving the
                    // stored value null.
                    if (detailResponse == null||detailResponse.getData()==null||detailResponse.getData().getGoods()==null)
                        return;

                    // setValue must run on the main thread, so the goods object is handed over
                    // through the main-thread handler.
                    DetailViewModel.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            productDetail.setValue(detailResponse.getData().getGoods());
                        }
                    });

                }
            }
        });

        return true;
    }
    public boolean loadDataUrl(String iid){
        Log.i(TAG, "Start loadDataUrl");
        // The id is URL-encoded before it is appended, so characters such as "&" or spaces stay
        // inside the iid parameter.
        String realBaseUrl=LINK_BASE_URL+"&iid="+ URLEncoder.encode(iid);
        Log.e(TAG, realBaseUrl);

        URL apiUrl = null;
        try {
            apiUrl = new URL(realBaseUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (apiUrl == null) {
            return false;
        }
        Log.i(TAG, "will loadDataUrl");
        HashMap<String, String> params = new HashMap<>();
        apiQueue.execute(new HttpRequestRunnable(apiUrl, 0, params) {
            @Override
            public void run() {
                Log.i(TAG, "in loadDataUrl");
                requestHeaders.put("Accept", "*/*");
                requestHeaders.put("Accept-Encoding", "gzip,deflate");
                HttpResponse resp = null;

                try {
                    HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                    if (httpConn != null) {
                        httpConn.setInstanceFollowRedirects(true);
                        for (String key : requestHeaders.keySet()) {
                            httpConn.addRequestProperty(key, requestHeaders.get(key));
                        }
                        httpConn.connect();
                        resp = new HttpResponse(httpConn);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Any failure here leaves productDetailUrl null, so the next buy tap requests the
                // link again. Any response with data is stored, whatever its status says.
                if (resp != null && HttpURLConnection.HTTP_OK == resp.getResponseCode()) {
                    JSONObject jObj = parseJson(resp.getBodyString());
                    DetailUrlResponse detailUrlResponse =
                            JSONObject.toJavaObject(jObj, DetailUrlResponse.class);

                    if (detailUrlResponse == null || detailUrlResponse.getData() == null)
                        return;

                    DetailViewModel.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "url received");
                            productDetailUrl.setValue(detailUrlResponse.getData());

                        }
                    });

                }
            }
        });

        return true;
    }

    /**
     * Reads the whole asset through the application context's AssetManager and joins lines with
     * "\n", with no trailing newline. Lines "a" and "b" give "a\nb", and an empty file gives an
     * empty string. On an IOException it logs and returns whatever was read so far.
     */
    public static String readStringFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getApplicationContext().getAssets();
        InputStream inputStream = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            inputStream = assetManager.open(fileName);
            // Decodes with the platform default charset.
            streamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(streamReader);

            String first = reader.readLine();
            buffer.append(first == null ? "" : first);
            String tmp = "";
            while ((tmp = reader.readLine()) != null) {
                buffer.append("\n" + tmp);
            }
            reader.close();
            streamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs after the explicit closes. Closing an already closed reader or stream has
            // no effect, so this pass matters only when an exception skipped them.
            try {
                if (reader != null)
                    reader.close();
                if (streamReader != null)
                    streamReader.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }
}
