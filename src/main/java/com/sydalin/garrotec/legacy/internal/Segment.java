/*
 * Empty class with no fields or methods.
 */
package com.sydalin.garrotec.legacy.internal;

public class Segment {
}
