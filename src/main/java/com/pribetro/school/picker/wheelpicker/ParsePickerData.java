/*
 * Loads a province, city and area JSON array, either from an asset file or from a given string,
 * and parses it with Jackson on a background thread. It flattens the result into three nested
 * lists of names for a three-level linked picker and also keeps the raw maps. Results and parse
 * failures go to ParseDataListener on the UI thread. Once a delivery has succeeded, start replays
 * the cached lists without parsing again. getValueByIndex maps the picked indices back to id
 * fields in the raw maps.
 */
package com.pribetro.school.picker.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择器取值(省市区连动)
 */
public class ParsePickerData {
    private Activity activity;
    /**
     * Raw parsed provinces, each one a Map; handed to the listener and usable with
     * getValueByIndex.
     */
    private List data = new ArrayList();
    private List<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) holds the area names of city j in province i.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private ObjectMapper mapper;
    /**
     * Asset read by the no-argument start().
     */
    private String fileName = "province.json";
    public static final String keyCityListName = "citylist";
    public static final String keyAreaListName = "arealist";
    /**
     * All three name keys are "name"; the levels differ only by the list keys.
     */
    public static final String keyProvinceName = "name";
    public static final String keyCityName = "name";
    public static final String keyAreaName = "name";
    private ParseDataListener listener;
    /**
     * Set on the UI thread after onSuccess has run; only then does start reuse the cached lists.
     */
    private boolean isSuccess;

    /**
     * 解析数据监听器
     */
    public interface ParseDataListener {
        void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data);

        void onFailed();
    }

    public ParsePickerData(Activity activity, ParseDataListener listener) {
        this.activity = activity;
        this.listener = listener;
        //初始化Jackson
        mapper = new ObjectMapper();
        // Jackson reads into ArrayList as nested Maps and Lists, which the casts below rely on.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * When the data is already cached, jsonStr is ignored and the old lists are delivered again.
     */
    public void start(final String jsonStr) {
        if (isSuccess) {
            if (listener != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(options1Items, options2Items, options3Items, data);
                    }
                });
        } else {
            // Parsing runs off the caller's thread. addDataToList is synchronized, so overlapping
            // starts run one after another.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    addDataToList(jsonStr);
                }
            }.start();
        }
    }

    public void start() {
        // The asset is read on the caller's thread before the worker thread starts.
        start(getJsonStringFromAssets(activity, fileName));
    }

    /**
     * 添加要显示的择器数据
     */
    private synchronized void addDataToList(String jsonStr) {
        ArrayList proList = parseData(jsonStr);
        // Null means parsing failed and onFailed has already been posted.
        if (proList == null)
            return;

        // Clearing first makes a rerun replace the earlier content instead of appending to it.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        data.clear();
        data.addAll(proList);

        for (int n1 = 0; n1 < proList.size(); n1++) { //遍历 省级

            Map proMap = (Map) proList.get(n1);

            // The province name skips parseName, so a missing value becomes the text "null" here.
            String provinceStr = proMap.get(keyProvinceName) + "";

            List cityList = (ArrayList) proMap.get(keyCityListName);//州的集合

            // Collects one area-name list per city; it becomes this province's options3Items
            // entry.
            ArrayList<List<String>> cities_list = new ArrayList<List<String>>();// 州级 总 1、2 级


            ArrayList<String> cities = new ArrayList<String>();//州级 总 第一级

            for (int n2 = 0; n2 < cityList.size(); n2++) {// 遍历 市级

                Map cityMap = (Map) cityList.get(n2);
                cities.add(parseName(cityMap.get(keyCityName) + ""));

                List arealist = (List) cityMap.get(keyAreaListName);//县、区(第2级) 的集合

                ArrayList<String> areas = new ArrayList<String>();//州级   1 级
                for (int n3 = 0; n3 < arealist.size(); n3++) { //遍历 县、区(第2级)
                    Map areaMap = (Map) arealist.get(n3);
                    areas.add(parseName(areaMap.get(keyAreaName) + ""));
                }
                cities_list.add(areas);//州级   2 级

            }
            options1Items.add(provinceStr);
            options2Items.add(cities);
            options3Items.add(cities_list);
        }
        // Delivery is posted to the UI thread. With no listener, isSuccess stays false and later
        // starts parse again.
        if(listener!=null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(options1Items, options2Items, options3Items, data);
                    isSuccess = true;
                }
            });
    }

    /**
     * 过滤字段中的 “null”
     */
    private String parseName(String str) {
        // Example: "null" or "" becomes "", and any other text is returned unchanged. String
        // concatenation above turns a missing value into "null".
        String result = "";
        if (str != null && !str.equals("null") && !str.equals("")) {
            result = str;
        }
        return result;
    }

    private ArrayList parseData(String result) {//Jackson 解析
        ArrayList detail = null;
        try {
            // A null string is passed to Jackson as "". An IOException from readValue is printed,
            // onFailed is posted, and null is returned.
            if (result == null)
                result = "";
            detail = mapper.readValue(result, ArrayList.class);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed();
                    }
                });
        }
        return detail;
    }

    /**
     * 读取assets文本内容
     */
    private String getJsonStringFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            // Reads with the platform default charset.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without their line breaks. On an IOException, whatever was read
                // so far is returned, possibly an empty string.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 选择结果
     */

    public static String[] getValueByIndex(List levelData_1, String key_1, String key_2,
                                           int options1, int options2, int options3,
                                           String idKey_1, String idKey_2, String idKey_3) {
        //查找数据
        String valueId_1 = "", valueId_2 = "", valueId_3 = "";
        // levelData_1 is the raw province list. key_1 and key_2 are the child-list keys of levels
        // one and two, and the idKey arguments name the id field at each level. Indices are not
        // bounds-checked and must be valid. Example: (0, 1, 2) returns the ids of province 0, city
        // 1 of it, and area 2 of that city. A missing id becomes "".
        Map object_1 = (Map) levelData_1.get(options1);
        valueId_1 = object_1.get(idKey_1) + "";
        if (valueId_1.equals("null"))
            valueId_1 = "";

        List arr_2 = (List) object_1.get(key_1);
        // Without a child list, the deeper ids stay "".
        if (arr_2 != null) {
            Map object_2 = (Map) arr_2.get(options2);
            valueId_2 = object_2.get(idKey_2) + "";
            if (valueId_2.equals("null"))
                valueId_2 = "";

            List arr_3 = (List) object_2.get(key_2);
            if (arr_3 != null) {
                Map object_3 = (Map) arr_3.get(options3);
                valueId_3 = object_3.get(idKey_3) + "";
                if (valueId_3.equals("null"))
                    valueId_3 = "";
            }
        }
        return new String[]{valueId_1, valueId_2, valueId_3};
    }



}
