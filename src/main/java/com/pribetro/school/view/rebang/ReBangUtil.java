/*
 * Turns a JSON list of media entries into per-item maps keyed by media type.
 */
package com.pribetro.school.view.rebang;

import com.pribetro.school.http.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReBangUtil {

    /**
     * If the JSON does not parse to a list, the method returns at once. Each element is cast to
     * Map, so an element that is not a map throws ClassCastException.
     */
    public static void parse(String paramsJson){//解析参数
        List mediaList = JsonHelper.getInstance().jsonToList(paramsJson);
        if(mediaList == null){
            return;
        }
        List resultList = new ArrayList();
        for (int i = 0; i < mediaList.size(); i++) {
            Map mediaMap = (Map) mediaList.get(i);
            Map resultMap = new HashMap();
            // Only "type_img" entries get fields, for example {type: type_img, url: a.png} becomes
            // {type: type_img, img_url: a.png}. Audio, video and unknown types still add an empty
            // map, so the result has one entry per input item.
            switch (mediaMap.get("type") + "") {
                case "type_img":
                    resultMap.put("type","type_img");
                    resultMap.put("img_url", mediaMap.get("url") + "");
                    break;
                case "type_audio":
                    break;
                case "type_video":
                    break;
            }
            resultList.add(resultMap);
        }
    }
}
