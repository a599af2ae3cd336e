/*
 * Fills item_partner_list rows from PartnerRep objects through BaseQuickAdapter's convert
 * callback. The logo is loaded into the image view with GlideUtil, and the name, date range,
 * website, order number and contact fields go into text views.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.view.basic_data.rep.PartnerRep;

public class AdapterPartnerList extends BaseQuickAdapter<PartnerRep, BaseViewHolder> {
    public AdapterPartnerList() {
        super(R.layout.item_partner_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerRep rep) {
        GlideUtil.showImageView(helper.itemView.getContext(), rep.getLogo(), (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, rep.getName());
        // Start and end dates are joined by "至"; string concatenation turns a null date into the
        // text "null".
        helper.setText(R.id.tv_date, rep.getStartDate() + "至" + rep.getEndDate());
        helper.setText(R.id.tv_website, rep.getWebsite());
        helper.setText(R.id.tv_order_num, String.valueOf(rep.getOrderNum()));
        helper.setText(R.id.tv_contact, rep.getContact());
        helper.setText(R.id.tv_contactPhone, rep.getContactPhone());
    }
}
