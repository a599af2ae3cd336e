/*
 * Activity that only shows the activity_m_person_resource layout when created, with no state or
 * further logic.
 */
package com.pribetro.school.view.teache;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribetro.school.R;

public class MActivityPersonResource extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_person_resource);
    }

}
