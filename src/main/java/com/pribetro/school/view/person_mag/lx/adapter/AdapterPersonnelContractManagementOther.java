/*
 * Shows one row per contract attachment group, with its name and its files split two ways. Entries
 * typed type_file go to a vertical FilePickerShowAdapter list, and all others stay in a
 * MediaContainer grid. Each group's attacheds array is read, the attached JSON string inside each
 * element is parsed, and every parsed entry is tagged with that element's id before the split.
 * Deleting from either list posts that id to /app/orgMember/contract/deleteOtherAttach through the
 * hosting BaseActivity. The item is removed locally only in the success callback. The context must
 * be a BaseActivity.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.adapter.OnDeleteListener;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterPersonnelContractManagementOther extends RecyclerView.Adapter{
    private Context context;
    private List list;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPersonnelContractManagementOther(Context context, List list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_personnel_contract_management_toher,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map=(Map)list.get(position);
        VH vh=(VH)holder;
        vh.tv_name.setText("# "+StringUtil.formatNullTo_(map.get("name")));
      // list1 gathers the parsed entries of every attachment element of this row and is rebuilt on
      // each bind.
      List list1 = new ArrayList();
      for (Object object : JsonHelper.getInstance().objToList(map.get("attacheds"))){
          Map att = JsonHelper.getInstance().objToMap(object);
          // attached holds a JSON array as a string, so it is parsed with jsonToList rather than
          // read as a list.
          List aList = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(att.get("attached")));
          for (Object map1: aList){
              Map map2 = JsonHelper.getInstance().objToMap(map1);
              // Each entry gets the id of the attachment element it came from; both delete paths
              // send this id.
              map2.put("id",att.get("id"));
          }
          list1.addAll(aList);
      }
        // With no entries at all, the else branch clears the file adapter and hides the media
        // grid, so a recycled holder shows nothing from an earlier row.
        if (list1.size()!=0){
            ArrayList<FileEntity> data = new ArrayList<>();
            for (int i=0;i< list1.size();i++){
                Map objMap = JsonHelper.getInstance().objToMap(list1.get(i));
                // type_file entries become FileEntity objects and leave list1; the rest stay for
                // the media grid.
                if ("type_file".equals(objMap.get("type"))){
                    FileEntity entity = new FileEntity(1,"","");
                    entity.setUri(objMap.get("file_url")+"");
                    entity.setSize(objMap.get("size")+"");
                    entity.setName(objMap.get("name")+"");
                    // Suffixes TXT, PDF, DOC, PPT and XLS each pick an icon, IMG sets 0, and any
                    // other suffix keeps the default icon. The match is exact, so a lowercase pdf
                    // keeps the default.
                    int picId = R.mipmap.file_picker_def;
                    if("TXT".equals(objMap.get("suffix")+"")){
                        picId = R.mipmap.file_picker_txt;
                    }else if("PDF".equals(objMap.get("suffix")+"")){
                        picId = R.mipmap.file_picker_pdf;
                    }else if("DOC".equals(objMap.get("suffix")+"")){
                        picId = R.mipmap.file_picker_word;
                    }else if("PPT".equals(objMap.get("suffix")+"")){
                        picId = R.mipmap.file_picker_ppt;
                    }else if("XLS".equals(objMap.get("suffix")+"")){
                        picId = R.mipmap.file_picker_excle;
                    }else if("IMG".equals(objMap.get("suffix")+"")){
                        picId = 0;
                    }
                    String[] strings=new String[]{};
                    entity.setFileType(new FileType(objMap.get("suffix")+"",strings,picId));
                    // The date field carries the entry's id, which the delete listener reads back
                    // with getDate.
                    entity.setDate(StringUtil.formatNullTo_(objMap.get("id")));
                    data.add(entity);
                    // files go to the file list; only media stays in list1
                    list1.remove(i);
                    // Stepping back after the remove keeps i on the element that shifted into the
                    // freed slot. With [file, file, img], i=0 removes the first file, and the
                    // second file is checked next at index 0. That file is removed too, and img is
                    // left alone.
                    i--;
                }
            }
            // A new file adapter is built on every bind; if every entry was media, data is empty
            // and the list shows no rows.
            FilePickerShowAdapter adapter = new FilePickerShowAdapter(context, data);
            adapter.setOnDeleteListener(new OnDeleteListener() {
                @Override
                public void delete(ArrayList<FileEntity> files, FileEntity file) {
                    Map<String,Object> pMap2 = AskServer.getInstance(context).getPostInfo();
                    pMap2.put("id", file.getDate());
                    ((BaseActivity)context).requestDeleteData(pMap2, "/app/orgMember/contract/deleteOtherAttach", new RequestData() {
                        @Override
                        public void onObject(Object obj) {
                            ToastUtil.showToast("删除成功");
                            // The file leaves the list only inside onObject, after the request has
                            // returned an object.
                            files.remove(file);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            vh.mRecyclerView.setAdapter(adapter);
            vh.fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
            // Clearing before addAll keeps media from a previously bound row from piling up in a
            // recycled holder.
            vh.fragment_yhs_mediacontainer.clearData();
            vh.fragment_yhs_mediacontainer.addAll(list1);
            vh.fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }else {
            vh.mRecyclerView.setAdapter(null);
            vh.fragment_yhs_mediacontainer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private MediaContainer fragment_yhs_mediacontainer;
        private RecyclerView mRecyclerView;
        public VH(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            fragment_yhs_mediacontainer=itemView.findViewById(R.id.fragment_yhs_mediacontainer);
            mRecyclerView=itemView.findViewById(R.id.rl_file);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The delete icon shows only when the hosting activity's intent has isCollegeManager
            // equal to 1. It is read once per holder, not on each bind.
            if(((Activity)context).getIntent().getIntExtra("isCollegeManager",0)==1)  fragment_yhs_mediacontainer.setShowDelIcon(true);
            else  fragment_yhs_mediacontainer.setShowDelIcon(false);
            fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
            // The add control is turned off, so this grid only shows and deletes existing media.
            fragment_yhs_mediacontainer.setShowAdd(false);
            fragment_yhs_mediacontainer.init((Activity) context, 10, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int i, Map map) {
                    mediaContainer.showMedia(list, i, map);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                    Map pMap = AskServer.getInstance(context).getPostInfo();
                    // This id is the attachment element id stamped onto the entry during binding.
                    pMap.put("id", map.get("id"));
                    ((BaseActivity) context).requestDeleteData(pMap, "/app/orgMember/contract/deleteOtherAttach", new RequestData() {
                        @Override
                        public void onObject(Object obj) {
                            ToastUtil.showToast("删除成功");
                            // delMedia runs only in the success callback, so the grid changes
                            // after the server call returns an object.
                            mediaContainer.delMedia(list, map);
                        }
                    });
                }
            });
        }

    }
}
