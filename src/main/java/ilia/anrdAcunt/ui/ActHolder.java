/*
 * Sets up a ViewPager with four fragments and links it to the tab bar. The titles and the page
 * count both come from TITLES, so a new page needs an entry there and a case in getItem. The
 * options menu opens the comment and update screens. The four IFeedback callbacks go to the
 * FragPgStart held by the fragment manager.
 */
package ilia.anrdAcunt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ilia.anrdAcunt.comments.ActSendComment;
import ilia.anrdAcunt.kpay.KActAutoUpdate;
import ilia.anrdAcunt.util.HlpAppCompat;

import org.jalsadex.anrdlib.util.IFeedback;

/**
 * The launcher: the start, reports, bank and backup pages as tabs. Dialog callbacks that reach
 * the activity are handed to the start page.
 */
public class ActHolder extends HlpAppCompat implements IFeedback {

    /**
     * Order must match getItem: index 0 is the start page, 1 reports, 2 bank and 3 backup.
     */
    private static final int[] TITLES = {R.string.tabStart, R.string.tabRep, R.string.tabBank, R.string.tabSave};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_holder);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return FragPgStart.newInstance();
                if (position == 1) return FragPgRep.newInstance();
                if (position == 2) return FragPgBank.newInstance();
                // Every position from 3 up lands here, and getCount keeps the highest position at
                // 3.
                return FragPgSave.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // A limit of three keeps all four pages alive, so startPage still finds the start page
        // while another tab is shown.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnuComment) {
            startActivity(new Intent(this, ActSendComment.class));
            return true;
        } else if (item.getItemId() == R.id.mnuUpdate) {
            startActivity(new Intent(this, KActAutoUpdate.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches the fragments currently added and throws IllegalStateException when none is a
     * FragPgStart, as before the pager has created it.
     */
    private IFeedback startPage() {
        for (Fragment f : getSupportFragmentManager().getFragments())
            if (f instanceof FragPgStart) return (IFeedback) f;
        throw new IllegalStateException("start page not shown");
    }

    @Override
    public void choiceAction(int messId, int choice, String docId, int pos) {
        // messId, choice, docId and pos pass through unchanged; the start page decides what they
        // mean.
        startPage().choiceAction(messId, choice, docId, pos);
    }

    @Override
    public void datesSelected(int messId, int choice, String date1, String date2) {
        startPage().datesSelected(messId, choice, date1, date2);
    }

    @Override
    public void yesAction(int messId, String docId, int pos) {
        startPage().yesAction(messId, docId, pos);
    }

    @Override
    public void noAction(int messId, String docId, int pos) {
        startPage().noAction(messId, docId, pos);
    }
}
