/*
 * Binds a list of timetable cells into a RecyclerView and turns taps and long presses on them into
 * navigation or RxBus events. Each bind converts the item to a map through JsonHelper. An empty
 * subjectName makes a blank cell, or shows only an add icon when isAdd is "1". A filled cell fills
 * its three text views from fields chosen by type. A tap on an empty cell, with scheduling
 * permission, first marks it for adding and then opens ActivityAddCourse; a tap on a filled cell
 * opens a details screen. A long press shows a copy/paste/delete popup placed at the last
 * ACTION_DOWN point, which the touch listener stores in the shared event field before the
 * long-click listener reads it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.entity.event.CopyBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityAddCourse;
import com.pribetro.school.view.kebiao.ActivityCourseClassDetails;
import com.pribetro.school.view.kebiao.ActivityCourseDetails;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 课表格子列表，长按弹出复制/粘贴/删除菜单
 */
public class AdapterTimetableItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Cast at construction, so a context that is not an Activity throws ClassCastException here;
     * it is used as the popup's anchor window.
     */
    private Activity context1;
    private List list;
    /**
     * Chooses which fields fill btv_type and btv_teachName: 1 shows room and teacher, 2 shows the
     * room in bold plus the student or class text, 3 shows roomNum and teacher, and any other
     * value shows the student text and teacher. Types 1 and 3 also block adding courses from empty
     * cells.
     */
    private int type = 0;
    /**
     * Section number of the row this adapter serves, as a string; it is compared with each item's
     * comma-separated section list and passed on to activities and CopyBean events.
     */
    private String section;
    private OnItemClickListener onItemClickListener;
    //复制粘贴提醒窗口
    private PopupWindow mPopupWindow;
    private View mPopContentView;
    private TextView mTvCopy, mTvPaste;
    private float mRawX, mRawY;
    int huangse;//需要高亮的位置
    private int isWeek = 0;

    public AdapterTimetableItem(Context context, List list) {
        this.context = context;
        this.context1 = (Activity) context;
        this.list = list;
    }

    /**
     * Returns this so it can be chained with setOnItemClickListener.
     */
    public AdapterTimetableItem setIsWeek(int isWeek) {
        this.isWeek = isWeek;
        return this;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public AdapterTimetableItem setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Only stores the index; nothing is rebound until the caller notifies the adapter.
     */
    public void setPostion(int postion) {
        this.huangse = postion;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_timetable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The map is rebuilt on every bind, and each field is read through
        // StringUtil.formatNullTo_ before comparing or displaying.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if ("".equals(StringUtil.formatNullTo_(map.get("subjectName")))) {//空的
            if ("1".equals(StringUtil.formatNullTo_(map.get("isAdd")))) {
                vh.btv_subjectName.setVisibility(View.GONE);
                vh.btv_teachName.setVisibility(View.GONE);
                vh.btv_type.setVisibility(View.GONE);
                vh.iv_add.setVisibility(View.VISIBLE);
            } else {
                vh.btv_subjectName.setVisibility(View.VISIBLE);
                vh.btv_teachName.setVisibility(View.VISIBLE);
                vh.btv_type.setVisibility(View.VISIBLE);
                vh.iv_add.setVisibility(View.GONE);
            }
        } else {//有数据
            vh.btv_subjectName.setVisibility(View.VISIBLE);
            vh.btv_teachName.setVisibility(View.VISIBLE);
            vh.btv_type.setVisibility(View.VISIBLE);
            vh.iv_add.setVisibility(View.GONE);
            vh.tv_xian.setVisibility(View.VISIBLE);
            vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
            // Non-fixed classes count the students array, so three entries give "学生3人"; fixed
            // classes start from "" and are filled below.
            String students = "1".equals(StringUtil.formatNullTo_(map.get("isFixedClass"))) ? "" : "学生" + JsonHelper.getInstance().objToList(map.get("students")).size() + "人";
            if ("1".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))) {//固定班级: 一个班级显示班级信息, 多个显示班级数
                List list = JsonHelper.getInstance().objToList(map.get("timeTableClasses"));
                if (list.size() > 0) {
                    Map map1 = JsonHelper.getInstance().objToMap(list.get(0));
                    // With one class the text is four lines (stage, major, session, class name);
                    // two or more replace it with the count, so three classes show "3个班级"; an
                    // empty class list leaves it "".
                    students = StringUtil.formatNullTo_(map1.get("stage")) + "\n" + StringUtil.formatNullTo_(map1.get("majorName")) + "\n" + StringUtil.formatNullTo_(map1.get("sessionName")) + "\n" + StringUtil.formatNullTo_(map1.get("className"));
                    if (list.size() > 1) {
                        students = list.size() + "个班级";
                    }

                }
            }
            if (type == 1) {
                // isClass "1" shows roomName; "0" and any other value fall back to roomNum.
                if (StringUtil.formatNullTo_(map.get("isClass")).equals("0")) {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                } else if (StringUtil.formatNullTo_(map.get("isClass")).equals("1")) {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomName")));
                } else {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                }
                vh.btv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
            } else if (type == 2) {
                if (StringUtil.formatNullTo_(map.get("isClass")).equals("0")) {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                } else if (StringUtil.formatNullTo_(map.get("isClass")).equals("1")) {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomName")));
                } else {
                    vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                }
                // Bold is applied only in this branch.
                vh.btv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.btv_teachName.setText(students);
            } else if (type == 3) {
                vh.btv_type.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                vh.btv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
            } else {
                vh.btv_type.setText(students);
                vh.btv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
            }
            // A course spanning several sections repeats in each section's row. "2,3,4," splits to
            // ["2","3","4"], because split drops the trailing empty string. Text shows only in the
            // first section's row and tv_xian only in the last. A single section shows them all, as
            // set above. setSection must be called before such items bind.
            String sections = StringUtil.formatNullTo_(map.get("section"));//2,3,4,
            String[] split = sections.split(",");
            if (split.length > 1) {
                if (!section.equals(split[0])) {
                    vh.btv_subjectName.setVisibility(View.GONE);
                    vh.btv_type.setVisibility(View.GONE);
                    vh.btv_teachName.setVisibility(View.GONE);
                }
                if (section.equals(split[split.length - 1])) {
                    vh.tv_xian.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_xian.setVisibility(View.GONE);
                }
            }
            // Applied only to filled cells at the huangse index; with isWeek 1 the cell gets an
            // orange background and white text, otherwise a transparent background with black
            // subject and gray detail text.
            if (position == huangse) {
                if (isWeek == 1) {
                    vh.rl_bg.setBackgroundResource(R.color.cFF9600);
                    vh.btv_subjectName.setTextColor(context.getResources().getColor(R.color.white));
                    vh.btv_teachName.setTextColor(context.getResources().getColor(R.color.white));
                    vh.btv_type.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    vh.rl_bg.setBackgroundResource(R.color.c00000000);
                    vh.btv_subjectName.setTextColor(context.getResources().getColor(R.color.text_black));
                    vh.btv_teachName.setTextColor(context.getResources().getColor(R.color.text_gray));
                    vh.btv_type.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the views once per holder and registers the listeners there; each listener reads the
     * row through getAdapterPosition when it fires, so it follows the holder after recycling.
     */
    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout rl_bg;
        TextView tv_xian;
        ImageView iv_add;
        BaseTextView btv_subjectName, btv_teachName, btv_type;

        public VH(@NonNull View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            tv_xian = itemView.findViewById(R.id.tv_xian);
            iv_add = itemView.findViewById(R.id.iv_add);
            btv_subjectName = itemView.findViewById(R.id.btv_subjectName);
            btv_teachName = itemView.findViewById(R.id.btv_teachName);
            btv_type = itemView.findViewById(R.id.btv_type);
            // Returns false so the down event still reaches the click and long-click handling; it
            // only records the event for the long press to read.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        event = e;
                    }
                    return false;
                }
            });
            // Reads raw screen coordinates from the ACTION_DOWN stored by the touch listener.
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mRawX = event.getRawX();
                    mRawY = event.getRawY();
                    initPopWindow(v, getAdapterPosition());
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // Skips taps on a holder whose item has been removed or is not yet laid out.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(pos));
                    if ("".equals(StringUtil.formatNullTo_(map.get("subjectName")))) {
                        // Adding needs authStatus "6" or "7" or UserTimeTablePower "1", and a type
                        // other than 1 or 3; otherwise a tap on an empty cell does nothing.
                        if (("6".equals(SPUtil.getInstance().getValue("authStatus", "")) || "7".equals(SPUtil.getInstance().getValue("authStatus", ""))|| "1".equals(SPUtil.getInstance().getValue("UserTimeTablePower", ""))) && type != 1 && type != 3) { //有排课权限时可以添加课程
                            // Two-step add: the first tap reports the position to the listener,
                            // puts isAdd on the map and rebinds the row; a later tap on a cell
                            // whose isAdd reads "1" opens ActivityAddCourse.
                            if ("1".equals(StringUtil.formatNullTo_(map.get("isAdd")))) {
                                Intent intent = new Intent();
                                // All extras of the host activity's intent are copied first, then
                                // key ones are set again; weekDay is the position plus one, so
                                // position 0 is weekDay 1. Request code 1 returns the result to
                                // the host activity.
                                intent.putExtras(((Activity) context).getIntent());
                                intent.setClass(context, ActivityAddCourse.class);
                                intent.putExtra("roomNum", ((Activity) context).getIntent().getStringExtra("roomNum"));
                                intent.putExtra("roomId", ((Activity) context).getIntent().getStringExtra("roomId"));
                                intent.putExtra("week", ((Activity) context).getIntent().getStringExtra("week"));
                                intent.putExtra("sectionNum", ((Activity) context).getIntent().getIntExtra("sectionNum", 0));
                                intent.putExtra("weekNum", ((Activity) context).getIntent().getIntExtra("weekNum", 0));
                                intent.putExtra("calendarId", ((Activity) context).getIntent().getStringExtra("calendarId"));
                                intent.putExtra("type", ((Activity) context).getIntent().getIntExtra("type", 0));
                                intent.putExtra("name", ((Activity) context).getIntent().getStringExtra("name"));
                                intent.putExtra("id", ((Activity) context).getIntent().getStringExtra("id"));
                                intent.putExtra("sessionName", ((Activity) context).getIntent().getStringExtra("sessionName"));
                                intent.putExtra("className", ((Activity) context).getIntent().getStringExtra("className"));
                                intent.putExtra("weekDay", pos + 1);
                                intent.putExtra("section", section);
                                ((Activity) context).startActivityForResult(intent, 1);
                            } else {
                                onItemClickListener.onItemClick(pos);
                                map.put("isAdd", 1);
                                notifyItemChanged(pos);
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtras(((Activity) context).getIntent());
                        // Type 1 opens the class-detail screen, every other type the course-detail
                        // screen; the cell's own calendarId, room, teacher and full section list
                        // go with it.
                        if (type == 1) {
                            intent.setClass(context, ActivityCourseClassDetails.class);
                        } else {
                            intent.setClass(context, ActivityCourseDetails.class);
                        }
                        intent.putExtra("calendarId", StringUtil.formatNullTo_(map.get("calendarId")));
                        intent.putExtra("week", ((Activity) context).getIntent().getStringExtra("week"));
                        intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("roomId")));
                        intent.putExtra("roomNum", StringUtil.formatNullTo_(map.get("roomNum")));
                        intent.putExtra("sectionNum", ((Activity) context).getIntent().getIntExtra("sectionNum", 0));
                        // A weekDay that is not numeric text makes Integer.parseInt throw
                        // NumberFormatException here.
                        intent.putExtra("weekDay", Integer.parseInt(StringUtil.formatNullTo_(map.get("weekDay"))));
                        intent.putExtra("section", section);
                        intent.putExtra("sections", StringUtil.formatNullTo_(map.get("section")));
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("teachName")));
                        intent.putExtra("id", ((Activity) context).getIntent().getStringExtra("id"));
                        intent.putExtra("sessionName", ((Activity) context).getIntent().getStringExtra("sessionName"));
                        intent.putExtra("className", ((Activity) context).getIntent().getStringExtra("className"));
                        intent.putExtra("type", ((Activity) context).getIntent().getIntExtra("type", 0));
                        intent.putExtra("weekNum", ((Activity) context).getIntent().getIntExtra("weekNum", 0));

                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });

        }
    }

    /**
     * One field shared by all holders: the last ACTION_DOWN seen on any cell, written by the touch
     * listener and read on long press. It stays null until the first touch.
     */
    MotionEvent event;

    /**
     * The content view and window are created on the first call and reused afterwards. The click
     * listeners are set again on each call so they capture this cell's map and position.
     */
    void initPopWindow(View v, int postion) {
        // 获取弹窗布局的视图
        if (mPopContentView == null)
            mPopContentView = View.inflate(context, R.layout.item_list_option_pop, null);
        mTvCopy = mPopContentView.findViewById(R.id.tv_copy);
        mTvPaste = mPopContentView.findViewById(R.id.tv_paste);
        // 测量View的宽高-通知View树测量自身大小
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopContentView.measure(widthSpec, heightSpec);
        int contentViewWidth = mPopContentView.getMeasuredWidth();
        int contentViewHeight = mPopContentView.getMeasuredHeight();
        // 获取屏幕的宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels;
        // The width is taken from the first measurement only; later calls reuse this window.
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow(mPopContentView, contentViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//注意设置此句代表setOutsideTouchable有效，否则无效;
        float tempX, tempY;
        // Left-half presses open the popup 20px to the right of the finger, right-half presses
        // open it width+20 to the left. In the top third it starts at the finger's y; lower down
        // it sits above the finger (an extra 20px on the left side). Example: a 1080x1920 screen,
        // a press at (300,1500) and a 200x100 popup give x=320, y=1380.
        if (mRawX <= widthScreen / 2) {//长按点在屏幕左半部分
            tempX = mRawX + 20;
            if (mRawY < heightScreen / 3) {//弹窗左上
                tempY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);
            } else {//弹窗左下
                tempY = mRawY - contentViewHeight - 20;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        } else {
            tempX = mRawX - contentViewWidth - 20;
            if (mRawY < heightScreen / 3) {//弹窗右上
                tempY = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            } else {//弹窗右下
                tempY = mRawY - contentViewHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        // NO_GRAVITY on the decor view makes the offsets absolute window coordinates, matching the
        // raw touch coordinates.
        mPopupWindow.showAtLocation(context1.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) tempX, (int) tempY);
        Map map = JsonHelper.getInstance().objToMap(list.get(postion));
        // Empty cells offer only "粘贴"; filled cells offer "复制" and reuse the second button as
        // "删除".
        if ("".equals(StringUtil.formatNullTo_(map.get("subjectName")))) {
            mTvCopy.setVisibility(View.GONE);
            mTvPaste.setText("粘贴");
        } else {
            mTvCopy.setVisibility(View.VISIBLE);
            mTvPaste.setText("删除");
        }
        mTvCopy.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View v) {
                // The event carries the action, the cell's calendarId, weekDay as position+1 text,
                // this adapter's section and the roomId; subscribers on RxBus perform the action.
                RxBus.getInstance().post(new CopyBean("复制", StringUtil.formatNullTo_(map.get("calendarId")), (postion + 1) + "", section, StringUtil.formatNullTo_(map.get("roomId"))));
                mPopupWindow.dismiss();
            }
        });
        mTvPaste.setOnClickListener(new View.OnClickListener() {//粘贴
            @Override
            public void onClick(View v) {
                // The action is picked from the button's current label, which was set above for
                // this cell.
                if (mTvPaste.getText().toString().equals("粘贴"))
                    RxBus.getInstance().post(new CopyBean("粘贴", StringUtil.formatNullTo_(map.get("calendarId")), (postion + 1) + "", section, StringUtil.formatNullTo_(map.get("roomId"))));
                if (mTvPaste.getText().toString().equals("删除"))
                    RxBus.getInstance().post(new CopyBean("删除", StringUtil.formatNullTo_(map.get("calendarId")), (postion + 1) + "", section, StringUtil.formatNullTo_(map.get("roomId"))));
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Returns the object itself when it is a Map; null or any other type gives a new empty
     * HashMap, so the result is never null.
     */
    private Map objToMap(Object obj) {
        if (obj == null) {
            return new HashMap<>();
        } else if (obj instanceof Map) {
            return (Map) obj;
        } else {
            return new HashMap<>();
        }
    }

}
