/*
 * Holds the keys "areas", "organList" and "propertyParamList", plus key_list, a mutable static
 * string that starts empty.
 */
package com.pribetro.school.view.zichan;

public class OrganConfig {
    public static final String KEY_areas = "areas";
    public static final String KEY_organList = "organList";
    public static final String KEY_propertyParamList = "propertyParamList";

    public static String key_list = "";
}
