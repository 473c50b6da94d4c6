package com.elrafen.pos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A variant (colour) of a product with its options and images.
 */
public class ProductVariant extends BasePosDataModel {
    private static final long serialVersionUID = 1L;

    private String name;
    private String displayName;
    /**
     * Null when the variant has no colour.
     */
    private Long colorId;
    private ProductColor color;
    /**
     * Image URLs, comma separated.
     */
    private String imageUrls;
    private List<ProductOption> options;
    private ProductItem productItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getColorId() {
        return colorId;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
    }

    public ProductColor getColor() {
        return color;
    }

    public void setColor(ProductColor color) {
        this.color = color;
    }

    public boolean isColorDefined() {
        return colorId != null && colorId > 0;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * The image URLs one by one; a variant without images gives one empty URL, so the first
     * entry can always be read.
     */
    public String[] getArrayImageUrl() {
        return (imageUrls == null ? "" : imageUrls).split(",");
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public void setProductItem(ProductItem productItem) {
        this.productItem = productItem;
    }

    /**
     * The SKU of every option, in option order; empty when there are no options.
     */
    public String[] getAllSKU() {
        List<String> skus = new ArrayList<>();
        if (options != null) {
            for (ProductOption option : options) {
                skus.add(option.getSku());
            }
        }
        return skus.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return displayName != null && !displayName.isEmpty() ? displayName : name;
    }
}
