/*
 * Shows a centered popup with a four-column grid of strings taken from the list passed to the
 * constructor, and reports the picked ones as one comma-joined string through onClickMyTextView.
 * Each grid entry is a HashMap holding "text" and a "tag" of "0" or "1". The same mListData list
 * feeds the adapter, is changed by taps and select-all, and is read on confirm. With type 1 a tap
 * leaves exactly one entry selected and the select-all image is hidden; any other type lets taps
 * toggle entries and the image flip all of them.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.view.kebiao.adapter.KeShiDuoXuanAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupTeacherKeshi extends BasePopupWindow implements View.OnClickListener{
    /**
     * Public so a caller can change placement before toShow passes both values to setPopupGravity.
     */
    public int gravity = Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;

    private onClickMyTextView mListener;

    private RecyclerView rv_recyclerview;
    private KeShiDuoXuanAdapter mAdapter;
    /**
     * 1 means single choice. Any other value means multi-choice, with the select-all image shown.
     */
    private int type = 0;
    private String id = "";
    private Context context;

    private String huidiao = "";  //回调数据
    /**
     * Each map holds "text" (one entry of zhouCiList) and "tag" ("1" selected, "0" not). Item
     * taps, select-all and confirm all work on this list.
     */
    private List<HashMap> mListData = new ArrayList<>();

    List<String> zhouCiList;
    private ImageView iv_quanxuan;
    /**
     * Flipped only by the select-all image. Item taps and toShow leave it unchanged, so its value
     * alone decides whether the next select-all click marks every entry or clears every entry.
     */
    private boolean isQuanXuan = false;

    public PopupTeacherKeshi(Context context, List<String> zhouCiList) {
        super(context);
        this.context = context;
        this.zhouCiList = zhouCiList;
    }

    public void setOnClickMyTextView(onClickMyTextView l){
        mListener = l;
    }

    public  int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onViewCreated(View contentView) {
        iv_quanxuan = findViewById(R.id.iv_quanxuan);
        rv_recyclerview = findViewById(R.id.rv_recyclerview);
        // Visibility is set here for the type current at creation, and set again in toShow.
        if (type==1){
            iv_quanxuan.setVisibility(View.GONE);
        }else {
            iv_quanxuan.setVisibility(View.VISIBLE);
        }

        //取消
        findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //确定
        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the selection is dropped and the popup just closes.
                if (mListener!=null){
                    // Reset on each confirm so results from an earlier confirm never carry over.
                    huidiao = "";
                    for (HashMap map:mListData){
                        // Only entries tagged "1" are joined, in list order. For example, with A
                        // and C selected the loop builds "A,C,", and the call below cuts the last
                        // character to pass "A,C". With none selected it passes "".
                        if (map.get("tag").equals("1")){
                            huidiao = huidiao + map.get("text") + ",";
                        }
                    }
                    // 去掉末尾的逗号
                    mListener.myTextViewClick(huidiao.isEmpty() ? huidiao : huidiao.substring(0,huidiao.length()-1));
                }
                dismiss();
            }
        });

        //全选
        iv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets or clears every entry at once. With three entries, the first click sets all
                // three tags to "1" and shows the yellow image; the next click sets them back to
                // "0".
                if (isQuanXuan){
                    isQuanXuan = false;
                    iv_quanxuan.setImageResource(R.mipmap.unchoosen_gray);
                    for (HashMap map:mListData){
                        map.put("tag","0");
                    }
                }else {
                    isQuanXuan = true;
                    iv_quanxuan.setImageResource(R.mipmap.choosen_yellow);
                    for (HashMap map:mListData){
                        map.put("tag","1");
                    }
                }
                // Redraws every row because every tag may have changed.
                mAdapter.notifyDataSetChanged();
            }
        });

        //recyclerview
        mAdapter = new KeShiDuoXuanAdapter(R.layout.item_teacherduoxian,mListData);
        // Four entries per row.
        rv_recyclerview.setLayoutManager(new GridLayoutManager(context,4));
        rv_recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                HashMap map = mListData.get(position);
                // Single choice: every tag is cleared first, so exactly one entry ends up
                // selected. Tapping the entry that is already selected keeps it selected.
                if (type==1){  //单选
                    for (HashMap map2:mListData){
                        map2.put("tag","0");
                    }
                    map.put("tag","1");
                }else {
                    // Multi-choice: flips only the tapped entry.
                    if (map.get("tag").equals("0")){
                        map.put("tag","1");
                    }else {
                        map.put("tag","0");
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_keshi);
    }

    /**
     * Shows the popup first, then fills the grid.
     */
    public void toShow(){
        setBlurBackgroundEnable(false); // 背景不模糊
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();  //显示

        // The list is rebuilt with every tag "0" on each call, so earlier selections are lost. A
        // null zhouCiList leaves the grid empty.
        mListData.clear();
        if (zhouCiList != null){
            for (String text:zhouCiList){
                HashMap map = new HashMap();
                map.put("text",text);
                map.put("tag","0");
                mListData.add(map);
            }
        }
        // Gives the rebuilt list to the adapter so the grid shows the fresh entries.
        mAdapter.replaceData(mListData);
        if (type==1){
            iv_quanxuan.setVisibility(View.GONE);
        }else {
            iv_quanxuan.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Closes the popup whatever view was clicked.
     */
    @Override
    public void onClick(View view) {
        view.getId();
        dismiss();
    }

    /**
     * Receives the comma-joined texts of the selected entries, or an empty string when none is
     * selected.
     */
    public interface onClickMyTextView{
        void myTextViewClick(String name);
    }
}
