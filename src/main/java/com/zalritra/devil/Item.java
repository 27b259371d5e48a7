/*
 * Describes a purchasable thing by its full name, short name and integer price.
 */
package com.zalritra.devil;

public interface Item {

	public String getName();

	public String getSimpleName();

	public int getPrice();

	public String getPriceAsText();

}
