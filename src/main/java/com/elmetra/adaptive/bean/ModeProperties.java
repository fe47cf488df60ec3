package com.elmetra.adaptive.bean;

/**
 * Properties of the current mode; no distinguisher in this tree provides any.
 */
public class ModeProperties {
}
