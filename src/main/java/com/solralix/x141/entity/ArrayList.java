package com.solralix.x141.entity;

/** The app's list type; a java.util.ArrayList that goes into intents as it is. */
public class ArrayList<E> extends java.util.ArrayList<E> {
}
