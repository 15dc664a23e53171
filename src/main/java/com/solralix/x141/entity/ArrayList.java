/*
 * Behaves exactly as java.util.ArrayList, adding no members; in this package an unqualified
 * ArrayList means this class.
 */
package com.solralix.x141.entity;

public class ArrayList<E> extends java.util.ArrayList<E> {
}
