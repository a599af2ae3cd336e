/*
 * Binds FileEntity rows to an icon, name and size, and wires two taps per row. Tapping the row
 * opens the file through open. Tapping the delete icon either hands the list and entity to the
 * OnDeleteListener or removes the row itself. The adapter keeps the caller's list object, so
 * removals here change that list for its owner, and comparing it by identity with
 * PickerManager.files decides whether deletion is offered.
 */
package com.pribetro.school.view.oa.filepicker.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.literature_contribution.util.FileUtils;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of files (icon, name, size). Tapping one opens it: a local file with an app that
 * handles its type, an uploaded one by its url. The delete icon shows for the files just picked
 * (PickerManager.files) and when an OnDeleteListener is set; without a listener it removes the
 * file from the list.
 */
public class FilePickerShowAdapter extends RecyclerView.Adapter<FilePickerShowAdapter.VH> {
    private Context context;
    private List<FileEntity> list;
    private OnDeleteListener onDeleteListener;

    public FilePickerShowAdapter(Context context, List<FileEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
        // Rebinds all rows because the delete icon's visibility depends on whether a listener is
        // set.
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_file_picker_show, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        FileEntity entity = list.get(position);
        // A type whose icon id is 0 also falls back to the default icon.
        int icon = entity.getFileType() != null && entity.getFileType().getIconStyle() != 0 ? entity.getFileType().getIconStyle() : R.mipmap.file_picker_def;
        vh.iv_type.setImageResource(icon);
        vh.btv_name.setText(StringUtil.formatNullTo_(entity.getName()));
        vh.btv_size.setText(StringUtil.formatNullTo_(entity.getSize()));
        // This is an identity check, not a content check: a different list holding the same files
        // as PickerManager.files does not count.
        boolean deletable = onDeleteListener != null || list == PickerManager.getInstance().files;
        vh.iv_delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void open(FileEntity entity) {
        // Prefers the entity's File, then a File built from a non-empty path; with neither, file
        // stays null and only the url can be used.
        File file = entity.getFile() != null ? entity.getFile() : (entity.getPath() != null && !"".equals(entity.getPath()) ? new File(entity.getPath()) : null);
        Intent intent = null;
        // A local file that still exists wins over the url. A missing file falls back to the url,
        // and with neither the user gets a toast.
        if (file != null && file.exists()) {
            intent = FileUtils.openFile(file);
        } else if (!"".equals(StringUtil.formatNullTo_(entity.geturl()))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.geturl()));
        }
        if (intent == null) {
            ToastUtil.showToast("无法打开该文件");
            return;
        }
        // startActivity throws ActivityNotFoundException when no installed app handles the intent,
        // and that is turned into a toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView iv_type;
        BaseTextView btv_name;
        BaseTextView btv_size;
        ImageView iv_delete;

        VH(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_size = itemView.findViewById(R.id.btv_size);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        open(list.get(position));
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FileEntity entity = list.get(position);
                    if (onDeleteListener != null) {
                        // The listener gets the adapter's own list when it is an ArrayList, so its
                        // removals change what is shown; otherwise it gets a copy. The adapter
                        // does not refresh itself after the call.
                        onDeleteListener.delete(list instanceof ArrayList ? (ArrayList<FileEntity>) list : new ArrayList<>(list), entity);
                    } else {
                        // Without a listener the row is removed from the caller's list directly,
                        // for example from PickerManager.files when that is the list being shown.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
