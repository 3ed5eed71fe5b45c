/*
 * The three states of a load: still running, finished, or failed.
 */
package model;

public enum LoadState {
    LOADING,
    LOADED,
    FAILED
}
