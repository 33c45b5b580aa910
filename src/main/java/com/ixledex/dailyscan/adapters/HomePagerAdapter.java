/*
 * Supplies the two home tabs: position 0 builds a new LikedFragment and position 1 a new
 * HistoryFragment.
 */
package com.ixledex.dailyscan.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixledex.dailyscan.ui.HistoryFragment;
import com.ixledex.dailyscan.ui.LikedFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions follow getCount, which is 2. Any other position throws, so the count and this
        // switch must change together.
        switch (position){
            case 0: return new LikedFragment();
            case 1: return new HistoryFragment();
            default:
                throw new IllegalStateException("Unexpected value: " + position);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
