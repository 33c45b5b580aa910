/*
 * Shows a full-screen, paged list of products with a close button and a banner ad. The
 * FoodViewModel supplies PagedList snapshots, and each one is handed to ProductsByCountryAdapter;
 * the same request registers this activity for connection success and error callbacks. Three of
 * the error handlers cover the screen with the error layout, and the three onAfter handlers only
 * switch the adapter's footer to an error row. Tapping a row looks the barcode up through the view
 * model and opens ProductDetailActivity with the product. Both retry paths ask the view model for
 * the list again.
 */
package com.ixledex.dailyscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.adapters.ProductByCountryListener;
import com.ixledex.dailyscan.adapters.ProductsByCountryAdapter;
import com.ixledex.dailyscan.databinding.ActivityWorldProductBinding;
import com.ixledex.dailyscan.datasource.OnConnectionErrorListener;
import com.ixledex.dailyscan.datasource.OnConnectionSucceedListener;
import com.ixledex.dailyscan.models.BarcodeRespond;
import com.ixledex.dailyscan.models.ProductPreview;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class WorldProductActivity extends AppCompatActivity implements OnConnectionErrorListener, OnConnectionSucceedListener, ProductByCountryListener {


    /**
     * Data-bound views of activity_world_product. It is set in onCreate and used by every error
     * and progress helper below.
     */
    private ActivityWorldProductBinding mBinding;
    private FoodViewModel foodViewModel;
    private ProductsByCountryAdapter adapter;
    private RecyclerView recyclerView;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests a full-screen window, which hides the status bar, before the content view is
        // set.
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_world_product);
        // Starts the Mobile Ads SDK before loadBannerAd, at the end of onCreate, requests a
        // banner.
        MobileAds.initialize(getApplicationContext());


        recyclerView = mBinding.worldProductsRv;
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The adapter gets its listener before any row is bound, so product taps and footer
        // retries are routed back to this activity.
        adapter = new ProductsByCountryAdapter();
        adapter.setContext(getApplicationContext());
        adapter.setListener(this);
        // Creates the view model straight from the application-scoped AndroidViewModelFactory
        // instead of going through a ViewModelProvider.
        foodViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(FoodViewModel.class);
        // Passing this twice registers the activity as both the error listener and the success
        // listener for the load. Each new PagedList is submitted to the adapter, which diffs it
        // against the previous one.
        foodViewModel.getAllWorldProducts(this, this).observe(this, new Observer<PagedList<ProductPreview>>() {
            @Override
            public void onChanged(PagedList<ProductPreview> productPreviews) {
                adapter.submitList(productPreviews);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
        });
        loadBannerAd();
    }


    /**
     * Shows a fixed, user-facing message in the error layout and puts the throwable's own message
     * in a short toast.
     */
    @Override
    public void onInitialConnectionTimeOut(Throwable throwable) {
        showErrorView("The server took too long to respond.");
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onInitialTimeOut(Throwable throwable) {
        showErrorView("There is no internet connection.");
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerBrokenError(String message) {
        showErrorView("We have an internal server error.");
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * The adapter setters only store the flag and the text, so the footer becomes an error row the
     * next time that row is bound.
     */
    @Override
    public void onAfterServerBrokenError(String message) {
        adapter.setConnectionLost(true);
        adapter.setErrorMessage("We have an internal server error.");

    }

    @Override
    public void onAfterConnectionTimeOut(Throwable throwable) {
        adapter.setConnectionLost(true);
        adapter.setErrorMessage("The server took too long to respond.");

    }

    @Override
    public void onAfterTimeOut(Throwable throwable) {
        adapter.setConnectionLost(true);
        adapter.setErrorMessage("There is no internet connection.");

    }

    /**
     * Hides the full-screen spinner and clears the footer error flag, so the footer falls back to
     * the loading row.
     */
    @Override
    public void onConnectionSucceed() {
        hideProgress();
        adapter.setConnectionLost(false);
    }

    /**
     * Receives the barcode of a tapped row. The detail screen opens only when the lookup LiveData
     * emits a response.
     */
    @Override
    public void onProductClicked(String code) {
        foodViewModel.getProductByBarcode(code).observe(this, new Observer<BarcodeRespond>() {
            @Override
            public void onChanged(BarcodeRespond barcodeRespond) {
                // A failed lookup posts null, and the user stays on the list.
                if (barcodeRespond == null) return;
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("product", barcodeRespond.getProduct());
                startActivity(intent);
            }
        });

    }

    /**
     * Hides the spinner first so it does not stay over the error layout. The message reaches the
     * layout through data binding.
     */
    private void showErrorView(String errorMsg) {
        hideProgress();
        mBinding.setErrorMsg(errorMsg);
        mBinding.errorLayout.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Hides the error layout and shows the spinner, then repeats the onCreate request with the
     * same listeners. onConnectionSucceed hides the spinner again once data arrives.
     */
    public void retry(View view) {
        mBinding.errorLayout.getRoot().setVisibility(View.GONE);
        showProgress();
        foodViewModel.getAllWorldProducts(this, this).observe(this, new Observer<PagedList<ProductPreview>>() {
            @Override
            public void onChanged(PagedList<ProductPreview> productPreviews) {
                adapter.submitList(productPreviews);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
        });
    }

    private void hideProgress() {
        mBinding.loadingBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        mBinding.loadingBar.setVisibility(View.VISIBLE);
    }


    /**
     * Called from the adapter's footer error row.
     */
    @Override
    public void onRetryClicked() {
        retryLoadingNextPage();
    }

    /**
     * Makes the same request as retry but leaves the error layout alone, because this path only
     * follows failures shown in the footer.
     */
    private void retryLoadingNextPage() {
        showProgress();
        foodViewModel.getAllWorldProducts(this, this).observe(this, new Observer<PagedList<ProductPreview>>() {
            @Override
            public void onChanged(PagedList<ProductPreview> productPreviews) {
                adapter.submitList(productPreviews);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
        });
    }

    /**
     * Finds the banner by id rather than through mBinding and loads it with a default AdRequest.
     */
    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
