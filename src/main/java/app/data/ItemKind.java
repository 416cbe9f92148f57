/*
 * Enum with two constants, NOTE and LIST, in declaration order.
 */
package app.data;

public enum ItemKind {NOTE, LIST}
