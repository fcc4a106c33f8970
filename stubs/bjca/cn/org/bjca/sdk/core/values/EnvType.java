/*
 * Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk.core.values.EnvType): which of the
 * signature service's environments to use.
 */
package cn.org.bjca.sdk.core.values;

public enum EnvType {
    PUBLIC
}
