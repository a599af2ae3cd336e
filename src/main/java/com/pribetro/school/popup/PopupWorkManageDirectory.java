/*
 * Popup for entering a directory name. toShow sets the title, a fixed hint and the starting text,
 * then shows the window centered. On btv_queding, empty trimmed input triggers a toast and keeps
 * the popup open. Otherwise the keys in the map depend on catalogId, and the listener is called
 * before dismissing. Any other click only dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkManageDirectory extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView tv_item_0;
    private BaseEditText bet_comment;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to "0"; setCatalogId replaces it before a confirm decides which keys are sent.
     */
    private String catalogId="0";

    public PopupWorkManageDirectory(Context context) {
        super(context);
        this.context = context;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_manage_directory);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        bet_comment = (BaseEditText) contentView.findViewById(R.id.bet_comment);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    public void toShow(String text,String catalog) {
        tv_item_0.setText(text);
        bet_comment.setHint("请输入目录");
        // Prefills the input with the catalog passed in, so editing starts from that text.
        bet_comment.setText(catalog);

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btv_queding) {
            Map map=new HashMap();
            String text = bet_comment.getText().toString().trim();
            // Checked after trimming, so input of only spaces is refused as well.
            if("".equals(text)){
                ToastUtil.showToast("请输入目录");
                return;
            }
           // Only an empty catalogId gives {catalog, catalogId}. Any other value, including the
           // default "0", gives {catalogId, newCatalog}. For example, catalogId "12" and input "
           // Docs " send {catalogId=12, newCatalog=Docs}.
           if("".equals(catalogId)){//添加
               map.put("catalog",text);
               map.put("catalogId",catalogId);
           }else{//修改
               map.put("catalogId",catalogId);
               map.put("newCatalog",text);
           }
            onItemClickListener.onItemClick(v,map);
        }
        dismiss();
    }
}
