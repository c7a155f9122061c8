/*
 * Serializable purchase record with an order id, product name, price and points, all strings, plus
 * a price id; being Serializable, it can be put into a Bundle or Intent extra. Prices and points
 * stay strings, so nothing here parses or validates them.
 */
package com.veldevel.xiaozhi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ProductPayData implements Serializable {
    public String order_id;
    public String price_id;
    public String product_name;
    public String product_points;
    public String product_price;

    /**
     * Leaves price_id null until setPrice_id is called; no argument is checked, and null is stored
     * as given.
     */
    public ProductPayData(String order_id, String product_name, String product_price, String product_points) {
        this.order_id = order_id;
        this.product_name = product_name;
        this.product_price = product_price;
        this.product_points = product_points;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getPrice_id() {
        return this.price_id;
    }

    public String getProduct_name() {
        return this.product_name;
    }

    public String getProduct_points() {
        return this.product_points;
    }

    public String getProduct_price() {
        return this.product_price;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Unlike the other models here, these setters accept null.
     */
    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_points(String product_points) {
        this.product_points = product_points;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }
}
