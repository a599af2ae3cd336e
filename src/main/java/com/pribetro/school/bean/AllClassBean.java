package com.pribetro.school.bean;

import com.pribetro.school.adapter.GradeListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the class query (getAllClass): the classes of a grade, as GradeListBean rows.
 */
public class AllClassBean implements Serializable {
    private List<GradeListBean> list;

    public List<GradeListBean> getList() {
        return list;
    }
}
