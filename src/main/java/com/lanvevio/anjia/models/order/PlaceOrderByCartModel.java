/*
 * Holds a cart checkout request: the cart ids as one String plus a list of OrderByCartModel
 * entries, each built from a PlaceOrderModel.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderByCartModel implements Serializable {
	private String cartIds;
	private List<OrderByCartModel> placeOrders;

	public String getCartIds() {
		return cartIds;
	}

	public List<OrderByCartModel> getPlaceOrders() {
		return placeOrders;
	}

	public void setCartIds(String cartIds) {
		this.cartIds = cartIds;
	}

	public void setPlaceOrders(List<OrderByCartModel> placeOrders) {
		this.placeOrders = placeOrders;
	}

}
