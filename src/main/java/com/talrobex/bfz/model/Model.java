/*
 * Wraps one model value together with a request id and a data source; buildRequestId takes the id
 * from BaseModel, and dataSourceType is set only through its setter.
 */
package com.talrobex.bfz.model;

public class Model<T>{

    protected T model;

    protected String requestId;

    protected BaseModel.DataSourceType dataSourceType;

    public Model(T model) {
        this.model = model;
    }

    public T getModel() {
        return this.model;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public BaseModel.DataSourceType getDataSourceType() {
        return this.dataSourceType;
    }

    public void setDataSourceType(BaseModel.DataSourceType dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void buildRequestId() {
        this.requestId = BaseModel.buildRequestId();
    }

}
