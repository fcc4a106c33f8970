package com.cydavio.syrjys.hospital.SetTemplate.utils;

/**
 * Callbacks for drag reordering: one at the start, one for each move between two positions, and
 * one at the end.
 */
public interface ItemMoveHelperApi {
    void onItemMoved(int fromPosition, int toPosition);
    void onMoveStart();
    void onMoveEnd();
}
