/*
 * Parses the bundled account.json asset, a JSON array of objects, into AccountItem beans that each
 * carry a name and a url, keeping the array order. getItems is static, so AccountFragment calls it
 * without the ViewModel instance. readStringFromAssets rebuilds the text line by line. If reading
 * fails it logs the exception and returns whatever it had already collected. mText only holds a
 * fixed string set in the constructor.
 */
package com.talrobex.bfz.ui.account;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrobex.bfz.model.uibeans.AccountItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AccountViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public AccountViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");

    }

    /**
     * Each array element becomes one AccountItem at the same index, and the fragment decides
     * divider versus row from the name.
     */
    public static List<AccountItem> getItems(Context context) {
        String json = readStringFromAssets(context, "account.json");
        List<AccountItem> items = new ArrayList<>();
        JSONArray jsonArray = JSONArray.parseArray(json);
        for (int i = 0; i < jsonArray.size(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            AccountItem item = new AccountItem();
            item.setName(jsonObject.getString("name"));
            item.setUrl(jsonObject.getString("url"));
            items.add(item);
        }

        return items;
    }

    /**
     * The first line is appended without a prefix and each later line with a leading "\n". This
     * keeps the inner line breaks but drops any trailing newline: lines "[", "{...}", "]" become
     * "[\n{...}\n]". An empty asset yields "".
     */
    public static String readStringFromAssets(Context context, String fileName) {
        AssetManager assetMgr = context.getApplicationContext().getAssets();
        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputStream = assetMgr.open(fileName);
            inputReader = new InputStreamReader(inputStream);
            bufReader = new BufferedReader(inputReader);
            String line;
            String first = bufReader.readLine();
            stringBuffer.append(first == null ? "" : first);
            while (( line = bufReader.readLine()) != null){
                stringBuffer.append("\n"+line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is null-checked because the open or a constructor can throw before the
            // later ones are assigned. A close failure is only logged, and the collected text is
            // still returned.
            try {
                if (null != bufReader)
                    bufReader.close();
                if (null != inputReader)
                    inputReader.close();
                if (null != inputStream)
                    inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }
}
