/*
 * Drives the barcode scan screen. With camera permission granted it opens the camera, hands a
 * barcode to handleResult and checks either the launch of the product detail or the unknown-code
 * path. With no permission it follows the Dexter request through to a denial. scanning is the
 * shared setup: it starts the stub server, grants CAMERA before the activity is built, then idles
 * until the scanner view holds a camera. The scanner's private fields are read by reflection.
 */
package com.ixledex.dailyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixledex.dailyscan.models.Product;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** The scan screen once its camera is open. */
    private static ScanActivity scanning() throws Exception {
        TestSupport.startServer();
        // Granted before the activity is built, so its permission request finds CAMERA already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Field camera = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        camera.setAccessible(true);
        View scanner = activity.findViewById(R.id.myScanner);
        // mCameraWrapper stays null until the scanner has opened its camera, so this loop idles
        // until the field is set, and idleUntil fails the test after 10 s.
        TestSupport.idleUntil(() -> {
            try {
                return camera.get(scanner) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    @Test
    public void scannedBarcodeOpensTheDetailOfThatProduct() throws Exception {
        ScanActivity activity = scanning();
        activity.handleResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        // The progress bar shows while the lookup runs and must be gone again once the detail
        // screen has started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        Intent detail = TestSupport.started(ProductDetailActivity.class);
        Product product = detail.getParcelableExtra("product");
        assertEquals("4006381333931", product.getCode());
        assertEquals("Hazelnut cocoa spread", product.getProductName());
        // A scan starts the detail without isFromList, unlike the home lists, which pass it as
        // true.
        assertFalse(detail.hasExtra("isFromList"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void unknownBarcodeHidesTheProgressAndTheScannerTakesTheNextBarcode() throws Exception {
        ScanActivity activity = scanning();
        ZXingScannerView scanner = activity.findViewById(R.id.myScanner);
        scanner.setResultHandler(null); // as the scanner does when it hands a barcode over
        activity.handleResult(new Result("0000000000000", null, null, BarcodeFormat.EAN_13));
        TestSupport.idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        // After an unknown code the activity must set itself back as the result handler, so the
        // next barcode reaches handleResult again.
        assertSame(activity, handler.get(scanner));
    }

    @Test
    public void deniedCameraPermissionClosesTheScanScreen() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Without a granted CAMERA permission, Dexter starts its own DexterActivity to ask, and
        // that intent is built into a real activity here so the request can be answered.
        Intent ask = TestSupport.started(DexterActivity.class);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        TestSupport.idleUntil(() -> shadowOf(dexter).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertFalse(activity.isFinishing());

        // Answering the captured request with a denial makes Dexter report back, and the scan
        // screen must then finish; the idle loop gives that report time to arrive.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
