/*
 * Abstract base type parameterised by a result type; it declares no members.
 */
package cn.branotia.u9kt.sdk.base;

public abstract class ApiTask<Result> {
}
