// Stand-in for the download library's BaseException.
package com.ss.android.socialbase.downloader.exception;

/**
 * A download error, passed through monitor reports.
 */
public class BaseException extends Exception {
}
