/*
 * Edits the list of punishment categories (type "2"). getData loads the categories and puts a
 * synthetic "+添加" (add) entry at index 0. Tapping that entry opens the add dialog. Long-pressing
 * any other entry asks for confirmation, removes it locally and sends a delete request. A valid
 * add is inserted locally at the chosen order position, posted to the server, and on success the
 * whole list is reloaded, which replaces the local insertion.
 */
package com.pribetro.school.view.student2.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.ItemChengJieFenLei2Adapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChengJieFenLei2Fragment extends BaseFragment{

    private ItemChengJieFenLei2Adapter mAdapter;
    /**
     * Backing list shared with the adapter; after a load, index 0 is the add entry and server
     * items start at 1.
     */
    private ArrayList<LinkedHashMap> mListData=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView, which initView later reads to find the RecyclerView.
        mView = inflater.inflate(R.layout.fragment_cheng_jie_fen_lei2, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView rvRecyclerview = mView.findViewById(R.id.rv_recyclerview);
        rvRecyclerview.setLayoutManager(new FlowLayoutManager());
        mAdapter = new ItemChengJieFenLei2Adapter(R.layout.item_item_chengjiefenlei1, mListData);
        rvRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add entry at position 0 reacts to a tap. add() receives the add entry
                // itself when the list has nothing else, otherwise the first real category.
                if (position == 0 ) {
                    if (mListData.size()==1) {
                        add( mListData.get(position),mListData);
                    }else{
                        add( mListData.get(position+1),mListData);

                    }

                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The add entry cannot be deleted; the position is checked again inside the
                // confirm handler.
                if (position!=0){
                    new AlertDialog.Builder(mContext)
                            .setTitle("是否删除表彰")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(position!=0){
                                        // The id is read before removal, and the item is dropped
                                        // locally right away; the delete callback is empty, so
                                        // nothing is reloaded afterwards.
                                        getDeleteData(mListData.get(position).get("id").toString());
                                        mListData.remove(position);
                                        mAdapter.replaceData(mListData);
                                    }

                                }
                            })
                            .show();
                }
                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }
    /**
     * Fetches the categories with the base request parameters, then places the add entry (with a
     * fixed placeholder id) in front, so every server item sits one position later.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        requestGetData(map, "/app/rewardPunish/type/getPunishType", new RequestData() {
            @Override
            public void onObject(Object object) {
                mListData.clear();
                mListData.addAll(objToList(object));
                LinkedHashMap bean = new LinkedHashMap();
                bean.put("name", "+添加");
                bean.put("id", "11231");
                mListData.add(0,bean);
                mAdapter.replaceData(mListData);
            }
        });
    }
    /**
     * Shows a dialog asking for a category name and an order number. On confirm, the inputs are
     * validated, the entry is inserted into listData and posted to the server.
     */
    public void add( LinkedHashMap map ,final List<LinkedHashMap> listData) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View inflate = layoutInflater.inflate(R.layout.item_pxm_text_num, null);
        TextView tvTitle2 = (TextView) inflate.findViewById(R.id.tv_title2);
        tvTitle2.setText("惩戒类别");
        final EditText et_num = (EditText) inflate.findViewById(R.id.et_num);
        final EditText et_text = (EditText) inflate.findViewById(R.id.et_text);

        new AlertDialog.Builder(mContext).setView(inflate).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks run in order: name present, order present, order numeric, then
                        // order between 1 and listData.size(); the first failure shows a toast and
                        // leaves the dialog handler.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入表彰");
                            return;
                        }
                        if ("".equals(et_num.getText().toString().trim())) {
                            ToastUtil.showToast("请输入排序码");
                            return;
                        }
                        int num;
                        try {
                            num = Integer.parseInt(et_num.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        // listData still includes the add entry, so with three categories its size
                        // is 4 and orders 1 to 4 are accepted. Order 4 appends at the end, and
                        // order 1 inserts at index 1, just after the add entry.
                        if (num>listData.size()){
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        if (num<=0) {
                            ToastUtil.showToast("排序码不得是0");
                            return;
                        }
                        LinkedHashMap linkedHashMap=new LinkedHashMap();
                        linkedHashMap.put("name", et_text.getText().toString().trim());
                        if (Integer.parseInt(et_num.getText().toString())==listData.size()){
                            listData.add(linkedHashMap);
                        }else{
                            listData.add(Integer.parseInt(et_num.getText().toString()),linkedHashMap);
                        }
                        // The base parameters and the category fields are sent separately; a
                        // successful add reloads from the server through getData.
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        Map map = new HashMap();
                        //1：奖励；2：惩戒
                        map.put("type", "2");
                        map.put("name", et_text.getText().toString().trim());
                        map.put("orderNum", et_num.getText().toString().trim());
                        requestPostData(postInfo, map, "/app/rewardPunish/type/add",
                                new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                getData();
                                ToastUtil.showToast("添加成功");
                            }
                        });

                    }
                })
                .create()
                .show();
    }


    /**
     * Sends a delete request for a single category id; its response is ignored.
     */
    private void getDeleteData(String id) {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("id", id);
        requestDeleteData(map, "/app/rewardPunish/type/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {

            }
        });
    }
}
