package com.cydavio.syrjys.hospital.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Letter-title decoration of the older patient tab; the tab keeps a field of this type but never
 * installs one, so it adds nothing to the list.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
}
