/*
 * Declares an empty class with no body, constructor parameters or supertype.
 */
package fpt.inf.rad.core.fragment

class BaseOldFragment
