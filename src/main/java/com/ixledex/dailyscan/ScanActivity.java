/*
 * Scans barcodes with the camera and opens the product screen for each one found. The camera
 * starts only after the camera permission is granted in onResume, and it stops in onPause. A
 * decoded barcode shows the progress bar and starts a lookup through FoodViewModel. A response
 * with a product opens ProductDetailActivity, while a null response resumes the preview so
 * scanning can go on.
 */
package com.ixledex.dailyscan;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ixledex.dailyscan.databinding.ActivityScanBinding;
import com.ixledex.dailyscan.models.BarcodeRespond;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ActivityScanBinding mBinding;
    private ZXingScannerView scannerView;
    private FoodViewModel foodViewModel;
    private ProgressBar progress;
    /**
     * Holds the last decoded result; only its text is used, as the barcode for the lookup.
     */
    private Result result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        scannerView = mBinding.myScanner;
        progress = mBinding.progress;
        foodViewModel = ViewModelProviders.of(this).get(FoodViewModel.class);
        scannerView.setAspectTolerance(0.5f);
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing uses the normal back behaviour, which finishes this activity.
                onBackPressed();
            }
        });

    }

    @Override
    public void handleResult(Result rawResult) {
        // The progress bar shows until the lookup answers.
        progress.setVisibility(View.VISIBLE);
        result = rawResult;
        // Each scan starts a new lookup, and that lookup's observer stays attached to this
        // activity.
        sendUserToProductDetailActivity(result.getText());
    }

    private void sendUserToProductDetailActivity(String barcode) {
        // The observer is tied to this activity's lifecycle, so a response that arrives while the
        // activity is stopped is delivered once it becomes active again.
        foodViewModel.getProductByBarcode(barcode).observe(this, new Observer<BarcodeRespond>() {
            @Override
            public void onChanged(BarcodeRespond barcodeRespond) {
                // After a failed lookup the value is null, so the user stays here and the scanner
                // takes the next barcode.
                progress.setVisibility(View.GONE);
                if (barcodeRespond != null){
                    Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                    // The product object is passed as a parcelable under the "product" key that
                    // ProductDetailActivity reads; no isFromList flag is set.
                    intent.putExtra("product", barcodeRespond.getProduct());
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {
                    scannerView.resumeCameraPreview(getListener());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from the product screen restarts the
        // camera once permission holds.
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new CompositePermissionListener(
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                scannerView.setResultHandler(getListener());
                                scannerView.startCamera();
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                finish();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Goes straight on to the system prompt without showing a custom
                                // rationale.
                                token.continuePermissionRequest();
                            }
                        },
                        DialogOnDeniedPermissionListener.Builder.withContext(mBinding.getRoot().getContext())
                                .withTitle("Camera permission")
                                .withMessage("Camera permission is needed to scan products.")
                                .withButtonText(android.R.string.ok)
                                .build()
                )).check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }
    /**
     * Returns the activity as the ResultHandler for use inside anonymous classes, where this would
     * refer to the inner object instead.
     */
    private ZXingScannerView.ResultHandler getListener() {
        return this;
    }
}
