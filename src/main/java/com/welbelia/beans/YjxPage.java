package com.welbelia.beans;

/**
 * Common superclass of the paged beans (YjxService, YjxOrderDetail); it adds no fields.
 */
public class YjxPage {
}
