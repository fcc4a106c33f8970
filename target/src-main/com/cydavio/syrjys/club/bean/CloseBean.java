package com.cydavio.syrjys.club.bean;

/**
 * Has no fields, so it carries only its type and no data.
 */
public class CloseBean {
}
