/*
 * Base RecyclerView holder that adds only isApkInDebug, which checks the debuggable flag of the
 * running app.
 */
package com.pribetro.school.adapter;

import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.app.App;

public class AdapterViewHolder extends RecyclerView.ViewHolder {
    public AdapterViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isApkInDebug() {
        boolean isDebug = false;
        // Any exception while reading the flags is swallowed, and the method then returns its
        // initial false.
        try {
            //得到当前App的ApplicationInfo，进而拿到flags   /     0x00000002就是1<<1  (FLAG_DEBUGGABLE)
            isDebug = (0 != (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return isDebug;
    }
}
