/*
 * Serializable data object for one spare-part requisition detail. It has plain getters and setters
 * for name, model, spec, brand, quantity and unit, and no logic.
 */
package com.norlaro.maintain.approval.info;

import java.io.Serializable;

/**
 * 备件领用明细
 */
public class AttachmentDetailEntity implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -3905526093346357794L;

    /**
     * 名称
     */
    private String name;
    /**
     * 型号
     */
    private String model;
    /**
     * 规格
     */
    private String spec;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 数量
     */
    private Integer quantity;
    /**
     * 单位
     */
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
