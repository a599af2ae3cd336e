/*
 * Recipe detail screen with three tabs. getData fetches the recipe for the intent's "id", parses
 * the response with Gson and builds all three tab fragments from that result. It then binds the
 * data and shows the first tab on the UI thread. Tab clicks store the tab number (1 to 3) in the
 * binding and swap that tab's fragment into fl_fragment. The evaluate button opens
 * DishEvaluationActivity with the loaded recipe id and name.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityCaiPinXiangQingBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.canyin.activity.fragment.CaiPuXiangQingFragment1;
import com.pribetro.school.view.canyin.activity.fragment.CaiPuXiangQingFragment2;
import com.pribetro.school.view.canyin.activity.fragment.CaiPuXiangQingFragment3;
import com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep;
import com.pribetro.school.view.canyin.activity.rep.ElementTotalRep;
import com.pribetro.school.widget.PopUtil;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 菜谱详情
 */
public class CaiPinXiangQingActivity extends BaseActivity{

    private ActivityCaiPinXiangQingBinding binding;
    private PopUtil popUtil = new PopUtil();
    /**
     * Built fresh on each successful load; replaceFragment ignores them while they are still null.
     */
    private Fragment fragment1,fragment2,fragment3;
    private String recipeId,recipeName;

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cai_pin_xiang_qing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("菜品详情", "", 0, null);

        // Tab 1 is marked selected at start to match getData, which shows fragment1 first.
        binding.setComentType(1);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // fragment1..3, recipeId and recipeName stay null until the first successful load. A tab
        // tapped before then shows nothing.
        binding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.ll_jx:
                    binding.setComentType(1);
                    replaceFragment(fragment1);
                    break;
                case R.id.ll_fx:
                    binding.setComentType(2);
                    replaceFragment(fragment2);
                    break;
                case R.id.ll_pj:
                    binding.setComentType(3);
                    replaceFragment(fragment3);
                    break;
                case R.id.tv_evaluate:
                    DishEvaluationActivity.startActivity(this,recipeId,recipeName);
                    break;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // The full URL is built from AskServer.url_pro here and HttpUtil's callbacks are handled
        // directly, instead of going through the base class request helpers used on the other
        // screens.
        String url = AskServer.url_pro + "/app/repast/window/recipe/getById";
        Map<String,Object> paramsMap = askServer.getPostInfo();
        paramsMap.put("id", getIntent().getStringExtra("id"));
        HttpUtil.getInstance().httpGet(url, paramsMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast("请求失败");
            }

            @Override
            public void onSuccess(Response response, String rep) {
                // Only the view updates below are wrapped in runOnUiThread; parsing and fragment
                // building run in the callback as it arrives.
                CaiPinXiangQingRep caiPinXiangQingRep = new Gson().fromJson(rep, CaiPinXiangQingRep.class);
                recipeId = caiPinXiangQingRep.getId();
                recipeName = caiPinXiangQingRep.getName();
                fragment1 = buildCaiPuXiangQingFragment1(caiPinXiangQingRep);
                fragment2 = buildCaiPuXiangQingFragment2(caiPinXiangQingRep.getElementTotalList());
                // The third tab gets the intent's id rather than the id parsed from the response.
                fragment3 = buildCaiPuXiangQingFragment3(getIntent().getStringExtra("id"));
                runOnUiThread(() -> {
                    binding.setRep(caiPinXiangQingRep);
                    replaceFragment(fragment1);
                });

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Returns without change when the tab's fragment has not been built yet, so a tab tapped
     * before loading finishes shows nothing.
     */
    private void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction bt =getSupportFragmentManager().beginTransaction();
        bt.replace(R.id.fl_fragment, fragment);
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved; the change may then be lost if that state is restored.
        bt.commitAllowingStateLoss();

    }

    public static CaiPuXiangQingFragment1 buildCaiPuXiangQingFragment1(CaiPinXiangQingRep caiPinXiangQingRep) {
        CaiPuXiangQingFragment1 fragment1 = new CaiPuXiangQingFragment1();
        Bundle args = new Bundle();
        // putParcelable needs CaiPinXiangQingRep to implement Parcelable.
        args.putParcelable("caiPinXiangQingRep", caiPinXiangQingRep);
        fragment1.setArguments(args);
        return fragment1;
    }

    public static CaiPuXiangQingFragment2 buildCaiPuXiangQingFragment2(List<ElementTotalRep> elementTotalRepList) {
        CaiPuXiangQingFragment2 fragment2 = new CaiPuXiangQingFragment2();
        Bundle args = new Bundle();
        // The list is passed as one JSON string produced by Gson rather than as a Parcelable list.
        args.putString("elementTotalList", new Gson().toJson(elementTotalRepList));
        fragment2.setArguments(args);
        return fragment2;
    }

    public static CaiPuXiangQingFragment3 buildCaiPuXiangQingFragment3(String recipeId) {
        CaiPuXiangQingFragment3 fragment3 = new CaiPuXiangQingFragment3();
        Bundle args = new Bundle();
        args.putString("id", recipeId);
        fragment3.setArguments(args);
        return fragment3;
    }

    private void del() {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        paramsMap.put("id", getIntent().getStringExtra("id"));
        // On success the result is set to RESULT_OK before finishing, so the screen that opened
        // this one can tell a delete happened.
        requestDeleteData( paramsMap, "/app/repast/window/recipe/deleteById", new RequestData() {
            @Override
            public void onObject(Object o) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showMenuPop() {
    }
}
