/*
 * Turns a list of BaseInfoItem into ArrayAdapter rows, inflating a data-bound base_info_item_view
 * for each position and binding that position's item to it.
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
import com.ixledex.dailyscan.databinding.BaseInfoItemViewBinding;
import com.ixledex.dailyscan.models.BaseInfoItem;

import java.util.List;

public class BaseInfoAdapter extends ArrayAdapter<BaseInfoItem> {
    public BaseInfoAdapter(@NonNull Context context, @NonNull List<BaseInfoItem> objects) {
        // Passes 0 as the layout resource because getView inflates its own layout and never uses
        // ArrayAdapter's default one.
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Inflates a fresh binding on every call, and convertView is not reused.
        BaseInfoItemViewBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.base_info_item_view, parent, false);
        viewBinding.setBaseInfoItem(getItem(position));
        return viewBinding.getRoot();
    }
}
