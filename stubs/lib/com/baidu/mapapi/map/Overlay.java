// Stand-in for the Baidu map SDK's Overlay: the base type of what a MapView holds.
package com.baidu.mapapi.map;

public class Overlay {
}
