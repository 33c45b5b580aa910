/*
 * Lets the world list know that a page loaded, whether first or later.
 */
package com.ixledex.dailyscan.datasource;

/**
 * A page of the world product list arrived. Called on the main thread.
 */
public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
