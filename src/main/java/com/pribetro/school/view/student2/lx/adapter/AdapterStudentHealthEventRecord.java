package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;

import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonalHealthEventRecord;

import java.util.List;

/**
 * A student's health-event records. The rows have the same shape as a staff member's, so they are
 * shown the same way.
 */
public class AdapterStudentHealthEventRecord extends AdapterPersonalHealthEventRecord {

    public AdapterStudentHealthEventRecord(Context context, List list) {
        super(context, list);
    }
}
