/*
 * Renders a single row of column titles, one cell per string in list. The titles are sized with
 * the same width tables as AdapterRankingStatusItem, case for case, so each title is as wide as
 * the cells of its column. The host activity's pageType extra picks the table: "0" selects
 * showGovernment and any other value selects showSchool, while fragment.getType() selects the
 * case. Unlike the cell adapter it sets no colors, and context must be an Activity because its
 * intent and window manager are read through casts.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.FragmentRankingStatus;

import java.util.List;

public class AdapterRankingStatusMenu extends RecyclerView.Adapter {
    private FragmentRankingStatus fragment;
    private Context context;
    /**
     * Column titles in display order; each title's index decides its width.
     */
    private List list;

    public AdapterRankingStatusMenu(Context context, List list, FragmentRankingStatus fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as the data cells, so titles and cells start from the same
        // view.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_ranking_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // No background or color is set here, so titles keep the layout's own styling.
        vh.tv_title.setText(StringUtil.formatNullTo_(list.get(position)));
        if ("0".equals(StringUtil.formatNullTo_(((Activity) context).getIntent().getStringExtra("pageType")))) {
            showGovernment(position, vh.itemView, vh.tv_title);
        } else {
            showSchool(position, vh.itemView, vh.tv_title);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void showSchool(int position, View itemView, TextView tv_title) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // One tenth of the display width in pixels, floored. A 720-pixel display gives 72, so
        // widths come out as 72, 144, 216 or 108.
        int length = width / 10;

        // There is no case for type 1 in the school layout, so those titles are not resized.
        switch (fragment.getType()) {
            case 2: {
                if (position == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 2) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
            case 3: {
                if (position == 0 || position == 2) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            break;
            // Type 4: indexes 0 and 2 get one tenth, index 1 two tenths, and later indexes one and
            // a half tenths.
            case 4: {
                if (position == 0 || position == 2) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 1) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
            // Type 5: indexes 0 and 2 get one tenth, 1 and 3 two tenths, and the rest one and a
            // half tenths.
            case 5: {
                if (position == 0 || position == 2) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 1 || position == 3) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
        }
    }

    private void showGovernment(int position, View itemView, TextView tv_title) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Same length rule as showSchool. The table below adds type 1 and widens index 1 for type
        // 1, and index 2 for types 2 to 4, to three tenths.
        int length = width / 10;

        switch (fragment.getType()) {
            case 1: {
                if (position == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 1) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
            case 2: {
                if (position == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 2) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
            case 3: {
                if (position == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 2) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
            // Type 4 uses four widths: index 0 one tenth, 1 and 3 two tenths, 2 three tenths, and
            // later indexes one and a half tenths.
            case 4: {
                if (position == 0) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (position == 1 || position == 3) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (position == 2) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            break;
            // Type 5 uses the same widths here as in the school layout.
            case 5: {
                if (position == 0 || position == 2) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    if (position == 1 || position == 3) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(length * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            break;
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public VH(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
