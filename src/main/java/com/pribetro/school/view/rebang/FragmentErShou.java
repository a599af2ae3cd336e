/*
 * Form fragment for posting or editing a second-hand item. It collects title, description,
 * original and asking price, a category from ActivityErShouType (request code 2), an address from
 * ActivityChooseAddress (request code 1), a condition and a trade method from rows of tappable
 * labels, and images added through ChooseMedia into a MediaContainer. setData fills the form from
 * an existing record for editing and keeps its id and createTime. getResultMap validates the form
 * and builds the map to submit. The chosen condition and trade method live only in newRate and
 * jiaoyiType; setData selects them by calling performClick on the handlers installed in
 * bindListener, so bindListener must run before setData.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityChooseAddress;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//发布二手交易
public class FragmentErShou extends BaseFragment {
    private BaseEditText fragment_ershou_yuanprice_et ;
    private BaseEditText fragment_ershou_title_et ;
    private BaseEditText fragment_ershou_des_et ;
    private BaseTextView fragment_ershou_chooseAddress ;
    private LinearLayout fragment_ershou_classll ;
    private BaseTextView fragment_ershou_class ;
    private BaseEditText fragment_ershou_price_et ;
    private LinearLayout fragment_ershou_xinjiu_ll ;
    private LinearLayout fragment_ershou_jyfs_ll ;
    private ChooseMedia fragment_ershou_choosemedia ;
    private MediaContainer fragment_ershou_mc ;
    /**
     * Both start empty so getResultMap rejects the form until a choice is made; the click handlers
     * set each one to the label text of the tapped option, and setData can also set newRate
     * directly.
     */
    private String jiaoyiType ="" ; //交易方式（自提，同城面交，邮寄）
    private String newRate ="" ; //新旧程度
    /**
     * Filled from the address picker result for request code 1; getResultMap does not put lat or
     * lng in the result map.
     */
    private String lat ="" ;
    private String lng ="" ;
    /**
     * id and createTime stay null for a new post; setData copies them from the record and
     * getResultMap sends them unchanged, so a key missing from the record becomes the string
     * "null".
     */
    private String id ;//在编辑模式下 需要用到
    private String createTime ;
    private String ershouAddress="" ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before the super call; initView and every handler look
        // their widgets up in mView.
        mView = inflater.inflate(R.layout.fragment_ershou,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to ChooseMedia along with the image container, and the
        // empty callback does nothing more; request codes 1 and 2 are then matched below.
        fragment_ershou_choosemedia.handOnActivityResult(fragment_ershou_mc, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> result) {

            }
        });
        // Code 1 matches ActivityChooseAddress.open(activity, 1) in onClick; a cancelled pick or
        // null data keeps the previous address.
        if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            if(data!=null) {
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                ershouAddress = data.getStringExtra("address");
                fragment_ershou_chooseAddress.setText(ershouAddress);
            }
        } else if (requestCode == 2 && resultCode == activity.RESULT_OK) {
            if (data != null) {
                // Code 2 comes from chooseErShouType; the "" + prefix turns a missing extra into
                // the text "null". The category id is kept on the view's tag, and getResultMap
                // reads it back as categoryId.
                fragment_ershou_class.setText("" + data.getStringExtra("type"));
                fragment_ershou_class.setTag("" + data.getStringExtra("typeId"));
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_ershou_yuanprice_et = (BaseEditText) mView.findViewById(R.id.fragment_ershou_yuanprice_et);
        fragment_ershou_title_et = (BaseEditText) mView.findViewById(R.id.fragment_ershou_title_et);
        fragment_ershou_des_et = (BaseEditText) mView.findViewById(R.id.fragment_ershou_des_et);
        fragment_ershou_price_et = (BaseEditText) mView.findViewById(R.id.fragment_ershou_price_et);
        fragment_ershou_chooseAddress = (BaseTextView) mView.findViewById(R.id.fragment_ershou_chooseAddress);
        // Until an address is picked or setData runs, ershouAddress holds the stored "xxmc" value, or the
        // placeholder when none is stored. getResultMap sends whatever it holds.
        ershouAddress = spUtil.getValue("xxmc","请选择地址");
        fragment_ershou_chooseAddress.setText(ershouAddress);
        fragment_ershou_classll = (LinearLayout) mView.findViewById(R.id.fragment_ershou_classll);
        fragment_ershou_class = (BaseTextView) mView.findViewById(R.id.fragment_ershou_class);
        fragment_ershou_xinjiu_ll = (LinearLayout) mView.findViewById(R.id.fragment_ershou_xinjiu_ll);
        fragment_ershou_jyfs_ll = (LinearLayout) mView.findViewById(R.id.fragment_ershou_jyfs_ll);
        fragment_ershou_choosemedia = mView.findViewById(R.id.fragment_ershou_choosemedia);
        fragment_ershou_choosemedia.init(activity);
        fragment_ershou_mc = (MediaContainer) mView.findViewById(R.id.fragment_ershou_mc);
        fragment_ershou_mc.setShowAdd(false);
        fragment_ershou_mc.setShowDelIcon(true);
        fragment_ershou_mc.setDelResId(R.drawable.rc_cs_delete);
        // Tapped items are shown and deleted items removed through the container's own showMedia
        // and delMedia.
        fragment_ershou_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List list, int pos, Map item) {
                mc.showMedia(list, pos, item);
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map item) {
                mc.delMedia(list, item);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_ershou_chooseAddress, true);
        setClickListener(fragment_ershou_classll, true);
        // Each child of the condition row is cast to BaseTextView, so the row must hold only such
        // views. A tap repaints every sibling gray, highlights the tapped one green and stores its
        // label, so the row acts as a single-choice group.
        for (int i = 0; i < fragment_ershou_xinjiu_ll.getChildCount(); i++) {
            final BaseTextView tv = (BaseTextView) fragment_ershou_xinjiu_ll.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < fragment_ershou_xinjiu_ll.getChildCount(); j++) {
                        BaseTextView tv2 = (BaseTextView) fragment_ershou_xinjiu_ll.getChildAt(j);
                        tv2.setBackgroundResource(R.drawable.bg_gray_line_corner10);
                        tv2.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    tv.setBackgroundResource(R.drawable.bg_green_corner10);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    newRate =tv.getText().toString();
                }
            });
        }

        // Same single-choice pattern for the trade method; the stored label is what getResultMap
        // later maps to fkType.
        for (int i = 0; i < fragment_ershou_jyfs_ll.getChildCount(); i++) {
            final BaseTextView tv = (BaseTextView) fragment_ershou_jyfs_ll.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < fragment_ershou_jyfs_ll.getChildCount(); j++) {
                        BaseTextView tv2 = (BaseTextView) fragment_ershou_jyfs_ll.getChildAt(j);
                        tv2.setBackgroundResource(R.drawable.bg_gray_line_corner10);
                        tv2.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    tv.setBackgroundResource(R.drawable.bg_green_corner10);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    jiaoyiType =tv.getText().toString();
                }
            });
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Fills the form from an existing record. Each value is built with "" +, so an absent key
     * becomes the text "null"; that is why the description falls back to content when it reads
     * "null".
     */
    public void setData(Map data){
        if(data==null)return;
        fragment_ershou_title_et.setText(""+data.get("title"));
        String des = ""+data.get("description");
        if(des.equals("null")){
            des=""+data.get("content");
        }
        fragment_ershou_des_et.setText(des);
        fragment_ershou_chooseAddress.setText(""+data.get(""));
        // imageUrl goes through StringUtil.disloadLayerOfList before parsing; the container is
        // cleared and refilled only when parsing yields a list, otherwise the current images stay.
        List<Map> imageUrlList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("imageUrl")));
        if (imageUrlList != null) {
            fragment_ershou_mc.clearData();
            fragment_ershou_mc.addAll(imageUrlList);
            fragment_ershou_mc.getAdapter().notifyDataSetChanged();
        }
        // Replaces the text set just above and also updates ershouAddress, which is the value
        // getResultMap sends.
        ershouAddress = ""+data.get("address");
        fragment_ershou_chooseAddress.setText(ershouAddress);
        fragment_ershou_price_et.setText(""+data.get("money"));
        fragment_ershou_class.setText(""+data.get("categoryName"));
        fragment_ershou_class.setTag(""+data.get("categoryId"));
        fragment_ershou_yuanprice_et.setText(""+data.get("oldMoney"));

        // fkType is preferred over type when both exist. The option is selected with performClick
        // so the handlers from bindListener set jiaoyiType and the highlight; the row needs at
        // least three children. Example: type "2" clicks child 1, setting jiaoyiType to that
        // child's label.
        String type = ""+data.get("fkType");
        if(type.equals("null")){
            type=""+data.get("type");
        }
        if(type.equals("1")){
            fragment_ershou_jyfs_ll.getChildAt(0).performClick();
        }
        if(type.equals("2")){
            fragment_ershou_jyfs_ll.getChildAt(1).performClick();
        }
        if(type.equals("3")){
            fragment_ershou_jyfs_ll.getChildAt(2).performClick();
        }

        // A known condition label clicks the matching child, e.g. "95新" clicks child 2, so the row
        // needs 13 children for "损坏". Any other value, including "null", goes straight into
        // newRate without a highlight and so passes the empty check in getResultMap.
        String xinjiu = ""+data.get("newRate");
        switch (xinjiu){
            case "全新":fragment_ershou_xinjiu_ll.getChildAt(0).performClick(); break;
            case "99新":fragment_ershou_xinjiu_ll.getChildAt(1).performClick(); break;
            case "95新":fragment_ershou_xinjiu_ll.getChildAt(2).performClick(); break;
            case "9成新":fragment_ershou_xinjiu_ll.getChildAt(3).performClick(); break;
            case "8成新":fragment_ershou_xinjiu_ll.getChildAt(4).performClick(); break;
            case "7成新":fragment_ershou_xinjiu_ll.getChildAt(5).performClick(); break;
            case "6成新":fragment_ershou_xinjiu_ll.getChildAt(6).performClick(); break;
            case "5成新":fragment_ershou_xinjiu_ll.getChildAt(7).performClick(); break;
            case "4成新":fragment_ershou_xinjiu_ll.getChildAt(8).performClick(); break;
            case "3成新":fragment_ershou_xinjiu_ll.getChildAt(9).performClick(); break;
            case "2成新":fragment_ershou_xinjiu_ll.getChildAt(10).performClick(); break;
            case "1成新":fragment_ershou_xinjiu_ll.getChildAt(11).performClick(); break;
            case "损坏":fragment_ershou_xinjiu_ll.getChildAt(12).performClick(); break;
            default:newRate=xinjiu;
        }

        id=""+data.get("id");
        createTime=""+data.get("createTime");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks arrive here through setClickListener from bindListener; the request codes 1 and 2
        // must match the ones checked in onActivityResult.
        switch (v.getId()) {
            case R.id.fragment_ershou_chooseAddress:
                ActivityChooseAddress.open(activity, 1);
                break;
            case R.id.fragment_ershou_classll:
                chooseErShouType();
                break;
        }
    }

    private void chooseErShouType(){
        Intent it = new Intent(activity,ActivityErShouType.class);
        startActivityForResult(it,2);
    }


    //===============对外公开方法=========
    public Map getResultMap() {
        // Returns null after a toast at the first missing field, so callers must check for null;
        // the checks run in the order title, description, original price, price, category, trade
        // method, condition.
        Map map = new HashMap();
        String title  = fragment_ershou_title_et.getText().toString() ;
        String des  = fragment_ershou_des_et.getText().toString() ;
        String price  = fragment_ershou_price_et.getText().toString() ;
        String fenleiName  = fragment_ershou_class.getText().toString() ;
        // The tag is null until a category is chosen or setData runs, which gives the string
        // "null"; only the category name is validated.
        String fenleiId  = ""+fragment_ershou_class.getTag() ;
        String yuanprice  = fragment_ershou_yuanprice_et.getText().toString() ;
        if(title.equals("")){ToastUtil.showToast("请输入商品标题");return null;}
        if(des.equals("")){ToastUtil.showToast("请输入商品描述");return null;}
        if(yuanprice.equals("")){ToastUtil.showToast("请输入商品原价");return null;}
        if(price.equals("")){ToastUtil.showToast("请输入商品价格");return null;}
        if(fenleiName.equals("")){ToastUtil.showToast("请选择商品分类");return null;}
        if(jiaoyiType.equals("")){ToastUtil.showToast("请选择交易类型");return null;}
        if(newRate.equals("")){ToastUtil.showToast("请选择新旧程度");return null;}

//        type string 消息类型
//        id string 信息ID
//        createTime 创建时间
//        content string 内容详细文字
//        title string 标题
//        address string 地址
//        money string 价格
//        oldMoney string 原价
//        categoryName string 分类名称
//        categoryId string 分类ID
//        fkType 1 自提 2 同城面交 3 邮寄
//        newRate string 新旧程度
//        imageUrl string 图片地址集合
//        targetId string 目标ID
//        subject string 主题
//        ---------------------------
        map.put("type","08");
        map.put("id",id);
        map.put("createTime",createTime);
        map.put("content",des);
        map.put("title",title);
        map.put("address",ershouAddress);
        map.put("money",price);
        map.put("oldMoney",yuanprice);
        map.put("categoryName",fenleiName);
        map.put("categoryId",fenleiId);
        // Maps the chosen label to fkType: "自提" gives 1, "同城面交" gives 2, and any other label, "邮寄"
        // included, gives 3.
        if(jiaoyiType.equals("自提")){
            map.put("fkType",1);
        }else if(jiaoyiType.equals("同城面交")){
            map.put("fkType",2);
        }else if(jiaoyiType.equals("邮寄")){
            map.put("fkType",3);
        }else{
            map.put("fkType",3);
        }

        map.put("newRate",newRate);
        // Images are sent as a JSON string built from the container's getPureList.
        map.put("imageUrl",JsonHelper.getInstance().listToJson(fragment_ershou_mc.getPureList()));
        // putAll runs after the form fields, so a same-named key from getPostInfo replaces a form
        // value; targetId and subject are put afterwards and so always end up empty.
        map.putAll(askServer.getPostInfo());
        map.put("targetId","");
        map.put("subject","");
        return map;
    }
}
