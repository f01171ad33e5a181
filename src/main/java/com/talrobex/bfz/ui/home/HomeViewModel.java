/*
 * Keeps one MutableLiveData<CatContext> per category id, each holding that category's page number,
 * loading flag and accumulated products. getItems makes a category current, and on first use
 * creates its context and loads page 1; getNextPage advances the page and loads it unless a load
 * is running. loadData marks the context as loading and runs the HTTP call on a shared pool. On
 * success the items are appended and the same CatContext is republished on the main thread.
 * getCats builds the tab list from an asset JSON file.
 */
package com.talrobex.bfz.ui.home;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrobex.bfz.model.beans.HttpResponse;
import com.talrobex.bfz.model.uibeans.CatItem;
import com.talrobex.bfz.model.uibeans.ProductResponse;
import com.talrobex.bfz.ui.HttpRequestRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HomeViewModel extends ViewModel {
    private static final String TAG = "HomeViewModel";
    /**
     * Worker threads use this handler to hand results back, because LiveData.setValue must run on
     * the main thread.
     */
    protected static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    /**
     * Core size is 0 and the queue is unbounded, so the executor keeps at most one worker and runs
     * requests one after another. An idle worker ends after 4 ms.
     */
    protected static ThreadPoolExecutor apiQueue = new ThreadPoolExecutor(0, 4,
            4, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }
    private static final String BASE_URL = "https://api.shop.example/search/welfare/ajaxGetTaolijinList?id=174&lmode=1001&app_key=YOUR_APP_KEY&envelop_value=&shop_type=";
    /**
     * Starts at 0 until getItems picks a category.
     */
    private MutableLiveData<Integer> currentCatId = new MutableLiveData<>(0);
    /**
     * Only methods called by the fragment read or change this map. The worker task uses references
     * it captured in loadData.
     */
    private Map<Integer, MutableLiveData<CatContext>> catItems = new HashMap<>();


    /**
     * Assumes an existing entry always holds a CatContext value, which getItems ensures by
     * creating each one with a value.
     */
    public boolean isLoading() {
        Integer currentCatId = getCurrentCatId();
        if(!catItems.containsKey(currentCatId)) {
            return false;
        }
        MutableLiveData<CatContext> catContext = catItems.get(currentCatId);
        return catContext.getValue().isLoading;
    }

    public int getCurrentCatId() {
        return currentCatId.getValue();
    }

    /**
     * Same check for any category, but it returns false instead of failing when the entry or its
     * value is null.
     */
    public boolean isLoading(Integer catId) {
        if(!catItems.containsKey(catId)) {
            return false;
        }
        MutableLiveData<CatContext> catContext = catItems.get(catId);
        if(catContext == null) {
            return false;
        }
        CatContext context = catContext.getValue();
        if(context == null) {
            return false;
        }
        return context.isLoading;
    }
    /**
     * Each instance is changed in place: page and isLoading on the worker thread, items on the
     * main thread. Every emission of a category's LiveData is therefore the same object.
     */
    public static class CatContext {
        public int catId = 0;
        public boolean isLoading = false;
        public int page = 1;
        public List<ProductResponse.Data.Items> items = new ArrayList<>();
    }
    /**
     * Expects the asset to be a JSON array of objects, each with an integer "id" and a string
     * "name"; their order is the tab order.
     */
    public static List<CatItem> getCats(Context context) {
        List<CatItem> cats = new ArrayList<>();
        String json = readStringFromAssets(context, "cats.json");
        JSONArray array = JSONArray.parseArray(json);
        for(int i = 0; i < array.size(); ++i) {
            JSONObject jsonObject = array.getJSONObject(i);
            CatItem ci = new CatItem();
            ci.setId(jsonObject.getInteger("id"));
            ci.setName(jsonObject.getString("name"));
            cats.add(ci);
        }
        return cats;
    }


    public LiveData<CatContext> getItems(Integer catId) {
        // Switching the current category is a side effect of every call, and the fragment relies
        // on it to filter updates.
        if(currentCatId.getValue().compareTo(catId) != 0) {
            currentCatId.setValue(catId);
        }
        if(!catItems.containsKey(catId)) {
            CatContext catContext = new CatContext();
            catContext.catId = catId;
            MutableLiveData<CatContext> liveData = new MutableLiveData<>(catContext);
            catItems.put(catId, liveData);
            loadData(catId, catContext.page);
            return liveData;
        }
        return catItems.get(catId);
    }

    public LiveData<CatContext> getNextPage(Integer catId) {
        Integer currentCatId = getCurrentCatId();
        // Returns null when the category is not current or has never been requested.
        if(catId.compareTo(currentCatId) != 0) {
            return null;
        }
        if(!catItems.containsKey(catId)) {
            return null;
        }
        MutableLiveData<CatContext> ld = catItems.get(catId);
        CatContext context = ld.getValue();
        if(context.isLoading) {
            return ld;
        }
        // The page is advanced before the request. A failed request sets it back, so the same page
        // is asked for again next time.
        context.page++;
        loadData(catId, context.page);
        return ld;
    }
    public boolean loadData(Integer catId, int page) {

        // For example, catId 7 and page 2 append "&catid=7&page=2" to BASE_URL.
        String url = BASE_URL + "&catid=" + catId.toString() + "&page=" + page;
        Log.e(TAG, url);
        MutableLiveData<CatContext> liveCatContext = catItems.get(catId);
        if(liveCatContext == null) {
            return false;
        }
        final CatContext catContext = liveCatContext.getValue();
        if(catContext == null) {
            return false;
        }

        URL apiUrl = null;
        try {
            apiUrl = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(apiUrl == null) {
            return false;
        }
        // The flag is set on the calling thread before the task is queued, so a second scroll
        // event arriving at once already sees a load in progress.
        catContext.isLoading = true;
        apiQueue.execute(new HttpRequestRunnable(apiUrl, 0, new HashMap<>()) {

            @Override
            public void run() {
                requestHeaders.put("Accept", "*/*");
                requestHeaders.put("Accept-Encoding", "gzip,deflate");
                HttpResponse response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    if(connection != null) {
                        connection.setInstanceFollowRedirects(true);
                        for(String k: requestHeaders.keySet()) {
                            connection.addRequestProperty(k, requestHeaders.get(k));
                        }
                        connection.connect();
                        response = new HttpResponse(connection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed or non-200 request gives its page back, so the next getNextPage asks
                // for it again. This happens before loading ends, while no other page is asked for.
                if (response == null || HttpURLConnection.HTTP_OK != response.getResponseCode()) {
                    catContext.page = page - 1;
                }
                catContext.isLoading = false;
                if (response != null && HttpURLConnection.HTTP_OK == response.getResponseCode()) {

                    String body = response.getBodyString();
                    JSONObject responseJson = parseJson(body);

                    // A 200 response with no data or no items publishes nothing and leaves the
                    // page counter advanced.
                    ProductResponse pr = JSONObject.toJavaObject(responseJson, ProductResponse.class);
                    if(pr != null && pr.getData() != null && pr.getData().getItems() != null) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pages are appended, never replaced, so the list grows by one
                                // page per successful load.
                                catContext.items.addAll(pr.getData().getItems());
                                liveCatContext.setValue(catContext);
                            }
                        });
                    }
                }


            }
        });
        // True only means a request was queued, not that it succeeded.
        return true;
    }

    /**
     * Lines are joined with "\n", and the final line break is dropped. An empty file gives "". On
     * an IOException, whatever was read so far is returned.
     */
    public static String readStringFromAssets(Context context, String fileName) {
        // The application context is used, so the AssetManager does not depend on the caller's
        // lifetime.
        AssetManager am =  context.getApplicationContext().getAssets();
        StringBuffer txt = new StringBuffer();
        String line = "";//设置一开始字符串为空。

        InputStream is = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            is = am.open(fileName);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            //Read the file
            String first = br.readLine();
            txt.append(first == null ? "" : first);
            while ((line = br.readLine()) != null) {
                txt.append("\n" + line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (final IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
                if (isr != null) isr.close();
                if (is != null) is.close();
            } catch(IOException ex) {
                ex.printStackTrace();
            }

        }
        return txt.toString();
    }
}
