/*
 * Holds a JSON product-list reply for fastjson to bind. It has three parts: a status, an info
 * text, and a data object that carries the item list and a prize balance. Each @JSONField
 * annotation names the JSON key, so a Java field name can differ from its snake_case key. Numbers
 * use boxed types, so any key missing from the JSON leaves its field null rather than zero. The
 * getters and setters only read and write the fields.
 */
package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductResponse {
    /**
     * status is an Integer, so a missing status is null rather than 0. Check it for null before
     * unboxing or comparing it with ==.
     */
    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "info")
    private String info;
    /**
     * data is null when the reply has no data key, so check it before reading the items or the
     * balance.
     */
    @JSONField(name = "data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The nested classes are static, which lets fastjson create them without an instance of the
     * enclosing class.
     */
    public static class Data {
        @JSONField(name = "items")
        private List<Items> items;
        @JSONField(name = "prize_balance")
        private Integer prizeBalance;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public Integer getPrizeBalance() {
            return prizeBalance;
        }

        public void setPrizeBalance(Integer prizeBalance) {
            this.prizeBalance = prizeBalance;
        }

        /**
         * One entry of the items array. Each JSON key maps to the field declared right below its
         * annotation.
         */
        public static class Items {
            /**
             * item_id and id are separate keys and fill separate fields, so the two values are
             * never merged.
             */
            @JSONField(name = "item_id")
            private String itemId;
            @JSONField(name = "id")
            private String id;
            /**
             * The coupon amount is an Integer, while prize_amount, item_price and butie_price are
             * Doubles that keep fractional values.
             */
            @JSONField(name = "coupon_amount")
            private Integer couponAmount;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "prize_amount")
            private Double prizeAmount;
            /**
             * need_jifen binds to an Integer, so a missing value is null and must be checked
             * before arithmetic.
             */
            @JSONField(name = "need_jifen")
            private Integer needJifen;
            @JSONField(name = "receive")
            private Integer receive;
            @JSONField(name = "send_url")
            private String sendUrl;
            @JSONField(name = "item_price")
            private Double itemPrice;
            /**
             * is_tmall and link_type are Strings, so their values stay text rather than being read
             * as numbers or booleans.
             */
            @JSONField(name = "is_tmall")
            private String isTmall;
            @JSONField(name = "product_type")
            private Integer productType;
            @JSONField(name = "pict_url")
            private String pictUrl;
            /**
             * volume is a String, so any sorting or arithmetic on it needs an explicit parse.
             */
            @JSONField(name = "volume")
            private String volume;
            /**
             * is_soldout and receive are Integers, so a missing value is null rather than 0.
             */
            @JSONField(name = "is_soldout")
            private Integer isSoldout;
            @JSONField(name = "link_type")
            private String linkType;
            @JSONField(name = "link")
            private String link;
            @JSONField(name = "butie_price")
            private Double butiePrice;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Integer getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(Integer couponAmount) {
                this.couponAmount = couponAmount;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Double getPrizeAmount() {
                return prizeAmount;
            }

            public void setPrizeAmount(Double prizeAmount) {
                this.prizeAmount = prizeAmount;
            }

            public Integer getNeedJifen() {
                return needJifen;
            }

            public void setNeedJifen(Integer needJifen) {
                this.needJifen = needJifen;
            }

            public Integer getReceive() {
                return receive;
            }

            public void setReceive(Integer receive) {
                this.receive = receive;
            }

            public String getSendUrl() {
                return sendUrl;
            }

            public void setSendUrl(String sendUrl) {
                this.sendUrl = sendUrl;
            }

            public Double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(Double itemPrice) {
                this.itemPrice = itemPrice;
            }

            public String getIsTmall() {
                return isTmall;
            }

            public void setIsTmall(String isTmall) {
                this.isTmall = isTmall;
            }

            public Integer getProductType() {
                return productType;
            }

            public void setProductType(Integer productType) {
                this.productType = productType;
            }

            public String getPictUrl() {
                return pictUrl;
            }

            public void setPictUrl(String pictUrl) {
                this.pictUrl = pictUrl;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public Integer getIsSoldout() {
                return isSoldout;
            }

            public void setIsSoldout(Integer isSoldout) {
                this.isSoldout = isSoldout;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public Double getButiePrice() {
                return butiePrice;
            }

            public void setButiePrice(Double butiePrice) {
                this.butiePrice = butiePrice;
            }
        }
    }
}
