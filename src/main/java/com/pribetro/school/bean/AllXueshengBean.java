package com.pribetro.school.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the student query (getAllXuesheng): the students of a class.
 */
public class AllXueshengBean implements Serializable {
    private List<StudentListBean> list;

    public List<StudentListBean> getList() {
        return list;
    }
}
