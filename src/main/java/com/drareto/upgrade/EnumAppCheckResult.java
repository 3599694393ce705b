package com.drareto.upgrade;

/**
 * The possible results of an app update check: full package, increment, or none.
 */
public enum EnumAppCheckResult {
    //整包更新
    Update_Full_Package,
    //增量更新
    Update_Increment,
    Update_None
}
