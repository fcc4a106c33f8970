package com.cydavio.syrjys.im.bean;

/**
 * Reply to the unread-mention query and to deleting a patient's chat. Its callers read no fields.
 */
public class UnBean {
}
