/*
 * Two groups of helpers. One is the paging config and the single fetch thread used by the world
 * list. The other is the builders that turn a Product into the detail screen's energy pages and
 * info rows, all numbers formatted by format.
 */
package com.ixledex.dailyscan.utils;

import android.text.TextUtils;

import androidx.paging.PagedList;

import com.ixledex.dailyscan.models.BaseInfoItem;
import com.ixledex.dailyscan.models.EnergyItem;
import com.ixledex.dailyscan.models.Nutriments;
import com.ixledex.dailyscan.models.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Paging settings for the world list and the rows the detail screen builds from a product.
 */
public class Util {

    /**
     * One thread for the whole process, so page loads, which block on the network, never run at
     * the same time.
     */
    private static final Executor PAGED_LIST_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Placeholders are off, so the list holds only loaded items and grows as pages arrive.
     * WorldProductsDataSource ignores the requested size, so each page holds what the server
     * sends.
     */
    public static PagedList.Config getPagedListConfig() {
        return new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .build();
    }

    /** Pages are fetched one at a time on this one background thread. */
    public static Executor getPagedListExecutors() {
        return PAGED_LIST_EXECUTOR;
    }

    /** One page for each energy value the product has: kJ first, then kcal. */
    public static List<EnergyItem> getEnergies(Product product) {
        List<EnergyItem> energies = new ArrayList<>();
        // A product without nutriments gets no energy pages. kJ and kcal are checked separately,
        // so one can appear without the other; 1046.0 kJ shows as "1046".
        Nutriments nutriments = product.getNutriments();
        if (nutriments != null && nutriments.getEnergyKj() != null) {
            energies.add(new EnergyItem(format(nutriments.getEnergyKj()), "kJ"));
        }
        if (nutriments != null && nutriments.getEnergyKcal() != null) {
            energies.add(new EnergyItem(format(nutriments.getEnergyKcal()), "kcal"));
        }
        return energies;
    }

    /** A row for each base fact the product has; empty facts are left out. */
    public static List<BaseInfoItem> baseInfoItems(Product product) {
        List<BaseInfoItem> items = new ArrayList<>();
        // TextUtils.isEmpty counts both null and "" as empty, so such facts get no row. Rows
        // appear in the order of these calls.
        addInfo(items, "Barcode", product.getCode());
        addInfo(items, "Brands", product.getBrands());
        addInfo(items, "Quantity", product.getQuantity());
        addInfo(items, "Categories", product.getCategories());
        return items;
    }

    private static void addInfo(List<BaseInfoItem> items, String title, String value) {
        if (!TextUtils.isEmpty(value)) {
            items.add(new BaseInfoItem(title, value));
        }
    }

    /** At most two decimals, without trailing zeros: 12.50 gives "12.5". */
    public static String format(double value) {
        // HALF_UP means 2.345 gives "2.35". toPlainString matters after stripping: 100.0 strips to
        // 1E+2 but prints as "100".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
