/*
 * Declares an empty final class that holds no fields or methods at all.
 */
package com.elrafen.sportsmotion;

public final class SportsMotionApplication_ComponentTreeDeps {
}
