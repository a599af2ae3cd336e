/*
 * Centered popup that loads a list of options from the server and shows them in a grid.
 * toShow(TextView, listener) starts the request with the stored model value added to the base
 * params, then displays the popup at once. When a 200 response arrives, the list is replaced and a
 * new adapter is installed. Tapping an option writes its "value" into the given TextView, passes
 * the view and option to the optional listener, and dismisses. A failed request only shows a
 * toast.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterQuantityUnitSelection;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

public class PopupQuantityUnitSelection extends BasePopupWindow {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseRecyclerView brv_list;
    private TextView tv;
    private List list;
    private AdapterQuantityUnitSelection adapter;
    /**
     * Sent to the server as the "model" parameter on every load.
     */
    private int model ;

    public PopupQuantityUnitSelection(Context context,int model) {
        super(context);
        this.context = context;
        this.model = model;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_quantity_unit_sselection);
    }

    @Override
    public void onViewCreated(View contentView) {
        // The list is created here, so toShow can only run after the view has been built.
        list = new ArrayList();
        brv_list = (BaseRecyclerView) contentView.findViewById(R.id.brv_list);
        // Options are laid out four per row.
        brv_list.setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void toShow(TextView tv, OnItemClickListener mOnItemClickListener) {
        Map params = AskServer.getInstance(context).getPostInfo();
        params.put("model",model);
        // The request is started and the popup is shown at once, so the grid stays empty, or keeps
        // the previous load, until success runs.
        AskServer.getInstance(context).request_get((Activity) context, "api", AskServer.url_pro + "/common/config/getConfigByNameSort", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                ToastUtil.showToast("请求失败");
            }

            @Override
            public void success(Object o) {
                ApiResultEntity entity = (ApiResultEntity) o;
                // Only code 200 refreshes the list; any other code leaves the grid as it was.
                if (entity.getCode() == 200) {
                    list.clear();
                    list.addAll(JsonHelper.getInstance().objToList(entity.getBody()));
                    adapter = new AdapterQuantityUnitSelection(context, list);
                    adapter.setmOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, Map map) {
                            // Writes the option's "value" field into the target view, forwards the
                            // view and option map to the caller's listener if one was given, then
                            // closes the popup.
                            tv.setText(StringUtil.formatNullTo_(map.get("value")));
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(tv, map);
                            }
                            dismiss();
                        }
                    });
                    brv_list.setAdapter(adapter);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
        // The click handler above uses the tv argument it captured, not this field.
        this.tv = tv;
        toShow();
    }

    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }
}
