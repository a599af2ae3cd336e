/*
 * Shows one commemoration day read-only. It fetches the day by the id extra, fills in the name,
 * date and text, and lists any attachments in a media container. The container's add and delete
 * icons are turned off, and the container is hidden when there are no attachments.
 */
package com.pribetro.school.view.xiaoli;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 纪念日详情
 */
public class ActivityCommemorationDetails extends BaseActivity {


    private TextView btv_text;
    private MediaContainer fragment_yhs_mediacontainer;
    private TextView btv_festivalName;
    private TextView btv_date;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commemoration_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("纪念日", null, null);

        btv_text = findViewById(R.id.btv_text);
        btv_festivalName = findViewById(R.id.btv_festivalName);
        btv_date = findViewById(R.id.btv_date);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The container is set up for viewing only before init: the delete icon and the add tile
        // are both off.
        fragment_yhs_mediacontainer.setShowDelIcon(false);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {

            @Override
            public void onItemClick(MediaContainer view, List list, int index, Map map) {
                view.showMedia(list, index, map);
            }

            @Override
            public void onDelete(MediaContainer view, List list, Map map) {
                view.delMedia(list, map);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // The id comes from the intent extra, and the server returns the single festival for it.
        map.put("id", getIntent().getStringExtra("id"));
        requestGetData(map, "/app/kalendar/getFestivalById", new RequestData() {
            @Override
            public void onObject(Object object) {

                Map map = objToMap(object);

                // Missing fields are passed through formatNullTo_ before they are set on the text
                // views.
                btv_festivalName.setText(StringUtil.formatNullTo_(map.get("festivalName")));
                btv_date.setText(StringUtil.formatNullTo_(map.get("date")));
                btv_text.setText(StringUtil.formatNullTo_(map.get("text")));

                // annex holds a JSON string that is parsed into a list of attachment entries. A
                // null or empty result hides the container completely.
                List attachment_Array = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("annex")));
                if (attachment_Array != null && attachment_Array.size() != 0) {

                    // Old entries are cleared before the new ones are added, so a repeated load
                    // does not show the same attachments twice.
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                    fragment_yhs_mediacontainer.addAll(attachment_Array);
                    fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                } else {
                    fragment_yhs_mediacontainer.setVisibility(View.GONE);
                }


            }
        });
    }


}
