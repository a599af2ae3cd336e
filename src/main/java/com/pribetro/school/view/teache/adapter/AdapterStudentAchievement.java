package com.pribetro.school.view.teache.adapter;

import android.content.Context;

import java.util.List;

/**
 * Students' scores entered by hand for one class, exam and subject: the score entry list, whose
 * typed scores go back into each row's map under "score".
 */
public class AdapterStudentAchievement extends AdapterScoreManualImport {

    public AdapterStudentAchievement(Context context, List list) {
        super(context, list);
    }
}
