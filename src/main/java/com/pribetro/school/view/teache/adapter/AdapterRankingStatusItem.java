/*
 * Renders one cell of a ranking row and sizes it as a share of the screen width. onBindViewHolder
 * resets the cell's text, white background and gray text. It then calls showGovernment when the
 * host activity's pageType extra is "0", and showSchool otherwise. Both methods color the rank
 * column and the column after it the same way and differ only in the widths each table type gets.
 * The position field is the outer row index, not the cell index passed to onBindViewHolder, and
 * context must be an Activity because its intent and window manager are read through casts.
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

public class AdapterRankingStatusItem extends RecyclerView.Adapter {
    private FragmentRankingStatus fragment;
    private Context context;
    private List list;
    /**
     * Index of the AdapterRankingStatus row this cell list belongs to. It is compared with 0, 1
     * and 2 to color the rank cell of the first three rows, and is distinct from the cell-index
     * parameters also named position.
     */
    private int position;

    public AdapterRankingStatusItem(Context context, List list, FragmentRankingStatus fragment, int position) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_ranking_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        vh.tv_title.setText(StringUtil.formatNullTo_(list.get(position)));
        // Background and text color are reset on every bind because the show methods set a color
        // only for some columns, and a recycled holder would otherwise keep the color of its
        // earlier cell.
        vh.itemView.setBackgroundResource(R.color.white);
        vh.tv_title.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Any pageType other than "0" uses the school layout.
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
        // Each column is a whole multiple, or one and a half times, of a tenth of the display
        // width. On a 1080-pixel display length is 108, so widths are 108, 216, 324 or 162.
        // Integer division drops the remainder, so 1085 also gives 108.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int length = width / 10;

        // 前三行的第一列使用不同颜色
        if (this.position == 0 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else if (this.position == 1 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.cFF9600));
        } else if (this.position == 2 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.c438FE2));
        } else if (position == 0) {
            // Rank cells of rows after the third are black.
            tv_title.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        //第二列与正常样式不一样
        if (position == 1) {
            // This runs after the rank coloring, so the cell at index 1 gets this color in every
            // row, the first three included.
            tv_title.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }

        // Widths per table type for the school layout. Type 1 has no case here, so its cells are
        // not resized. For type 2 at length 108, index 0 is 108, index 2 is 324 and every other
        // index is 216.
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
            // Type 4: indexes 0 and 2 get one tenth, index 1 gets two tenths, and every later
            // index gets one and a half tenths.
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
            // Type 5: indexes 0 and 2 get one tenth, 1 and 3 get two tenths, and the rest get one
            // and a half tenths, e.g. 162 pixels at length 108.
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
        // Same length rule and rank coloring as showSchool; only the width table differs, and here
        // type 1 is included.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int length = width / 10;

        // 前三行的第一列使用不同颜色
        if (this.position == 0 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else if (this.position == 1 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.cFF9600));
        } else if (this.position == 2 && position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.c438FE2));
        } else if (position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        //第二列与正常样式不一样
        if (position == 1) {
            tv_title.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }

        // Index 0 is one tenth for types 1 to 4. The three-tenths column falls at index 1 for type
        // 1 and at index 2 for types 2, 3 and 4.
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
            // Type 4 here also sizes index 3 at two tenths and every index past 3 at one and a
            // half tenths.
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
            // Type 5 matches the school layout: 0 and 2 at one tenth, 1 and 3 at two tenths, the
            // rest at one and a half tenths.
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
