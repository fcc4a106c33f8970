package com.cydavio.syrjys.hospital.bean;

/**
 * Answer of HOSPITAL_PATIENT_DETAIL; the screen only keeps it.
 */
public class Hospital_Patient_Details_Bean {
}
