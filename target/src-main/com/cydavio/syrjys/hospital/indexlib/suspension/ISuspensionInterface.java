package com.cydavio.syrjys.hospital.indexlib.suspension;

/**
 * Implemented by list items that carry a suspension tag and say whether to show it.
 */
public interface ISuspensionInterface {
    String getSuspensionTag();

    boolean isShowSuspension();
}
