package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Top level of a coupon list reply. fastjson fills data with Data entries and maps each snake_case
 * key through its annotation.
 */
public class CouponResponse {
    /**
     * Null when the reply has no "data" key, so callers iterating it must check for null.
     */
    @JSONField(name = "data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One coupon, or a category header made by CouponViewModel (no id). catPosition is not sent by
     * the server: it is the index of the coupon's category among the shown headers.
     */
    public static class Data {
        @JSONField(name = "id")
        private String id;
        /**
         * Kept as a String, while CatItem.id is an Integer, so comparing the two needs a
         * conversion.
         */
        @JSONField(name = "cat_id")
        private String catId;
        @JSONField(name = "product_name")
        private String productName;
        @JSONField(name = "main_pic")
        private String mainPic;
        /**
         * Boxed Double, so a missing price stays null, and unboxing it for display or arithmetic
         * would throw.
         */
        @JSONField(name = "price")
        private Double price;
        @JSONField(name = "link")
        private String link;
        /**
         * Has no JSON annotation. It stays 0 until setCatPosition is called, so every entry points
         * at the first header by default.
         */
        private int catPosition;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getCatPosition() {
            return catPosition;
        }

        public void setCatPosition(int catPosition) {
            this.catPosition = catPosition;
        }
    }
}
