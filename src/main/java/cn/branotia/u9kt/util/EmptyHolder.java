/*
 * Declares a package-private class with no members.
 */
package cn.branotia.u9kt.util;

class EmptyHolder {
}
