/*
 * Declares no methods, so implementing it only tags a type.
 */
package cn.branotia.u9kt.callback;

public interface Marker {
}
