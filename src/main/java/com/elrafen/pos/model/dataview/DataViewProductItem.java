/*
 * Extends a product item with summary figures for a data view: price and cost ranges, sales,
 * stock, profit and text columns. It serves these values by field name. getFieldDataBy sends names
 * ending in "skus" to a flattened list of every variant's SKUs, and all other names to a
 * reflective read of a field declared on the runtime class. getItemImageUrl picks the first
 * non-empty variant image when the item has several variants.
 */
package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.ProductVariant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataViewProductItem extends ProductItem {

    private double lowestPrice;

    private double highestPrice;

    private double totalSales;

    private long saleAmount;

    private long availableStockAmount;

    private double totalInventoryCost;

    private double totalProfit;

    private String locations;

    private String optionSizes;

    private double lowestCost;
    private double highestCost;


    /**
     * Both flags hold whatever callers set; nothing here derives them from availableStockAmount.
     */
    private boolean soldOut;

    private boolean stockWarning;

    private String variantColors;

    private String variantImageUrls;

    private String optionSKUs;

    private String brandName;
    private String categoryName;

    public double getHighestCost() {
        return highestCost;
    }

    public void setHighestCost(double highestCost) {
        this.highestCost = highestCost;
    }

    public double getLowestCost() {
        return lowestCost;
    }

    public void setLowestCost(double lowestCost) {
        this.lowestCost = lowestCost;
    }

    public String getOptionSizes() {
        return optionSizes;
    }

    public void setOptionSizes(String optionSizes) {
        this.optionSizes = optionSizes;
    }

    public String getOptionSKUs() {
        return optionSKUs;
    }

    public void setOptionSKUs(String optionSKUs) {
        this.optionSKUs = optionSKUs;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(final boolean soldOut) {
        this.soldOut = soldOut;
    }

    public boolean isStockWarning() {
        return stockWarning;
    }

    public void setStockWarning(final boolean stockWarning) {
        this.stockWarning = stockWarning;
    }

    public String getVariantColors() {
        return variantColors;
    }

    public void setVariantColors(final String variantColors) {
        this.variantColors = variantColors;
    }

    public String getVariantImageUrls() {
        return variantImageUrls;
    }

    public void setVariantImageUrls(String variantImageUrls) {
        this.variantImageUrls = variantImageUrls;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public long getAvailableStockAmount() {
        return availableStockAmount;
    }

    public void setAvailableStockAmount(long availableStockAmount) {
        this.availableStockAmount = availableStockAmount;
    }

    public double getTotalInventoryCost() {
        return totalInventoryCost;
    }

    public void setTotalInventoryCost(double totalInventoryCost) {
        this.totalInventoryCost = totalInventoryCost;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(long saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    /**
     * The suffix test is case-sensitive: "optionSKUs" does not end in "skus", so it is read by
     * reflection and returns the String field. Because getSKUTitles never returns null, any name
     * that matches yields an array, possibly empty, and the reflective path is never reached for
     * it.
     */
    public Object getFieldDataBy(String fieldName) {
        String[] skuTitles = null;
        if (fieldName.endsWith("skus")) {
            skuTitles = getSKUTitles();
        }
        if (skuTitles == null)
            return getOrginalFieldValueBy(fieldName);
        else
            return skuTitles;
    }

    // Reads a declared field of this class by name via reflection
    private Object getOrginalFieldValueBy(final String fieldName) {
        // getDeclaredField looks only at the runtime class itself, so fields inherited from
        // ProductItem are not found. On either caught exception the stack trace is printed and
        // null is returned.
        final Class type = getClass();
        Object value = null;
        try {
            Field field = type.getDeclaredField(fieldName);
            // Needed because the fields declared here are private; without it, field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            value = field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Concatenates each variant's SKUs in variant order, skipping null or empty arrays and keeping
     * duplicates. For example, variants holding [A, B], null and [C] give [A, B, C].
     */
    private String[] getSKUTitles() {
        List<String> skuTitleList = new ArrayList<>();
        List<ProductVariant> variants = getVariants();
        for (ProductVariant variant : variants) {
            String[] skuTitles = variant.getAllSKU();
            if (skuTitles == null || skuTitles.length <= 0)
                continue;
            skuTitleList.addAll(Arrays.asList(skuTitles));
        }
        // Always returns an array, which is empty when no variant has SKUs.
        return skuTitleList.toArray(new String[skuTitleList.size()]);
    }

    /**
     * Searches only when there are two or more variants; with a null list, no variants or one
     * variant it returns "". It returns the first non-empty imageUrls. If all are empty, it
     * returns the last variant's value, which may be null.
     */
    public String getItemImageUrl() {
        String itemImageUrl = "";
        if (getVariants()!=null && getVariants().size()>1) {
            for (ProductVariant variant : getVariants()) {
                itemImageUrl = variant.getImageUrls();
                if (TextUtils.isEmpty(itemImageUrl))
                    continue;
                return itemImageUrl;
            }
        }
        return itemImageUrl;
    }
}
