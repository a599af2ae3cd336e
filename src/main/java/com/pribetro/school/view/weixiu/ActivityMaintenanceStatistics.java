/*
 * Statistics screen with three tabs: building repairs, worker efficacy and charges. Each tab has
 * its own fragment, and all three sit stacked in one container. initView obtains the fragments,
 * initData adds any that are missing and shows the building tab, and the shared click listener
 * switches tabs. Switching never replaces or re-creates fragments. It only hides all three and
 * shows one, so each fragment keeps its state. binding.setType is given the selected tab constant
 * alongside each switch.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceStatisticsBinding;
import com.pribetro.school.view.weixiu.fragment.BuildingMaintenanceFragment;
import com.pribetro.school.view.weixiu.fragment.MaintenanceChargeFragment;
import com.pribetro.school.view.weixiu.fragment.MaintenanceWorkerEfficacyFragment;

/**
 * 维修统计
 */
public class ActivityMaintenanceStatistics extends BaseActivity {

    /**
     * Tab constants passed to binding.setType to mark which tab is selected.
     */
    public static final int BUILDING_MAINTENANCE = 1;
    public static final int MAINTENANCE_WORKER_EFFICACY = 2;
    public static final int MAINTENANCE_CHARGE = 3;


    /**
     * Layout binding from setView. It also carries the click listener and the selected type.
     */
    private ActivityMaintenanceStatisticsBinding binding;
    /**
     * These three references are shared by initView, initData, the click listener and
     * showFragment, so none of them may be null by the time a tab is clicked.
     */
    private BuildingMaintenanceFragment buildingFragment;
    private MaintenanceWorkerEfficacyFragment workerFragment;
    private MaintenanceChargeFragment chargeFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMaintenanceStatistics.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle bundle) {
        // Must run before bindListener, which sets the click listener on this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_statistics);
    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // This two-argument form of setTitleHeader adds no title-bar action, unlike the management
        // screen.
        setTitleHeader("维修统计", spUtil.getValue("unitNameTwo", ""));
        // All three fragments are created once, or taken back from the fragment manager after
        // recreation, and reused. They must exist before initData adds them and before any tab
        // click calls showFragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        buildingFragment = (BuildingMaintenanceFragment) fragmentManager.findFragmentByTag("buildingFragment");
        if (buildingFragment == null) {
            buildingFragment = new BuildingMaintenanceFragment();
        }
        workerFragment = (MaintenanceWorkerEfficacyFragment) fragmentManager.findFragmentByTag("workerFragment");
        if (workerFragment == null) {
            workerFragment = new MaintenanceWorkerEfficacyFragment();
        }
        chargeFragment = (MaintenanceChargeFragment) fragmentManager.findFragmentByTag("chargeFragment");
        if (chargeFragment == null) {
            chargeFragment = new MaintenanceChargeFragment();
        }

    }

    @Override
    protected void bindListener(Bundle bundle) {
        // One listener serves all three tab views and tells them apart by view id. Any other id
        // changes nothing.
        binding.setClickListener(view -> {
            int id = view.getId();
            if (id == R.id.ll_building_maintenance) {
                binding.setType(BUILDING_MAINTENANCE);
                showFragment(buildingFragment);
            } else if (id == R.id.ll_maintenance_worker_efficacy) {
                binding.setType(MAINTENANCE_WORKER_EFFICACY);
                showFragment(workerFragment);
            } else if (id == R.id.ll_maintenance_charge) {
                binding.setType(MAINTENANCE_CHARGE);
                showFragment(chargeFragment);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Building maintenance is the default tab on every start.
        binding.setType(BUILDING_MAINTENANCE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation, fragments found by tag in initView are already added. Adding them
        // again would fail, so only missing ones are added, under the same tags used for the
        // lookup.
        if (!buildingFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, buildingFragment, "buildingFragment");
        }
        if (!workerFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, workerFragment, "workerFragment");
        }
        if (!chargeFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, chargeFragment, "chargeFragment");
        }
        // This commit is asynchronous. showFragment then queues a second transaction, which the
        // manager runs after this one, so the hide and show act on fragments that are already
        // added.
        fragmentTransaction.commit();
        showFragment(buildingFragment);
    }

    /**
     * Hides every fragment that is currently visible, then shows the one requested, in a single
     * transaction. For example, with building visible and worker chosen: building is hidden,
     * worker is shown, and charge stays hidden.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!buildingFragment.isHidden()) {
            fragmentTransaction.hide(buildingFragment);
        }
        if (!workerFragment.isHidden()) {
            fragmentTransaction.hide(workerFragment);
        }
        if (!chargeFragment.isHidden()) {
            fragmentTransaction.hide(chargeFragment);
        }
        // show comes after the hides, so if the target was just hidden in this transaction, it
        // still ends up visible.
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
