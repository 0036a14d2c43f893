/*
 * Callbacks for a recorder's start, completion, and errors with status and message.
 */
package com.report.user_report.record;

public interface RecorderListener {
    void RecorderOnStart();
    void RecorderOnComplete();
    void RecorderOnError(int status, String message);
}
