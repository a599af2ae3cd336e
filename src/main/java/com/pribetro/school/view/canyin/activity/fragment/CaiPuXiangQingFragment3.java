/*
 * Loads the comment data of one recipe and shows it in a comment fragment together with an input
 * CommentView. newInstance stores the recipe id in the arguments. getData posts that id as
 * "recipeId" to the recipe comment endpoint. When the response contains at least one map, the
 * first map is used to show a FragmentComment in activity_yhs_container and to initialise
 * activity_yhs_cv, and the two are then linked. This setup therefore needs initView to have found
 * the container and the CommentView before the request completes.
 */
package com.pribetro.school.view.canyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.canyin.activity.utlis.ViewPagerForScrollView;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPuXiangQingFragment3 extends BaseFragment  {

    private RelativeLayout activity_yhs_container;
    private CommentView activity_yhs_cv;
    private FragmentComment fragmentComment;
    private ChooseMedia cm;




    /**
     * Only the id is kept in the arguments, under the key "id" that getData reads back twice.
     */
    public static CaiPuXiangQingFragment3  newInstance(String id, ViewPagerForScrollView pagerScholl) {
        CaiPuXiangQingFragment3 fragment = new CaiPuXiangQingFragment3(pagerScholl);
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public CaiPuXiangQingFragment3(ViewPagerForScrollView pagerScholl) {
    }


    /**
     * The no-argument constructor lets Android recreate the fragment, with the arguments Bundle
     * restored afterwards.
     */
    public CaiPuXiangQingFragment3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cai_pu_xiang_qing3, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //初始化控件
        activity_yhs_cv = mView.findViewById(R.id.activity_yhs_cv);
        activity_yhs_container = mView.findViewById(R.id.activity_yhs_container);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // The request parameters start from askServer's base post map, and the recipe id is added
        // to them.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("recipeId", getArguments().get("id"));
        requestGetData(postInfo, "/app/repast/window/recipe/comment/getByRecipeId", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only the first map of the response is used; an empty response leaves the
                // container and the CommentView untouched.
                List<HashMap> list = objToList(object);
                if (list.size() > 0) {
                    HashMap hashMap = list.get(0);
                    // The collegeId comes from spUtil with "" as its default. String concatenation
                    // turns a missing commentCount into the text "null".
                    fragmentComment = FragmentComment.show(getActivity(), R.id.activity_yhs_container, "caipingxiangqing", spUtil.getValue("collegeId", "") + "", getArguments().get("id") + "", hashMap.get("commentCount") + "");
                    // The CommentView must be initialised after show(), because it receives the
                    // fragment that show() created. The ChooseMedia it returns is kept in cm.
                    cm = activity_yhs_cv.init(activity, fragmentComment, askServer, hashMap, "caipingxiangqing");
                    // This links the fragment back to the view, so the two refer to each other;
                    // the data from the same map is set next.
                    fragmentComment.setCommentView(activity_yhs_cv);
                    fragmentComment.setData(hashMap);
                    // The add and delete callbacks receive the new comment count, but nothing here
                    // acts on it.
                    fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
                        @Override
                        public void onAdd(int commentCount) {
                        }

                        @Override
                        public void onDelete(int commentCount) {
                        }
                    });
                }
            }
        });


    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        //绑定事件

    }


    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {
        //设置数据

    }


}
