/*
 * Holds one person a seal is granted to, as received. Only the name, photo, college, department
 * and the joined sex-and-age text can be read; id and memberId have no getters.
 */
package com.pribetro.school.view.wode.rep;

import com.pribetro.school.util.StrUtil;

/**
 * A person a college seal is authorized to. sexAndAge joins sex and age for the row, e.g. "男 30岁".
 */
public class SealPersonRep {

    private String id;
    private String memberId;
    private String name;
    private String sex;
    private String age;
    private String largeImageUrl;
    private String collegeName;
    private String departmentName;

    /**
     * Each part is added only when it is non-empty, and the space only when both parts are
     * present: sex "女" with no age gives "女", age "25" with no sex gives "25岁", and neither gives
     * "".
     */
    public String getSexAndAge() {
        StringBuilder sb = new StringBuilder();
        if (!StrUtil.isEmpty(sex)) {
            sb.append(sex);
        }
        if (!StrUtil.isEmpty(age)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(age).append("岁");
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
