// Stand-in for Baidu's OverlayOptions: what an overlay is built from (markers only here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
