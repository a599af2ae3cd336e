/*
 * Popup dialog for entering a name and choosing an icon for a culture-scenery type entry, then
 * handing both to the hosting ActivityCultureSceneryType. toShow() opens it blank for a new entry,
 * and toShow(Map) fills it from an existing record. Both store the record id and icon URL in
 * fields that confirm reads later. setIcon can replace the stored URL and the preview between
 * opening and confirming. The context must be an Activity of that class, because both the image
 * picker and confirm cast it.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityCultureSceneryType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.MimeType;

import java.util.EnumSet;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddCultureSceneryType extends BasePopupWindow implements View.OnClickListener {
    /**
     * Public so a caller can change placement before opening; each toShow passes gravityMode and
     * gravity to setPopupGravity.
     */
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseEditText bet_text;
    private ImageView iv_icon;
    private Context context;
    /**
     * toShow() clears this, so a new entry opens without an icon.
     */
    private String imageUrl="";
    /**
     * Empty for a new entry; toShow(Map) fills it from the record's "id" key, and confirm passes
     * it to save unchanged.
     */
    private String id="";

    public PopupAddCultureSceneryType(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Keeps the URL for confirm as well as loading it into the preview, with the default landscape
     * picture used for both the placeholder and the error image; iv_icon must already exist, so
     * call this only after onViewCreated.
     */
    public void setIcon(String img){
        imageUrl=img;
        GlideUtil.setNormalBmp_fitCenter(context, img, R.mipmap.landscape_default_picture, R.mipmap.landscape_default_picture, iv_icon, true);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_culture_scenery_type);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        bet_text = (BaseEditText) contentView.findViewById(R.id.bet_text);
        iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);
    }

    public void toShow() {
        bet_text.setText("");
        id="";
        imageUrl="";
        // Loads the empty URL so the preview falls back to the default picture instead of keeping
        // the icon from an earlier opening.
        GlideUtil.setNormalBmp_fitCenter(context, imageUrl, R.mipmap.landscape_default_picture, R.mipmap.landscape_default_picture, iv_icon, true);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    public void toShow(Map map) {
        bet_text.setText(StringUtil.formatNullTo_(map.get("name")));
        imageUrl=StringUtil.formatNullTo_(map.get("icon"));
        id=StringUtil.formatNullTo_(map.get("id"));
        GlideUtil.setNormalBmp_fitCenter(context, imageUrl, R.mipmap.landscape_default_picture, R.mipmap.landscape_default_picture, iv_icon, true);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                // Starts the image picker with the context cast to Activity, limited to JPEG, PNG
                // and WEBP; the trailing 1, 1 arguments are passed as given.
                ImgSelector.select((Activity) context, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1);
                break;
            case R.id.btv_queding:
                // The name is trimmed first, so one made only of spaces counts as empty; the toast
                // shows and the popup stays open.
                if ("".equals(bet_text.getText().toString().trim())) {
                    ToastUtil.showToast("请输入名称");
                    return;
                }
                ((ActivityCultureSceneryType) context).save(bet_text.getText().toString().trim(),imageUrl,id);
                dismiss();
                break;
            // Cancel and any other view fall through to dismiss without saving.
            case R.id.btv_quxiao:
            default:
                dismiss();
                break;
        }
    }
}
