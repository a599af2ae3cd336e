/*
 * Lists insurance items whose amount and rate are kept consistent with one of two base figures,
 * and reports the sum of all amounts to a listener. In the row watchers, an item of type "2" is
 * priced against baseProvidentFund and any other type against baseSocialSecurity. Changing a base
 * recomputes money as base × rate / 100 for the items of the matching type, "2" or "1". Editing a
 * row's rate recomputes its money. Editing its money recomputes its rate and then reports the new
 * total.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemInsuranceListBinding;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.person_mag.rep.InsuranceDataRep;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.MyViewHolder> {

    private final List<InsuranceDataRep> data = new ArrayList<>();
    /**
     * Both bases default to 0 until their setters are called, so a rate typed before then yields
     * money of 0.00.
     */
    private double baseProvidentFund;
    private double baseSocialSecurity;
    public interface MonyChangedListener {
        void onMoneyChanged(double money);
    }

    /**
     * Called only from the money field's watcher; rate edits and base changes update items without
     * reporting a total.
     */
    private MonyChangedListener monyChangedListener;

    public void setMonyChangedListener(MonyChangedListener listener) {
        this.monyChangedListener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInsuranceListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_insurance_list, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        InsuranceDataRep item = data.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores the new base, then reprices each type "2" item and refreshes just that row. For
     * example, base 8000 and rate "12" give 8000 × 12 / 100 = 960, stored as "960.00".
     */
    public void setBaseProvidentFund(double baseProvidentFund) {
        this.baseProvidentFund = baseProvidentFund;
        for (int i = 0; i < data.size(); i++) {
            InsuranceDataRep item = data.get(i);
            if("2".equals(item.getType())){
                double money = baseProvidentFund * NumFormat.str2Double(item.getRate()) / 100;
                item.setMoney(String.format(Locale.getDefault(), "%.2f", money));
                notifyItemChanged(i);
            }

        }
    }

    /**
     * Same repricing as setBaseProvidentFund, applied to type "1" items with the social security
     * base.
     */
    public void setBaseSocialSecurity(double baseSocialSecurity) {
        this.baseSocialSecurity = baseSocialSecurity;
        for (int i = 0; i < data.size(); i++) {
            InsuranceDataRep item = data.get(i);
            if("1".equals(item.getType())){
                double money = baseSocialSecurity * NumFormat.str2Double(item.getRate()) / 100;
                item.setMoney(String.format(Locale.getDefault(), "%.2f", money));
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Copies the items into the owned list, so later changes to the caller's list do not reach the
     * adapter.
     */
    public void setData(List<InsuranceDataRep> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, whose items carry the rates and amounts edited in the rows.
     */
    public List<InsuranceDataRep> getData() {
        return data;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemInsuranceListBinding binding;
        public MyViewHolder(ItemInsuranceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.etRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.i("----", "etRate"+s.toString());
                    int p = getAdapterPosition();
                    InsuranceDataRep item = data.get(p);
                    // The base is chosen from the item's type on every change, so a rate is always
                    // priced against the base current at typing time.
                    double baseProvidentFund0 = "2".equals(item.getType()) ? baseProvidentFund : baseSocialSecurity;
                    // For example, rate text "12" with a base of 5000 gives 600, stored as
                    // "600.00" in the item's money.
                    double money = baseProvidentFund0 * NumFormat.str2Double(s.toString()) / 100;
                    item.setMoney(String.format(Locale.getDefault(), "%.2f", money));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binding.etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.i("----", "etMoney"+s.toString());
                    int p = getAdapterPosition();
                    InsuranceDataRep item = data.get(p);
                    // Money edits run the formula in reverse to keep the rate consistent with the
                    // typed amount.
                    double baseProvidentFund0 = "2".equals(item.getType()) ? baseProvidentFund : baseSocialSecurity;
                    double rate = 0;
                    // A zero base would make the division infinite or NaN, so the rate stays 0.
                    // Otherwise money "960" with base 8000 gives 960 / 8000 × 100 = 12.00.
                    if(baseProvidentFund0 != 0){
                        rate = NumFormat.str2Double(s.toString()) / baseProvidentFund0 * 100;
                    }
                    item.setRate(String.format(Locale.getDefault(), "%.2f", rate));
                    // The rate is stored with two decimals, while the money keeps the raw typed
                    // text.
                    item.setMoney(s.toString());
                    if (monyChangedListener != null) {
                        // The total re-adds every item's money, including the one just written, so
                        // it always reflects the current list.
                        double money0 = 0;
                        for (InsuranceDataRep item0 : data) {
                            money0 += NumFormat.str2Double(item0.getMoney());
                        }
                        monyChangedListener.onMoneyChanged(money0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
