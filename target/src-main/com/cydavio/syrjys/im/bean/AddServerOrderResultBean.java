package com.cydavio.syrjys.im.bean;

/**
 * 添加使用服务项次返回体
 */

public class AddServerOrderResultBean {
}
