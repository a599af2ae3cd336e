/*
 * Edits an InsuranceView's ratio list in a RecyclerView, handed in through the fragment's
 * arguments. newInstance stores the parcelable, initData reads it back and loads its list into an
 * InsuranceRatioAdapter, and the add button appends blank rows. getInsuranceView writes the
 * adapter's current rows back into the same object before returning it.
 */
package com.pribetro.school.view.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.databinding.FragmentProvidentFundBinding;
import com.pribetro.school.view.setting.adapter.InsuranceRatioAdapter;
import com.pribetro.school.view.setting.rep.InsuranceRatioRep;
import com.pribetro.school.view.setting.vm.InsuranceView;

public class ProvidentFundFragment extends BaseFragment {
    private FragmentProvidentFundBinding binding;
    private InsuranceView insuranceView;
    private InsuranceRatioAdapter adapter;

    public static ProvidentFundFragment newInstance(InsuranceView insuranceView) {
        ProvidentFundFragment providentFundFragment = new ProvidentFundFragment();
        Bundle args = new Bundle();
        // The key must match the one read in initData.
        args.putParcelable("insuranceView", insuranceView);
        providentFundFragment.setArguments(args);
        return providentFundFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_provident_fund, container, false);
        mView = binding.getRoot();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.rvProvidentFund.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InsuranceRatioAdapter();
        binding.rvProvidentFund.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each tap appends one empty InsuranceRatioRep for the user to fill in.
        binding.tvAddItem.setOnClickListener(v -> adapter.addData(new InsuranceRatioRep()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter created in initView is used below, so initView must run before this.
        insuranceView = getArguments().getParcelable("insuranceView");
        binding.setView(insuranceView);
        adapter.setData(insuranceView.getList());
    }

    public InsuranceView getInsuranceView() {
        // Copies the edited rows, including any added with the button, back into the object.
        // Calling it before initData meets a null insuranceView.
        insuranceView.setList(adapter.getData());
        return insuranceView;
    }
}
