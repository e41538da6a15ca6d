// Stand-in for Baidu's ReverseGeoCodeResult: the GeoCoder stand-in does no reverse lookups.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
