/*
 * Shows the recipients decoded from the "json" extra and keeps the caller informed of every edit
 * by putting the current list, serialized back to JSON under "data", into this activity's result
 * intent. Rows can be removed by swiping, reordered by dragging, or replaced wholesale by picking
 * members in ActivityMember, depending on the "isDrag" and "type" extras. The list field is shared
 * by the adapter, the swipe-delete listener, the drag callback and onActivityResult. initData
 * needs initView to have run first, because it sets an adapter on the RecyclerView that initView
 * finds.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkPeople;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;

/*
接收人
 */
public class ActivityWorkPeople extends BaseActivity {

    private BaseTextView btv_tishi;
    private BaseTextView btv_number;
    private BaseSwipRecyclerView activity_apply_rv;
    private AdapterWorkPeople adapterFaceEquipment;
    /**
     * Placeholder until initData replaces it with the decoded "json" extra, which is the list
     * handed to the adapter.
     */
    private List list =new ArrayList<>();
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_people);
    }

    protected void initView(Bundle savedInstanceState) {

        // Uses the "title" extra when present, else 接收人; the 添加 action opens the member picker in
        // selection mode for the same team, with request code 1, which onActivityResult matches.
        setTitleParams((getIntent().getStringExtra("title")!=null)?getIntent().getStringExtra("title"):"接收人", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("select",true);
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                startActivityForResult(ActivityMember.class,1,intent,false);
            }
        });
        btv_tishi =  findViewById(R.id.btv_tishi);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        btv_number = findViewById(R.id.btv_number);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        // When "isDrag" is true, swipe-delete is not installed and this second setTitleParams call
        // replaces the first, leaving a fixed title with no add action.
        if (!getIntent().getBooleanExtra("isDrag",false)) {
            SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    // The swiped row position indexes the same list the adapter shows, so removing
                    // it and then notifying keeps rows and data aligned; the result is rewritten
                    // right away so leaving the screen at any point returns the edited list.
                    list.remove(posi);
                    adapterFaceEquipment.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                    setResult(RESULT_OK, intent);
                }
            });
        }
        else {
            setTitleParams("接收人", null, null);
        }
    }

    protected void bindListener(Bundle savedInstanceState) {

    }
    protected void initData(Bundle savedInstanceState) {
        list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json"));
        adapterFaceEquipment = new AdapterWorkPeople(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Any type other than 1 switches the header to 序号 and hides the tip text.
        if (getIntent().getIntExtra("type",0)!=1) {
            btv_number.setText("序号");
            btv_tishi.setVisibility(View.GONE);

        }
        // Dragging is attached only for type 1 without "isDrag": type 1 with isDrag false gets
        // swipe and drag, type 0 gets swipe only, and isDrag true gets neither.
        if (getIntent().getIntExtra("type",0)==1 && !getIntent().getBooleanExtra("isDrag",false)){
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(activity_apply_rv);
        }
    }

    /**
     * Drag-only callback: up/down movement is allowed and swipe directions are 0, so onSwiped is
     * never triggered by this helper.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Specify the directions of movement
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // The swap itself is done by the adapter, using the two current adapter positions;
            // returning true lets ItemTouchHelper treat the move as accepted and continue
            // dragging.
            if (adapterFaceEquipment != null)
                adapterFaceEquipment.onMove(source.getAdapterPosition(), target.getAdapterPosition());

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state, such as an active drag, dims the picked row slightly.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) // 不是静止状态
            {
                viewHolder.itemView.setAlpha(0.9f);// 透明度
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Runs when the drag ends; the adapter's reordered data becomes the list, so a later
            // swipe-delete and the result intent both use the new order.
            if (adapterFaceEquipment != null) {
                adapterFaceEquipment.notifyDataSetChanged();
                list = adapterFaceEquipment.getSortedDataList();
                Intent intent = new Intent();
                intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                setResult(RESULT_OK, intent);
            }
        }


    };
    protected void setFieldData(Bundle savedInstanceState) {
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_add:
                // Passes this activity's own intent on, so the next screen receives the same
                // extras.
                startActivityForResult(ActivityAddWorkApplication.class,getIntent(),false);
                break;
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member picker's request code 1 with RESULT_OK is handled; a null parse leaves
        // the current rows untouched.
        if (requestCode==1 && resultCode==RESULT_OK){
            List array = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (array == null)
                return;
            // Refilled in place rather than reassigned, keeping the list the same object the
            // adapter was given; the picker's own data intent is then returned unchanged as this
            // activity's result.
            list.clear();
            list.addAll(array);
            adapterFaceEquipment.notifyDataSetChanged();
            setResult(RESULT_OK, data);
        }
    }
}
