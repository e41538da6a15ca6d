// Stand-in for Baidu's MapPoi: a map point of interest (none are shown here).
package com.baidu.mapapi.map;

public class MapPoi {
}
