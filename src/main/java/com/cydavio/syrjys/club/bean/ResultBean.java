package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * The answer of a request whose data the app does not read.
 */
public class ResultBean implements Serializable {

}
