package com.pribetro.school.bean;

import com.pribetro.school.adapter.GradeListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the grade queries (getAllGradeForCollege, getAllGrade): the grades or units, as GradeListBean rows.
 */
public class GradeForCollege implements Serializable {
    private List<GradeListBean> list;

    public List<GradeListBean> getList() {
        return list;
    }
}
