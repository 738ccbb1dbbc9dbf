/*
 * Provides the seven tabs of a pager, one per weekday from SENIN to MINGGU. For each page it
 * creates a JadwalKuliahFragment for that day. Tab titles come from a fixed array indexed by page
 * position.
 */
package com.belnolia.msipil.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnolia.msipil.JadwalKuliahFragment;

public class JadwalKuliahPagerAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle indexes tabTitles by position, so this must match that array's length (seven).
     */
    final int PAGE_COUNT = 7;
    private String tabTitles[] = new String[]{"SENIN", "SELASA", "RABU", "KAMIS", "JUMAT", "SABTU", "MINGGU"};
    private Context context;

    public JadwalKuliahPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0–6 become day numbers 1–7. For example, position 0 (SENIN) creates the
        // fragment for day 1.
        return JadwalKuliahFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
