/*
 * Holds one category's id, name and image URL as strings; getCategoryImage and setCategoryImage
 * read and write the CategoryImageUrl field, so the accessor names differ from the field name.
 */
package com.GarvaLin.item;

public class ItemCategory {

    private String CategoryId;
    private String CategoryName;
    private String CategoryImageUrl;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryImage() {
        return CategoryImageUrl;
    }

    public void setCategoryImage(String categoryImageUrl) {
        CategoryImageUrl = categoryImageUrl;
    }
}
