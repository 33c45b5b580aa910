/*
 * Turns NutrimentItem values into ArrayAdapter rows, inflating a data-bound nutriment_item_view
 * for each position.
 */
package com.ixledex.dailyscan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.databinding.NutrimentItemViewBinding;
import com.ixledex.dailyscan.models.NutrimentItem;

import java.util.List;

public class NutrimentsAdapter extends ArrayAdapter<NutrimentItem> {


    /**
     * Holds only the binding of the last row built, because each getView call overwrites it.
     */
    private NutrimentItemViewBinding mBinding;

    public NutrimentsAdapter(@NonNull Context context, List<NutrimentItem> nutrimentItems) {
        // Passes 0 as the layout resource because getView inflates its own layout.
        super(context, 0, nutrimentItems);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        NutrimentItem nutrimentItem = getItem(position);

        // Creates a new binding for every row, and convertView is not reused.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.nutriment_item_view, parent, false);
        mBinding.setNutrimentItem(nutrimentItem);
        return mBinding.getRoot();
    }
}
