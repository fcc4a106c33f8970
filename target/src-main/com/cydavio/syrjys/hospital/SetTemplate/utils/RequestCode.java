package com.cydavio.syrjys.hospital.SetTemplate.utils;

/**
 * Request codes for multi-select (1002) and single-select (1003). They must differ so results can
 * be told apart.
 */
public class RequestCode {
    public static int duoxuan = 1002;//多选
    public static int danxuan = 1003;//单选
}
