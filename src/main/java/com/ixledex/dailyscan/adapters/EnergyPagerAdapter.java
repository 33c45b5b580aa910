/*
 * Supplies ViewPager pages, one data-bound single_energy_pager_view per EnergyItem.
 * instantiateItem inflates a page, adds it to the container and returns its root view as the page
 * key; destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.ixledex.dailyscan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.databinding.SingleEnergyPagerViewBinding;
import com.ixledex.dailyscan.models.EnergyItem;

import java.util.List;

public class EnergyPagerAdapter extends PagerAdapter {

    private Context context;
    private List<EnergyItem> list;
    /**
     * Holds only the binding of the most recently created page, because each instantiateItem call
     * overwrites it.
     */
    private SingleEnergyPagerViewBinding mBinding;

    public EnergyPagerAdapter(Context context, List<EnergyItem> energyItems) {
        this.context = context;
        this.list = energyItems;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.single_energy_pager_view, container, false);
        mBinding.setEnergy(list.get(position));
        // The view is inflated with attachToParent false, so it has to be added to the container
        // here.
        container.addView(mBinding.getRoot());

        return mBinding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the root view itself as the
        // key.
        return view == o;
    }
}
