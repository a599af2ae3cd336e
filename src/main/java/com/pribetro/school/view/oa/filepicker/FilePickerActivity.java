/*
 * Scans the device's external storage in the background for the picker's document types and lists
 * the results with a checkbox per row. It then writes the rows the user ticked into the shared
 * PickerManager.files list and finishes with RESULT_OK. initData starts the scan, and the adapter
 * reads the same list field that the scan callback fills, so the screen shows no rows until the
 * task returns. Selection lives on the FileEntity objects themselves: row taps flip isSelected,
 * and confirm later collects the flipped ones.
 */
package com.pribetro.school.view.oa.filepicker;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the documents found on the device's storage (PickerManager's file types) for choosing.
 * "确定" adds the chosen files to PickerManager.files and returns RESULT_OK; with the extra
 * "single" = 1 only one file can be chosen and it replaces the earlier choice.
 */
public class FilePickerActivity extends BaseActivity {
    private BaseRecyclerView rv_files;
    private BaseTextView btv_empty;
    private List<FileEntity> list = new ArrayList<>();
    private FileAdapter adapter;
    private boolean single;
    /**
     * Set in onDestroy so that the scan callback, which can still arrive after the screen is gone,
     * skips touching the views.
     */
    private boolean destroyed;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_picker);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择文件", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        rv_files = (BaseRecyclerView) findViewById(R.id.rv_files);
        btv_empty = (BaseTextView) findViewById(R.id.btv_empty);
        rv_files.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any value other than 1, including a missing extra, keeps multiple selection.
        single = getIntent().getIntExtra("single", 0) == 1;
        adapter = new FileAdapter();
        rv_files.setAdapter(adapter);
        showLoading();
        // The task walks the folder tree off the main thread and calls scannerResult from
        // onPostExecute, which AsyncTask runs on the main thread, so the list and adapter are
        // changed on the UI thread.
        new FileScannerTask(Environment.getExternalStorageDirectory(), PickerManager.getInstance().getFileTypes(), new FileScannerTask.FileScannerListener() {
            @Override
            public void scannerResult(List<FileEntity> entities) {
                if (destroyed) {
                    return;
                }
                stopLoading();
                // The list is replaced rather than appended to, so the adapter and confirm see
                // only this scan's results.
                list.clear();
                list.addAll(entities);
                adapter.notifyDataSetChanged();
                btv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Collects the ticked rows in list order; with none ticked it only shows a toast and the
     * screen stays open.
     */
    private void confirm() {
        List<FileEntity> chosen = new ArrayList<>();
        for (FileEntity entity : list) {
            if (entity.isSelected()) {
                chosen.add(entity);
            }
        }
        if (chosen.isEmpty()) {
            ToastUtil.showToast("请选择文件");
            return;
        }
        List<FileEntity> files = PickerManager.getInstance().files;
        // In single mode the earlier choice is dropped first, so the one ticked file replaces it
        // instead of being added to it.
        if (single) {
            files.clear();
        }
        for (FileEntity entity : chosen) {
            boolean present = false;
            // Skips a file whose path equals one already in files, so picking the same document
            // twice keeps one copy. For example, files holding /a.pdf and a choice of /a.pdf and
            // /b.doc adds only /b.doc. An entity with a null path never matches and is always
            // added.
            for (FileEntity old : files) {
                if (entity.getPath() != null && entity.getPath().equals(old.getPath())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                files.add(entity);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(activity).inflate(R.layout.item_file_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(VH vh, int position) {
            FileEntity entity = list.get(position);
            vh.iv_type.setImageResource(entity.getFileType() != null ? entity.getFileType().getIconStyle() : R.mipmap.file_picker_def);
            vh.btv_name.setText(entity.getName());
            vh.btv_size.setText(entity.getSize());
            vh.cb_select.setChecked(entity.isSelected());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv_type;
            BaseTextView btv_name;
            BaseTextView btv_size;
            CheckBox cb_select;

            VH(View itemView) {
                super(itemView);
                iv_type = itemView.findViewById(R.id.iv_type);
                btv_name = itemView.findViewById(R.id.btv_name);
                btv_size = itemView.findViewById(R.id.btv_size);
                cb_select = itemView.findViewById(R.id.cb_select);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives NO_POSITION when the row has no current
                        // position, for example during a data change; the tap is then ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        FileEntity entity = list.get(position);
                        // In single mode, deselecting leaves the other rows unchanged; only a new
                        // selection clears them.
                        boolean select = !entity.isSelected();
                        // In single mode choosing a file drops the previous choice.
                        if (single && select) {
                            for (FileEntity other : list) {
                                other.setSelected(false);
                            }
                        }
                        entity.setSelected(select);
                        // The whole list is redrawn because in single mode other rows' checkboxes
                        // may have changed as well.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
