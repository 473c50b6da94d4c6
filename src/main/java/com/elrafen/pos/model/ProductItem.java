/*
 * Holds a product, its variants, and what was picked on the detail screen: one variant chosen by
 * colour and one option chosen by size within the picked variant. getSelectedProductVariant falls
 * back to the first variant, and setSelectedProductOption searches whatever that getter returns,
 * so picking a size before any colour searches the first variant. getColorList and getSizeList
 * build the picker contents: colours are merged by id across all variants, and sizes come from a
 * single variant's options.
 */
package com.elrafen.pos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the team store with its variants (colour) and options (size), prices and images.
 */
public class ProductItem extends BasePosDataModel {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private boolean taxExempt;
    private boolean published;
    private List<ProductVariant> variants;

    /**
     * The variant and option picked on the product detail screen.
     */
    private ProductVariant selectedProductVariant;
    private ProductOption selectedProductOption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    public void setVariants(List<ProductVariant> variants) {
        this.variants = variants;
    }

    /**
     * The picked variant; the first variant until one is picked.
     */
    public ProductVariant getSelectedProductVariant() {
        // The fallback is stored, not only returned: the first read with no pick saves
        // variants.get(0), and later reads return that same object. A null or empty list gives
        // null.
        if (selectedProductVariant == null && variants != null && !variants.isEmpty()) {
            selectedProductVariant = variants.get(0);
        }
        return selectedProductVariant;
    }

    public void setSelectedProductVariant(ProductVariant selectedProductVariant) {
        this.selectedProductVariant = selectedProductVariant;
    }

    /**
     * Picks the variant of the given colour; null picks none.
     */
    public void setSelectedProductVariant(ProductColor color) {
        ProductVariant found = null;
        if (color != null && variants != null) {
            for (ProductVariant variant : variants) {
                // A variant without a colour has a null colorId and is passed over. The first
                // variant whose colour id matches wins.
                if (variant.getColorId() != null && variant.getColorId() == color.getId()) {
                    found = variant;
                    break;
                }
            }
        }
        // With no match or a null colour the pick is cleared, and the next
        // getSelectedProductVariant read falls back to the first variant again.
        this.selectedProductVariant = found;
    }

    public ProductOption getSelectedProductOption() {
        return selectedProductOption;
    }

    /**
     * Picks the option of the picked variant in the given size; null picks none.
     */
    public void setSelectedProductOption(ProductSize size) {
        ProductOption found = null;
        // Goes through the getter, so the fallback to the first variant also applies here.
        ProductVariant variant = getSelectedProductVariant();
        if (size != null && variant != null && variant.getOptions() != null) {
            for (ProductOption option : variant.getOptions()) {
                if (option.getSize() != null && option.getSize().getId() == size.getId()) {
                    found = option;
                    break;
                }
            }
        }
        this.selectedProductOption = found;
    }

    /**
     * The colours of the variants, each once, in variant order.
     */
    public List<ProductColor> getColorList() {
        List<ProductColor> colors = new ArrayList<>();
        if (variants != null) {
            for (ProductVariant variant : variants) {
                ProductColor color = variant.getColor();
                // isColorDefined requires colorId > 0, so a variant with colorId 0 or null is
                // skipped even if a colour object is set.
                if (!variant.isColorDefined() || color == null) continue;
                boolean listed = false;
                for (ProductColor c : colors) {
                    // Colours are merged by id. For variants red, red, blue (ids 1, 1, 2) the list
                    // is [red, blue], keeping the first red object.
                    if (c.getId() == color.getId()) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) colors.add(color);
            }
        }
        return colors;
    }

    /**
     * Only colours used by some variant are found. Any other id gives null.
     */
    public ProductColor getColorFromColorId(long colorId) {
        for (ProductColor color : getColorList()) {
            if (color.getId() == colorId) return color;
        }
        return null;
    }

    /**
     * The sizes of the variant's options that are not deleted, in option order.
     */
    public List<ProductSize> getSizeList(ProductVariant variant) {
        List<ProductSize> sizes = new ArrayList<>();
        if (variant != null && variant.getOptions() != null) {
            for (ProductOption option : variant.getOptions()) {
                // Deleted options and options without a size add nothing. For options S, M
                // (deleted), L the list is [S, L].
                if (option.isDeleted() || option.getSize() == null) continue;
                sizes.add(option.getSize());
            }
        }
        return sizes;
    }

    @Override
    public String toString() {
        return name;
    }
}
