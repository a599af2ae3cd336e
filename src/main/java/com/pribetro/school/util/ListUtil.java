/*
 * Walks a tree of up to three levels made of Lists of Maps, where each Map may hold the next List
 * under a caller-given key. Two walkers edit every Map at each of the three levels in place,
 * adding or removing the same set of keys. Two formatters flatten the tree into parallel lists of
 * names, and getValueByIndex reads back the three labels for one chosen index path. Every element
 * is cast to Map and every child value to List, so other types throw ClassCastException.
 */
package com.pribetro.school.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListUtil {

    /**
     * 向三层嵌套列表中每一层的Map添加一组值
     */
    public static List addValueToMapInList(List list_source1, String key_list2, String key_list3, String[] keys_l2, Object[] values_removed) {
        // Level one is processed before its children are checked, so a map without a child list
        // still gets the values; the same value objects go into every map, not copies.
        for (int i = 0; i < list_source1.size(); i++) {
            Map map1 = (Map) list_source1.get(i);
            List list2 = (List) map1.get(key_list2);
            //处理第一层
            addValueToMap(map1, keys_l2, values_removed);
            if (list2 == null || list2.size() == 0) {
                continue;
            }
            for (int j = 0; j < list2.size(); j++) {
                Map map2 = (Map) list2.get(j);
                List list3 = (List) map2.get(key_list3);
                //处理第二层
                addValueToMap(map2, keys_l2, values_removed);
                if (list3 == null || list3.size() == 0) {
                    continue;
                }
                for (int k = 0; k < list3.size(); k++) {
                    Map map3 = (Map) list3.get(k);
                    //处理第三层
                    addValueToMap(map3, keys_l2, values_removed);
                }
            }
        }
        // Returns the same list it was given, now mutated.
        return list_source1;
    }

    /**
     * 从三层嵌套列表中每一层的Map移除指定的键
     */
    public static List removeUnusefulParamsFromList(List list_source1, String key_list2, String key_list3, String... params_removed) {
        // Mirrors addValueToMapInList: every map at each level loses the keys, even when it has no
        // child list.
        for (int i = 0; i < list_source1.size(); i++) {
            Map map1 = (Map) list_source1.get(i);
            List list2 = (List) map1.get(key_list2);
            //处理第一层
            removeValueFromMap(map1, params_removed);
            if (list2 == null || list2.size() == 0) {
                continue;
            }
            for (int j = 0; j < list2.size(); j++) {
                Map map2 = (Map) list2.get(j);
                List list3 = (List) map2.get(key_list3);
                //处理第二层
                removeValueFromMap(map2, params_removed);
                if (list3 == null || list3.size() == 0) {
                    continue;
                }
                for (int k = 0; k < list3.size(); k++) {
                    Map map3 = (Map) list3.get(k);
                    //处理第三层
                    removeValueFromMap(map3, params_removed);
                }
            }
        }
        return list_source1;
    }

    /**
     * 释放Map中的一些值
     */
    public static void removeValueFromMap(Map map, String[] params_removed) {
        // A null map or key array is skipped silently; keys that are absent are ignored by
        // Map.remove.
        if (map == null || params_removed == null) {
            return;
        }
        for (int i = 0; i < params_removed.length; i++) {
            map.remove(params_removed[i]);
        }
    }

    /**
     * 向Map中添加一堆值
     */
    public static void addValueToMap(Map map, String[] params, Object[] values_added) {
        if (map == null || params == null || values_added == null) {
            return;
        }
        // Keys and values pair by index, so arrays of different length change nothing: {"a","b"}
        // with {1} leaves the map as it was.
        if (params.length != values_added.length) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            map.put(params[i], values_added[i]);
        }
    }

    /**
     * list_source = [{name:,list2:}]
     * 把三层嵌套列表拆分成三级数据，不足三级的用空字符串补齐
     */
    public static void formatList1To3(List list_source, List list_list1_name, List list_list2_value, List list_list3_value,
                                      String key_list2, String key_list3, String key_map1, String key_map2, String key_map3) {
        // The loop runs over a shallow snapshot, so its length is fixed at call time even if
        // list_source is also one of the output lists.
        List list_list1 = new ArrayList();
        list_list1.clear();
        list_list1.addAll(list_source);
        for (int i = 0; i < list_list1.size(); i++) {
            Map map1 = (Map) list_list1.get(i);
            //给list_list1_name赋值
            if (list_list1_name != null) {
                // A missing key becomes the text "null" through string concatenation; unlike
                // getValueByIndex, these formatters keep that text.
                list_list1_name.add(map1.get(key_map1) + "");
            }
            List list_list2 = (List) map1.get(key_list2);
            List list_list2_value_ = new ArrayList();
            List list_list3_value_ = new ArrayList();
            // Keeps the three outputs aligned by index: a first-level entry with no children still
            // adds one "" at level two and a list holding one "" at level three.
            if (list_list2 == null || list_list2.size() == 0) {
                //第二层和第三层填充空字符
                list_list2_value_.add("");
                List list_value_3 = new ArrayList();
                list_value_3.add("");
                list_list3_value_.add(list_value_3);
            } else {
                for (int j = 0; j < list_list2.size(); j++) {
                    Map map2 = (Map) list_list2.get(j);
                    List list_list3 = (List) map2.get(key_list3);
                    //给list_list2_value赋值
                    list_list2_value_.add(map2.get(key_map2) + "");//填充2层
                    //给list_list3_value赋值
                    List list_value_3 = new ArrayList();
                    if (list_list3 == null || list_list3.size() == 0) {
                        //第三层填充空字符
                        list_value_3.add("");
                    } else {
                        for (int k = 0; k < list_list3.size(); k++) {
                            Map map3 = (Map) list_list3.get(k);
                            //填充3层
                            list_value_3.add(map3.get(key_map3) + "");
                        }
                    }
                    // Each level-two item adds one inner list, so list_list3_value_.get(j) lines
                    // up with list_list2_value_.get(j). For [{n:A, c:[{n:a1}]}] the outputs are
                    // names [A], level two [[a1]] and level three [[[""]]].
                    list_list3_value_.add(list_value_3);
                }
            }
            //第二层
            if (list_list2_value != null) {
                list_list2_value.add(list_list2_value_);
            }
            //第三层
            if (list_list3_value != null) {
                list_list3_value.add(list_list3_value_);
            }
        }
    }

    /**
     * Two-level version of formatList1To3, with the same skipping of null outputs and "" padding:
     * a first-level entry with no children yields [""].
     */
    public static void formatList1To2(List list_source, List list_list1_name, List list_list2_value, String key_list2,
                                      String key_map1, String key_map2) {
        List list_list1 = new ArrayList();
        list_list1.clear();
        list_list1.addAll(list_source);
        for (int i = 0; i < list_list1.size(); i++) {
            Map map1 = (Map) list_list1.get(i);
            //给list_list1_name赋值
            if (list_list1_name != null) {
                list_list1_name.add(map1.get(key_map1) + "");
            }
            List list_list2 = (List) map1.get(key_list2);
            List list_list2_value_ = new ArrayList();
            if (list_list2 == null || list_list2.size() == 0) {
                //第二层填充空字符
                list_list2_value_.add("");
            } else {
                for (int j = 0; j < list_list2.size(); j++) {
                    Map map2 = (Map) list_list2.get(j);
                    //给list_list2_value赋值
                    list_list2_value_.add(map2.get(key_map2) + "");//填充2层
                }
            }
            //第二层
            if (list_list2_value != null) {
                list_list2_value.add(list_list2_value_);
            }
        }
    }

    /**
     * @return [level1, level2, level3]
     */
    public static String[] getValueByIndex(List list_source1, String key_list2, String key_list3,
                                           int index_1, int index_2, int index_3,
                                           String key_map1, String key_map2, String key_map3) {
        String level1 = "";
        String level2 = "";
        String level3 = "";
        // Each index must be in range for its level; only a null child list is tolerated, and an
        // empty one with any index throws IndexOutOfBoundsException.
        Map map1 = (Map) list_source1.get(index_1);
        level1 = map1.get(key_map1) + "";
        // Turns the "null" text produced by a missing key into an empty string; a stored value
        // whose text is "null" is cleared too.
        if (level1.equals("null")) {
            level1 = "";
        }
        List list2 = (List) map1.get(key_list2);
        if (list2 != null) {
            Map map2 = (Map) list2.get(index_2);
            //处理第二层
            level2 = map2.get(key_map2) + "";
            if (level2.equals("null")) {
                level2 = "";
            }
            List list3 = (List) map2.get(key_list3);
            if (list3 != null) {
                Map map3 = (Map) list3.get(index_3);
                //处理第三层
                level3 = map3.get(key_map3) + "";
                if (level3.equals("null")) {
                    level3 = "";
                }
            }
        }
        // Levels below a null child list stay empty, e.g. a first-level map without key_list2
        // gives [name, "", ""].
        return new String[]{level1, level2, level3};
    }
}
