/*
 * Stand-in for the Skeleton library's (com.ethanhua.skeleton, not available) screen type: only
 * the type, nothing calls it.
 */
package com.ethanhua.skeleton;

public class RecyclerViewSkeletonScreen {
}
