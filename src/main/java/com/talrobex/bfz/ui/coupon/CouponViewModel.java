/*
 * Loads the coupon list once per view model and publishes it as one flat list that mixes category
 * header entries with coupons. getItems starts the load on first use, and loadData queues an HTTP
 * GET for the fixed URL on the shared static executor. The worker parses the body, groups coupons
 * by category id and orders the groups by the category list in the coupon.json asset. It then
 * posts the finished list to the main thread, where the list replaces the LiveData value.
 */
package com.talrobex.bfz.ui.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.file.FileHelper;
import com.talrobex.bfz.model.uibeans.CatItem;
import com.talrobex.bfz.model.uibeans.CouponResponse;
import com.talrobex.bfz.model.uibeans.ProductResponse;
import com.talrobex.bfz.ui.HttpRequestRunnable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CouponViewModel extends ViewModel {
    private static final String TAG = "CouponViewModel";
    private static final String BASE_URL = "https://www.shop-api.example/jifen/appapi/itemlist?" +
            "cid=0";
    /**
     * Shared by every instance, so worker threads can hand results to code that must run on the
     * main thread, such as LiveData.setValue.
     */
    protected static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is zero and the queue is unbounded, so this pool never grows past one thread.
     * Extra threads start only when the queue is full, which never happens here, so queued
     * requests run one after another. The idle worker ends after 4 ms.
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
     * Set when a request is queued and cleared when its worker finishes, whether or not the
     * request succeeded.
     */
    private boolean isLoading=false;

    private MutableLiveData<Integer> currentCatId = new MutableLiveData<>(0);
    private MutableLiveData<List<CouponResponse.Data>> couponItems = new MutableLiveData<>();

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Turns the asset's JSON array into CatItems from each object's "id" and "name" fields. File
     * order is kept, and it decides the order of the coupon list's sections.
     */
    public static List<CatItem> getCats(Context context) {
        List<CatItem> catItems = new ArrayList<>();
        String jsonString = FileHelper.readStringFromAssets(context, "coupon.json");

        JSONArray jsonArray = JSONArray.parseArray(jsonString);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jObj = jsonArray.getJSONObject(i);
            CatItem catItem = new CatItem();
            catItem.setId(jObj.getInteger("id"));
            catItem.setName(jObj.getString("name"));
            catItems.add(catItem);
        }
        return catItems;
    }

    /**
     * Only the first call loads. It stores an empty list first, so later calls see a non-null
     * value and return the same LiveData without fetching, even if that first request failed.
     */
    public LiveData<List<CouponResponse.Data>> getItems(Context context) {
        if (couponItems.getValue() == null) {
            couponItems.setValue(new ArrayList<>());

            loadData(context);
        }

        return couponItems;
    }

    /**
     * Returns false only when the URL cannot be built. Otherwise it returns true once the request
     * is queued, before any response arrives.
     */
    protected boolean loadData(Context context) {
        Log.e(TAG, BASE_URL);

        URL apiUrl = null;
        try {
            apiUrl = new URL(BASE_URL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (apiUrl == null) {
            return false;
        }

        isLoading=true;
        HashMap<String, String> params = new HashMap<>();
        apiQueue.execute(new HttpRequestRunnable(apiUrl, 0, params) {
            @Override
            public void run() {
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
                isLoading=false;
                if (resp != null && HttpURLConnection.HTTP_OK == resp.getResponseCode()) {
                    JSONObject jObj = parseJson(resp.getBodyString());
                    CouponResponse couponResponse = JSONObject.toJavaObject(jObj, CouponResponse.class);

                    if (couponResponse == null || couponResponse.getData() == null)
                        return;

                    // Group coupons by category id
                    Map<String, List<CouponResponse.Data>> couponGroup = new HashMap<>();
                    // Keys are the catId strings from the response, and each list keeps its
                    // coupons in response order.
                    for (CouponResponse.Data data : couponResponse.getData()) {
                        // Shadows the couponItems field only inside this loop; the later setValue
                        // call uses the field.
                        List<CouponResponse.Data> couponItems;
                        if (!couponGroup.containsKey(data.getCatId())) {
                            couponItems = new ArrayList<>();
                            couponGroup.put(data.getCatId(), couponItems);
                        } else {
                            couponItems = couponGroup.get(data.getCatId());
                        }

                        couponItems.add(data);
                    }

                    // Flatten: a header entry per category, followed by that category's coupons
                    List<CatItem> catItems = getCats(context);
                    // Counts only categories that have coupons. With categories 1, 2 and 3 and
                    // coupons only in 1 and 3, category 3 gets position 1.
                    int catPosition = 0;
                    List<CouponResponse.Data> flatItems = new ArrayList<>();
                    for (CatItem catItem : catItems) {
                        // The integer id is compared as decimal text, so id 5 matches only a
                        // response catId of exactly "5". Coupons whose catId matches no category
                        // are dropped.
                        String catId = catItem.getId().toString();
                        if (!couponGroup.containsKey(catId)) {
                            continue;
                        }
                        // The header carries the category name in productName and its icon in
                        // mainPic. Example: coupons with catIds "1", "3", "1" give header 1, both
                        // "1" coupons, header 3, then the "3" coupon.
                        CouponResponse.Data couponItem = new CouponResponse.Data();
                        couponItem.setCatId(catId);
                        couponItem.setProductName(catItem.getName());
                        couponItem.setMainPic(catItem.getIcon());
                        couponItem.setCatPosition(catPosition);
                        flatItems.add(couponItem);

                        List<CouponResponse.Data> catCoupons = couponGroup.get(catId);
                        for (CouponResponse.Data coupon : catCoupons) {
                            coupon.setCatPosition(catPosition);
                        }
                        flatItems.addAll(catCoupons);
                        ++catPosition;
                    }

                    CouponViewModel.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            couponItems.setValue(flatItems);
                        }
                    });
                }
            }
        });

        return true;
    }

    /**
     * Per-category paging state: a category id, a loading flag, a page number starting at 1 and
     * the product items gathered so far.
     */
    public static class CatContext {
        public int catId = 0;
        public boolean isLoading = false;
        public int page = 1;
        public List<ProductResponse.Data.Items> items = new ArrayList<>();

    }
}
