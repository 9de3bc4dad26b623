/*
 * Serializable holder for one line of a purchase list in an approval: item description strings, a
 * boxed Integer quantity, and BigDecimal unit price and amount. Each field has a plain getter and
 * setter with no checks, so any field may be null.
 */
package com.norlaro.maintain.approval.info;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购明细
 */
public class PurchaseDetailEntity implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * field types stay compatible.
     */
    private static final long serialVersionUID = 7719364310526470112L;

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
     * 单位
     */
    private String unit;
    /**
     * 数量
     */
    private Integer quantity;
    /**
     * 单价
     */
    private BigDecimal price;
    /**
     * 金额（单价 × 数量）
     */
    private BigDecimal amount;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Stored as given; no method here recomputes it when price or quantity change, so code that
     * sets those must set this too, e.g. price 2.50 and quantity 4 need amount 10.00.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
