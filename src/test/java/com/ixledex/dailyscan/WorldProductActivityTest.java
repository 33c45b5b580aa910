/*
 * Exercises the paged world product list against the stub server, which serves five products two
 * per page, so a fully loaded list has six adapter rows: five products and a footer. The tests
 * cover a full load with a tap on a row, a failed first page shown in the error layout with a
 * working retry, and a failed later page that turns only the footer into an error row. Loads run
 * off the main thread, so every check polls through TestSupport.idleUntil.
 */
package com.ixledex.dailyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.databinding.WorldProductViewBinding;
import com.ixledex.dailyscan.models.Product;
import com.ixledex.dailyscan.network.FoodDatabaseInstance;
import com.ixledex.dailyscan.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/** The world list against the stub server: 5 products in pages of 2, so 5 rows and the footer. */
@RunWith(RobolectricTestRunner.class)
public class WorldProductActivityTest {

    private static RecyclerView list(WorldProductActivity activity) {
        return activity.findViewById(R.id.worldProductsRv);
    }

    private static int count(WorldProductActivity activity) {
        // Until the first page arrives the RecyclerView may have no adapter, which counts as zero
        // rows.
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The footer row as the adapter binds it now. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View footer(WorldProductActivity activity) {
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        int last = adapter.getItemCount() - 1;
        // Binding a fresh holder outside the RecyclerView shows the footer's current state, even
        // when its row on screen is stale or not laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        DataBindingUtil.getBinding(holder.itemView).executePendingBindings(); // as when the row is attached
        return holder.itemView;
    }

    /** Runs the main looper until the app's API client has no call left running. */
    private static void idleUntilLookupsDone() throws Exception {
        // The API service is a Retrofit proxy whose invocation handler is an inner class of
        // Retrofit, so its outer instance this$0 leads to the OkHttpClient and its dispatcher.
        Object handler = Proxy.getInvocationHandler(FoodDatabaseInstance.getInstance());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        // Polls until OkHttp's dispatcher has no running call, then one last idle delivers the
        // callbacks those calls posted to the main thread.
        TestSupport.idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPageListsTheServersProductsAndATapOpensTheDetail() throws Exception {
        TestSupport.startServer();
        WorldProductActivity activity = Robolectric.buildActivity(WorldProductActivity.class).setup().get();
        // Six rows means all three pages arrived: 2 + 2 + 1 products plus the footer.
        TestSupport.idleUntil(() -> count(activity) == 6);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingBar).getVisibility());
        // Each row is waited for on its own, because a holder exists only once RecyclerView has
        // laid that position out.
        TestSupport.idleUntil(() -> list(activity).findViewHolderForAdapterPosition(1) != null);
        View second = list(activity).findViewHolderForAdapterPosition(1).itemView;
        TestSupport.idleUntil(() -> list(activity).findViewHolderForAdapterPosition(4) != null);
        WorldProductViewBinding last = DataBindingUtil.getBinding(list(activity).findViewHolderForAdapterPosition(4).itemView);
        assertEquals("Spring water", last.getProduct().getProductName());

        TestSupport.breakData();
        second.performClick(); // the lookup fails: the list stays
        // Waiting until the failed lookup is over keeps the restoreData below from reaching that
        // first request.
        idleUntilLookupsDone();
        TestSupport.restoreData();
        second.performClick();
        Intent detail = TestSupport.started(ProductDetailActivity.class);
        assertEquals("5000112548167", ((Product) detail.getParcelableExtra("product")).getCode());
    }

    @Test
    public void firstPageServerErrorShowsTheErrorViewAndRetryLoads() throws Exception {
        TestSupport.startServer();
        // The data file is gone before the activity starts, so the very first page already gets a
        // server error.
        TestSupport.breakData();
        WorldProductActivity activity = Robolectric.buildActivity(WorldProductActivity.class).setup().get();
        View error = activity.findViewById(R.id.errorLayout);
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("We have an internal server error.", ((TextView) error.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingBar).getVisibility());

        TestSupport.restoreData();
        error.findViewById(R.id.errorBtnRetry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        TestSupport.idleUntil(() -> count(activity) == 6);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingBar).getVisibility());
    }

    @Test
    public void laterPageFailureTurnsTheFooterIntoAnErrorRowWhoseRetryLoadsAgain() throws Exception {
        TestSupport.startServer();
        // Hold the fetch thread so that the first page is fetched only once the screen is up,
        // then break the server before the list asks for the second page.
        CountDownLatch go = new CountDownLatch(1);
        // This only holds back the fetch while the paging executor runs one task at a time.
        Util.getPagedListExecutors().execute(() -> {
            try {
                go.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        WorldProductActivity activity = Robolectric.buildActivity(WorldProductActivity.class).setup().get();
        go.countDown();
        // A no-op task queued behind the first-page fetch: get() returns once that fetch has left
        // the executor, so the data can be broken before page two is asked for.
        FutureTask<Void> firstPageFetched = new FutureTask<>(() -> null);
        Util.getPagedListExecutors().execute(firstPageFetched);
        firstPageFetched.get();
        TestSupport.breakData();

        // Three rows: the two products of the first page and the footer, which now has a retry
        // button.
        TestSupport.idleUntil(() -> count(activity) == 3 && footer(activity).findViewById(R.id.errorBtnRetry) != null);
        assertEquals("We have an internal server error.",
                ((TextView) footer(activity).findViewById(R.id.errorText)).getText().toString());

        TestSupport.restoreData();
        footer(activity).findViewById(R.id.errorBtnRetry).performClick();
        TestSupport.idleUntil(() -> count(activity) == 6);
        // A successful retry loads pages two and three, and the footer loses its retry button.
        assertNull(footer(activity).findViewById(R.id.errorBtnRetry));
    }
}
