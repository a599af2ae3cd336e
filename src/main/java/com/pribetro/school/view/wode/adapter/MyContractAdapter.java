/*
 * Shows contract items through data binding, numbers them from 1 in display order, and passes row
 * clicks with the clicked item to an optional listener. The adapter owns its list: setData
 * replaces the contents and addData appends, and both redraw every row.
 */
package com.pribetro.school.view.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMyContractBinding;
import com.pribetro.school.view.wode.rep.MyContractRep;
import com.pribetro.school.wxapi.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyContractAdapter extends RecyclerView.Adapter<MyContractAdapter.MyViewHolder> {

  private final List<MyContractRep> data = new ArrayList<>();

  private OnRecyclerViewItemClickListener<MyContractRep> itemClickListener;

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemMyContractBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.item_my_contract, parent, false);
    return new MyViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    MyContractRep rep = data.get(position);
    // The serial number is written into the item itself on each bind: the first row gets "1" and
    // the fifth gets "5". Because both setters refresh every row, the numbers always follow the
    // current order.
    rep.setSerialNumber(String.valueOf((position + 1)));
    holder.binding.setRep(rep);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setData(List<MyContractRep> data) {
    // The caller's list is copied in, so later changes to it do not reach the adapter.
    this.data.clear();
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  public void addData(List<MyContractRep> data) {
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnRecyclerViewItemClickListener<MyContractRep> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    ItemMyContractBinding binding;

    public MyViewHolder(ItemMyContractBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      // The listener and the position are read at click time. The listener may therefore be set
      // after rows exist, and a click reports the row's current position.
      this.binding.getRoot().setOnClickListener(view -> {
          if (itemClickListener != null) {
              int position = getAdapterPosition();
              MyContractRep rep = data.get(position);
              itemClickListener.onItemClick(view, position, rep);
          }
      });
    }
  }
}
