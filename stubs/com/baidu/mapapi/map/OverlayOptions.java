// Stand-in for the Baidu Map SDK (com.baidu.mapapi): how to build an overlay (here only MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
