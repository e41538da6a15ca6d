package com.welbelia.beans;

/**
 * The data of a version reply (ReturnInfoVersion); no field of it is read.
 */
public class YjxVersion {
}
