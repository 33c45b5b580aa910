/*
 * Checks the home tabs against the detail screen. A detail opened after a scan adds the product to
 * the history tab, one opened from a list does not, and the save icon adds and removes the product
 * in the liked tab. Both screens are live at once, so the tests wait with idleUntil for each
 * change to reach the other screen. swipe removes a row through the tab's own swipe callback, and
 * row finds a product by its code in either tab's adapter.
 */
package com.ixledex.dailyscan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.MainActivity;
import com.ixledex.dailyscan.ProductDetailActivity;
import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.TestSupport;
import com.ixledex.dailyscan.adapters.HistoryAdapter;
import com.ixledex.dailyscan.adapters.ProductsAdapter;
import com.ixledex.dailyscan.models.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** History and saved products, through the detail screen and the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** The row of that product in a home tab, or -1. */
    private static int row(SwipeListFragment tab, String code) {
        // The tab's root view is the RecyclerView itself; while it has no adapter, the product
        // counts as absent.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) tab.getView()).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Any adapter other than these two fails the cast.
            Product product = adapter instanceof ProductsAdapter
                    ? ((ProductsAdapter) adapter).getItem(i).getProduct()
                    : ((HistoryAdapter) adapter).getItem(i).getProduct();
            if (product.getCode().equals(code)) return i;
        }
        return -1;
    }

    private static SwipeListFragment tab(MainActivity home, int position) {
        return (SwipeListFragment) home.getSupportFragmentManager().getFragments().get(position);
    }

    private static void swipe(SwipeListFragment tab, String code) throws InterruptedException {
        RecyclerView list = (RecyclerView) tab.getView();
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(row(tab, code)) != null);
        // Calls onSwiped directly, as ItemTouchHelper would at the end of a left swipe, then waits
        // until the row is gone.
        tab.swipeCallback.onSwiped(list.findViewHolderForAdapterPosition(row(tab, code)), ItemTouchHelper.LEFT);
        TestSupport.idleUntil(() -> row(tab, code) == -1);
    }

    private static int icon(ProductDetailActivity detail) {
        // Reads which drawable resource the icon was created from, so the filled and the empty
        // save icon can be told apart.
        return shadowOf(((ImageView) detail.findViewById(R.id.saveIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailAfterAScanIsListedInHistoryAndOpensFromThere() throws Exception {
        Product juice = TestSupport.product("5000112548167");
        // fromList false is the scan path, so this visit must add the product to history.
        Robolectric.buildActivity(ProductDetailActivity.class, TestSupport.detail(juice, false)).setup();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeListFragment history = tab(home, 1);
        TestSupport.idleUntil(() -> row(history, "5000112548167") >= 0);

        RecyclerView list = (RecyclerView) history.getView();
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(row(history, "5000112548167")) != null);
        list.findViewHolderForAdapterPosition(row(history, "5000112548167")).itemView.performClick();
        Intent opened = TestSupport.started(ProductDetailActivity.class);
        assertTrue(opened.getBooleanExtra("isFromList", false));
        assertEquals("5000112548167", ((Product) opened.getParcelableExtra("product")).getCode());

        // A left swipe must remove the product from history too.
        swipe(history, "5000112548167");
    }

    @Test
    public void saveToggleSavesAndRemovesWithTheIconFollowingAndNoHistoryFromAList() throws Exception {
        Product milk = TestSupport.product("8712100849084");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                TestSupport.detail(milk, true)).setup().get();
        // Waits until the screen has found the product not saved yet, so the first click saves it
        // rather than removing it.
        TestSupport.idleUntil(() -> detail.saveState == ProductDetailActivity.SaveState.UNSAVED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeListFragment liked = tab(home, 0);

        detail.findViewById(R.id.saveIcon).performClick();
        assertEquals(R.drawable.ic_save_filled, icon(detail));
        TestSupport.idleUntil(() -> row(liked, "8712100849084") >= 0);
        detail.findViewById(R.id.saveIcon).performClick();
        assertEquals(R.drawable.ic_save, icon(detail));
        TestSupport.idleUntil(() -> row(liked, "8712100849084") == -1);

        detail.findViewById(R.id.saveIcon).performClick();
        TestSupport.idleUntil(() -> row(liked, "8712100849084") >= 0);
        // Deleting the product from the liked tab must reach the open detail screen, which
        // switches its icon and saveState back to unsaved.
        swipe(liked, "8712100849084");
        TestSupport.idleUntil(() -> icon(detail) == R.drawable.ic_save);
        assertEquals(ProductDetailActivity.SaveState.UNSAVED, detail.saveState);

        SwipeListFragment history = tab(home, 1);
        TestSupport.idleUntil(() -> ((RecyclerView) history.getView()).getAdapter() != null);
        // Opened from a list, the detail screen must not have added the product to history.
        assertEquals(-1, row(history, "8712100849084"));
    }
}
