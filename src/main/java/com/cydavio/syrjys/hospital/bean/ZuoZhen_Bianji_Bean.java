package com.cydavio.syrjys.hospital.bean;

/**
 * Answer of the sitting save and delete calls; the screens use only its success.
 */
public class ZuoZhen_Bianji_Bean {
}
