// Stand-in for the Baidu map SDK's MKShareUrlResult: only a parameter type of MKSearchListener here (never produced).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
