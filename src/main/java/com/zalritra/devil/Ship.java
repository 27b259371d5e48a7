/*
 * Immutable item data: a display name, the simple name used to find its atlas frames, and an
 * integer price that getPriceAsText renders as plain decimal digits.
 */
package com.zalritra.devil;

/**
 * The player's ship; its frames are the atlas regions level-screen/<simple name>.
 */
public class Ship implements Item {
	private final String name;
	private final String simpleName;
	private final int price;

	public Ship(String name, String simpleName, int price) {
		this.name = name;
		this.simpleName = simpleName;
		this.price = price;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSimpleName() {
		return simpleName;
	}

	@Override
	public int getPrice() {
		return price;
	}

	@Override
	public String getPriceAsText() {
		return String.valueOf(price);
	}
}
