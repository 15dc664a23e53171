/*
 * A serializable marker with no fields, passed as an intent extra.
 */
package com.solralix.x141.entity;

import java.io.Serializable;

public class StarPoint implements Serializable {
}
