/*
 * Opens the product detail screen on products that the stub server sends through the app's own
 * API, marked as coming from a list, and checks what the screen shows and how its buttons act.
 * open builds the intent with TestSupport.detail, so every test needs the server, which
 * TestSupport.product starts. row reads an item straight from a ListView's adapter, so a row is
 * checked whether or not it was laid out.
 */
package com.ixledex.dailyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixledex.dailyscan.models.BaseInfoItem;
import com.ixledex.dailyscan.models.NutrimentItem;
import com.ixledex.dailyscan.network.FoodDatabaseInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private ProductDetailActivity open(String code) throws Exception {
        // setup() runs create, start and resume, so the screen is filled in before any assertion
        // reads it.
        return Robolectric.buildActivity(ProductDetailActivity.class,
                TestSupport.detail(TestSupport.product(code), true)).setup().get();
    }

    private static Object row(ProductDetailActivity activity, int listId, int position) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getItem(position);
    }

    @Test
    public void showsBaseInfoEnergiesAndNutrimentsAndHidesEmptySections() throws Exception {
        ProductDetailActivity activity = open("4006381333931");
        assertEquals("Hazelnut cocoa spread", ((TextView) activity.findViewById(R.id.productName)).getText().toString());
        assertEquals(4, ((ListView) activity.findViewById(R.id.baseInfoListView)).getAdapter().getCount());
        assertEquals("Nuttina", ((BaseInfoItem) row(activity, R.id.baseInfoListView, 1)).getValue());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.energyPager)).getAdapter().getCount());

        assertEquals("57.5 g", ((NutrimentItem) row(activity, R.id.carbsListView, 0)).getValue());
        assertEquals("Calcium", ((NutrimentItem) row(activity, R.id.mineralsListView, 2)).getName());
        assertEquals("108 mg", ((NutrimentItem) row(activity, R.id.mineralsListView, 2)).getValue());
        // The sections with values must be visible while vitamins, empty for this product, is
        // gone, so the sections show or hide by their content rather than being fixed.
        for (int section : new int[] {R.id.carbsSection, R.id.fatsSection, R.id.proteinsSection, R.id.mineralsSection}) {
            assertEquals(View.VISIBLE, activity.findViewById(section).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.vitaminsSection).getVisibility());
    }

    @Test
    public void webPageOffersTheProductsPageAddress() throws Exception {
        ProductDetailActivity activity = open("5000112548167");
        activity.findViewById(R.id.webPage).performClick();
        // The click starts a chooser that wraps the ACTION_VIEW intent, so the real target is read
        // back from its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FoodDatabaseInstance.BASE_URL + "product/5000112548167", view.getDataString());
    }

    @Test
    public void backFinishesAtOnceAsNoAdIsLoaded() throws Exception {
        ProductDetailActivity activity = open("5000112548167");
        // The ad stubs never load an ad, so back has none to show and must finish the activity at
        // once.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
