/*
 * Stand-in: part of a small working replacement for the spotlight tour library (no registry
 * serves it), written from its callers.
 */
package com.takusemba.spotlight;

/**
 * Told when the tour's overlay has been removed.
 */
public interface OnSpotlightEndedListener {

    void onEnded();
}
