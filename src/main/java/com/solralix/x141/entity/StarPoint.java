package com.solralix.x141.entity;

import java.io.Serializable;

/** The post that a gallery belongs to. */
public class StarPoint implements Serializable {
}
