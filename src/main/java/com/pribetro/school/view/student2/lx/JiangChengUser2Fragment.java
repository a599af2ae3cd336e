/*
 * Fragment that only inflates fragment_jiang_cheng2 into its container without attaching it, and
 * has no data loading or listeners of its own.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;

public class JiangChengUser2Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jiang_cheng2, container, false);
    }
}
