/*
 * A paged RecyclerView adapter for ProductPreview items that adds one footer row after the loaded
 * items. The footer is a loading row until setConnectionLost(true), after which it becomes an
 * error row with a message and a retry button. Product taps and retry taps are forwarded to a
 * ProductByCountryListener. Incoming PagedLists are diffed with ProductPreview.CALLBACK.
 */
package com.ixledex.dailyscan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.databinding.ConnectionErrorItemBinding;
import com.ixledex.dailyscan.databinding.LoadingItemBinding;
import com.ixledex.dailyscan.databinding.WorldProductViewBinding;
import com.ixledex.dailyscan.models.ProductPreview;

import java.util.Objects;

public class ProductsByCountryAdapter extends PagedListAdapter<ProductPreview, ProductsByCountryAdapter.ViewHolder> {


    /**
     * Set by the owning screen through setListener. Product taps are ignored while it is null.
     */
    private ProductByCountryListener listener;
    private Context context;
    /**
     * Three distinct view-type keys that both switches use. The only requirement on their values
     * is that they differ from each other.
     */
    private static final int PRODUCT_VIEW = 659;
    private static final int LOADING_VIEW = 633;
    private static final int ERROR_VIEW = 625;
    /**
     * Chooses the footer type: false gives the loading row and true gives the error row.
     */
    private boolean isConnectionLost;
    /**
     * Text for the error row, read when that row is bound.
     */
    private String errorMessage;

    public ProductsByCountryAdapter() {
        // ProductPreview.CALLBACK supplies the item and content comparisons that the paged list
        // uses when diffing lists.
        super(ProductPreview.CALLBACK);
    }

    public void setListener(ProductByCountryListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Each view type inflates its own layout and calls the matching ViewHolder constructor,
        // which fills exactly one of the three binding fields. Any other type throws.
        switch (viewType) {
            case PRODUCT_VIEW:

                WorldProductViewBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.world_product_view, parent, false);
                viewHolder = new ViewHolder(mBinding);
                break;

            case LOADING_VIEW:

                LoadingItemBinding loadingItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.loading_item, parent, false);
                viewHolder = new ViewHolder(loadingItemBinding);
                break;

            case ERROR_VIEW:

                ConnectionErrorItemBinding errorItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.connection_error_item, parent, false);
                viewHolder = new ViewHolder(errorItemBinding);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case PRODUCT_VIEW:

                // getItem can return null while the paged list holds an unloaded placeholder at
                // this position, so the binding may receive null.
                holder.mBinding.setProduct(getItem(position));
                holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads the item again at tap time, using the position captured at
                            // bind time. requireNonNull throws a NullPointerException if that slot
                            // is still null.
                            listener.onProductClicked(Objects.requireNonNull(getItem(position)).getCode());
                        }
                    }
                });

                break;

            // The loading row has nothing to bind.
            case LOADING_VIEW:

                break;

            case ERROR_VIEW:

                // Shows the text last passed to setErrorMessage. It is null if no message has been
                // set yet.
                holder.errorItemBinding.setErrorMsg(errorMessage);
                holder.errorItemBinding.errorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the retry to the listener, which is expected to request the paged
                        // list again.
                        listener.onRetryClicked();
                    }
                });

                break;
        }
    }

    /**
     * One row more than the loaded products, for the footer.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 20 items, positions 0–19 are products and 20 is
        // loading or error. With no items, the only row is the footer.
        if (position == getItemCount() - 1) {
            if (isConnectionLost) {
                return ERROR_VIEW;
            } else return LOADING_VIEW;
        } else return PRODUCT_VIEW;
    }

    /**
     * Only stores the flag and does not notify, so the footer changes type the next time it is
     * bound.
     */
    public void setConnectionLost(boolean isConnectionLost) {
        this.isConnectionLost = isConnectionLost;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * One holder class serves all three row types. Only the binding for the inflated type is
     * non-null, and onBindViewHolder reads the one that matches getItemViewType.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private WorldProductViewBinding mBinding;
        private LoadingItemBinding loadingItemBinding;
        private ConnectionErrorItemBinding errorItemBinding;


        ViewHolder(WorldProductViewBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        ViewHolder(ConnectionErrorItemBinding errorItemBinding) {
            super(errorItemBinding.getRoot());
            this.errorItemBinding = errorItemBinding;
        }

        /**
         * The loading binding is stored, but nothing is bound to it.
         */
        ViewHolder(LoadingItemBinding loadingItemBinding) {
            super(loadingItemBinding.getRoot());
            this.loadingItemBinding = loadingItemBinding;
        }

    }

}
