/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk.TIMElem): one element of a
 * TIMMessage.
 */
package com.tencent.imsdk;

public class TIMElem {
}
