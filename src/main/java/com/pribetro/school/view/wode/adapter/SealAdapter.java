/*
 * Shows seal items through data binding and reports row clicks, with the clicked item, to an
 * optional listener. setData copies a new list in and refreshes every row, while delData removes a
 * single item with a removal animation.
 */
package com.pribetro.school.view.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSealBinding;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.wxapi.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SealAdapter extends RecyclerView.Adapter<SealAdapter.MyViewHolder> {
  private final List<SealRep> data = new ArrayList<>();
  private OnRecyclerViewItemClickListener<SealRep> itemClickListener;
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemSealBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_seal, parent, false);
    return new MyViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    SealRep rep = data.get(position);
    holder.binding.setRep(rep);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setData(List<SealRep> data) {
    this.data.clear();
    this.data.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * position must lie between 0 and getItemCount()-1, or ArrayList.remove throws
   * IndexOutOfBoundsException. Rows after the removed one shift up by one.
   */
  public void delData(int position) {
      this.data.remove(position);
      notifyItemRemoved(position);
  }
  
  /**
   * Returns the adapter's own list, not a copy, so a caller that changes it must notify the
   * adapter itself.
   */
  public List<SealRep> getData() {
      return data;
  }

  public void setItemClickListener(OnRecyclerViewItemClickListener<SealRep> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    ItemSealBinding binding;

    public MyViewHolder(ItemSealBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      this.binding.getRoot().setOnClickListener(view -> {
        if (itemClickListener != null){
          int position = getAdapterPosition();
          // NO_POSITION occurs when the holder is not bound to a valid position, for example while
          // its row is being removed. The click is then dropped instead of indexing the list with
          // -1.
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          SealRep rep = data.get(position);
          itemClickListener.onItemClick(view, position, rep);
        }
      });
    }
  }
}
