/*
 * Integer codes for an order's progress, stored in mProductOrderState.
 */
package com.cloud.classroom.pad;

public class PayOrderActivity$ProductOrderState
{
    public static final int GeneratedOrder = 1;
    public static final int NoOrder = -1;
    public static final int PayMent = 2;
}
