/*
 * Three-constant enum: HOME, LIST and DETAIL, ordinals 0 to 2.
 */
package app.navigation;

public enum Screen { HOME, LIST, DETAIL }
