/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMVideoElem): the element of a video
 * message of the in-memory IM (see V2TIMManager). The app creates no video messages; it only
 * appends to the element of one it receives.
 */
package com.tencent.imsdk.v2;

/**
 * Empty; the SDK's element carries the video and its snapshot.
 */
public class V2TIMVideoElem extends V2TIMElem {
}
