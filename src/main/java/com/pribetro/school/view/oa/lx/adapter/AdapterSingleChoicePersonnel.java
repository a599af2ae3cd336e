/*
 * Shows teams as foldable group rows with their members as child rows, and keeps one checked
 * member at a time. Each child bind puts a checkbox listener on the row. The listener records the
 * chosen member and its flat position in the adapter's two fields. Checking a new member first
 * clears the old one's flag and redraws its row. getChecked then hands the chosen member, or null,
 * to the caller.
 */
package com.pribetro.school.view.oa.lx.adapter;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSingleChoicePersonnelBinding;
import com.pribetro.school.databinding.ItemTextviewBinding;
import com.pribetro.school.view.oa.lx.rep.Team;
import com.pribetro.school.view.oa.lx.rep.TeamPersonne;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.adapter.ChildViewHolder;
import com.pribetro.school.widget.adapter.FoldableRecyclerViewAdapter;
import com.pribetro.school.widget.adapter.FoldableViewHolder;
import com.pribetro.school.widget.adapter.GroupViewHolder;

public class AdapterSingleChoicePersonnel extends FoldableRecyclerViewAdapter<Team, TeamPersonne> {
    /**
     * Flat adapter position of the checked member, or -1 while none is checked. The listener sets
     * and clears it together with mTeamPersonne.
     */
    private int checkedPos = -1;
    private TeamPersonne mTeamPersonne;

    public AdapterSingleChoicePersonnel() {
        // The casts in onBindView need group rows to be built from item_textview and child rows
        // from item_single_choice_personnel.
        super(R.layout.item_textview, R.layout.item_single_choice_personnel);
    }

    @Override
    public void onBindView(FoldableViewHolder foldableViewHolder, int position) {
        if (foldableViewHolder instanceof GroupViewHolder) {
            ItemTextviewBinding binding = (ItemTextviewBinding) ((GroupViewHolder) foldableViewHolder).getBinding();
            binding.getRoot().setBackgroundColor(binding.getRoot().getContext().getResources().getColor(R.color.c97CABE));
            BaseTextView btv_reviews = (BaseTextView) foldableViewHolder.getView(R.id.btv_reviews);
            // At a group position getItem yields the Team, so its name becomes the header text.
            Team team = (Team) getItem(position);
            btv_reviews.setText(team.getName());
        } else if (foldableViewHolder instanceof ChildViewHolder) {
            ItemSingleChoicePersonnelBinding binding = (ItemSingleChoicePersonnelBinding) ((ChildViewHolder) foldableViewHolder).getBinding();
            TeamPersonne personne = (TeamPersonne) getItem(position);
            binding.setPersonne(personne);
            // 单选
            binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    //判断有没有选中
                    if (checkedPos != -1) {
                        // Clears the previous member's flag and redraws its row, so that row's box
                        // shows as unchecked on rebind.
                        mTeamPersonne.setChecked(false);
                        notifyItemChanged(checkedPos);
                    }
                    // Example: with the member at position 3 checked, checking position 5 clears 3
                    // and then stores 5 and its member.
                    checkedPos = position;
                    mTeamPersonne = personne;
                } else if (personne == mTeamPersonne) {
                    // Only the checked member's own box clears the selection: a recycled box
                    // unchecked when another member is bound into it does not.
                    checkedPos = -1;
                    mTeamPersonne = null;
                }
                // The row's flag follows its box, so a rebound row shows the selection.
                personne.setChecked(isChecked);
            });
        }
    }

    /**
     * 返回选中的人员
     */
    public TeamPersonne getChecked() {
        // Null until a member is checked, and null again after that member's own box is unchecked.
        return mTeamPersonne;
    }
}
