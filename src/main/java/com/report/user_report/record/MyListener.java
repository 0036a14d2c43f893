/*
 * Declares a package-private callback with a single no-argument method.
 */
package com.report.user_report.record;

interface MyListener {
    void callback();
}
