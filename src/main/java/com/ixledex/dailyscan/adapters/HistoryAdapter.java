/*
 * Shows history entries in a RecyclerView with single_product_view rows. A tap reports the row's
 * product, together with its image view and name view, to the ProductClickListener. The list is
 * kept by reference, so the owner must notify the adapter after changing it.
 */
package com.ixledex.dailyscan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.callbacks.ProductClickListener;
import com.ixledex.dailyscan.database.HistoryEntity;
import com.ixledex.dailyscan.databinding.SingleProductViewBinding;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Backing list. The item count, every bind and getItem all read it directly.
     */
    private List<HistoryEntity> products;
    private ProductClickListener listener;

    public HistoryAdapter(List<HistoryEntity> products, ProductClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleProductViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.single_product_view, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds the product held inside the entity, not the entity itself.
        holder.mBinding.setProduct(products.get(position).getProduct());
        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the entry up again by the position captured at bind time and passes the
                // row's image and name views along with the product.
                listener.onProductClicked(products.get(position).getProduct(), holder.mBinding.productImage, holder.mBinding.productName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the entity at an adapter position, using the same indexing as onBindViewHolder.
     */
    public HistoryEntity getItem(int position) {
        return products.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The binding is kept so that onBindViewHolder can reach the row's views without
         * findViewById.
         */
        private SingleProductViewBinding mBinding;

        public ViewHolder(SingleProductViewBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

    }
}
