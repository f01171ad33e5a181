package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Wraps a product detail reply whose nesting is data.goods.small_images. Each level is its own
 * class, and fastjson fills them through annotated keys.
 */
public class DetailResponse {
    @JSONField(name = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null if the reply has no "goods" object. Reaching smallImages then throws unless it is
         * checked.
         */
        @JSONField(name = "goods")
        private Goods goods;

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        /**
         * The product's detail; its small images are shown one per row under the label.
         */
        public static class Goods {
            /**
             * Null when the key is absent. An empty list gives no image rows.
             */
            @JSONField(name = "small_images")
            private List<String> smallImages;

            public List<String> getSmallImages() {
                return smallImages;
            }

            public void setSmallImages(List<String> smallImages) {
                this.smallImages = smallImages;
            }
        }
    }
}
