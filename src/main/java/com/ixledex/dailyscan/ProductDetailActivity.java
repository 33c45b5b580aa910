/*
 * Shows one product passed in the launching Intent and lets the user save it, open its web page or
 * go back. On creation it binds the product to the layout and fills the base-info list, the energy
 * pager and five nutriment lists. It also watches the local database to learn whether the product
 * is saved, and it records a history entry unless the screen was opened from a list. Both the
 * database observer and the save toggle keep the save icon and saveState in step. Leaving goes
 * through an interstitial ad: if one has loaded it is shown, and the activity finishes when it
 * closes; otherwise it finishes at once.
 */
package com.ixledex.dailyscan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ixledex.dailyscan.adapters.BaseInfoAdapter;
import com.ixledex.dailyscan.adapters.EnergyPagerAdapter;
import com.ixledex.dailyscan.adapters.NutrimentsAdapter;
import com.ixledex.dailyscan.callbacks.DetailCallback;
import com.ixledex.dailyscan.database.HistoryEntity;
import com.ixledex.dailyscan.database.ProductEntity;
import com.ixledex.dailyscan.databinding.ActivityProductDetailBinding;
import com.ixledex.dailyscan.models.Nutriments;
import com.ixledex.dailyscan.models.Product;
import com.ixledex.dailyscan.network.FoodDatabaseInstance;
import com.ixledex.dailyscan.utils.NonScrollableListView;
import com.ixledex.dailyscan.utils.NutrimentsList;
import com.ixledex.dailyscan.utils.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class ProductDetailActivity extends AppCompatActivity implements DetailCallback {

    private ActivityProductDetailBinding mBinding;
    private FoodViewModel foodViewModel;
    private ProductEntity productEntity;
    /**
     * Null until the database observer first answers or the user taps the toggle; saveToggle
     * treats null like UNSAVED.
     */
    public SaveState saveState;
    private InterstitialAd interstitialAd;

    public enum SaveState{
        SAVED,
        UNSAVED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);
        mBinding.setCallback(this);
        MobileAds.initialize(getApplicationContext());
        // The ViewModel must exist before checkIfSaved and the history write below use it.
        foodViewModel = ViewModelProviders.of(this).get(FoodViewModel.class);
        // Every step below reads the product again from the Intent through getProduct.
        checkIfSaved(getProduct());
        mBinding.setProduct(getProduct());
        initBaseInfoListView(getProduct());
        initEnergyViewPager(getProduct());
        initNutriments(getProduct());
        // ScanActivity sets no isFromList extra, so opening from a scan always adds a history
        // entry keyed by the product's code; only launches that pass true skip it.
        if (!isFromList()){
            foodViewModel.saveHistoryProduct(new HistoryEntity(getProduct().getCode(), getProduct()));
        }
        // Started here so loading can run while the user reads the page; onBackPressed relies on
        // this field being set.
        loadInterstitialAd();
    }

    private void checkIfSaved(Product product) {
        // A product without a code is never looked up, so saveState stays null and the icon is not
        // set here.
        if (product.getCode() != null){
            // The observer stays attached for the activity's lifetime, so each value this LiveData
            // emits for the code sets saveState and the icon again.
            foodViewModel.getProductByCode(product.getCode())
                    .observe(this, new Observer<ProductEntity>() {
                        @Override
                        public void onChanged(ProductEntity productEntity) {
                            Log.d("TAG", "onChanged: " + productEntity);
                            ImageView saveIcon = mBinding.saveIcon;
                            // A stored row means saved; null means no row exists for this code.
                            if (productEntity != null){
                                saveState = SaveState.SAVED;
                                saveIcon.setImageResource(R.drawable.ic_save_filled);
                            } else {
                                saveState = SaveState.UNSAVED;
                                saveIcon.setImageResource(R.drawable.ic_save);
                            }
                        }
                    });
        }

    }

    /**
     * All five sections take the same Nutriments object. Each init method builds its list twice,
     * once for the adapter and once for the size check.
     */
    private void initNutriments(Product product) {
        initCarbsListView(product.getNutriments());
        initFatsListView(product.getNutriments());
        initProteinsListView(product.getNutriments());
        initMineralsListView(product.getNutriments());
        initVitaminsListView(product.getNutriments());
    }

    private void initCarbsListView(Nutriments nutriments) {
        NonScrollableListView listView = mBinding.carbsListView;
        NutrimentsAdapter adapter = new NutrimentsAdapter(
                getApplicationContext(),
                NutrimentsList.carbsList(nutriments)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The flag is true only when the carbs list has at least one entry; an empty list gives
        // size 0 and so false.
        mBinding.setIsCarbsExist(NutrimentsList.carbsList(nutriments).size() != 0);
    }

    private void initFatsListView(Nutriments nutriments) {
        NonScrollableListView listView = mBinding.fatsListView;
        NutrimentsAdapter adapter = new NutrimentsAdapter(
                getApplicationContext(),
                NutrimentsList.fatsList(nutriments)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        mBinding.setIsFatsExist(NutrimentsList.fatsList(nutriments).size() != 0);
    }

    private void initProteinsListView(Nutriments nutriments) {
        NonScrollableListView listView = mBinding.proteinsListView;
        NutrimentsAdapter adapter = new NutrimentsAdapter(
                getApplicationContext(),
                NutrimentsList.proteinsList(nutriments)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        mBinding.setIsProteinsExist(NutrimentsList.proteinsList(nutriments).size() != 0);
    }

    private void initMineralsListView(Nutriments nutriments) {
        NonScrollableListView listView = mBinding.mineralsListView;
        NutrimentsAdapter adapter = new NutrimentsAdapter(
                getApplicationContext(),
                NutrimentsList.mineralsList(nutriments)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        mBinding.setIsMineralsExist(NutrimentsList.mineralsList(nutriments).size() != 0);
    }

    private void initVitaminsListView(Nutriments nutriments) {
        NonScrollableListView listView = mBinding.vitaminsListView;
        NutrimentsAdapter adapter = new NutrimentsAdapter(
                getApplicationContext(),
                NutrimentsList.vitaminsList(nutriments)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        mBinding.setIsVitaminsExist(NutrimentsList.vitaminsList(nutriments).size() != 0);
    }

    private void initEnergyViewPager(Product product) {
        ViewPager viewPager = mBinding.energyPager;
        WormDotsIndicator wormDotsIndicator = mBinding.energyWormDotsIndicator;
        EnergyPagerAdapter adapter = new EnergyPagerAdapter(
                getApplicationContext(),
                Util.getEnergies(product)
        );
        viewPager.setAdapter(adapter);
        // The indicator is bound to the same pager, so its dots follow the pages built from
        // Util.getEnergies.
        wormDotsIndicator.setViewPager(viewPager);
    }

    private void initBaseInfoListView(Product product) {
        NonScrollableListView listView = mBinding.baseInfoListView;
        BaseInfoAdapter adapter = new BaseInfoAdapter(
                getApplicationContext(),
                Util.baseInfoItems(product)
        );
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    /**
     * Reads the parcelable stored under "product"; it is null when the launching Intent has no
     * such extra.
     */
    private Product getProduct() {
        return getIntent().getParcelableExtra("product");
    }

    /**
     * Defaults to false when the extra is absent.
     */
    private boolean isFromList(){
        return getIntent().getBooleanExtra("isFromList", false);
    }

    @Override
    public void back(View view) {
        onBackPressed();
    }

    /**
     * The state and icon change right away, without waiting for the background write or delete.
     * While saveState is still null, for example before the observer has answered, a tap takes the
     * save branch.
     */
    @Override
    public void saveToggle(View view) {
        ImageView saveIcon = mBinding.saveIcon;
        if (saveState == SaveState.SAVED){
            foodViewModel.deleteProduct(getProduct().getCode());
            saveState = SaveState.UNSAVED;
            saveIcon.setImageResource(R.drawable.ic_save);
        } else {
            // Keyed by the product's barcode, the same key that deleteProduct and getProductByCode
            // use.
            productEntity = new ProductEntity(getProduct().getCode(), getProduct());
            foodViewModel.saveProduct(productEntity);
            saveState = SaveState.SAVED;
            saveIcon.setImageResource(R.drawable.ic_save_filled);
        }
    }

    @Override
    public void webPage(View view) {
        try {
            // The page address is the service base URL followed by "product/" and the barcode.
            Uri uri = Uri.parse(FoodDatabaseInstance.BASE_URL + "product/" + getProduct().getCode());
            String title = "Browse with";
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Wrapping the intent in a chooser asks the user to pick an app each time.
            Intent chooser = Intent.createChooser(sendIntent, title);
            startActivity(chooser);
        } catch ( ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No application can handle this request."
                    + " Please install a web browser.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void loadInterstitialAd() {
        // A new ad object is made per activity. Its listener finishes the activity once the shown
        // ad is dismissed, which completes the back navigation started in onBackPressed.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // If the ad has not loaded yet, or failed to load, the activity closes without showing
        // one; otherwise finish waits for onAdClosed.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        } else {
            finish();
        }
    }

}
