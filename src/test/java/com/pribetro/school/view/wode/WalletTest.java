/*
 * Drives the wallet screen against a scripted server that answers the wallet query with a balance
 * and one payment record. The screen's pages are FragmentMyWallet instances found in the fragment
 * manager, and page picks one by matching its getType value to an index. tab searches the tab
 * indicator's view tree for the label to click. After the Alipay tab's withdraw button is clicked,
 * the started intent is read from the activity's shadow and its target and extras are checked.
 */
package com.pribetro.school.view.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments job "wallet": the wallet shows the balance and payment records; on the Alipay tab the
 * withdraw button opens the withdrawal with that tab's type and the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ScreenTestBase {

    @Test
    public void theWalletShowsTheBalanceAndOpensAWithdrawal() throws Exception {
        signIn("7");
        // The nested maps take the shape the screen reads: balance at the top level, and the rows
        // under payRecord.list.
        Map<String, Object> record = new HashMap<>();
        record.put("payTime", "2026-12-01 10:00:00");
        record.put("sourceName", "文献下载");
        record.put("type", "2");
        record.put("amount", "5.0");
        List<Object> records = new ArrayList<>();
        records.add(record);
        Map<String, Object> payRecord = new HashMap<>();
        payRecord.put("list", records);
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("balance", "35.5");
        wallet.put("payRecord", payRecord);
        // The wallet is registered before the activity is built, so the first load finds it.
        server.document("/api/social/user/wallet/getMyWallet", wallet);
        ActivityMyWallet activity = Robolectric.buildActivity(ActivityMyWallet.class).setup().get();
        View first = page(activity, 0);
        // Loading is asynchronous, so the test polls until the balance text appears instead of
        // reading it right away.
        waitFor(() -> "35.5".equals(((TextView) first.findViewById(R.id.tv_balance)).getText().toString()));
        RecyclerView list = first.findViewById(R.id.brv_list);
        // A RecyclerView has no child rows until it is measured and laid out; without these two
        // calls, getChildAt(0) below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("文献下载", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sourceName)).getText().toString());
        // Page 0 keeps the withdraw button hidden; it only shows on the Alipay page.
        assertEquals(View.GONE, first.findViewById(R.id.tv_open).getVisibility());

        // tab returns null when no TextView carries the label, and this click would then throw a
        // NullPointerException.
        tab(activity.findViewById(R.id.activity_oaface_indicator), "支付宝钱包").performClick();
        View alipay = page(activity, 2);
        // Both conditions are awaited together, because the balance can arrive before the button
        // becomes visible.
        waitFor(() -> "35.5".equals(((TextView) alipay.findViewById(R.id.tv_balance)).getText().toString())
                && alipay.findViewById(R.id.tv_open).getVisibility() == View.VISIBLE);
        alipay.findViewById(R.id.tv_open).performClick();

        Intent withdrawal = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWithdrawal.class.getName(), withdrawal.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a wrong one; the expected 2 is the
        // getType of the page that was clicked.
        assertEquals(2, withdrawal.getIntExtra("type", -1));
        assertEquals("35.5", withdrawal.getStringExtra("balance"));
    }

    /**
     * Collects every FragmentMyWallet first, then returns the view of the first one whose getType
     * equals index. It throws an AssertionError naming the index when none matches. The view is
     * null if that fragment has not created it yet.
     */
    private static View page(ActivityMyWallet activity, int index) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMyWallet) {
                pages.add(fragment);
            }
        }
        for (Fragment fragment : pages) {
            if (((FragmentMyWallet) fragment).getType() == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals title, or
     * null. contentEquals compares against any CharSequence, so styled (Spanned) text still
     * matches.
     */
    private static View tab(View root, String title) {
        if (root instanceof TextView && title.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tab(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
