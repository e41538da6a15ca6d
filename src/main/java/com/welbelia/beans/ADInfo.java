package com.welbelia.beans;

/**
 * One banner of the home screen's ad list.
 */
public class ADInfo {
}
