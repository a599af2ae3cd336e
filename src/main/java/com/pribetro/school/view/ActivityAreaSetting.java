/*
 * Lists the space types of one campus, lets the user add a type through a custom dialog, and
 * deletes one after a confirm prompt, keeping the on-screen rows in step with the server. initData
 * reads the campus map from the intent, gives the list to the adapter and loads it. A successful
 * add reloads the whole list, while a successful delete removes just that one row locally. Each
 * request starts from askServer's common post info and, when a campus map was passed in, replaces
 * collegeId with that campus's id. The list field is what the adapter was given and what the add
 * dialog reads its defaults from.
 */
package com.pribetro.school.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterAreaSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAreaSetting  extends BaseActivity{
    private RecyclerView activity_areasetting_rv;
    /**
     * Rows as maps; the shown code reads their key, value, sort and id entries. Only setData
     * refills it and delItem shrinks it, and add takes default values from its last row.
     */
    private List list;
    private AdapterAreaSetting adapterAreaSetting;
    /**
     * May be null; every use checks for that and then leaves collegeId to whatever the common post
     * info carries.
     */
    private Map cData;//某一个校区
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_setting);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The second header text is the add action; tapping it opens the dialog built in add().
        setTitleHeader("空间类型设置", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        activity_areasetting_rv=findViewById(R.id.activity_areasetting_rv);
        activity_areasetting_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before getData, which reads cData to choose the collegeId it sends.
        cData= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        list=new ArrayList();
        // The adapter gets the list before the first load, so setData can fill it in place and
        // only has to notify.
        adapterAreaSetting=new AdapterAreaSetting(activity,list);
        activity_areasetting_rv.setAdapter(adapterAreaSetting);
        getData();
    }
    /**
     * Fetches the space types for the campus and puts them in the list; the showLoading call here
     * is paired with stopLoading in the complete callback.
     */
    private void getData(){
        Map map=new HashMap();
        showLoading();
        map.putAll(askServer.getPostInfo());
        // Common post info goes in first so the campus id put next replaces any collegeId it
        // already holds.
        if (cData!=null){
            map.put("collegeId",cData.get("id")+"");
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/apartment/setting/space/type/get",
                map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object response) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                        if (apiResultEntity.getCode() == 200) {
                            // objToList turns the body into a list; if that yields null, setData
                            // keeps the rows already shown.
                            setData(objToList(apiResultEntity.getBody()));
                        } else

                        {
                            apiNotDone(apiResultEntity);
                        }

                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    /**
     * Opens a non-cancelable dialog for a new space type; its save button posts the current rows
     * plus the new one and reloads the list on success.
     */
    private void add(){
        try {
            DiyDialog diyDialog =new DiyDialog();
            Bundle bundle=new Bundle();
            // The dialog's layout id is passed in the arguments under the R_LAYOUT_ key.
            bundle.putInt("R_LAYOUT_", R.layout.dialog_areasetting);
            diyDialog.setArguments(bundle);
            // The fields are wired in this callback, which receives the inflated layout and the
            // dialog itself.
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    final BaseEditText dialog_areasetting_num=view.findViewById(R.id.dialog_areasetting_num);
                    final BaseEditText dialog_areasetting_et=view.findViewById(R.id.dialog_areasetting_et);
                    final BaseEditText dialog_areasetting_sortet=view.findViewById(R.id.dialog_areasetting_sortet);
                    final BaseTextView dialog_areasetting_save=view.findViewById(R.id.dialog_areasetting_save);
                    BaseTextView btv=(BaseTextView) view.findViewById(R.id.dialog_areasetting_cancle);
                    // 默认编号和排序取最后一项加一
                    if (list.size()!=0){
                        Map dataInfo= (Map) list.get(list.size()-1);
                        // Example: if the last row has key 4 and sort 7, the fields open with 5
                        // and 8; with an empty list they keep the layout's own text. Both entries
                        // must hold integer strings for parseInt to succeed.
                        int num=Integer.parseInt(dataInfo.get("key")+"");
                        int sort=Integer.parseInt(dataInfo.get("sort")+"");
                        dialog_areasetting_num.setText((num+1)+"");
                        dialog_areasetting_sortet.setText((sort+1)+"");
                    }
                    btv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                    dialog_areasetting_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map map = new HashMap();
                            final String num=dialog_areasetting_num.getText().toString();
                            final String et=dialog_areasetting_et.getText().toString();
                            final String sort=dialog_areasetting_sortet.getText().toString();
                            // Only the content and sort fields are required; the number field is
                            // sent as typed.
                            if (et.equals("")){
                                ToastUtil.showToast("内容不能为空");
                                return;
                            }
                            if (sort.equals("")){
                                ToastUtil.showToast("排序吗不能为空");
                                return;
                            }
                            // The button stays dimmed and disabled until complete restores it, so
                            // repeated taps cannot post the same entry twice while a request runs.
                            dialog_areasetting_save.setAlpha(0.5f);
                            dialog_areasetting_save.setEnabled(false);
                            // The request carries the full list, a copy of every current row with
                            // the new entry appended, so list itself is not changed by the dialog.
                            List list1= new ArrayList();
                            list1.addAll(list);
                            Map saveInfo=new HashMap();
                            saveInfo.put("value",et);
                            saveInfo.put("sort",sort);
                            saveInfo.put("key",num);
                            saveInfo.put("status",0);
                            // Without a campus map, collegeId falls back to the one in the common
                            // post info.
                            saveInfo.put("collegeId",cData!=null?cData.get("id")+"":askServer.getPostInfo().get("collegeId"));
                            list1.add(saveInfo);
                            map.put("spaceTypeList", list1);
                            Map map2=new HashMap();
                            map2.putAll(askServer.getPostInfo());
                            if (cData!=null){
                                map2.put("collegeId",cData.get("id")+"");
                            }
                            // map carries spaceTypeList and map2 the common post info with the
                            // campus id; both go to request_content as separate arguments.
                            askServer.request_content(activity, "POST_CONTENT", "api",AskServer.url_pro + "/app/apartment/setting/space/type/create", map, map2, new AskServer.OnResult() {
                                @Override
                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call,e,response);
                                }

                                @Override
                                public void success(Object response) {
                                    ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                                    if (apiResultEntity.getCode() == 200) {
                                        // On success the dialog closes, the keyboard is hidden and
                                        // the list is fetched again instead of adding the row
                                        // locally, so the new row comes back with the id that
                                        // delItem needs.
                                        diyDialog.dismiss();
                                        inputManager.hideSoftInput(100);
                                        getData();

                                    } else

                                    {
                                        apiNotDone(apiResultEntity);
                                    }

                                }

                                @Override
                                public void complete() {
                                    // Restores the save button that was disabled before the
                                    // request.
                                    dialog_areasetting_save.setEnabled(true);
                                    dialog_areasetting_save.setAlpha(1f);
                                }
                            }, 0);

                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // show() only queues a fragment transaction; running it now lets getDialog() return
            // the created dialog when its dim amount is set on the next line.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        }catch (Exception e){}
    }
    /**
     * Replaces the rows in place and redraws them all; a null list leaves the current rows
     * untouched.
     */
    private void setData(List data){
        if (data==null){
            return;
        }
        list.clear();
        list.addAll(data);
        adapterAreaSetting.notifyDataSetChanged();
    }
    /**
     * Asks for confirmation and then deletes the type by its id. posi must be the row's index in
     * list, because on success the row at that index is removed and the adapter is told only about
     * that position.
     */
    public void delItem(final Map map, final int posi){
        new AlertDialog.Builder(activity).setTitle("确定要删除"+map.get("value"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // map1 stays empty; the common post info, campus id and the row's id all travel in
                // map2.
                HashMap map1=new HashMap();
                Map map2=new HashMap();
                map2.putAll(askServer.getPostInfo());
                if (cData!=null){
                    map2.put("collegeId",cData.get("id")+"");
                }
                map2.put("id",map.get("id")+"");
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/apartment/setting/space/type/delete", map1, map2, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object response) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                        if (apiResultEntity.getCode() == 200) {
                            // Only this row is removed and animated out; the rest of the list is
                            // not fetched again.
                            list.remove(posi);
                            adapterAreaSetting.notifyItemRemoved(posi);
                        } else

                        {
                            apiNotDone(apiResultEntity);
                        }

                    }

                    @Override
                    public void complete() {

                    }
                }, 0);

            }
        }).create().show();
    }
}
