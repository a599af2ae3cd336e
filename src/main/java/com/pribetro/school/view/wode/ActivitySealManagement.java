/*
 * Lists the seals of either the signed-in person or the college, chosen by the type extra, and
 * lets the user add, edit and swipe-delete them. Loading fetches the list over HTTP, parses it
 * with Gson and hands it to SealAdapter on the UI thread. Add and edit both open ActivityEidtSeal
 * with REQUEST_CODE_EDIT, and an OK result from it triggers a full reload.
 */
package com.pribetro.school.view.wode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySealManagementBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.wode.adapter.SealAdapter;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.SwipeRvHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 印章管理
 */
public class ActivitySealManagement extends BaseActivity {

    public static final int PRIVATE = 0;
    /**
     * Any type other than PRIVATE, this one included, selects the college title and endpoints.
     */
    public static final int COMPANY = PRIVATE + 1;

    private ActivitySealManagementBinding binding;
    private int type;
    private SealAdapter adapter;

    public static void startActivity(Context context, int type){
        Intent intent = new Intent(context, ActivitySealManagement.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Defaults to the personal seal list.
     */
    public static void startActivity(Context context){
        startActivity(context, PRIVATE);
    }

    private static final int REQUEST_CODE_EDIT = 33;

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_seal_management);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", PRIVATE);
        if(type == PRIVATE) {
            // Personal lists show the stored realName under the title; college lists show the
            // college name.
            setTitleHeader("印章管理", spUtil.getValue("realName", ""));
        }
        else{
            setTitleHeader("印章管理", showCollageName());
        }
        binding.brvSeal.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SealAdapter();
        adapter.setItemClickListener((view, position, rep) -> {
            // Passing the tapped entry opens the editor on that seal, while the add button passes
            // null for a new one.
            ActivityEidtSeal.startActivityForResult(this, type,rep, REQUEST_CODE_EDIT);
        });
        // A swipe action labelled 删除 passes the swiped position to delete.
        SwipeRvHelper.setDel(activity, binding.brvSeal, "删除", this::delete);
        binding.brvSeal.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.ivAdd.setOnClickListener(view -> ActivityEidtSeal.startActivityForResult(this, type, null, REQUEST_CODE_EDIT));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the editor reload the list; a cancelled edit leaves it as it is.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT){
            requestData();
        }
    }

    private void requestData(){
        String url = type == PRIVATE ? AskServer.url_pro + "/app/person/seal/get"
                : AskServer.url_pro + "/app/college/seal/get";
        Map<String, Object> postInfo = askServer.getPostInfo();
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                // This local Type hides the int type field inside the callback; the body is parsed
                // as a JSON array of SealRep.
                Type type = new TypeToken<List<SealRep>>() {
                }.getType();
                List<SealRep> list = new Gson().fromJson(strRep, type);
                // Adapter changes are posted with runOnUiThread, so they happen on the main thread
                // whichever thread delivers this callback.
                runOnUiThread(() -> adapter.setData(list));

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void delete(int position){
        // Unlike requestData, only the path is given here; the id comes from the adapter entry at
        // the swiped position, so that position must still index the same entry when this runs.
        String url = type == PRIVATE ? "/app/person/seal/delete" : "/app/college/seal/delete";
        Map infoMap = askServer.getPostInfo();
        infoMap.put("id", adapter.getData().get(position).getId());
        requestDeleteData(infoMap, url, o -> {
            ToastUtil.showToast("删除成功");
            // Only the local row at that position is removed; the list is not reloaded.
            runOnUiThread(() -> adapter.delData(position));
        });
    }
}
