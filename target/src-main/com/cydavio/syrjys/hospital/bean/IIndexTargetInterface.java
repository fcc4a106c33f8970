package com.cydavio.syrjys.hospital.bean;

/**
 * Implementers supply a target string through getTarget().
 */
public interface IIndexTargetInterface {
    String getTarget();
}
