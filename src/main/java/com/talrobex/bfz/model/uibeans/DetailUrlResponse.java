package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Wraps the reply to a purchase link request under its "data" key. fastjson fills Data with a
 * status code, a message and a link, each mapped by annotation.
 */
public class DetailUrlResponse {
    @JSONField(name = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Status 1 carries the purchase link; any other status carries msgInfo saying why not.
     */
    public static class Data {
        /**
         * Boxed Integer, so a missing status stays null. Unboxing it for a comparison with 1 would
         * throw.
         */
        @JSONField(name = "status")
        private Integer status;
        @JSONField(name = "msg_info")
        private String msgInfo;
        /**
         * Meaningful only when status is 1, as described above.
         */
        @JSONField(name = "link")
        private String link;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
