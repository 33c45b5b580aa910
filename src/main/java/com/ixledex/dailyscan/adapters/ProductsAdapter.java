/*
 * Shows stored ProductEntity rows in a RecyclerView with the shared single_product_view layout. A
 * tap hands the product, the row's image view and its name view to the ProductClickListener. The
 * list is held by reference, so changes to it need a notify call from whoever owns it.
 */
package com.ixledex.dailyscan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.callbacks.ProductClickListener;
import com.ixledex.dailyscan.database.ProductEntity;
import com.ixledex.dailyscan.databinding.SingleProductViewBinding;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    /**
     * Backing list, read directly for the item count, binding and getItem.
     */
    private List<ProductEntity> products;
    private ProductClickListener listener;

    public ProductsAdapter(List<ProductEntity> products, ProductClickListener listener) {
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
        // The row displays the product wrapped by the entity.
        holder.mBinding.setProduct(products.get(position).getProduct());
        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click re-reads the list at the position captured when the row was bound.
                listener.onProductClicked(products.get(position).getProduct(), holder.mBinding.productImage, holder.mBinding.productName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Lets callers fetch the entity behind an adapter position.
     */
    public ProductEntity getItem(int position) {
        return products.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding cached per holder so that binds reach the image and name views directly.
         */
        private SingleProductViewBinding mBinding;

        public ViewHolder(SingleProductViewBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

    }

}
