/*
 * Models a catalogue page read by Gson: a search block, a brand list and a category tree sit side
 * by side under the root, each a non-static inner class bound to JSON keys through
 * @SerializedName. Categories holds Item entries, which in turn hold Child entries, while Brands
 * holds Item_ entries; both wrappers pair their list with a count kept as a String. Every class
 * only stores values, and absent keys leave fields, lists included, as null.
 */
package com.evvatix.mihaibao.model.Catalogue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.List;

public class CategoriesCatalogue {
    @SerializedName("block_search")
    @Expose
    private BlockSearch blockSearch;
    @SerializedName("brands")
    @Expose
    private Brands brands;
    @SerializedName("categories")
    @Expose
    private Categories categories;

    public BlockSearch getBlockSearch() {
        return blockSearch;
    }

    public Brands getBrands() {
        return brands;
    }

    public Categories getCategories() {
        return categories;
    }

    public void setBlockSearch(BlockSearch blockSearch) {
        this.blockSearch = blockSearch;
    }

    public void setBrands(Brands brands) {
        this.brands = brands;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    /*** Inner Class */

    public class Item_ {

        /**
         * Element type of Brands.items. brand_id and new_content are boxed Integers, so null must
         * be handled before unboxing. Item_ and Item are unrelated types despite their names.
         */
        @SerializedName("brand_id")
        @Expose
        private Integer brandId;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("new_content")
        @Expose
        private Integer newContent;
        @SerializedName("new_label")
        @Expose
        private String newLabel;

        public Integer getBrandId() {
            return brandId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public Integer getNewContent() {
            return newContent;
        }

        public String getNewLabel() {
            return newLabel;
        }

        public void setBrandId(Integer brandId) {
            this.brandId = brandId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewContent(Integer newContent) {
            this.newContent = newContent;
        }

        public void setNewLabel(String newLabel) {
            this.newLabel = newLabel;
        }

    }

    /**
     * Element type of Categories.items. Its children list holds Child entries, and Child has no
     * children field, so the tree modelled here stops at two levels.
     */
    public class Item {

        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("child_header")
        @Expose
        private String childHeader;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * level is stored as sent on both Item and Child; nothing here ties it to the actual depth
         * of nesting.
         */
        @SerializedName("level")
        @Expose
        private Integer level;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("new_content")
        @Expose
        private Integer newContent;
        @SerializedName("new_label")
        @Expose
        private String newLabel;
        /**
         * Null when the key is absent, so a leaf category may give null rather than an empty list.
         */
        @SerializedName("children")
        @Expose
        private List<Child> children = null;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getChildHeader() {
            return childHeader;
        }

        public List<Child> getChildren() {
            return children;
        }

        public String getImage() {
            return image;
        }

        public Integer getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public Integer getNewContent() {
            return newContent;
        }

        public String getNewLabel() {
            return newLabel;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setChildHeader(String childHeader) {
            this.childHeader = childHeader;
        }

        public void setChildren(List<Child> children) {
            this.children = children;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewContent(Integer newContent) {
            this.newContent = newContent;
        }

        public void setNewLabel(String newLabel) {
            this.newLabel = newLabel;
        }

    }

    /**
     * Payload of BlockSearch, holding only a placeholder string. It is unrelated to the Data_
     * nested in CatalogueNewProductsOrSale despite the shared simple name, so imports must name
     * the right enclosing class.
     */
    public class Data_ {

        @SerializedName("placeholder")
        @Expose
        private String placeholder;

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

    }

    public class Child {

        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("level")
        @Expose
        private Integer level;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("new_content")
        @Expose
        private Integer newContent;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        /**
         * Bound to the JSON key label_new while the Java field and accessors use another name;
         * parsing rests on the annotation alone, so changing its value breaks the mapping.
         */
        @SerializedName("label_new")
        @Expose
        private List<StylableObject> stylableObject = null;

        public Integer getCategoryId() {
            return categoryId;
        }

        public Integer getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public Integer getNewContent() {
            return newContent;
        }

        public String getProductImage() {
            return productImage;
        }

        public List<StylableObject> getStylableObject() {
            return stylableObject;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewContent(Integer newContent) {
            this.newContent = newContent;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setStylableObject(List<StylableObject> stylableObject) {
            this.stylableObject = stylableObject;
        }

    }

    public class Categories {

        /**
         * count is a String here, unlike the Integer counts in BrandsList. It is not checked
         * against items.size() and must be parsed before any arithmetic.
         */
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("items")
        @Expose
        private List<Item> items = null;

        public String getCount() {
            return count;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

    }

    public class Brands {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("items")
        @Expose
        private List<Item_> items = null;

        public String getCount() {
            return count;
        }

        public List<Item_> getItems() {
            return items;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setItems(List<Item_> items) {
            this.items = items;
        }

    }

    /**
     * Pairs a type string with a Data_ payload; both read null if the block_search object lacks
     * them.
     */
    public class BlockSearch {

        @SerializedName("data")
        @Expose
        private Data_ data;
        @SerializedName("type")
        @Expose
        private String type;

        public Data_ getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setData(Data_ data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
