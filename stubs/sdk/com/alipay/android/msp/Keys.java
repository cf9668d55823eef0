// Stand-in for the Alipay merchant keys: no partner id and no key are held, so signing an order fails and no order is paid.
package com.alipay.android.msp;

public class Keys {
	public static final String DEFAULT_PARTNER = "";

	public static final String PRIVATE = "";
}
