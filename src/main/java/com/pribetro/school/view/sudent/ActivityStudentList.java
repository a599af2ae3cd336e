/*
 * Shows a paged list of student records loaded from the server, in one of two modes chosen by the
 * shared content field: browse mode, where an empty content sends organisation, sex and nation
 * filters, and search mode, which sends only a name. initData reads the intent extras "content",
 * "search", "data" and "style", and setPageByStyle turns them into those filters and the title.
 * initData then calls autoRefresh, so the first load goes through the same refresh listener as a
 * pull-down. Refresh and load-more both set page and isRefresh before calling getData or
 * startSearch, and every response ends in setData, which replaces or appends rows in the list the
 * adapter shares.
 */
package com.pribetro.school.view.sudent;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStudentList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityStudentList extends BaseActivity {
    private RelativeLayout activity_studentlist_reset;
    private RelativeLayout activity_studentlist_searchrl;
    private BaseEditText activity_studentlist_searchet;
    private RelativeLayout activity_student_list_searchrl;
    private BaseTextView activity_student_list_orgname;
    private RecyclerView activity_student_list_rv;
    /**
     * Created in initData and handed to the adapter, which reads it; setData changes it in place
     * and then notifies the adapter.
     */
    private List list;
    private AdapterStudentList adapterStudentList;
    private Map data;
    /**
     * Page sent as pageNo; refresh and a new search reset it to 1, and each load-more adds 1.
     */
    private int page=1;
    /**
     * Sent to the server as "type"; setPageByStyle sets "3" for styles -1, 0 and 1 and "6" for
     * style 2.
     */
    private String postType="1";
    private String gradeId="";
    private String classId="";
    private String sex="";
    private String collegeId2="";
    private String nation="";
    /**
     * An empty value selects browse mode (getData), and any other value selects name search
     * (startSearch).
     */
    private String content="";
    private boolean search=false;
    /**
     * The "style" extra; it picks the title and filters in setPageByStyle, the URL in getData, and
     * is also passed to the adapter.
     */
    private String style="";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_studentlist_reset = (RelativeLayout) findViewById(R.id.activity_studentlist_reset);
        activity_studentlist_searchrl = (RelativeLayout) findViewById(R.id.activity_studentlist_searchrl);
        activity_studentlist_searchet = (BaseEditText) findViewById(R.id.activity_studentlist_searchet);
        activity_studentlist_searchet.showSearchOnKeyboard();
        activity_student_list_searchrl = (RelativeLayout) findViewById(R.id.activity_student_list_searchrl);
        activity_student_list_orgname = (BaseTextView) findViewById(R.id.activity_student_list_orgname);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_student_list_rv = (RecyclerView) findViewById(R.id.activity_student_list_rv);
        activity_student_list_rv.setLayoutManager(new LinearLayoutManager(activity));
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_studentlist_reset,true);
        setClickListener(activity_student_list_searchrl,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page=1;
                // Refresh and load-more share this branch, so a load-more while searching fetches
                // the next page of search results, not of the filtered list.
                if(content.equals("")){
                    getData();
                }else{
                    startSearch(content);
                }
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page=page+1;
                if(content.equals("")){
                    getData();
                }else{
                    startSearch(content);
                }
            }
        });
        activity_studentlist_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search key starts a search; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content=activity_studentlist_searchet.getText().toString();
                    isRefresh = true;
                    page=1;
                    startSearch(content);
                    inputManager.hideSoftInput();
                    // Shows the reset control so the user can leave search mode and go back to the
                    // filtered list.
                    activity_studentlist_reset.setVisibility(View.VISIBLE);
                    return true;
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
        // A missing extra becomes the string "null" through the + "" concatenation, which is why
        // "null" is tested below alongside "".
        content= StringUtil.formatNullTo_(getIntent().getStringExtra("content")+"");
        search=getIntent().getBooleanExtra("search",false);
        if(isSearch()){
            findViewById(R.id.activity_student_list_school).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.activity_student_list_school).setVisibility(View.GONE);
        }
        if(content.equals("")||content.equals("null")){
            activity_student_list_searchrl.setVisibility(View.VISIBLE);
            activity_student_list_orgname.setVisibility(View.VISIBLE);
        }else{
            activity_student_list_searchrl.setVisibility(View.GONE);
            activity_student_list_orgname.setVisibility(View.GONE);
        }
        data= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data!=null){
            // Appending "" turns a missing orgName into the text "null" instead of passing null to
            // setText.
            activity_student_list_orgname.setText(data.get("orgName")+"");
        }else{
            activity_student_list_orgname.setVisibility(View.GONE);
        }
        // A missing extra gives the string "null", which matches no case in setPageByStyle or
        // getData.
        style=getIntent().getStringExtra("style")+"";
        setPageByStyle();//设置标题
        list=new ArrayList<Map>();
        adapterStudentList=new AdapterStudentList(activity,list);
        adapterStudentList.setStyle(style);
        activity_student_list_rv.setAdapter(adapterStudentList);
        // Runs after the adapter is attached, and fires onRefresh, which makes the first request
        // with page 1 and isRefresh set.
        refreshLoadmoreLayout.autoRefresh();
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //设置标题，提交内容等
    private void setPageByStyle(){
        L.i(JsonHelper.getInstance().mapToJson(data));
        if(data!=null){
            // Starts from the record's collegeId, and type "1" replaces it with the record's own
            // id. For example, type "2" with id 7 and collegeId 3 gives collegeId2 "3" and gradeId
            // "7", with classId left empty.
            collegeId2=data.get("collegeId")+"";
            switch (data.get("type")+""){
                case "1"://院校
                    collegeId2=data.get("id")+"";
                    break;
                case "2"://年级
                    gradeId=data.get("id")+"";
                    break;
                case "3"://班级
                    classId=data.get("id")+"";
                    break;
            }
        }
        switch (style){
            // Style "0" sends sex "0" and style "1" sends sex "1"; both send postType "3" and add
            // a suffix to the org name label.
            case "0"://男生名单
                setTitleParams("男生名单",null,null);
                postType="3";
                sex="0";
                activity_student_list_orgname.setText(data.get("name")+" 男生");
                break;
            case "1"://女生名单
                setTitleParams("女生名单",null,null);
                postType="3";
                sex="1";
                activity_student_list_orgname.setText(data.get("name")+" 女生");
                break;
            case "2"://干事学生名单
                setTitleParams(data.get("name")+"",null,null);
                // The leader list filters by the record's nationId instead of by sex.
                nation=data.get("nationId")+"";
                postType="6";
                sex="";
                activity_student_list_orgname.setText(data.get("orgName")+"");
                break;
            case "-1"://全部学生名单
                // content here is the value initData read from the intent, so a list opened with
                // search text gets the search title.
                if(content.equals("")){
                    setTitleParams("全部学生名单",null,null);
                }else{
                    setTitleParams("搜索",null,null);
                }
                postType="3";
                sex="";
                break;
        }
    }
    /**获取数据**/
    private void getData(){
        String URL="";
        Map paramsMap=new HashMap();
        Map postInfoMap=askServer.getPostInfo();
        // Only styles -1, 0, 1 and 2 set the URL and add the filter fields; all four share one
        // endpoint and differ only in the filter values set earlier.
        switch (style){
            case "-1":
            case "0"://男生名单
            case "1"://女生名单
            case "2"://干事学生名单
                URL="/app/eduction/jiankang/sunOrSearchStudent";
                postInfoMap.put("pageNo",page);
                postInfoMap.put("type",postType);
                postInfoMap.put("collegeId2",collegeId2);
                postInfoMap.put("gradeId",gradeId);
                postInfoMap.put("classId",classId);
                postInfoMap.put("sex",sex);
                postInfoMap.put("nation",nation);
                break;
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + URL, paramsMap, postInfoMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A refresh always asks for page 1, so only a failed load-more steps back. For
                // example, if loading page 3 fails, page returns to 2 and the next load-more asks
                // for 3 again.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)data;
                // Only code 200 counts as success; any other code is treated like a failure,
                // including rolling back page.
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both finishers are called because this one callback ends either a refresh or a
                // load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**开始查询**/
    private void startSearch(String content){
        // Hides the keyboard, since this path also runs from the reset-free refresh and load-more
        // listeners and not only from the search key.
        inputManager.hideSoftInput(100);
        String URL="/app/eduction/jiankang/getListBySearch";
        Map paramsMap=new HashMap();
        Map postInfoMap=askServer.getPostInfo();
        postInfoMap.put("pageNo",page);
        // Sends only the name and page, so the college, grade, class, sex and nation filters have
        // no effect on search results.
        postInfoMap.put("name",content);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + URL, paramsMap, postInfoMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)data;
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**设置数据**/
    private void setData(List data){
        // A null list returns before the clear, so a refresh whose body converts to null leaves
        // the old rows on screen.
        if(data==null) return;
        // On a refresh the list is cleared and replaced with the new page; on a load-more the new
        // page is appended.
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterStudentList.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_studentlist_reset://重置
                // Hides the search bar and reset control and empties content, so the refresh below
                // takes the getData branch and reloads the filtered list from page 1.
                activity_studentlist_reset.setVisibility(View.GONE);
                activity_studentlist_searchrl.setVisibility(View.GONE);
                content="";
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.activity_student_list_searchrl://搜索
                // The search bar is only shown here; the search itself starts from the keyboard
                // action handled in bindListener.
                search();
                break;
        }
    }

    private void search(){
        activity_studentlist_searchrl.setVisibility(View.VISIBLE);
    }
}
