/*
 * Shows attachment records of any element type by turning each element into a Map through
 * JsonHelper every time a row is bound or tapped; nothing converted is cached. The icon is chosen
 * from the suffix by iconOf. A row tap opens the url with an ACTION_VIEW intent, and the delete
 * icon removes the element from the caller's list, which the adapter holds without copying.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows uploaded attachments given as maps ("name", "size", "suffix" and the url under
 * "file_url" or "url", as the attachment lists of the forms hold them). Tapping one opens its url;
 * the delete icon removes it from the list.
 */
public class FilePickerShowNewAdapter extends RecyclerView.Adapter<FilePickerShowNewAdapter.VH> {
    private Context context;
    /**
     * A raw List, since elements are read only through objToMap and never cast.
     */
    private List list;

    public FilePickerShowNewAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_file_picker_show, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.iv_type.setImageResource(iconOf(StringUtil.formatNullTo_(map.get("suffix"))));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_size.setText(StringUtil.formatNullTo_(map.get("size")));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * doc, xls and ppt are matched as prefixes so their x variants share the icon, while pdf and
     * txt must match exactly. For example, "DOCX" lowercases to "docx" and gets the word icon,
     * while "pdfx" gets the default. An empty suffix also falls through to the default.
     */
    private static int iconOf(String suffix) {
        String s = suffix.toLowerCase(Locale.ROOT);
        if (s.startsWith("doc")) {
            return R.mipmap.file_picker_word;
        } else if (s.startsWith("xls")) {
            return R.mipmap.file_picker_excle;
        } else if (s.startsWith("ppt")) {
            return R.mipmap.file_picker_ppt;
        } else if (s.equals("pdf")) {
            return R.mipmap.file_picker_pdf;
        } else if (s.equals("txt")) {
            return R.mipmap.file_picker_txt;
        }
        return R.mipmap.file_picker_def;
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
                    // Taps on a row with no current position, such as during a data change, are
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(position));
                    // url is read only when file_url gives an empty string.
                    String url = StringUtil.formatNullTo_(map.get("file_url"));
                    if ("".equals(url)) {
                        url = StringUtil.formatNullTo_(map.get("url"));
                    }
                    if ("".equals(url)) {
                        ToastUtil.showToast("无下载地址");
                        return;
                    }
                    // When no app handles the url, startActivity throws, and the toast replaces
                    // the crash.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast("没有可以打开该文件的应用");
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Removes the element from the caller's own list, so its owner sees the
                        // deletion too.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
