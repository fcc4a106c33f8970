package com.cydavio.syrjys.hospital.indexlib.suspension;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration for the patient list's letter headers. The patient tab keeps a field of this
 * type but never installs one, so it adds nothing to the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
}
