package com.cydavio.syrjys.hospital.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Letter-title decoration of the drug lists; the lists group their rows with a GroupItemDecoration
 * instead and only keep a field of this type, so it adds nothing.
 */
public class Hospital_Drug_Title extends RecyclerView.ItemDecoration {
}
