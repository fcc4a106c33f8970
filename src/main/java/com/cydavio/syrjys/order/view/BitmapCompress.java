package com.cydavio.syrjys.order.view;

/**
 * The photo compressor as the order, prescribe and personal screens name it: the foundation's
 * com.cydavio.mylibrary.commonutils.BitmapCompress (compressFile off the main thread, the new
 * file's path to OnCompressSuccessListener on it).
 */
public class BitmapCompress extends com.cydavio.mylibrary.commonutils.BitmapCompress {
}
