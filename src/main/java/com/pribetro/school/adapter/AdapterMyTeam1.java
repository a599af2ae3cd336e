/*
 * Binds each group row of a two-level list and builds a fresh inner TeamAdapter over that group's
 * teams on every bind. The outer adapter holds the state both levels share: switchMode, which each
 * TeamAdapter reads when it binds a team, and mListener, which receives the taps from every group.
 * Row taps, "切换" taps and switch taps reach the inner adapter's item and child click listeners,
 * which tell them apart by view id. A switch tap writes the new value into the team map before
 * calling the listener, then redraws that one team.
 */
package com.pribetro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The team groups of oa.ActivityMyTeam (organisation teams, teams I created, teams I joined).
 * Each group map holds "name", "num", "list" (its teams) and "c" (false: expanded). The teams of
 * the first group carry a participation switch; in switch mode (setC(true)) every team shows a
 * "切换" button. Taps go to the onClickMyTextView listener.
 */
public class AdapterMyTeam1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * TeamAdapter.convert reads this on each bind, so changing it redraws nothing by itself.
     */
    private boolean switchMode;
    /**
     * When this is null, every row, button and switch tap is dropped without effect.
     */
    private onClickMyTextView mListener;

    public AdapterMyTeam1(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    /**
     * This only stores the flag, so the host must refresh the list (for example with
     * notifyDataSetChanged) before the inner rows rebind and show or hide their button.
     */
    public void setC(boolean switchMode) {
        this.switchMode = switchMode;
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        Map group = JsonHelper.getInstance().objToMap(item);
        // Only a Boolean true collapses the group. A missing key, false or a non-Boolean value
        // such as the string "true" leaves it expanded.
        boolean collapsed = Boolean.TRUE.equals(group.get("c"));
        // The switch follows the first row position, not any field of the group, so reordering the
        // groups moves it to another group.
        final boolean organization = helper.getAdapterPosition() == 0;
        helper.setText(R.id.item_myteam_name, StringUtil.formatNullTo_(group.get("name")));
        helper.setText(R.id.item_myteam_arr1, StringUtil.formatNullTo_(group.get("num")));
        helper.getView(R.id.v_view).setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        TextView arrow = helper.getView(R.id.item_myteam_arr);
        // Collapsed gives an arrow at 0 degrees and a hidden team list; expanded turns the arrow
        // 90 degrees and shows the list.
        arrow.setRotation(collapsed ? 0 : 90);
        BaseRecyclerView recyclerView = helper.getView(R.id.item_myteam_rv);
        recyclerView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the teams of the group it showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The click handlers below index this same list with the positions the inner adapter
        // reports.
        final List<HashMap> teams = (List<HashMap>) group.get("list");
        final TeamAdapter teamAdapter = new TeamAdapter(teams, organization);
        recyclerView.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    mListener.myTextViewClick2(teams.get(position));
                }
            }
        });
        teamAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener == null) {
                    return;
                }
                HashMap team = teams.get(position);
                // Both child views were registered in TeamAdapter.convert, and the view id decides
                // which listener method runs.
                if (view.getId() == R.id.item_myteam_d_change) {
                    mListener.myTextViewClick1(team);
                } else if (view.getId() == R.id.iv_image) {
                    // The switch flips at once; the new value is posted by the listener.
                    String participate = "1".equals(StringUtil.formatNullTo_(team.get("isUserParticipate"))) ? "0" : "1";
                    // The flip maps "1" to "0" and anything else, including a missing value, to
                    // "1". The new value is stored before the callback so the rebind below draws
                    // the new icon.
                    team.put("isUserParticipate", participate);
                    mListener.myTextViewClick(StringUtil.formatNullTo_(team.get("teamId")), participate);
                    // This reruns TeamAdapter.convert for this team only, which picks the chosen
                    // or unchosen image from the updated value.
                    teamAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * One team: picture, "name(members)", unit, participation switch and switch button.
     */
    private class TeamAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
        /**
         * Set from the outer row position, so it is true only in the first group, where the switch
         * is shown.
         */
        private final boolean organization;

        TeamAdapter(List<HashMap> data, boolean organization) {
            super(R.layout.item_myteam_d2, data);
            this.organization = organization;
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap item) {
            helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("teamName")) + "(" + StringUtil.formatNullTo_(item.get("memberCount")) + ")");
            helper.setText(R.id.item_myteam_d_unit, StringUtil.formatNullTo_(item.get("collegeName")));
            // The image value is concatenated with "", so a missing one is passed as the text
            // "null". default_head is given for both fallback drawables.
            GlideUtil.setRoundBmp_centerCrop(mContext, item.get("teamImage") + "", R.drawable.default_head, R.drawable.default_head, (ImageView) helper.getView(R.id.item_myteam_d_icon), true);
            // This is cleared on every bind so a recycled row shows no text there.
            helper.setText(R.id.tv_xueshengjiazhang, "");
            helper.getView(R.id.iv_image).setVisibility(organization ? View.VISIBLE : View.GONE);
            helper.setImageResource(R.id.iv_image, "1".equals(StringUtil.formatNullTo_(item.get("isUserParticipate"))) ? R.mipmap.office_file_choosen : R.mipmap.office_file_unchoosen);
            helper.setText(R.id.item_myteam_d_change, "切换");
            // The value comes from the outer adapter at bind time, so it reflects a later setC
            // only after a rebind.
            helper.getView(R.id.item_myteam_d_change).setVisibility(switchMode ? View.VISIBLE : View.GONE);
            // Registering both children sends their taps to the child click listener set in the
            // outer convert instead of to the row click.
            helper.addOnClickListener(R.id.item_myteam_d_change);
            helper.addOnClickListener(R.id.iv_image);
        }
    }

    /**
     * This is set through setOnClickMyTextView, and each call receives the tapped team's map as
     * held in the inner list.
     */
    public interface onClickMyTextView {
        /** The team's id and its new participation value, "1" or "0". */
        void myTextViewClick(String teamId, String isUserParticipate);

        /** "切换" tapped on a team. */
        void myTextViewClick1(HashMap team);

        /** A team tapped. */
        void myTextViewClick2(HashMap team);
    }
}
