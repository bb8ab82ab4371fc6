package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh library's RefreshLayout (1.0.x API): what its listeners are handed.
 */
public interface RefreshLayout {
}
