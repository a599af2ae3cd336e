package com.pribetro.school.bean;

import java.io.Serializable;

/**
 * One student row of the student query (AllXueshengBean.getList()); AdapterStudentClsGrade shows
 * its name. Other fields are added with the code that reads them.
 */
public class StudentListBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
