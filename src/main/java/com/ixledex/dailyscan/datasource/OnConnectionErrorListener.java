/*
 * The world list's error channel, split by page (first or later) and by cause: an error answer, a
 * socket timeout, or another I/O failure.
 */
package com.ixledex.dailyscan.datasource;

/**
 * Failed page loads of the world product list. The "initial" methods and onServerBrokenError are
 * for the first page, the "after" ones for later pages. Called on the main thread.
 */
public interface OnConnectionErrorListener {
    /** The server took too long to answer the first page. */
    void onInitialConnectionTimeOut(Throwable throwable);

    /** The first page could not reach the server at all. */
    void onInitialTimeOut(Throwable throwable);

    /** The server answered the first page with an error; message is its status message. */
    void onServerBrokenError(String message);

    /**
     * A later page got an error answer; message is the HTTP status message.
     */
    void onAfterServerBrokenError(String message);

    /**
     * A later page ended in SocketTimeoutException.
     */
    void onAfterConnectionTimeOut(Throwable throwable);

    /**
     * A later page failed with any other IOException.
     */
    void onAfterTimeOut(Throwable throwable);
}
