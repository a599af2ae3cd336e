package com.pribetro.school.bean;

import java.io.Serializable;

/**
 * One student row of the student query (AllXueshengBean.getList()). The screens pass rows on
 * without reading fields yet; fields are added with the code that reads them.
 */
public class StudentListBean implements Serializable {
}
