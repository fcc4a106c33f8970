package com.cydavio.syrjys.main.bean;

/**
 * Generic wrapper whose public result field is null until assigned.
 */
public class ResultBaseBean<T> {
    public T result;
}
