/*
 * Builds fixed option lists in code, one method per list. Each entry is a new HashMap with a
 * display "name", a "c" flag set to false and a string "id". Every call builds fresh maps, so
 * changing "c" in one returned list leaves other calls' lists untouched. Ids are unique within
 * each list. In getGlzz the id order differs from the list order, so callers should match entries
 * by id rather than by position.
 */
package com.pribetro.school.view.teache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacheData {

    /**
     * Returns 11 subject entries, ids "1" to "11" in list order.
     */
    public static List getRjkm(){
        List list=new ArrayList();
        Map map;

        map =new HashMap();
        map.put("name","语文");
        // "c" starts as Boolean false in every entry of both lists.
        map.put("c",false);
        map.put("id","1");
        list.add(map);

        map =new HashMap();
        map.put("name","数学");
        map.put("c",false);
        map.put("id","2");
        list.add(map);

        map =new HashMap();
        map.put("name","英语");
        map.put("c",false);
        map.put("id","3");
        list.add(map);

        map =new HashMap();
        map.put("name","物理");
        map.put("c",false);
        map.put("id","4");
        list.add(map);

        map =new HashMap();
        map.put("name","化学");
        map.put("c",false);
        map.put("id","5");
        list.add(map);

        map =new HashMap();
        map.put("name","生物");
        map.put("c",false);
        map.put("id","6");
        list.add(map);

        map =new HashMap();
        map.put("name","政治");
        map.put("c",false);
        map.put("id","7");
        list.add(map);

        map =new HashMap();
        map.put("name","历史");
        map.put("c",false);
        map.put("id","8");
        list.add(map);

        map =new HashMap();
        map.put("name","地理");
        map.put("c",false);
        map.put("id","9");
        list.add(map);

        map =new HashMap();
        map.put("name","美术");
        map.put("c",false);
        map.put("id","10");
        list.add(map);

        map =new HashMap();
        map.put("name","计算机");
        map.put("c",false);
        map.put("id","11");
        list.add(map);

        return list;
    }

    /**
     * Returns 17 post entries, covering ids "1" to "17", but not in list order.
     */
    public static List getGlzz(){
        List list=new ArrayList();
        Map map;

        map =new HashMap();
        map.put("name","校长");
        map.put("c",false);
        map.put("id","1");
        list.add(map);

        map =new HashMap();
        map.put("name","副校长");
        map.put("c",false);
        map.put("id","2");
        list.add(map);

        map =new HashMap();
        map.put("name","教导主任");
        map.put("c",false);
        map.put("id","3");
        list.add(map);

        map =new HashMap();
        map.put("name","年级组长");
        map.put("c",false);
        map.put("id","4");
        list.add(map);

        map =new HashMap();
        // Eleven per-subject lead entries follow, in the same subject order as getRjkm, with ids
        // "5" to "13" and then "16" and "17".
        map.put("name","学科组长（语文）");
        map.put("c",false);
        map.put("id","5");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（数学）");
        map.put("c",false);
        map.put("id","6");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（英语）");
        map.put("c",false);
        map.put("id","7");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（物理）");
        map.put("c",false);
        map.put("id","8");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（化学）");
        map.put("c",false);
        map.put("id","9");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（生物）");
        map.put("c",false);
        map.put("id","10");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（政治）");
        map.put("c",false);
        map.put("id","11");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（历史）");
        map.put("c",false);
        map.put("id","12");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（地理）");
        map.put("c",false);
        map.put("id","13");
        list.add(map);

        // The id jumps from "13" to "16" here, because "14" and "15" belong to the last two
        // entries.
        map =new HashMap();
        map.put("name","学科组长（美术）");
        map.put("c",false);
        map.put("id","16");
        list.add(map);

        map =new HashMap();
        map.put("name","学科组长（计算机）");
        map.put("c",false);
        map.put("id","17");
        list.add(map);

        // Id "14" comes after "17" in position, so the 16th entry has id "14".
        map =new HashMap();
        map.put("name","班主任");
        map.put("c",false);
        map.put("id","14");
        list.add(map);

        map =new HashMap();
        map.put("name","医务员");
        map.put("c",false);
        map.put("id","15");
        // The last entry has id "15", so all 17 ids from 1 to 17 appear exactly once.
        list.add(map);
        return list;
    }
}
