package com.cydavio.syrjys.hospital.ui;

import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;

/**
 * A hospital found by the sitting search, as the older search adapter names it: the search's
 * hospital bean.
 */
public class Hospital_ZuoZhen_Search_Bean11 extends Hospital_ZuoZhen_Search_Bean {
}
