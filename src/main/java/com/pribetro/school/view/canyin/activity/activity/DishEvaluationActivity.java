/*
 * Form for posting a review of a single dish. It is opened through startActivity with dishId and
 * dishName extras; initData shows the name, and the header's "发布" button calls onSave. Pictures
 * picked through the ChooseMedia view come back in onActivityResult and land in the media
 * container, which onSave reads when it builds a DishEvaluationReq from the star bar, remark text,
 * attached media and anonymous checkbox. The request is sent as a JSON body to the recipe
 * evaluation save endpoint, and success closes the screen.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityDishEvaluationBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.view.canyin.activity.req.DishEvaluationReq;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 菜品评价
 */
public class DishEvaluationActivity extends BaseActivity {

    /**
     * Data-binding object created in setView; all views in this screen are reached through it.
     */
    private ActivityDishEvaluationBinding binding;

    /**
     * Callers must supply both extras: initData reads dishName and onSave reads dishId.
     */
    public static void startActivity(Context context, String dishId, String dishName) {
        Intent intent = new Intent(context, DishEvaluationActivity.class);
        intent.putExtra("dishId", dishId);
        intent.putExtra("dishName", dishName);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dish_evaluation);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("发表评论", "", "发布", v -> onSave());

        // Both the picker and the container are set up against this activity so picked media can
        // be routed into the container.
        binding.fragmentYhsChoosemedia.init(activity);
        binding.fragmentYhsMediacontainer.setShowDelIcon(true);
        binding.fragmentYhsMediacontainer.setDelResId(R.drawable.rc_cs_delete);
        binding.fragmentYhsMediacontainer.setShowAdd(false);
        // Tapping a thumbnail opens the media viewer and the delete icon removes the item from the
        // container.
        binding.fragmentYhsMediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List objects, int position, Map imgaMap) {
                mediaContainer.showMedia(objects, position, imgaMap);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List pureList, Map imgaMap) {
                mediaContainer.delMedia(pureList, imgaMap);
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String dishName = getIntent().getStringExtra("dishName");
        binding.tvCaiming.setText(dishName);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's completion callback is empty; onSave reads the picked media straight from
        // the container instead.
        super.onActivityResult(requestCode, resultCode, data);
        //图片读取回调
        binding.fragmentYhsChoosemedia.handOnActivityResult(binding.fragmentYhsMediacontainer, requestCode, resultCode, data, (BaseActivity) activity, objects -> {

        });
    }

    private void onSave() {
        String dishId = getIntent().getStringExtra("dishId");
        DishEvaluationReq req = new DishEvaluationReq();
        req.setRecipeId(dishId);
        // getStarStep is cast to int, so a fractional rating is truncated, e.g. 3.5 becomes 3.
        req.setStar((int) binding.rbCp.getStarStep());
        req.setComment(binding.etRemark.getText().toString());
        // The container's pure list is serialized to a JSON string and sent as the attached field.
        req.setAttached(JsonHelper.getInstance().listToJson(binding.fragmentYhsMediacontainer.getPureList()));
        // Anonymity is sent as the string "1" when the box is checked and "0" otherwise.
        req.setAnon(binding.rbAnon.isChecked() ? "1" : "0");

        Log.d("-- ", req.toString());


        Map<String, Object> postInfo = askServer.getPostInfo();
        // The full URL is built from AskServer.url_pro and posted with req as a JSON body, while
        // postInfo is passed alongside it.
        String url = AskServer.url_pro + "/app/repast/window/recipe/evaluate/save";
        HttpUtil.getInstance().httpJsonPost(url, postInfo, req, new BaseCallBack() {

            @Override
            public void onSuccess(Response response, String rep) {
                // On success the screen closes without setting a result code.
                ToastUtil.showToast("发布成功");
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Server-side errors go through BaseActivity's showError with the code and the
                // exception message.
                showError(errorCode, e.getMessage());
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Request failures only show a network-failure toast and leave the form open so it
                // can be resent.
                ToastUtil.showToast("发布失败，请检查网络");
            }

            @Override
            public void onRequestBefore() {
            }

        });
    }
}
